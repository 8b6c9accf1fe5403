/*
 * Form for adding, editing and deleting a frequent traveler; it talks to the server directly,
 * without a presenter. A non-null travalerid extra puts it in edit mode: initView prefills the
 * fields, finish updates and delete removes. With no id, finish adds and delete does nothing. Each
 * of the three submit methods validates the form in the same order and reads the token from stored
 * userData. It then builds a RequestBean from the card label, the radio buttons and isBoxCheck,
 * and posts it as JSON. Only retCode "000000" closes the screen; any other reply or a network
 * error just shows a toast.
 */
package com.cynomex.xylx.model.mine.activity;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
 * <p>
 * 功能:添加常用联系人
 */

public class AddPeoPlesListActivity extends BaseActivity {


    /**
     * ButterKnife fills these fields by id from the activity_addpeoples layout named in
     * getLayoutId. The three small icons clear their matching text field, and iv_select opens the
     * document-type picker.
     */
    @BindView(R.id.iv_user_name)
    ImageView ivUserName;
    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.edt_user_phone)
    EditText edtUserPhone;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    /**
     * Holds the document type as display text, not as a code: the submit methods send cardType "1"
     * for 身份证 and "2" for 护照. Any other label sets no cardType and skips the number check.
     * finllyCard then keeps the value from an earlier submit, which is null at first.
     */
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.iv_user_phone)
    ImageView ivUserPhone;
    @BindView(R.id.edt_card)
    EditText edtCard;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Only the checked state matters here: each submit reads rbnAdult and rbnChild directly to
     * choose ticketType.
     */
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rbtn_adult)
    RadioButton rbnAdult;
    @BindView(R.id.rbtn_child)
    RadioButton rbnChild;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    /**
     * Its state is mirrored in isBoxCheck, and the submit methods read that field instead of the
     * view.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Reloaded from SPUtils under the key "userData" on every submit; only its token is used.
     */
    private UserRegisterBean.RspBodyBean userData;
    /**
     * Edit-mode extras, read once in initView and used only to prefill the form; the submit
     * methods read the views, not these fields.
     */
    private String getcardType;
    private String getCard;
    private String getTicketType;

    private String getName;
    /**
     * Id of the traveler being edited, or null in add mode. It decides between update and add on
     * finish, gates delete, and is sent as id in the update and delete bodies.
     */
    private String travalerid;
    private String getPhone;
    /**
     * Copies of the validated field text that are written into the request body. finllyCard is set
     * only when the label is 身份证 or 护照; with any other label it keeps an older value.
     */
    private String finllyUsername;
    private String finllyUserPhone;
    private String finllyCard;
    /**
     * Sent as the token header; it is an empty string when no userData is stored.
     */
    private String token;
    /**
     * "0" means adult and "1" means child; the value is chosen from the radio buttons at submit.
     * The body gets it only when one of the two buttons is checked, so with neither checked this
     * initial "0" is never sent.
     */
    private String ticketType = "0";
    /**
     * Mirrors the checkbox. In edit mode it starts from the passed oneself value; otherwise it is
     * false until the user touches it. On submit, checked sends oneself "0" and unchecked sends "1".
     */
    private boolean isBoxCheck;
    /**
     * Raw oneself extra; only the value "0" checks the box in edit mode.
     */
    private String getOneSelf;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addpeoples;
    }

    /**
     * No presenter: the three submit methods call OkHttpUtils from the activity itself.
     */
    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Only travalerid decides the mode; the other extras are read either way but used only
        // when it is non-null.
        travalerid = getIntent().getStringExtra("travalerid");
        getName = getIntent().getStringExtra("name");
        getPhone = getIntent().getStringExtra("phone");
        getTicketType = getIntent().getStringExtra("ticketType");
        getcardType = getIntent().getStringExtra("cardType");
        getCard = getIntent().getStringExtra("card");
        getOneSelf = getIntent().getStringExtra("oneself");

        if (travalerid != null) {
            edtUsername.setText(getName);
            edtUserPhone.setText(getPhone);
            edtCard.setText(getCard);
            // "0".equals is null-safe, so a missing oneself extra just leaves the box unchecked.
            // Assigning isBoxCheck here sets the starting value directly, without relying on the
            // checkbox listener registered in loadData.
            isBoxCheck = "0".equals(getOneSelf);
            checkbox.setChecked(isBoxCheck);

            // Maps cardType "1" and "2" to the same labels that the submit methods map back, so an
            // unchanged edit sends the original code. Other values keep the layout's default
            // label.
            if (getcardType.equals("1")) {
                tvCardType.setText("身份证");
            } else if (getcardType.equals("2")) {
                tvCardType.setText("护照");
            }

            // Same round trip for ticketType: "0" checks adult and "1" checks child, matching the
            // codes sent on submit. Any other value leaves the group as the layout set it.
            if (getTicketType.equals("0")) {
                radioGroup.check(R.id.rbtn_adult);
            } else if (getTicketType.equals("1")) {
                radioGroup.check(R.id.rbtn_child);
            }
        } else {
            // Add mode starts as adult, so a new traveler is sent with ticketType "0" unless child
            // is picked.
            radioGroup.check(R.id.rbtn_adult);
        }

        // The left title button closes the form without saving anything.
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
        // Keeps isBoxCheck in step with each later toggle. The edit-mode starting value is
        // assigned in initView, not through this listener.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isBoxCheck = checkbox.isChecked();

            }
        });
    }


    /**
     * One handler for the six bound click ids. tv_delete does nothing in add mode; tv_finish
     * updates when travalerid is set and adds otherwise.
     */
    @OnClick({R.id.iv_select, R.id.iv_user_name, R.id.iv_user_phone, R.id.tv_finish, R.id.iv_card, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
                cardType();
                break;
            case R.id.iv_user_name:
                edtUsername.setText(null);
                break;
            case R.id.iv_user_phone:
                edtUserPhone.setText(null);
                break;
            case R.id.iv_card:
                edtCard.setText(null);
                break;
            case R.id.tv_delete:
                if (travalerid != null) {
                    deleteTraveler();
                }
                break;
            case R.id.tv_finish:
                if (travalerid != null) {
                    changeOrderTraveler();
                } else {
                    addOrdertTaveler();
                }
                break;
        }
    }

    /**
     * Sends the edited traveler to the updateCommonTr endpoint. The checks run in order: name not
     * empty, phone not empty, phone passing StrUtil.checkPhoneNumStrict, then a document number
     * for the chosen type. The first check that fails shows its toast, and nothing is sent. For
     * example, a valid name and phone with the label 护照 and a blank number pass the first three
     * checks, then return with 请输入护照.
     */
    private void changeOrderTraveler() {
        String cardtype = tvCardType.getText().toString();
        String userName = edtUsername.getText().toString();
        String userPhoneNumber = edtUserPhone.getText().toString();
        String userCard = edtCard.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShort(getContext(), "用户姓名不能为空");
        } else {
            finllyUsername = edtUsername.getText().toString();
            //手机号非空判断
            if (TextUtils.isEmpty(userPhoneNumber)) {
                ToastUtil.showShort(getContext(), "用户手机号不能为空");
            } else {
                // A number that fails the strict format check skips the request and shows 请检查手机格式
                // from the matching else.
                if (!TextUtils.isEmpty(userPhoneNumber) && StrUtil.checkPhoneNumStrict(userPhoneNumber)) {
                    finllyUserPhone = edtUserPhone.getText().toString();
                    boolean isCheckdAdult = rbnAdult.isChecked();
                    boolean isCheckChild = rbnChild.isChecked();
                    // Read again on each submit rather than cached at startup; without stored data
                    // the token header is sent empty.
                    userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
                    RequestBean requestBean = new RequestBean();
                    RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
                    // Every request from this screen carries deviceId "2".
                    headerBean.setDeviceId("2");
                    RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
                    if (userData != null) {
                        token = userData.getToken();
                    } else {
                        token = "";
                    }
                    // The label from tvCardType decides the code. The number check sits inside
                    // each branch, so it runs only for these two labels.
                    if (cardtype.equals("身份证")) {
                        reqBodyBean.setCardType("1");
                        //证件号非空判断
                        if (TextUtils.isEmpty(userCard)) {
                            ToastUtil.showShort(getContext(), "请输入身份证号");
                            return;
                        }
                        finllyCard = edtCard.getText().toString();
                    } else if (cardtype.equals("护照")) {
                        reqBodyBean.setCardType("2");
                        //证件号非空判断
                        if (TextUtils.isEmpty(userCard)) {
                            ToastUtil.showShort(getContext(), "请输入护照");
                            return;
                        }
                        finllyCard = edtCard.getText().toString();
                    }
                    // Adult wins if both buttons report checked; with neither checked, the body
                    // has no ticketType.
                    if (isCheckdAdult) {
                        ticketType = "0";
                        reqBodyBean.setTicketType(ticketType);
                    } else if (isCheckChild) {
                        ticketType = "1";
                        reqBodyBean.setTicketType(ticketType);
                    }
                    // A checked box sends "0" and an unchecked box "1", the reverse of a plain
                    // true/false reading. This is the same mapping initView uses when it checks
                    // the box for oneself "0".
                    if (isBoxCheck) {
                        reqBodyBean.setOneself("0");
                    } else {
                        reqBodyBean.setOneself("1");
                    }
                    // The id is the only field that differs from the add body; the rest repeat the
                    // form.
                    reqBodyBean.setId(travalerid);
                    reqBodyBean.setName(finllyUsername);
                    reqBodyBean.setPhone(finllyUserPhone);
                    reqBodyBean.setCard(finllyCard);
                    requestBean.setHeader(headerBean);
                    requestBean.setReqBody(reqBodyBean);
                    // Posts the Gson JSON of requestBean with content type application/json; the
                    // token goes in a header, not in the body.
                    OkHttpUtils.postString()
                            .url("https://www.travel.example/lv-orders/commontrcon/updateCommonTr")
                            .content(new Gson().toJson(requestBean))
                            .addHeader("token", token)
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // A transport failure shows the exception message and leaves
                                    // the form open for another try.
                                    ToastUtil.showShort(getActivity(), e.getMessage());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // Only retCode and retDesc are read from the parsed reply.
                                    AddPeoPlesListBean addPeoPlesListBean = new Gson().fromJson(response, AddPeoPlesListBean.class);
                                    // "000000" is the only code treated as success. Any other
                                    // code leaves the screen open with the server's retDesc.
                                    if (addPeoPlesListBean.getRetCode().equals("000000")) {
                                        ToastUtil.showShort(getActivity(), "修改成功");
                                        finish();
                                    } else {
                                        ToastUtil.showShort(getActivity(), addPeoPlesListBean.getRetDesc());
                                    }
                                }
                            });
                }else {
                    ToastUtil.showShort(getContext(), "请检查手机格式");
                }

            }
        }
    }

    /**
     * Creates a traveler through the addCommonTr endpoint. Validation and body match
     * changeOrderTraveler, except that no id is set, because add mode has no travalerid.
     */
    private void addOrdertTaveler() {
        String cardtype = tvCardType.getText().toString();
        String userName = edtUsername.getText().toString();
        String userPhoneNumber = edtUserPhone.getText().toString();
        String userCard = edtCard.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShort(getContext(), "用户姓名不能为空");
        } else {
            finllyUsername = edtUsername.getText().toString();
            //手机号非空判断
            if (TextUtils.isEmpty(userPhoneNumber)) {
                ToastUtil.showShort(getContext(), "用户手机号不能为空");
            } else {
                if (!TextUtils.isEmpty(userPhoneNumber) && StrUtil.checkPhoneNumStrict(userPhoneNumber)) {
                    finllyUserPhone = edtUserPhone.getText().toString();
                    boolean isCheckdAdult = rbnAdult.isChecked();
                    boolean isCheckChild = rbnChild.isChecked();
                    userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
                    RequestBean requestBean = new RequestBean();
                    RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
                    headerBean.setDeviceId("2");
                    RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
                    // An empty token does not stop the request; it is still posted with an empty
                    // header.
                    if (userData != null) {
                        token = userData.getToken();
                    } else {
                        token = "";
                    }
                    // Same label-to-code mapping as update: 身份证 gives "1" and 护照 gives "2".
                    if (cardtype.equals("身份证")) {
                        reqBodyBean.setCardType("1");
                        //证件号非空判断
                        if (TextUtils.isEmpty(userCard)) {
                            ToastUtil.showShort(getContext(), "请输入身份证号");
                            return;
                        }
                        finllyCard = edtCard.getText().toString();
                    } else if (cardtype.equals("护照")) {
                        reqBodyBean.setCardType("2");
                        //证件号非空判断
                        if (TextUtils.isEmpty(userCard)) {
                            ToastUtil.showShort(getContext(), "请输入护照");
                            return;
                        }
                        finllyCard = edtCard.getText().toString();
                    }
                    if (isCheckdAdult) {
                        ticketType = "0";
                        reqBodyBean.setTicketType(ticketType);
                    } else if (isCheckChild) {
                        ticketType = "1";
                        reqBodyBean.setTicketType(ticketType);
                    }
                    // A new traveler whose box was never touched keeps isBoxCheck false and so
                    // sends oneself "1".
                    if (isBoxCheck) {
                        reqBodyBean.setOneself("0");
                    } else {
                        reqBodyBean.setOneself("1");
                    }
                    reqBodyBean.setName(finllyUsername);
                    reqBodyBean.setPhone(finllyUserPhone);
                    reqBodyBean.setCard(finllyCard);
                    requestBean.setHeader(headerBean);
                    requestBean.setReqBody(reqBodyBean);
                    // Same post as update, sent to addCommonTr.
                    OkHttpUtils.postString()
                            .url("https://www.travel.example/lv-orders/commontrcon/addCommonTr")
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
                                    // As update and delete do, a failed add shows the server's
                                    // retDesc to the user.
                                    if (addPeoPlesListBean.getRetCode().equals("000000")) {
                                        finish();
                                        ToastUtil.showShort(getActivity(), "操作成功");
                                    } else {
                                        String retDesc = addPeoPlesListBean.getRetDesc();
                                        ToastUtil.showShort(getActivity(), addPeoPlesListBean.getRetDesc());
                                    }
                                }
                            });
                }else {
                    ToastUtil.showShort(getContext(), "请检查手机格式");
                }

            }
        }
    }


    /**
     * Removes the traveler through the deleteCommonTr endpoint; it is reached only in edit mode.
     * It runs the full form validation first and sends the whole form together with the id. A
     * blank name or a badly formatted phone in the fields therefore blocks the delete.
     */
    private void deleteTraveler() {
        String cardtype = tvCardType.getText().toString();
        String userName = edtUsername.getText().toString();
        String userPhoneNumber = edtUserPhone.getText().toString();
        String userCard = edtCard.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShort(getContext(), "用户姓名不能为空");
        } else {
            finllyUsername = edtUsername.getText().toString();
            //手机号非空判断
            if (TextUtils.isEmpty(userPhoneNumber)) {
                ToastUtil.showShort(getContext(), "用户手机号不能为空");
            } else {
                if (!TextUtils.isEmpty(userPhoneNumber) && StrUtil.checkPhoneNumStrict(userPhoneNumber)) {
                    finllyUserPhone = edtUserPhone.getText().toString();
                    boolean isCheckdAdult = rbnAdult.isChecked();
                    boolean isCheckChild = rbnChild.isChecked();
                    // The token comes from stored userData, as in the other two submits.
                    userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
                    RequestBean requestBean = new RequestBean();
                    RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
                    headerBean.setDeviceId("2");
                    RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
                    if (userData != null) {
                        token = userData.getToken();
                    } else {
                        token = "";
                    }
                    // A blank document number also stops the delete, because the same checks
                    // apply.
                    if (cardtype.equals("身份证")) {
                        reqBodyBean.setCardType("1");
                        //证件号非空判断
                        if (TextUtils.isEmpty(userCard)) {
                            ToastUtil.showShort(getContext(), "请输入身份证号");
                            return;
                        }
                        finllyCard = edtCard.getText().toString();
                    } else if (cardtype.equals("护照")) {
                        reqBodyBean.setCardType("2");
                        //证件号非空判断
                        if (TextUtils.isEmpty(userCard)) {
                            ToastUtil.showShort(getContext(), "请输入护照");
                            return;
                        }
                        finllyCard = edtCard.getText().toString();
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
                    // As in update, the id is added on top of the form fields.
                    reqBodyBean.setId(travalerid);
                    reqBodyBean.setName(finllyUsername);
                    reqBodyBean.setPhone(finllyUserPhone);
                    reqBodyBean.setCard(finllyCard);
                    requestBean.setHeader(headerBean);
                    requestBean.setReqBody(reqBodyBean);
                    // Same post as update, sent to deleteCommonTr.
                    OkHttpUtils.postString()
                            .url("https://www.travel.example/lv-orders/commontrcon/deleteCommonTr")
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
                                    // Only "000000" closes the screen. Other codes show the
                                    // server's retDesc.
                                    if (addPeoPlesListBean.getRetCode().equals("000000")) {
                                        ToastUtil.showShort(getActivity(), "删除成功");
                                        finish();
                                    } else {
                                        ToastUtil.showShort(getActivity(), addPeoPlesListBean.getRetDesc());
                                    }
                                }
                            });
                }else {
                    ToastUtil.showShort(getContext(), "请检查手机格式");
                }

            }
        }
    }

    /**
     * Opens a bottom layer listing the two document types. Picking a row writes its label into
     * tvCardType, which is all the submit methods read. The colour and visibility changes only
     * mark the row, and then the layer dismisses.
     */
    private void cardType() {
        AnyLayer.with(AddPeoPlesListActivity.this)
                .contentView(R.layout.layout_cardtype_pop)
                .gravity(Gravity.BOTTOM)
                .onClick(R.id.ll_card, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        TextView tvCard = (TextView) findViewById(R.id.tv_card);
                        ImageView mivCard = (ImageView) findViewById(R.id.iv_card);
                        LinearLayout mllCard = (LinearLayout) findViewById(R.id.ll_card);
                        mllCard.setEnabled(true);
                        tvCard.setTextColor(Color.parseColor("#02B4A8"));
                        // 身份证 is the label that the submit methods turn into cardType "1".
                        tvCardType.setText("身份证");
                        mivCard.setVisibility(View.VISIBLE);
                        anyLayer.dismiss();
                    }
                }).onClick(R.id.ll_huzhao, new LayerManager.OnLayerClickListener() {

            @Override
            public void onClick(AnyLayer anyLayer, View view) {
                TextView tvhuzhao = (TextView) findViewById(R.id.tv_huzhao);
                ImageView ivhuzhao = (ImageView) findViewById(R.id.iv_huzhao);
                LinearLayout mllHuzhao = (LinearLayout) findViewById(R.id.ll_huzhao);
                mllHuzhao.setEnabled(true);
                tvhuzhao.setTextColor(Color.parseColor("#02B4A8"));
                // 护照 is the label that the submit methods turn into cardType "2".
                tvCardType.setText("护照");
                ivhuzhao.setVisibility(View.VISIBLE);
                anyLayer.dismiss();
            }
        }).show();
    }
}
