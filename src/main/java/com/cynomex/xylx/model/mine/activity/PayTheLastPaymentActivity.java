/*
 * Shows one order's price breakdown for paying its remaining balance, and lets the user apply a
 * coupon code before moving on. initView reads the order id from the intent and requests the
 * order. The response fills the views and stores the head counts, total, deposit and balance in
 * fields. Submitting the code field posts a lookup; a matching retCode redraws the totals with the
 * discount taken off and records the returned key and id. The continue button either posts that
 * key against the order first or goes straight to BuyNowActivity, passing the order's id and
 * closing this screen.
 */
package com.cynomex.xylx.model.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.activity.BuyNowActivity;
import com.cynomex.xylx.model.home.bean.CouponBean;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.bean.AdditionalRuleBean;
import com.cynomex.xylx.model.mine.bean.OrderDetailsBean;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.MediaType;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PayTheLastPaymentActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.tv_daifu)
    TextView tvDaifu;
    @BindView(R.id.rela_step)
    RelativeLayout relaStep;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_mingxi)
    TextView tvMingxi;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_numbers)
    TextView tvNumbers;
    @BindView(R.id.tv_child_numbers)
    TextView tvChildNumbers;
    @BindView(R.id.tv_really_price)
    TextView tvReallyPrice;
    @BindView(R.id.tv_adult_price)
    TextView tvAdultPrice;
    @BindView(R.id.tv_child_price)
    TextView tvChildPrice;
    @BindView(R.id.rule)
    LinearLayout rule;
    @BindView(R.id.tv_rule_price)
    TextView tvRulePrice;
    @BindView(R.id.ll_rule)
    LinearLayout llRule;
    @BindView(R.id.ll_adult)
    LinearLayout llAdult;
    @BindView(R.id.ll_child)
    LinearLayout llChild;
    @BindView(R.id.tv_tail)
    TextView tvTail;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_deposit_paid)
    TextView tvDepositPaid;
    @BindView(R.id.tv_payable)
    TextView tvPayable;
    @BindView(R.id.real)
    RelativeLayout real;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.edt_rule)
    EditText edtRule;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.finally_tv_rule)
    TextView finallyTvRule;
    @BindView(R.id.tv_finlly_price)
    TextView tvFinllyPrice;
    @BindView(R.id.con_tail_go)
    TextView conTailGo;
    @BindView(R.id.iv_step)
    ImageView ivStep;
    @BindView(R.id.tv_confirm_tail)
    TextView tvConfirmTail;
    @BindView(R.id.iv_oval)
    ImageView ivOval;
    @BindView(R.id.iv_dui)
    ImageView ivDui;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_paythelastpayment;
    }

    /**
     * No presenter is supplied; every request in this screen is built and sent directly with
     * OkHttpUtils.
     */
    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }
    /**
     * Order id from the "orderId" intent extra; it is sent to the order lookup and again to the
     * discount-attach request.
     */
    private String orderId;
    /**
     * Header token, re-read from the stored user before each request; it is an empty string when
     * no user is stored.
     */
    private String token;
    /**
     * Stored user read back from SPUtils under "userData" at the start of each request.
     */
    private UserRegisterBean.RspBodyBean userData;
    @Override
    protected void initView() {
        // Null when the caller set no "orderId" extra; the order request is still sent.
        orderId = getIntent().getStringExtra("orderId");
        Log.e("代付尾款","代付尾款"+orderId);
        TitleBar mbar = findViewById(R.id.title);
        mbar.setOnTitleBarListener(new OnTitleBarListener() {
            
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
        // Order details are requested only once, here; the coupon flow later reads the fields that
        // this response sets.
        getOdrerDetailsList();
    }

    /**
     * Head counts kept as strings from the order response, where "0" marks a category with nobody.
     * Both must be set before a coupon response arrives, because that callback compares them.
     */
    private String childrenNo;
    private String adultNo;
    /**
     * Order total, deposit and remaining balance from the order response; the coupon callback
     * subtracts the discount from the total and from the balance.
     */
    private double rellayPrice;
    /**
     * The order's id from the response, passed to BuyNowActivity as the "depositrspBody" extra.
     */
    private String depositrspBody;
    private Double deposit;//定金
    private Double tailMoney;//尾款
    private void getOdrerDetailsList() {
        // Each request re-reads the stored user, so the token reflects whatever is saved at that
        // moment.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setOrderId(orderId);
        if(userData!=null){
            token = userData.getToken();
        }else{
            token="";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean","requestBean"+reqBodyBean);
        // Posts the request body as JSON with the token header; the callbacks below update the
        // views and fields directly.
        OkHttpUtils.postString().url("https://shop.example/lv-orders/order/getOrderByOrderId").content(new Gson().toJson(requestBean)).addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only toasts the exception message, and the order fields stay
                // unset.
                ToastUtil.showShort(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                OrderDetailsBean orderDetailsBean = new Gson().fromJson(response, OrderDetailsBean.class);

                // Any other retCode leaves the screen as laid out and shows no message.
                if(orderDetailsBean.getRetCode().equals("000000")){
                    OrderDetailsBean.RspBodyBean rspBody = orderDetailsBean.getRspBody();
                    depositrspBody = rspBody.getId();
                    String discountId = rspBody.getDiscountId();
                    adultNo = rspBody.getAdultNo();
                    childrenNo = rspBody.getChildrenNo();
                    rellayPrice = rspBody.getRellayPrice();
                    deposit = rspBody.getDeposit();
                    tailMoney = rspBody.getTailMoney();
                    // An order with no discount yet shows the coupon entry block. An order that
                    // already has one hides the entry and shows its discount row instead.
                    if (discountId==null){
                        llRule.setVisibility(View.VISIBLE);
                    }else if(discountId!=null){
                        llRule.setVisibility(View.GONE);
                        rule.setVisibility(View.VISIBLE);
                        tvRulePrice.setText(String.valueOf("￥" +rspBody.getDiscountPrice()));
                    }
                    tvPayable.setText(String.valueOf("￥"+rspBody.getTailMoney()));//应付
                    tvDepositPaid.setText(String.valueOf("￥"+rspBody.getDeposit()));//定金
                    tvTitle.setText(rspBody.getRouteName());
                    tvId.setText(rspBody.getOrderNumber());
                    tvDate.setText(rspBody.getDepartureDate());

                    // Only two layouts are handled: adults only, and adults with children. If the
                    // adult count is "0", neither branch runs and the count rows keep their layout
                    // defaults.
                    if(!adultNo.equals("0") && childrenNo.equals("0")){
                        tvChildNumbers.setVisibility(View.GONE);
                        tvNumbers.setVisibility(View.VISIBLE);
                        tvNumbers.setText("成人x"+rspBody.getAdultNo());
                        tvAdultPrice.setText(String.valueOf("￥"+rspBody.getAdultPrice()+"/人x"+rspBody.getAdultNo()));
                    }else if(!adultNo.equals("0") && !childrenNo.equals("0")){
                        tvChildNumbers.setVisibility(View.VISIBLE);
                        tvNumbers.setVisibility(View.VISIBLE);
                        tvChildNumbers.setVisibility(View.VISIBLE);
                        tvNumbers.setText("成人x"+rspBody.getAdultNo());
                        tvChildNumbers.setText("儿童x"+rspBody.getChildrenNo());
                        llChild.setVisibility(View.VISIBLE);
                        tvAdultPrice.setText(String.valueOf("￥"+rspBody.getAdultPrice()+"/人x"+rspBody.getAdultNo()));
                        tvChildPrice.setText(String.valueOf("￥"+rspBody.getChildrenPrice()+"/人x"+rspBody.getChildrenNo()));
                    }
                    // These lines run for every successful response, so the balance, deposit,
                    // total and confirm amount are filled from the raw server values without
                    // formatting; for example, 650.0 shows as "￥650.0".
                    tvTail.setText(String.valueOf("￥"+rspBody.getTailMoney()));//尾款
                    tvDeposit.setText(String.valueOf("￥"+rspBody.getDeposit()));//定金
                    tvReallyPrice.setText(String.valueOf("共￥"+rspBody.getRellayPrice()));//合计的价格
                    tvAdultPrice.setText(String.valueOf("￥"+rspBody.getAdultPrice()+"/人x"+rspBody.getAdultNo()));
                    tvConfirmTail.setText("￥"+rspBody.getTailMoney());
                }
            }
        });

    }

    @Override
    protected void loadData() {
        // Any editor action on the code field, such as the keyboard's done key, triggers the
        // lookup and then hides the keyboard.
        edtRule.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                inputcoupon();
                InputMethodManager inputMethodManager = (InputMethodManager) PayTheLastPaymentActivity.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (inputMethodManager!=null){
                    inputMethodManager.hideSoftInputFromWindow(edtRule.getWindowToken(), 0); //强制隐藏键盘
                }
                inputMethodManager.hideSoftInputFromWindow(edtRule.getWindowToken(), 0); //强制隐藏键盘
                // Returning false leaves the action unconsumed, so the platform's default handling
                // for it still runs.
                return false;
            }
        });

    }
    /**
     * The code text last submitted for lookup.
     */
    private String inPutrule;
    private void inputcoupon() {
        // The code is read at submission; an empty field still sends a request, with an empty
        // cdKey.
        inPutrule = edtRule.getText().toString();
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        if(userData!=null){
            token = userData.getToken();
        }else{
            token="";
        }
        if(!TextUtils.isEmpty(inPutrule)){//优惠码输入框
            reqBodyBean.setCdKey(inPutrule);
        }else{
            reqBodyBean.setCdKey("");
        }

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        OkHttpUtils.postString().url("https://shop.example/lv-orders/discount/getDiscountByCdkey").content(new Gson().toJson(requestBean)).addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                CouponBean couponBean = new Gson().fromJson(response, CouponBean.class);
                // Only a matching retCode applies the discount. Otherwise the server's retDesc is
                // toasted and the earlier amounts stay on screen.
                if(couponBean.getRetCode().equals("000000")){
                    CouponBean.RspBodyBean rspBody = couponBean.getRspBody();

                    Double discountPrice = rspBody.getDiscountPrice();
                    // The key and id returned here are what the continue button checks: a non-null
                    // ruleId routes through additionalRule, which re-sends this key.
                    cdKey = rspBody.getCdKey();
                    Log.e("我是优惠券","我是优惠券"+cdKey);
                    ruleId = rspBody.getId();
                    // Both branches write the same amounts; the split only follows the head-count
                    // layouts. With zero adults nothing is redrawn, though the key and id are
                    // still kept.
                    if(!adultNo.equals("0") && childrenNo.equals("0")){//成人不为0，儿童为0
                        //成人
                        int adultSum = Integer.parseInt(adultNo);
                        // Formats with two decimals and at least one integer digit. For example, a
                        // total of 1000.0 minus a discount of 50.0 shows "￥950.00", a balance of
                        // 700.0 gives "￥650.00", and 0.5 shows "0.50".
                        DecimalFormat df = new DecimalFormat(   "#0.00");
                        tvReallyPrice.setText(String.valueOf("￥"+df.format(rellayPrice-discountPrice)));
                        // The deposit is not affected by the coupon.
                        tvDeposit.setText(String.valueOf("￥"+deposit));
                        tvTail.setText(String.valueOf("￥"+df.format(tailMoney-discountPrice)));
                        tvPayable.setText(String.valueOf("￥"+df.format(tailMoney-discountPrice)));

                        rule.setVisibility(View.VISIBLE);
                        // The discount itself is not formatted, so 50.0 shows as "￥50.0".
                        tvRulePrice.setText(String.valueOf("￥"+discountPrice));


                        tvConfirmTail.setText(String.valueOf("￥"+df.format(tailMoney-discountPrice)));
                        // Reveals the discount line next to the final payable amount.
                        finallyTvRule.setVisibility(View.VISIBLE);
                        tvFinllyPrice.setVisibility(View.VISIBLE);
                        tvFinllyPrice.setText(String.valueOf("￥"+discountPrice));

                    }else if(!adultNo.equals("0") && !childrenNo.equals("0")){
                        int adultSum = Integer.parseInt(adultNo);
                        int childSum = Integer.parseInt(childrenNo);
                        DecimalFormat df = new DecimalFormat(   "#0.00");
                        tvReallyPrice.setText(String.valueOf("￥"+df.format(rellayPrice-discountPrice)));
                        tvDeposit.setText(String.valueOf("￥"+deposit));
                        tvTail.setText(String.valueOf("￥"+df.format(tailMoney-discountPrice)));
                        tvPayable.setText(String.valueOf("￥"+df.format(tailMoney-discountPrice)));

                        rule.setVisibility(View.VISIBLE);
                        tvRulePrice.setText(String.valueOf("￥"+discountPrice));

                        tvConfirmTail.setText(String.valueOf("￥"+df.format(tailMoney-discountPrice)));
                        finallyTvRule.setVisibility(View.VISIBLE);
                        tvFinllyPrice.setVisibility(View.VISIBLE);
                        tvFinllyPrice.setText(String.valueOf("￥"+discountPrice));
                    }

                }else{
                    ToastUtil.showShort(getActivity(),couponBean.getRetDesc());
                }
            }
        });

    }
    /**
     * Key and id from the latest successful lookup; they stay set even if the field is later
     * cleared or edited.
     */
    private String cdKey;
    private String ruleId;
    @OnClick({R.id.edt_rule, R.id.con_tail_go, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                // Clears only the text; the cdKey and ruleId from an earlier lookup remain.
                edtRule.setText(null);
                break;

            case R.id.con_tail_go:
                // After a successful lookup, the discount must first be attached to the order.
                // Without one, the user goes straight on to BuyNowActivity.
                if (ruleId != null) {
                    additionalRule();
                } else {
                    startActivity(new Intent(this, BuyNowActivity.class).putExtra("depositrspBody", depositrspBody));
                    finish();
                }
                break;
        }
    }

    private void additionalRule() {

        String s = edtRule.getText().toString();
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();

        if(userData!=null){
            token = userData.getToken();
        }else{
            token="";
        }


        // The key is sent only if the field still holds exactly the text the lookup returned. An
        // emptied or edited field sends an empty key; for example, if the lookup returned "A1" and
        // the field now reads "A2", cdkey is "".
        if(!TextUtils.isEmpty(s) && s.equals(cdKey)) {
            reqBodyBean.setCdkey(cdKey);
        }else if(TextUtils.isEmpty(s) || !s.equals(cdKey)){
            reqBodyBean.setCdkey("");
        }
        // The order is identified by orderId from the intent, not by the id from the order
        // response.
        reqBodyBean.setId(orderId);//订单id


        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        OkHttpUtils.postString().url("https://shop.example/lv-orders/order/replenishDiscount").content(new Gson().toJson(requestBean)).addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                AdditionalRuleBean additionalRuleBean = new Gson().fromJson(response, AdditionalRuleBean.class);
                // Only a matching retCode continues to BuyNowActivity. Otherwise the server's
                // retDesc is shown and the user stays here to retry.
                if (additionalRuleBean.getRetCode().equals("000000")) {

                    // Uses the same extra as the direct path, so both routes open BuyNowActivity
                    // with the same order id.
                    startActivity(new Intent(PayTheLastPaymentActivity.this, BuyNowActivity.class).putExtra("depositrspBody", depositrspBody));
                    finish();
                } else {
                    ToastUtil.showShort(getActivity(), additionalRuleBean.getRetDesc());
                }
            }
        });

    }

    /**
     * Opens a centered overlay with the item_order_rule content; its delete icon is the only close
     * control wired here.
     */
    @OnClick(R.id.tv_rule)
    public void onViewClicked() {
        AnyLayer.with(getContext())
                .contentView(R.layout.item_order_rule)
                .gravity(Gravity.CENTER)
                .onClick(R.id.iv_rule_delete, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        anyLayer.dismiss();
                    }
                })
                .show();
    }
}
