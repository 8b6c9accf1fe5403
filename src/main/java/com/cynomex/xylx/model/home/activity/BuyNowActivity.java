/*
 * Runs the WeChat payment screen for one order, as either a full payment or a balance payment
 * depending on which Intent extra carries the order id. initView reads the extras and posts the
 * order id to the order-detail endpoint. That response sets the status, traveller counts and order
 * number, shows the amount and starts a 30-minute countdown from the order's creation time.
 * Tapping the pay row fetches prepay parameters from the server, keeps outTradeNo and hands the
 * rest to the WeChat SDK. Payment result events then either open PaySuccessActivity directly on a
 * cancel code or ask the server whether the order was paid, and both of those paths depend on
 * fields filled by the earlier responses.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.cynomex.xylx.base.Configs;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.bean.PayResultBean;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.home.bean.WeChatBean;
import com.cynomex.xylx.model.home.event.WXpayResultCancleEvent;
import com.cynomex.xylx.model.home.event.WXpayResultEvent;
import com.cynomex.xylx.model.mine.activity.AllOrderActivity;
import com.cynomex.xylx.model.mine.bean.OrderDetailsBean;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Flow state is kept in fields rather than passed along: the detail response fills status1,
 * adultNo, childrenNo and orderNumber, the prepay response fills outTradeNo, and the result
 * handlers read all of them to build their requests and Intent extras.
 */
