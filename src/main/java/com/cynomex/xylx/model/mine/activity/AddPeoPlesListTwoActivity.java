/*
 * Shows a form for one traveler entry and posts it as JSON to one of three endpoints: add, update
 * or delete. initView reads the intent extras. A non-null "travalerid" puts the screen in edit
 * mode, fills the fields and maps the card and ticket codes onto the label and radio buttons;
 * loadData then ticks the checkbox from the "oneself" extra. onViewClicked receives every click
 * and either clears a field, opens the card type picker, or sends finish and delete to the
 * matching request method. Each request method checks name, phone and card number in the same
 * order, builds a RequestBean with the stored login token, and closes the screen only on return
 * code 000000.
 */
package com.cynomex.xylx.model.mine.activity;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.bean.AddPeoPlesListBean;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.StrUtil;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * The three request methods repeat the same checks and the same steps to build the body, differing
 * in endpoint URL, whether the id is sent, and the success toast. A change to field handling in
 * one of them usually needs the same change in the other two.
 */
public class AddPeoPlesListTwoActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.iv_user_name)
    ImageView ivUserName;
    @BindView(R.id.edt_user_phone)
    EditText edtUserPhone;
    @BindView(R.id.iv_user_phone)
    ImageView ivUserPhone;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.edt_card)
    EditText edtCard;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.rbtn_adult)
    RadioButton rbnAdult;
    @BindView(R.id.rbtn_child)
    RadioButton rbnChild;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * The finlly* fields are filled only during a submit, after the matching field has passed its
     * check, and are then copied into the request body. They keep their values between submits on
     * the same screen.
     */
    private String finllyUsername;
    private String finllyUserPhone;
    private String finllyCard;
    /**
     * Starts at "0" and is overwritten on each submit from whichever radio button is checked. When
     * neither button is checked it keeps its previous value, but nothing is written to the body.
     */
    private String ticketType = "0";
    /**
     * Read again from the saved user data before every request and sent as the "token" HTTP
     * header. It is the empty string when no user data is stored.
     */
    private String token;
    /**
     * Set only by the checkbox listener, so it stays false until the box is checked (by the user,
     * or in loadData for a traveler whose "oneself" extra is "0"). An unchecked box sends oneself "1".
     */
    private boolean isBoxCheck;
    /**
     * The get* fields hold the raw intent extras. They are used only in initView and, for
     * getOneSelf, in loadData.
     */
    private String getName;
    private String getPhone;
    private String getTicketType;
    private String getcardType;
    private String getCard;
    private String getOneSelf;
    /**
     * Non-null only when the caller opened this screen for an existing traveler. It is the only
     * switch between add and edit behaviour, and it is sent as the body id for update and delete.
     */
    private String travalerid;
    /**
     * Loaded from SPUtils under the key "userData" at the start of each submit, after the name and
     * phone checks pass. It is never read from here anywhere else.
     */
    private UserRegisterBean.RspBodyBean userData;


    @Override
    protected int getLayoutId() {
        // The BindView fields above are bound against this layout, so every id they name must
        // exist in it.
        return R.layout.activity_addpeoples;
    }


    @Override
    @Nullable
    protected MvpPresenter initPresenter() {
        // No presenter is used; the network calls are made directly from this activity.
        return null;
    }

    @Override
    protected void initView() {
        // In edit mode the caller must also pass "cardType" and "ticketType", because both are
        // compared with equals() below. The "oneself" extra is applied to the checkbox in loadData.
        travalerid = getIntent().getStringExtra("travalerid");
        getName = getIntent().getStringExtra("name");
        getPhone = getIntent().getStringExtra("phone");
        getTicketType = getIntent().getStringExtra("ticketType");
        getcardType = getIntent().getStringExtra("cardType");
        getCard = getIntent().getStringExtra("card");
        getOneSelf = getIntent().getStringExtra("oneself");
        // Edit mode. The card type extra maps back to the label text that the submit methods read:
        // "1" gives 身份证 and "2" gives 护照. The ticket type extra selects the radio button: "0"
        // selects adult and "1" selects child. Any other value leaves the label or the radio group
        // as the layout defines it.
        if (travalerid != null) {
            edtUsername.setText(getName);
            edtUserPhone.setText(getPhone);
            edtCard.setText(getCard);

            if (getcardType.equals("1")) {
                tvCardType.setText("身份证");
            } else if (getcardType.equals("2")) {
                tvCardType.setText("护照");
            }
            if (getTicketType.equals("0")) {
                radioGroup.check(R.id.rbtn_adult);
            } else if (getTicketType.equals("1")) {
                radioGroup.check(R.id.rbtn_child);
            }
        } else {
            // A new traveler defaults to the adult ticket, so a new entry submits ticket type "0"
            // unless the child button is picked.
            radioGroup.check(R.id.rbtn_adult);
        }

        // Only the left title bar button does anything. It closes the screen without sending a
        // request.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // Both cases are empty. The submit methods read the selection directly from rbnAdult and
        // rbnChild, so this listener does not affect what is sent.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_adult:
                        break;
                    case R.id.rbtn_child:
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The listener is registered before setChecked below, so a change made by that call also
        // reaches isBoxCheck. The submit methods read the flag, not the checkbox itself.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isBoxCheck = checkbox.isChecked();
            }
        });
        // The oneself codes are inverted against the box state. For example, an extra of "0" ticks
        // the box, so isBoxCheck becomes true and an untouched submit sends "0" back. A null or
        // any other extra leaves the box unticked, and the submit then sends "1".
        checkbox.setChecked("0".equals(getOneSelf));
    }

    /**
     * A single handler serves all six bound views, and the switch on the view id picks the action.
     * The three iv_* clear buttons empty only their own field.
     */
    @OnClick({R.id.iv_user_name, R.id.iv_user_phone, R.id.iv_card, R.id.iv_select, R.id.tv_delete, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_name:
                edtUsername.setText(null);
                break;
            case R.id.iv_user_phone:
                edtUserPhone.setText(null);
                break;
            case R.id.iv_card:
                edtCard.setText(null);
                break;

            case R.id.iv_select:
                // Opens the bottom picker. The choice made there is stored only as the label text
                // of tvCardType.
                cardType();
                break;
            case R.id.tv_delete:
                // In add mode the delete button does nothing, because there is no id to delete.
                if (travalerid != null) {
                    deleteTraveler();
                }
                break;
            case R.id.tv_finish:
//                如果id不为null,进入编辑出行人的方法
                if (travalerid != null) {
                    changeOrderTraveler();
                } else {
                    addOrdertTaveler();
                }
                break;
        }
    }

    /**
     * 修改出行人信息
     */
    private void changeOrderTraveler() {
        // The card type is taken from the visible label text, not from a stored code. The
        // comparisons further down must match the exact strings that cardType() and initView
        // write.
        String cardtype = tvCardType.getText().toString();
        //获取用户名
        String userName = edtUsername.getText().toString();
        //获取用户手机号
        String userPhoneNumber = edtUserPhone.getText().toString();

        String userCard = edtCard.getText().toString();

        // The checks run in a fixed order: name, then phone presence, then phone format, then the
        // card number for the chosen type. The first failure shows its toast and ends the method,
        // so nothing is sent.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShort(getContext(), "用户姓名不能为空");
        } else {
            finllyUsername = edtUsername.getText().toString();
            if (TextUtils.isEmpty(userPhoneNumber)) {
                ToastUtil.showShort(getContext(), "用户手机号不能为空");
            } else {
                if (!TextUtils.isEmpty(userPhoneNumber)) {
                    // StrUtil.checkPhoneNumStrict decides the phone format. A rejected number
                    // falls through to the 请检查手机格式 toast in the matching else branch.
                    if (StrUtil.checkPhoneNumStrict(userPhoneNumber)) {
                        finllyUserPhone = edtUserPhone.getText().toString();

                        boolean isCheckdAdult = rbnAdult.isChecked();

                        boolean isCheckChild = rbnChild.isChecked();

                        // The stored user object is cast to RspBodyBean. If nothing is stored
                        // under "userData", the request still goes out with an empty token header.
                        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");

                        RequestBean requestBean = new RequestBean();
                        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();

                        // The header carries only the fixed deviceId "2", which is the same in all
                        // three request methods.
                        headerBean.setDeviceId("2");


                        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();

                        if (userData != null) {
                            token = userData.getToken();
                            Log.e("token", "token loaded");
                        } else {
                            token = "";
                        }


                        // 身份证 sends card type "1" and 护照 sends "2". An empty card number for
                        // either one ends the submit with a toast. If the label is neither string,
                        // the card type is not set and finllyCard keeps whatever value it already
                        // had.
                        if (cardtype.equals("身份证")) {
                            reqBodyBean.setCardType("1");
                            if (TextUtils.isEmpty(userCard)) {
                                ToastUtil.showShort(getContext(), "请输入身份证号");
                                return;
                            } else {
                                finllyCard = edtCard.getText().toString();
                            }
                        } else if (cardtype.equals("护照")) {
                            reqBodyBean.setCardType("2");
                            if (TextUtils.isEmpty(userCard)) {
                                ToastUtil.showShort(getContext(), "请输入护照");
                                return;
                            } else {
                                finllyCard = edtCard.getText().toString();
                            }
                        }

                        // Adult sends "0" and child sends "1". These are the same codes that
                        // initView maps back to the radio buttons when editing.
                        if (isCheckdAdult) {
                            ticketType = "0";
                            reqBodyBean.setTicketType(ticketType);
                        } else if (isCheckChild) {
                            ticketType = "1";
                            reqBodyBean.setTicketType(ticketType);
                        }

                        // A checked box sends oneself "0" and an unchecked box sends "1",
                        // following the inverted mapping applied in loadData.
                        if (isBoxCheck) {
                            reqBodyBean.setOneself("0");
                        } else {
                            reqBodyBean.setOneself("1");
                        }

                        // The update body carries the traveler id from the intent, so the server
                        // can tell which entry to change.
                        reqBodyBean.setId(travalerid);
                        reqBodyBean.setName(finllyUsername);
                        reqBodyBean.setPhone(finllyUserPhone);
                        reqBodyBean.setCard(finllyCard);
                        requestBean.setHeader(headerBean);
                        requestBean.setReqBody(reqBodyBean);

                        // Posts the bean as a JSON string with content type application/json and
                        // the token as a header. The method returns before the reply arrives, and
                        // the callbacks below handle the result.
                        OkHttpUtils
                                .postString()
                                .url("https://api.travel-service.example/lv-orders/commontrcon/updateCommonTr")
                                .content(new Gson().toJson(requestBean))
                                .addHeader("token", token)
                                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // A network failure shows only the exception message. The
                                        // form keeps what the user entered, so it can be sent
                                        // again.
                                        ToastUtil.showShort(getActivity(), e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        // Gson parses the whole reply into AddPeoPlesListBean.
                                        // Only retCode and retDesc are read from it.
                                        AddPeoPlesListBean addPeoPlesListBean = new Gson().fromJson(response, AddPeoPlesListBean.class);
                                        // Only return code "000000" counts as success and closes
                                        // the screen. Any other code, and any network error,
                                        // leaves the form open with a message.
                                        if (addPeoPlesListBean.getRetCode().equals("000000")) {
                                            ToastUtil.showShort(getActivity(), "修改成功");
                                            finish();
                                        } else {
                                            ToastUtil.showShort(getActivity(), addPeoPlesListBean.getRetDesc());
                                        }

                                    }
                                });


                    } else {
                        ToastUtil.showShort(getContext(), "请检查手机格式");
                    }
                }

            }
        }
    }


    /**
     * 添加出行人信息
     */
    private void addOrdertTaveler() {
        // The add path uses the same label mapping and checks as the edit path. It differs only in
        // leaving the id out of the body and in posting to addCommonTr.
        String cardtype = tvCardType.getText().toString();
        //获取用户名
        String userName = edtUsername.getText().toString();
        //获取用户手机号
        String userPhoneNumber = edtUserPhone.getText().toString();

        String userCard = edtCard.getText().toString();

        // Same order of checks as changeOrderTraveler. Any failure returns with a toast before the
        // token is read or a body is built.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShort(getContext(), "用户姓名不能为空");
        } else {
            finllyUsername = edtUsername.getText().toString();
            if (TextUtils.isEmpty(userPhoneNumber)) {
                ToastUtil.showShort(getContext(), "用户手机号不能为空");
            } else {
                if (!TextUtils.isEmpty(userPhoneNumber)) {
                    if (StrUtil.checkPhoneNumStrict(userPhoneNumber)) {
                        finllyUserPhone = edtUserPhone.getText().toString();

                        boolean isCheckdAdult = rbnAdult.isChecked();

                        boolean isCheckChild = rbnChild.isChecked();

                        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");

                        RequestBean requestBean = new RequestBean();
                        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();

                        headerBean.setDeviceId("2");


                        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();

                        // As in the other two methods, a missing user object leads to an empty
                        // token header rather than stopping the submit.
                        if (userData != null) {
                            token = userData.getToken();
                            Log.e("token", "token loaded");
                        } else {
                            token = "";
                        }


                        // The card number is required only for the two known label values. For
                        // example, with 护照 shown and an empty card field, the 请输入护照 toast appears
                        // and no request is made.
                        if (cardtype.equals("身份证")) {
                            reqBodyBean.setCardType("1");
                            if (TextUtils.isEmpty(userCard)) {
                                ToastUtil.showShort(getContext(), "请输入身份证号");
                                return;
                            } else {
                                finllyCard = edtCard.getText().toString();
                            }
                        } else if (cardtype.equals("护照")) {
                            reqBodyBean.setCardType("2");
                            if (TextUtils.isEmpty(userCard)) {
                                ToastUtil.showShort(getContext(), "请输入护照");
                                return;
                            } else {
                                finllyCard = edtCard.getText().toString();
                            }
                        }

                        // The ticket type comes from the radio buttons at this moment, so a change
                        // made just before tapping finish is included.
                        if (isCheckdAdult) {
                            ticketType = "0";
                            reqBodyBean.setTicketType(ticketType);
                        } else if (isCheckChild) {
                            ticketType = "1";
                            reqBodyBean.setTicketType(ticketType);
                        }

                        if (isBoxCheck) {
                            reqBodyBean.setOneself("0");
                        } else {
                            reqBodyBean.setOneself("1");
                        }
                        // No id is set here, so the body's id stays whatever a new ReqBodyBean
                        // holds by default. Only the add endpoint is called without an id.
                        reqBodyBean.setName(finllyUsername);
                        reqBodyBean.setPhone(finllyUserPhone);
                        reqBodyBean.setCard(finllyCard);
                        requestBean.setHeader(headerBean);
                        requestBean.setReqBody(reqBodyBean);

                        // Posts to addCommonTr with the same JSON body format and token header as
                        // the update call.
                        OkHttpUtils
                                .postString()
                                .url("https://api.travel-service.example/lv-orders/commontrcon/addCommonTr")
                                .content(new Gson().toJson(requestBean))
                                .addHeader("token", token)
                                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtil.showShort(getActivity(), e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        // The reply is parsed the same way as in the edit path. A
                                        // return code other than 000000 keeps the form open and
                                        // shows retDesc.
                                        AddPeoPlesListBean addPeoPlesListBean = new Gson().fromJson(response, AddPeoPlesListBean.class);
                                        // On failure, the add path shows the server's retDesc,
                                        // as the edit and delete paths do.
                                        // finish() runs before the toast, so the toast is shown
                                        // while the screen closes.
                                        if (addPeoPlesListBean.getRetCode().equals("000000")) {
                                            finish();
                                            ToastUtil.showShort(getActivity(), "操作成功");
                                        } else {
                                            ToastUtil.showShort(getActivity(), addPeoPlesListBean.getRetDesc());
                                        }

                                    }
                                });


                    } else {
                        ToastUtil.showShort(getContext(), "请检查手机格式");
                    }
                }

            }
        }
    }


    /**
     * 删除
     */
    private void deleteTraveler() {
        // Delete runs the same checks as edit, so the name, phone and card fields must all pass
        // before a delete request is sent, even though the traveler id alone identifies the entry.
        String cardtype = tvCardType.getText().toString();
        //获取用户名
        String userName = edtUsername.getText().toString();
        //获取用户手机号
        String userPhoneNumber = edtUserPhone.getText().toString();

        String userCard = edtCard.getText().toString();

        // An empty name blocks deletion with the same toast as editing.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShort(getContext(), "用户姓名不能为空");
        } else {
            finllyUsername = edtUsername.getText().toString();
            if (TextUtils.isEmpty(userPhoneNumber)) {
                ToastUtil.showShort(getContext(), "用户手机号不能为空");
            } else {
                if (!TextUtils.isEmpty(userPhoneNumber)) {
                    if (StrUtil.checkPhoneNumStrict(userPhoneNumber)) {
                        finllyUserPhone = edtUserPhone.getText().toString();

                        boolean isCheckdAdult = rbnAdult.isChecked();

                        boolean isCheckChild = rbnChild.isChecked();

                        // The token is loaded from storage only once the name and phone checks
                        // have passed.
                        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");

                        RequestBean requestBean = new RequestBean();
                        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();

                        headerBean.setDeviceId("2");


                        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();

                        if (userData != null) {
                            token = userData.getToken();
                            Log.e("token", "token loaded");
                        } else {
                            token = "";
                        }


                        // The card type and card number are validated and sent with the delete
                        // body just as they are for an update.
                        if (cardtype.equals("身份证")) {
                            reqBodyBean.setCardType("1");
                            if (TextUtils.isEmpty(userCard)) {
                                ToastUtil.showShort(getContext(), "请输入身份证号");
                                return;
                            } else {
                                finllyCard = edtCard.getText().toString();
                            }
                        } else if (cardtype.equals("护照")) {
                            reqBodyBean.setCardType("2");
                            if (TextUtils.isEmpty(userCard)) {
                                ToastUtil.showShort(getContext(), "请输入护照");
                                return;
                            } else {
                                finllyCard = edtCard.getText().toString();
                            }
                        }

                        if (isCheckdAdult) {
                            ticketType = "0";
                            reqBodyBean.setTicketType(ticketType);
                        } else if (isCheckChild) {
                            ticketType = "1";
                            reqBodyBean.setTicketType(ticketType);
                        }

                        if (isBoxCheck) {
                            reqBodyBean.setOneself("0");
                        } else {
                            reqBodyBean.setOneself("1");
                        }

                        // The body sent to deleteCommonTr is the full traveler record with its id,
                        // not the id alone.
                        reqBodyBean.setId(travalerid);
                        reqBodyBean.setName(finllyUsername);
                        reqBodyBean.setPhone(finllyUserPhone);
                        reqBodyBean.setCard(finllyCard);
                        requestBean.setHeader(headerBean);
                        requestBean.setReqBody(reqBodyBean);

                        // Posts to deleteCommonTr. Apart from the URL, the request is built
                        // exactly as the update request is.
                        OkHttpUtils
                                .postString()
                                .url("https://api.travel-service.example/lv-orders/commontrcon/deleteCommonTr")
                                .content(new Gson().toJson(requestBean))
                                .addHeader("token", token)
                                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtil.showShort(getActivity(), e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        AddPeoPlesListBean addPeoPlesListBean = new Gson().fromJson(response, AddPeoPlesListBean.class);
                                        // Success shows 删除成功 and then closes the screen. Any other
                                        // code shows the server's retDesc and leaves the screen
                                        // open.
                                        if (addPeoPlesListBean.getRetCode().equals("000000")) {
                                            ToastUtil.showShort(getActivity(), "删除成功");
                                            finish();
                                        } else {
                                            ToastUtil.showShort(getActivity(), addPeoPlesListBean.getRetDesc());
                                        }
                                    }
                                });


                    } else {
                        ToastUtil.showShort(getContext(), "请检查手机格式");
                    }
                }

            }
        }
    }


    /**
     * Shows a picker layer at the bottom of the screen with two rows. Tapping a row writes its
     * label into tvCardType, which decides the card type code the submit methods send.
     */
    private void cardType() {
        AnyLayer.with(AddPeoPlesListTwoActivity.this)
                .contentView(R.layout.layout_cardtype_pop)
                .gravity(Gravity.BOTTOM)
                .onClick(R.id.ll_card, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // These views are looked up through the activity's findViewById. The row
                        // is highlighted with the colour #02B4A8 and its tick image is made
                        // visible before the layer closes.
                        TextView tvCard = (TextView) findViewById(R.id.tv_card);
                        ImageView mivCard = (ImageView) findViewById(R.id.iv_card);
                        LinearLayout mSelectCard = (LinearLayout) findViewById(R.id.ll_card);
                        mSelectCard.setEnabled(true);
                        tvCard.setTextColor(Color.parseColor("#02B4A8"));
                        // This exact string is what the submit methods compare against to send
                        // card type "1".
                        tvCardType.setText("身份证");
                        mivCard.setVisibility(View.VISIBLE);
                        // The layer is dismissed right after the label is set, so only one choice
                        // is made each time the picker opens.
                        anyLayer.dismiss();
                    }
                })
                .onClick(R.id.ll_huzhao, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        TextView tvhuzhao = (TextView) findViewById(R.id.tv_huzhao);
                        ImageView ivhuzhao = (ImageView) findViewById(R.id.iv_huzhao);
                        LinearLayout mSelecthuzhao = (LinearLayout) findViewById(R.id.ll_huzhao);
                        mSelecthuzhao.setEnabled(true);
                        tvhuzhao.setTextColor(Color.parseColor("#02B4A8"));
                        // This exact string is what the submit methods compare against to send
                        // card type "2".
                        tvCardType.setText("护照");
                        ivhuzhao.setVisibility(View.VISIBLE);
                        // Dismissing here closes the picker. Opening it again through iv_select
                        // creates a new layer from the same layout.
                        anyLayer.dismiss();
                    }
                })
                .show();
    }
}