public class BuyNowActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.iv_alipy)
    ImageView ivAlipy;
    @BindView(R.id.rbn_wechat)
    RadioButton rbnWechat;
    @BindView(R.id.rgp)
    RadioGroup rgp;
    @BindView(R.id.tv_pay_immediately)
    TextView tvPayImmediately;
    @BindView(R.id.pay_later)
    TextView payLater;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;

    /**
     * Order id for a full payment, from the "rspbody" extra; every method tells a full payment
     * from a balance payment by which of this and depositrspBody is null.
     */
    private String rspbody;
    /**
     * WeChat SDK handle, created and registered in initView; wechatPay sends its PayReq through
     * it.
     */
    private IWXAPI api;
    /**
     * These prepay fields come from the wxAppPay response and are copied unchanged into the PayReq
     * by wechatPay.
     */
    private String noncestr;
    private String prepayid;
    private String packageX;
    private String timestamp;
    private String partnerid;
    private String appid;
    private String sign;
    /**
     * Order number from the detail response, forwarded to PaySuccessActivity; it stays null if the
     * detail request never succeeds.
     */
    private String orderNumber;
    /**
     * Login token sent as the "token" header on the detail request; empty when no user is saved.
     */
    private String token;
    private String createdAt;
    /**
     * Milliseconds left in the payment window; getDate sets it and each runnable tick lowers it by
     * 1000, clamped at 0.
     */
    private long countdownTime;
    private CountDownTimer timer;
    /**
     * Payment window length, 30 * 60 * 1000 = 1,800,000 ms, assigned in getDate.
     */
    private long chaoshitime;
    /**
     * Order id for a balance payment, from the "depositrspBody" extra.
     */
    private String depositrspBody;
    private String b;
    private String timefromServer;
    private String state;
    private WeChatBean.RspBodyBean body;
    private UserRegisterBean.RspBodyBean userData;
    /**
     * Traveller counts kept from the detail response and forwarded when payment succeeds; null
     * until that response arrives.
     */
    private String adultNo;
    private String childrenNo;
    private String discountId;
    /**
     * Trade number returned by wxAppPay; getpayResult sends it back to wxIsPay, so it is set only
     * after a prepay request has succeeded.
     */
    private String outTradeNo;
    private double discountPrice;
    /**
     * Order status from the detail response; for balance payments "1" selects wxType 1 and "9"
     * selects wxType 2. It stays null until that response arrives, which is why onViewClicked
     * checks it.
     */
    private String status1;
    /**
     * Stays 0 unless a cancel event carrying -2 arrives; it is sent as the "err_user_cancel" extra
     * on every PaySuccessActivity launch.
     */
    private int err_user_cancel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_now;
    }

    /**
     * No presenter is used; this screen makes its HTTP calls directly.
     */
    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroy; without it payEvent and
        // paycanEvent receive nothing.
        super.onCreate(savedInstanceState);
        //注册
        EventBus.getDefault().register(this);
    }

    /**
     * Prepares the WeChat API before any pay tap can reach wechatPay, selects WeChat as the
     * payment method, wires the back button to finish, reads which order is being paid and starts
     * the order-detail request.
     */
    @Override
    protected void initView() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Configs.APP_ID);
        // 将该app注册到微信
        api.registerApp(Configs.APP_ID);
        //默认选择微信支付方式
        rgp.check(R.id.rbn_wechat);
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

        //全款支付
        rspbody = getIntent().getStringExtra("rspbody");
        Log.e("rspbody", "我是全款支付的id" + rspbody);
        /*尾款支付*/
        depositrspBody = getIntent().getStringExtra("depositrspBody");

        // Title, amount, order number and timer are set only from this request's response.
        getOdrerDetailsList();

    }
    /**
     * Runs on the main thread; only a result code of 0 triggers the server check in getpayResult,
     * and any other code is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(WXpayResultEvent wXpayResultEvent){
        if (wXpayResultEvent.getERR_OK()==0){
            getpayResult();
        }
    }

    /**
     * Only the value -2 takes the cancel path, which opens PaySuccessActivity with err_user_cancel
     * set and without asking the server; any other value falls back to the server check in
     * getpayResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paycanEvent(WXpayResultCancleEvent WXpayResultCancleEvent){
        if (WXpayResultCancleEvent.getERR_USER_CANCEL()==-2){
            err_user_cancel = WXpayResultCancleEvent.getERR_USER_CANCEL();
            // Both branches launch with the same extras; if both order ids or neither are set,
            // nothing is launched and the activity stays open.
            if (depositrspBody==null&&rspbody!=null){
                startActivity(new Intent(this,PaySuccessActivity.class)
                        .putExtra("rspbody",rspbody)
                        .putExtra("depositrspBody",depositrspBody)
                .putExtra("err_user_cancel",err_user_cancel)
                        .putExtra("orderNumber",orderNumber));
                finish();
            }else if (depositrspBody!=null&&rspbody==null){
                startActivity(new Intent(this,PaySuccessActivity.class)
                        .putExtra("rspbody",rspbody)
                        .putExtra("depositrspBody",depositrspBody)
                        .putExtra("err_user_cancel",err_user_cancel)
                        .putExtra("orderNumber",orderNumber));
                finish();
            }
        }else {
            getpayResult();
        }
    }

    //拿反馈的数据
    private void getpayResult() {
        // The saved user is read only for its token; a missing user leaves the header empty.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(BuyNowActivity.this, "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        // Device id "2" is sent on every request this class makes.
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        //全款支付
        if (depositrspBody==null&&rspbody!=null){
            reqBodyBean.setOrderId(rspbody);
            reqBodyBean.setWxType("1");
            //尾款支付
        }else if (rspbody==null&&depositrspBody!=null){
            reqBodyBean.setOrderId(depositrspBody);
            // Balance payment: status1 from the detail response must be non-null here; "1" sends
            // wxType 1, "9" sends 2, and any other status leaves wxType unset.
            if (status1.equals("1")){
                reqBodyBean.setWxType("1");
            }else if (status1.equals("9")){
                reqBodyBean.setWxType("2");
            }
        }
        // outTradeNo is null unless submitOrder's prepay request has succeeded in this activity.
        reqBodyBean.setOutTradeNo(outTradeNo);
        reqBodyBean.setType("2");
        String token = "";
        if (userData != null) {
            token = userData.getToken();
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        //拿反馈的数据
        OkHttpUtils.postString().url("https://api.travel.example/lv-orders/wxpay/wxIsPay")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows the exception message; no retry is made.
                ToastUtil.showShort(getApplicationContext(), e.getMessage());
                Log.e("e", "e" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                PayResultBean payResultBean = new Gson().fromJson(response, PayResultBean.class);
                // A retCode other than "000000" is dropped without any message.
                if (payResultBean.getRetCode().equals("000000")) {
                    PayResultBean.RspBodyBean rspBody = payResultBean.getRspBody();
                    state = rspBody.getState();
                    if (state.equals("SUCCESS")) {
                        if (depositrspBody==null&&rspbody!=null){
                            // adultNo and childrenNo come from the detail response and are null if
                            // it never succeeded.
                            startActivity(new Intent(BuyNowActivity.this, PaySuccessActivity.class)
                                    .putExtra("rspbody", rspbody)
                                    .putExtra("depositrspBody", depositrspBody)
                                    .putExtra("err_user_cancel",err_user_cancel)
                                    .putExtra("orderNumber", orderNumber)
                                    .putExtra("adultNo", adultNo)
                                    .putExtra("childrenNo", childrenNo));
                            finish();
                        }else if (depositrspBody!=null&&rspbody==null){
                            startActivity(new Intent(BuyNowActivity.this,PaySuccessActivity.class)
                                    .putExtra("rspbody",rspbody)
                                    .putExtra("depositrspBody",depositrspBody)
                                    .putExtra("err_user_cancel",err_user_cancel)
                                    .putExtra("orderNumber",orderNumber)
                                    .putExtra("adultNo",adultNo)
                                    .putExtra("childrenNo",childrenNo));
                            finish();
                        }
                    } else {
                        ToastUtil.showShort(getActivity(), rspBody.getState());
                    }

                }
            }
        });
    }


    @Override
    protected void loadData() {

    }

    /**
     * Loads the order, saves its body under the "order" key through SPUtils, and fills in the
     * amount, order number and timer. The amount rule follows depositType: "1" computes the full
     * price from counts and prices, while "2" shows the deposit or the tail money according to
     * status. Any combination not covered by the branches leaves the screen without an amount and
     * starts no timer.
     */
    private void getOdrerDetailsList() {
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        //全款
        if (!TextUtils.isEmpty(rspbody) && depositrspBody == null) {
            reqBodyBean.setOrderId(rspbody);
            //尾款
        } else if (!TextUtils.isEmpty(depositrspBody) && rspbody == null) {
            reqBodyBean.setOrderId(depositrspBody);
        }
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean", "requestBean" + reqBodyBean);
        OkHttpUtils.postString().url("https://api.travel.example/lv-orders/order/getOrderByOrderId")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OrderDetailsBean orderDetailsBean = new Gson().fromJson(response, OrderDetailsBean.class);
                String retCode = orderDetailsBean.getRetCode();
                if (retCode.equals("000000")) {
                    OrderDetailsBean.RspBodyBean rspBody = orderDetailsBean.getRspBody();
                    // status1, adultNo and childrenNo are stored before the depositType branches,
                    // so they are set even when no branch matches.
                    status1 = rspBody.getStatus();
                    adultNo = rspBody.getAdultNo();
                    childrenNo = rspBody.getChildrenNo();
                    Log.e("支付状态.", "支付状态" + status1);
                    SPUtils.putObject(getActivity(), "order", rspBody);
                    String depositType = rspBody.getDepositType();
                    String status = rspBody.getStatus();
                    if (depositType.equals("1")) {
                        tvTitle.setText(rspBody.getRouteName());
                        String adultNo = rspBody.getAdultNo();
                        Double adultPrice = rspBody.getAdultPrice();
                        String childrenNo = rspBody.getChildrenNo();
                        Double childrenPrice = rspBody.getChildrenPrice();
                        String discountId = rspBody.getDiscountId();
                        // adultNo is parsed before the emptiness checks below, so it must already
                        // hold a decimal integer string for any branch to run.
                        int adulton = Integer.parseInt(adultNo);
                        //大人一个,小孩0个，没有减老客
                        if (!TextUtils.isEmpty(adultNo) && childrenNo.equals("0") && discountId == null) {
                            if (!TextUtils.isEmpty(adultNo) && childrenNo.equals("0") && discountId == null) {
                                // Example: adultNo "2" at 399.0 shows "￥798.00" through
                                // "#0.00".
                                tvMoney.setText("￥" + new DecimalFormat("#0.00").format(adulton * adultPrice));
                                tvPayImmediately.setText("￥" + new DecimalFormat("#0.00").format(adulton * adultPrice));
                                orderNumber = rspBody.getOrderNumber();
                                createdAt = rspBody.getCreatedAt();
                                try {
                                    // This return leaves onResponse entirely.
                                    if (createdAt == null) return;
                                    getDate(createdAt);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            //大人一个，小孩0个，有减老客的值
                        } else if (!TextUtils.isEmpty(adultNo) && childrenNo.equals("0") && discountId != null) {
                            DecimalFormat df = new DecimalFormat("#0.00");
                            Double discountPrice = rspBody.getDiscountPrice();
                            tvMoney.setText(String.valueOf("￥" + df.format(adulton * adultPrice - discountPrice)));
                            tvPayImmediately.setText(String.valueOf("￥" + df.format(adulton * adultPrice - discountPrice)));
                            orderNumber = rspBody.getOrderNumber();
                            createdAt = rspBody.getCreatedAt();
                            try {
                                if (createdAt == null) return;
                                getDate(createdAt);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            //大人和小孩,没有减老客的值
                        } else if (!TextUtils.isEmpty(adultNo) && !TextUtils.isEmpty(childrenNo) && discountId == null) {
                            int i = Integer.parseInt(adultNo);
                            int i1 = Integer.parseInt(childrenNo);
                            DecimalFormat df = new DecimalFormat("#0.00");
                            tvMoney.setText("￥" + df.format(i * adultPrice + i1 * childrenPrice));
                            tvPayImmediately.setText("￥" + df.format(i * adultPrice + i1 * childrenPrice));
                            orderNumber = rspBody.getOrderNumber();
                            createdAt = rspBody.getCreatedAt();
                            try {
                                if (createdAt != null) {
                                    getDate(createdAt);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //大人和小孩，有减老客的值
                        } else if (!TextUtils.isEmpty(adultNo) && !TextUtils.isEmpty(childrenNo) && discountId != null) {
                            DecimalFormat df = new DecimalFormat("#0.00");
                            Double discountPrice = rspBody.getDiscountPrice();
                            int i = Integer.parseInt(adultNo);
                            int i1 = Integer.parseInt(childrenNo);
                            tvMoney.setText("￥" + df.format(i * adultPrice + i1 * childrenPrice - discountPrice));
                            tvPayImmediately.setText("￥" + df.format(i * adultPrice + i1 * childrenPrice - discountPrice));
                            orderNumber = rspBody.getOrderNumber();
                            createdAt = rspBody.getCreatedAt();
                            try {
                                if (createdAt != null) {
                                    getDate(createdAt);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (depositType.equals("2")) { //两次支付
                        // Two-step payment: status "1" shows the deposit and status "9" shows the
                        // tail money. The discount id only picks the branch and never changes the
                        // amount, which is printed with Double's own formatting, so a deposit of
                        // 200.0 shows "￥200.0".
                        tvTitle.setText(rspBody.getRouteName());
                        Double deposit = rspBody.getDeposit();
                        String discountId = rspBody.getDiscountId();
                        String adultNo = rspBody.getAdultNo();
                        Double adultPrice = rspBody.getAdultPrice();
                        String childrenNo = rspBody.getChildrenNo();
                        Double childrenPrice = rspBody.getChildrenPrice();
                        int adulton = Integer.parseInt(adultNo);
                        //第一次支付，只剩定金
                        if (!TextUtils.isEmpty(adultNo) && childrenNo.equals("0") && status.equals("1") && discountId == null) {
                            tvMoney.setText("￥" + deposit);
                            tvPayImmediately.setText("￥" + deposit);
                            orderNumber = rspBody.getOrderNumber();
                            createdAt = rspBody.getCreatedAt();
                            try {
                                if (createdAt != null) {
                                    getDate(createdAt);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //有老客减免的值
                        } else if (!TextUtils.isEmpty(adultNo) && childrenNo.equals("0") && status.equals("1") && discountId != null) {
                            tvMoney.setText("￥" + deposit);
                            tvPayImmediately.setText("￥" + deposit);
                            orderNumber = rspBody.getOrderNumber();
                            createdAt = rspBody.getCreatedAt();
                            try {
                                if (createdAt != null) {
                                    getDate(createdAt);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //第二次支付没有减老客的值
                        } else if (!TextUtils.isEmpty(adultNo) && childrenNo.equals("0") && status.equals("9") && discountId == null) {
                            // The tail money is concatenated as returned, without DecimalFormat.
                            tvMoney.setText("￥" + rspBody.getTailMoney());
                            tvPayImmediately.setText("￥" + rspBody.getTailMoney());
                            orderNumber = rspBody.getOrderNumber();
                            createdAt = rspBody.getCreatedAt();
                            try {
                                if (createdAt != null) {
                                    getDate(createdAt);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //含有老客减免的尾款
                        } else if (!TextUtils.isEmpty(adultNo) && childrenNo.equals("0") && status.equals("9") && discountId != null) {
                            tvMoney.setText("￥" + rspBody.getTailMoney());
                            tvPayImmediately.setText("￥" + rspBody.getTailMoney());
                            orderNumber = rspBody.getOrderNumber();
                            createdAt = rspBody.getCreatedAt();
                            try {
                                if (createdAt != null) {
                                    getDate(createdAt);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //第一次支付，大人和小孩都有
                        } else if (!TextUtils.isEmpty(adultNo) && !TextUtils.isEmpty(childrenNo) && status.equals("1") && discountId == null) {
                            tvMoney.setText("￥" + deposit);
                            tvPayImmediately.setText("￥" + deposit);
                            orderNumber = rspBody.getOrderNumber();
                            createdAt = rspBody.getCreatedAt();
                            try {
                                if (createdAt != null) {
                                    getDate(createdAt);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //有减老客
                        } else if (!TextUtils.isEmpty(adultNo) && !TextUtils.isEmpty(childrenNo) && status.equals("1") && discountId != null) {
                            tvMoney.setText("￥" + deposit);
                            tvPayImmediately.setText("￥" + deposit);
                            orderNumber = rspBody.getOrderNumber();
                            createdAt = rspBody.getCreatedAt();
                            try {
                                if (createdAt != null) {
                                    getDate(createdAt);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //第二次支付大人和小孩都有，不含有老客减免的值
                        } else if (!TextUtils.isEmpty(adultNo) && !TextUtils.isEmpty(childrenNo) && status.equals("9") && discountId == null) {
                            tvMoney.setText("￥" + rspBody.getTailMoney());
                            tvPayImmediately.setText("￥" + rspBody.getTailMoney());
                            orderNumber = rspBody.getOrderNumber();
                            createdAt = rspBody.getCreatedAt();
                            try {
                                if (createdAt != null) {
                                    getDate(createdAt);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //含有老客减免的值
                        } else if (!TextUtils.isEmpty(adultNo) && !TextUtils.isEmpty(childrenNo) && status.equals("9") && discountId != null) {
                            tvMoney.setText("￥" + rspBody.getTailMoney());
                            tvPayImmediately.setText("￥" + rspBody.getTailMoney());
                            orderNumber = rspBody.getOrderNumber();
                            createdAt = rspBody.getCreatedAt();
                            try {
                                if (createdAt != null) {
                                    getDate(createdAt);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /*
     * 计算时间
     * */
    private void getDate(String createdAt) throws ParseException {
        chaoshitime = 30 * 60 * 1000;
        timefromServer = createdAt;
        // createdAt must match "yyyy-MM-dd HH:mm:ss" and is read in the device's default time
        // zone; a parse failure is caught here, so no timer starts and the callers' catch blocks
        // never receive it.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date serverDate = null;
        try {
            serverDate = df.parse(timefromServer);
            long duringTime = new Date().getTime() - serverDate.getTime();
            countdownTime = chaoshitime - duringTime;
            // Each call starts its own chain of ticks; the detail response makes at most one call.
            handler.postDelayed(runnable, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * The pay row submits only when exactly one of the two order ids is set, and a balance payment
     * also waits for status1 because submitOrder reads it. "Pay later" opens the order list and
     * closes this screen.
     */
    @OnClick({R.id.ll_pay, R.id.pay_later})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pay:
                //全款
                if (depositrspBody == null && rspbody != null) {
                    submitOrder();
                    //尾款
                } else if (depositrspBody != null && rspbody == null && status1 != null) {
                    submitOrder();
                }

                break;
            case R.id.pay_later:
                startActivity(new Intent(this, AllOrderActivity.class));
                finish();
                break;
        }
    }

    //调起微信支付的方法
    private void wechatPay(String appid, String noncestr, String packageX, String partnerid,
                           String prepayid, String sign, String timestamp) {
        PayReq req = new PayReq();
        req.appId = appid;
        req.nonceStr = noncestr;
        req.packageValue = packageX;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.sign = sign;
        req.timeStamp = timestamp;
        api.sendReq(req);
    }

    /**
     * Created with the activity on the main thread, so the runnable's ticks run there and can
     * update tvTimer.
     */
    Handler handler = new Handler();

    /**
     * Each tick subtracts 1000 ms, clamps at 0 and formats the remainder. Treating the
     * milliseconds as a date in UTC yields a plain mm:ss duration with no time-zone offset; for
     * example, 90,000 ms shows "01:30".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countdownTime = Math.max(countdownTime - 1000, 0);
            SimpleDateFormat minforamt = new SimpleDateFormat("mm:ss");
            minforamt.setTimeZone(TimeZone.getTimeZone("UTC"));
            String hms = minforamt.format(countdownTime);
            // If tvTimer is null, the chain ends without rescheduling.
            if (tvTimer != null && hms != null) {
                tvTimer.setText(hms);
                // Rescheduling stops at 00:00; onDestroy removes the pending tick.
                if (countdownTime > 0) handler.postDelayed(this, 1000);
            }
        }
    };

    //请求微信支付参数并调起支付
    private void submitOrder() {
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(BuyNowActivity.this, "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        //全款
        if (depositrspBody == null && rspbody != null) {
            reqBodyBean.setOrderId(rspbody);
            reqBodyBean.setWxType("1");
            //尾款
        } else if (depositrspBody != null && rspbody == null) {
            reqBodyBean.setOrderId(depositrspBody);
            // Same wxType mapping as getpayResult; status1 is non-null here because onViewClicked
            // checks it before calling.
            if (status1.equals("1")){
                reqBodyBean.setWxType("1");
            }else if (status1.equals("9")){
                reqBodyBean.setWxType("2");
            }
        }
        String token = "";
        if (userData != null) {
            token = userData.getToken();
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        //拿微信预支付参数
        OkHttpUtils.postString().url("https://api.travel.example/lv-orders/wxpay/wxAppPay")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(getApplicationContext(), e.getMessage());
                Log.e("e", "e" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                WeChatBean weChatBean = new Gson().fromJson(response, WeChatBean.class);
                if (weChatBean.getRetCode().equals("000000")) {
                    body = weChatBean.getRspBody();
                    appid = body.getAppid();
                    noncestr = body.getNoncestr();
                    packageX = body.getPackageX();
                    partnerid = body.getPartnerid();
                    prepayid = body.getPrepayid();
                    sign = body.getSign();
                    timestamp = body.getTimestamp();
                    // Kept for getpayResult, which sends it to wxIsPay.
                    outTradeNo = body.getOutTradeNo();
                    Log.e("out","outTradeNo"+outTradeNo);
                    wechatPay(appid, noncestr, packageX, partnerid, prepayid, sign, timestamp);
                } else {
                    ToastUtil.showShort(getActivity(), weChatBean.getRetDesc());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
