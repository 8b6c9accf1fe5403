/*
 * Runs an order form for one tour route. It reads the route, adult price, per-person deposit and
 * traveller counts from the launching Intent, shows unit prices and the departure date, and keeps
 * the amount due in tvPayment up to date. Totals are worked out locally, with children at half the
 * adult price, unless the coupon field has text; in that case a coupon lookup is posted and its
 * callback redraws the totals. The radio group switches between full payment and deposit, and
 * quankuan tracks the choice. The buy button checks the contact fields, posts an order request
 * whose depositType matches the mode, and opens BuyNowActivity with the returned body.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.bean.CouponBean;
import com.cynomex.xylx.model.home.bean.DepositBean;
import com.cynomex.xylx.model.home.bean.FillOrderBean;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.StrUtil;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class FillOrderActivity extends BaseActivity {
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.tv_yesterday)
    TextView tvYesterday;//昨天日期
    @BindView(R.id.tv_day)
    TextView tvDay;//今天日期
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_adult_price)
    TextView tvAdultPrice;
    @BindView(R.id.tv_child_price)
    TextView tvChildPrice;
    @BindView(R.id.ll_load_more_date)
    LinearLayout llLoadMoreDate;
    @BindView(R.id.edt_order_username)
    EditText edtOrderUsername;
    @BindView(R.id.edt_order_phonenumber)
    EditText edtOrderPhonenumber;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_username)
    ImageView ivUsername;
    @BindView(R.id.iv_user_phone)
    ImageView ivUserPhone;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.edt_coupon)
    EditText edtCoupon;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    /**
     * Tapping this view shows or hides the price breakdown rows below; isshowText tracks which
     * state applies.
     */
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Amount due now: the full total in full-payment mode, or the deposit total in deposit mode.
     */
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    TextView tvChooseAPedestrian;
    @BindView(R.id.ll_desc_adult)
    LinearLayout llDescAdult;
    @BindView(R.id.tv_desc_adult_price)
    TextView tvDescAdultPrice;
    @BindView(R.id.tv_desc_child_price)
    TextView tvDescChildPrice;
    @BindView(R.id.ll_desc_child)
    LinearLayout llDescChild;
    /**
     * Row for the coupon discount; it is shown only when the coupon text matches a key already
     * confirmed by a lookup.
     */
    @BindView(R.id.ll_desc_rule)
    LinearLayout llDescRule;
    @BindView(R.id.tv_desc_rule_price)
    TextView tvDescRulePrice;
    @BindView(R.id.rbn_pay)
    RadioButton rbnPay;
    @BindView(R.id.rbn_deposit)
    RadioButton rbnDeposit;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    /**
     * Deposit total in deposit mode: the per-person deposit times every traveller, children
     * included.
     */
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    /**
     * Remaining balance in deposit mode, after the deposit and, when a confirmed coupon applies,
     * the deposit-mode discount.
     */
    @BindView(R.id.tv_paid_amount)
    TextView tvPaidAmount;
    /**
     * Deposit breakdown panel; the radio listener shows it only while the deposit button is
     * checked.
     */
    @BindView(R.id.rel_stepview)
    RelativeLayout relStepview;

    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.scollview)
    ScrollView scollview;
    @BindView(R.id.rel)
    RelativeLayout rel;
    private String title;
    /**
     * Adult unit price from the Intent, 0 when the extra is absent; every child amount is this
     * divided by 2.
     */
    private Double price;
    private FillOrderBean fillOrderBean;
    private String yearFormat;
    private String routeId;
    /**
     * Traveller counts as strings from the Intent, null when an extra is absent; which of them are
     * null selects the pricing branch in every total and the counts sent with an order.
     */
    private String finallyAdultNumbers;
    private String finallyChildNumbers;
    private String finallyAdultNumbersLess;
    private String finallyChildNumberLess;
    private String finallyprice;
    /**
     * Parsed counts, filled in by whichever pricing branch ran last and 0 until then; the
     * breakdown toggle reads them without parsing again.
     */
    private int adultNumbers;
    private int childNumbers;
    private int adultNumbersLess;
    private int childNumberLess;
    private String loadmorformat;
    private Date date;
    private SimpleDateFormat simpleDateFormat;
    private String username;
    private String userPhoneNumber;
    /**
     * True while the breakdown rows are hidden, so the next tap on tvDesc shows them.
     */
    private Boolean isshowText = true;
    private boolean ischeck = false;
    private int chicdprice;

    private boolean phoneValid;
    private String couponText;
    /**
     * Discount from the last successful full-payment lookup; the breakdown shows it beside the
     * matching cdKey.
     */
    private Double discountPrice;
    /**
     * Response body of the last successful full-payment coupon lookup.
     */
    private CouponBean.RspBodyBean rspBody1;
    /**
     * Coupon key echoed back by the last successful full-payment lookup; the breakdown compares
     * the coupon field with it.
     */
    private String cdKey;
    private String retDesc;
    private String retDesc1;
    /**
     * Coupon key echoed back by the last successful deposit-mode lookup; the deposit breakdown
     * compares the coupon field with it.
     */
    private String youhuijuancdKey;
    private UserRegisterBean.RspBodyBean userData;
    /**
     * Token set by the two coupon lookups; the order methods use their own local token instead.
     */
    private String token;
    private String rspBody;
    /**
     * Discount from the last deposit-mode lookup whose key matched the field; it is taken off the
     * remaining balance only.
     */
    private Double discountPrice1;
    private String quankuan = "1";//1为全款2定金
    /**
     * Per-person deposit from the Intent, 0 when absent; adults and children are charged the same
     * deposit.
     */
    private Double deposit;
    private DepositBean depositBean;
    private String depositrspBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, so the form
        // keeps its layout while the focused field stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fillorder;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        // There is no presenter, so every request in this class is built and sent straight from
        // the activity.
        return null;
    }

    @Override
    protected void initView() {
        // Has to run before the next lines, because it sets simpleDateFormat and date, which are
        // both read right away.
        getYearDay();
        String lastDay = getLastDay(simpleDateFormat.format(date));
        tvYesterday.setText(lastDay);
        tvDay.setText(simpleDateFormat.format(date));
        // getStringExtra returns null for a missing extra, and the later branches depend on that
        // null to tell the count combinations apart.
        finallyAdultNumbers = getIntent().getStringExtra("finallyAdultNumbers");
        finallyAdultNumbersLess = getIntent().getStringExtra("finallyAdultNumbersLess");
        finallyChildNumberLess = getIntent().getStringExtra("finallyChildNumberLess");
        finallyChildNumbers = getIntent().getStringExtra("finallyChildNumbers");
        routeId = getIntent().getStringExtra("routeId");
        // getDoubleExtra falls back to 0 when "price" is missing, so every total would then be 0.
        price = getIntent().getDoubleExtra("price", 0);
        String shaohou = getIntent().getStringExtra("shaohou");
        title = getIntent().getStringExtra("title");
        deposit = getIntent().getDoubleExtra("deposit", 0);
        Log.e("价格", "价格" + price);
        Log.e("定金价格", "定金价格" + deposit);
        // Concatenation uses Double's own text form, so a price of 300 shows as "￥300.0" rather
        // than with two decimals.
        tvPrice.setText("￥" + price);
        tvTitle.setText(title);
        tvAdultPrice.setText("￥" + price);
        // Child unit price is half the adult price, for example 300.0 gives "￥150.0".
        tvChildPrice.setText("￥" + (Double.valueOf(price) / 2));
        // Only the left button does anything here; it closes the form.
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

    }

    /**
     * yearFormat keeps today's date as "yyyy-MM-dd" until the date picker replaces it, and both
     * order requests send it as the departure date.
     */
    private void getYearDay() {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date = new Date(System.currentTimeMillis());
        yearFormat = simpleDateFormat.format(date);
        Log.e("yearFormat", "yearFormat" + yearFormat);
    }


    /**
     * Parses a "yyyy-MM-dd" string, moves it back one calendar day and formats it again in the
     * same pattern.
     */
    public static String getLastDay(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        // Setting DATE to day - 1 depends on the Calendar being lenient: on the first of a month
        // the value 0 rolls back to the last day of the month before.
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - 1);
        String dayBefore = sdf.format(c.getTime());
        return dayBefore;
    }

    @Override
    protected void loadData() {
        // The group is checked before its listener is attached, so this check fires no callback;
        // the full-payment total is therefore worked out directly below.
        radioGroup.check(R.id.rbn_pay);
        quankuan = "1";
        // With an empty field the total is priced locally; otherwise inputcoupon posts a lookup
        // and sets the total in its callback.
        couponText = edtCoupon.getText().toString();
        if (TextUtils.isEmpty(couponText)) {
            // Adults only. For example, 2 adults at 300.0 gives "￥600.0".
            if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                tvPayment.setText("￥" + adultNumbers * price);
            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                childNumbers = Integer.parseInt(finallyChildNumbers);
                tvPayment.setText("￥" + String.valueOf(adultNumbers * price + childNumbers * price / 2));
            }

            // This second chain is a separate if, and each of its tests needs
            // finallyAdultNumbersLess, which the first chain's tests exclude, so at most one total
            // is written; here finallyAdultNumbersLess is the adult count that gets charged.
            if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                tvPayment.setText("￥" + adultNumbersLess * price);
                adultNumbers = Integer.parseInt(finallyAdultNumbers);
            } else if (finallyAdultNumbers != null && finallyChildNumbers != null && finallyAdultNumbersLess != null && finallyAdultNumbersLess == null) {
                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                childNumberLess = Integer.parseInt(finallyChildNumberLess);
                tvPayment.setText("￥" + String.valueOf(childNumberLess * price / 2 + adultNumbersLess * price));
            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                childNumbers = Integer.parseInt(finallyChildNumbers);
                tvPayment.setText("￥" + String.valueOf(adultNumbersLess * price + childNumbers * price / 2));
            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess != null) {
                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                childNumberLess = Integer.parseInt(finallyChildNumberLess);
                tvPayment.setText("￥" + String.valueOf(childNumberLess * price / 2 + adultNumbersLess * price));
            }

        } else {
            // The total is left as it stands until the lookup response arrives, because
            // inputcoupon only writes tvPayment in its callback.
            inputcoupon();
        }
        // Each switch of payment mode updates quankuan and redraws every amount for the new mode,
        // taking the coupon field into account.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbn_pay:
                        // The deposit panel is hidden in full-payment mode, so only tvPayment
                        // carries a value.
                        relStepview.setVisibility(View.GONE);
                        quankuan = "1";
                        couponText = edtCoupon.getText().toString();
                        if (TextUtils.isEmpty(couponText)) {
                            if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                tvPayment.setText("￥" + adultNumbers * price);
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                childNumbers = Integer.parseInt(finallyChildNumbers);
                                tvPayment.setText("￥" + String.valueOf(adultNumbers * price + childNumbers * price / 2));
                            }

                            if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                tvPayment.setText("￥" + adultNumbersLess * price);
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                childNumbers = Integer.parseInt(finallyChildNumbers);
                                tvPayment.setText("￥" + String.valueOf(adultNumbersLess * price + childNumbers * price / 2));
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess != null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                childNumberLess = Integer.parseInt(finallyChildNumberLess);
                                tvPayment.setText("￥" + String.valueOf(adultNumbersLess * price + childNumberLess * price / 2));
                            }

                        } else {
                            // A non-empty coupon sends the full-payment lookup again, since
                            // discounts are kept per mode in separate fields.
                            inputcoupon();
                        }
                        break;
                    case R.id.rbn_deposit:
                        // In deposit mode, tvPayment holds the deposit total and the deposit panel
                        // shows the deposit and the remaining balance.
                        relStepview.setVisibility(View.VISIBLE);
                        quankuan = "2";
                        // The field is read again before choosing between local pricing and a
                        // lookup, as in full-payment mode.
                        couponText = edtCoupon.getText().toString();
                        if (TextUtils.isEmpty(couponText)) {
                            if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                // For example, price 300.0 and deposit 100.0 with 2 adults gives a
                                // deposit of 200.0 and a remaining 2 × 200.0 = 400.0.
                                tvDeposit.setText("￥" + adultNumbers * deposit);
                                tvPaidAmount.setText("￥" + adultNumbers * (price - deposit));
                                tvPayment.setText("￥" + adultNumbers * deposit);
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                childNumbers = Integer.parseInt(finallyChildNumbers);
                                // Children pay the same deposit as adults but owe only half price
                                // afterwards. With price 300.0, deposit 100.0, 2 adults and 1
                                // child: deposit 300.0, remaining 400.0 + 50.0 = 450.0.
                                tvDeposit.setText("￥" + String.valueOf(adultNumbers * deposit + childNumbers * deposit));
                                tvPaidAmount.setText("￥" + String.valueOf(adultNumbers * (price - deposit) + childNumbers * (price / 2 - deposit)));
                                tvPayment.setText("￥" + String.valueOf(adultNumbers * deposit + childNumbers * deposit));
                            }

                            // As above but with finallyAdultNumbersLess as the charged adult
                            // count; adultNumbers is still parsed so the breakdown can use it.
                            if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                tvDeposit.setText("￥" + adultNumbersLess * deposit);
                                tvPaidAmount.setText("￥" + String.valueOf(adultNumbersLess * (price - deposit)));
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                tvPayment.setText("￥" + adultNumbersLess * deposit);
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                childNumbers = Integer.parseInt(finallyChildNumbers);
                                tvDeposit.setText("￥" + String.valueOf(adultNumbersLess * deposit + childNumbers * deposit));
                                tvPaidAmount.setText("￥" + String.valueOf(adultNumbersLess * (price - deposit) + childNumbers * (price / 2 - deposit)));
                                tvPayment.setText("￥" + String.valueOf(adultNumbersLess * deposit + childNumbers * deposit));
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess != null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                childNumberLess = Integer.parseInt(finallyChildNumberLess);
                                tvDeposit.setText("￥" + String.valueOf(childNumberLess * deposit + adultNumbersLess * deposit));
                                tvPaidAmount.setText("￥" + String.valueOf(adultNumbersLess * (price - deposit) + childNumberLess * (price / 2 - deposit)));
                                tvPayment.setText("￥" + String.valueOf(childNumberLess * deposit + adultNumbersLess * deposit));

                            }
                        } else {
                            // A non-empty coupon is checked by the deposit-mode lookup, which
                            // writes all three deposit amounts in its callback.
                            inputcouponTwo();
                        }
                        break;

                }
            }
        });

        // Pressing the keyboard action on the coupon field runs the lookup for the current mode
        // and then hides the keyboard.
        edtCoupon.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // quankuan stays in step with the radio group, so the lookup matches the mode
                // shown on screen.
                if (quankuan.equals("1")) {
                    inputcoupon();
                } else if (quankuan.equals("2")) {
                    inputcouponTwo();
                }
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(edtCoupon.getWindowToken(), 0);
                }

                imm.hideSoftInputFromWindow(edtCoupon.getWindowToken(), 0);
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still takes place.
                return false;
            }
        });


    }

    /**
     * Full-payment coupon lookup: it posts the field text with the saved user's token, and on
     * success subtracts the returned discount from the full total. On a failed lookup it puts back
     * the undiscounted total and shows the server message; a network error leaves the total as it
     * was.
     */
    private void inputcoupon() {
        couponText = edtCoupon.getText().toString();
        // Reads the object saved under "userData"; when nothing is stored, the token header is
        // sent empty.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        //创建总javabean对象
        RequestBean requestBean = new RequestBean();
        //创建请求头协议体
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        //封装头协议体对象
        headerBean.setDeviceId("2");
        //创建请求体
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        // An empty field is sent as an empty key rather than left out.
        if (!TextUtils.isEmpty(couponText)) {
            reqBodyBean.setCdKey(couponText);
        } else {
            reqBodyBean.setCdKey("");
        }

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        // Sent as a JSON body with the token in a header; the answer comes back asynchronously in
        // the callback below.
        OkHttpUtils
                .postString()
                .url("https://www.tour-shop.example/lv-orders/discount/getDiscountByCdkey")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CouponBean couponBean = new Gson().fromJson(response, CouponBean.class);
                        String retCode = couponBean.getRetCode();
                        retDesc1 = couponBean.getRetDesc();
                        // Only a retCode equal to "000000" is handled as a matched coupon; any
                        // other code takes the undiscounted branch and shows retDesc1.
                        if (retCode.equals("000000")) {
                            rspBody1 = couponBean.getRspBody();
                            rspBody1.getStatus();
                            // The key and discount are kept so that the price breakdown can show
                            // the discount row for this same key later.
                            cdKey = rspBody1.getCdKey();
                            discountPrice = rspBody1.getDiscountPrice();
                            if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                // "#0.00" always prints two decimals with at least one whole
                                // digit. For example, 2 adults at 300.0 with a discount of 50.0
                                // gives "￥550.00".
                                DecimalFormat df = new DecimalFormat("#0.00");
                                tvPayment.setText(String.valueOf("￥" + df.format(adultNumbers * price - discountPrice)));
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                childNumbers = Integer.parseInt(finallyChildNumbers);
                                DecimalFormat df = new DecimalFormat("#0.00");
                                // Discount comes off the combined total once, for example 600.0 +
                                // 150.0 - 50.0 gives "￥700.00".
                                tvPayment.setText(String.valueOf("￥" + df.format(adultNumbers * price + childNumbers * price / 2 - discountPrice)));
                            }

                            if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                DecimalFormat df = new DecimalFormat("#0.00");
                                // Discount is taken from the total of the alternate adult count,
                                // for example 1 × 300.0 - 50.0 gives "￥250.00".
                                tvPayment.setText(String.valueOf("￥" + df.format(adultNumbersLess * price - discountPrice)));
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                childNumbers = Integer.parseInt(finallyChildNumbers);
                                DecimalFormat df = new DecimalFormat("#0.00");
                                tvPayment.setText(String.valueOf("￥" + df.format(adultNumbersLess * price + childNumbers * price / 2 - discountPrice)));
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess != null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                childNumberLess = Integer.parseInt(finallyChildNumberLess);
                                DecimalFormat df = new DecimalFormat("#0.00");
                                tvPayment.setText(String.valueOf("￥" + df.format(childNumberLess * price / 2 + adultNumbersLess * price - discountPrice)));
                            }
                        } else {
                            // The lookup did not match, so the totals are drawn again without a
                            // discount, with the same branch selection as the local pricing.
                            if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                tvPayment.setText("￥" + adultNumbers * price);
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                childNumbers = Integer.parseInt(finallyChildNumbers);

                                tvPayment.setText("￥" + String.valueOf(adultNumbers * price + childNumbers * price / 2));
                            }

                            if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                tvPayment.setText("￥" + adultNumbersLess * price);
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyAdultNumbersLess == null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                childNumberLess = Integer.parseInt(finallyChildNumberLess);
                                tvPayment.setText("￥" + String.valueOf(adultNumbersLess * price + childNumberLess * price / 2));
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                childNumbers = Integer.parseInt(finallyChildNumbers);
                                tvPayment.setText("￥" + String.valueOf(adultNumbersLess * price + childNumbers * price / 2));
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess != null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                childNumberLess = Integer.parseInt(finallyChildNumberLess);
                                tvPayment.setText("￥" + String.valueOf(adultNumbersLess * price + childNumberLess * price / 2));
                            }

                            // Shows the server's description of why the coupon was refused.
                            ToastUtil.showShort(getActivity(), retDesc1);
                        }


                    }

                });


    }

    /**
     * Creates a full-payment order. It checks the name and phone fields first and returns early
     * with a toast, sending nothing, when either is invalid. The counts chosen from the Intent
     * strings, the departure date, the contacts and the coupon text go into the request, and a
     * successful response opens the pay screen.
     */
    private void fullpayment() {
        // Token comes from the object saved under "userData"; when nothing is stored, an empty
        // token is sent.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");
        //创建总javabean对象
        RequestBean requestBean = new RequestBean();
        //创建请求头协议体
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        //封装头协议体对象
        headerBean.setDeviceId("2");
        //创建请求体
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // The route id is left out of the request body when the Intent did not supply one.
        if (routeId != null) {
            reqBodyBean.setRouteId(routeId);

        }
        // yearFormat is today's date or the date picked.
        if (!TextUtils.isEmpty(yearFormat)) {
            reqBodyBean.setDepartureDate(yearFormat);
        }
        username = edtOrderUsername.getText().toString();
        userPhoneNumber = edtOrderPhonenumber.getText().toString();
        // The phone is tested before the name check, but its result is used only once the name has
        // passed.
        phoneValid = StrUtil.checkPhoneNumStrict(userPhoneNumber);
        // The name is checked first, so the user sees one toast at a time, name before phone.
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showShort(getApplicationContext(), "用户昵称不能为空");
            return;
        } else if (!phoneValid) {
            ToastUtil.showShort(getActivity(), "请检查手机格式");
            return;
        }
        // After the early returns above the name is never empty here, so this check always passes.
        if (!TextUtils.isEmpty(username)) {
            reqBodyBean.setLinkmanName(username);
        }
        if (!TextUtils.isEmpty(userPhoneNumber)) {
            reqBodyBean.setLinkmanPhone(userPhoneNumber);
        }
        // Coupon text goes to the order as typed, even if no lookup has confirmed it.
        couponText = edtCoupon.getText().toString();
        if (!TextUtils.isEmpty(couponText)) {
            reqBodyBean.setCdkey(couponText);
        } else {
            reqBodyBean.setCdkey("");
        }

        // Adults only: the kid number set here is finallyChildNumbers, which is null in this
        // branch.
        if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers == null && finallyChildNumberLess == null) {
            reqBodyBean.setAutNumber(finallyAdultNumbers);
            reqBodyBean.setKidNumber(finallyChildNumbers);
        } else if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers != null && finallyChildNumberLess == null) {
            reqBodyBean.setAutNumber(finallyAdultNumbers);
            reqBodyBean.setKidNumber(finallyChildNumbers);
        }

        // When finallyAdultNumbersLess is set it is sent as the adult count instead of
        // finallyAdultNumbers.
        if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers == null && finallyChildNumberLess == null) {
            reqBodyBean.setAutNumber(finallyAdultNumbersLess);
            reqBodyBean.setKidNumber(finallyChildNumbers);
        } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess == null) {
            // These parsed counts are also stored in the int fields, which the breakdown toggle
            // reads later.
            adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
            childNumbers = Integer.parseInt(finallyChildNumbers);
            reqBodyBean.setAutNumber(finallyAdultNumbersLess);
            reqBodyBean.setKidNumber(finallyChildNumbers);
        } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess != null) {
            reqBodyBean.setAutNumber(finallyAdultNumbersLess);
            reqBodyBean.setKidNumber(finallyChildNumberLess);
        }
        // "1" matches the quankuan value for full payment; getdeposit sends "2".
        reqBodyBean.setDepositType("1");
        // Local token shadows the field of the same name, so the coupon lookups' token is not
        // changed here.
        String token = "";
        if (userData != null) {
            token = userData.getToken();
        }

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        OkHttpUtils
                .postString()
                .url("https://www.tour-shop.example/lv-orders/order/createOrder")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the exception message and keeps the user on the
                        // form.
                        ToastUtil.showShort(getApplicationContext(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        fillOrderBean = new Gson().fromJson(response, FillOrderBean.class);
                        String retCode = fillOrderBean.getRetCode();
                        String retDesc = fillOrderBean.getRetDesc();
                        // Only a retCode equal to "000000" counts as a created order; any other
                        // code shows the server's description.
                        if (retCode.equals("000000")) {
                            rspBody = fillOrderBean.getRspBody();
                            // The pay screen gets only the full-payment order just created.
                            startActivity(new Intent(FillOrderActivity.this, BuyNowActivity.class)
                                    .putExtra("rspbody", rspBody));
                        } else {
                            ToastUtil.showShort(getActivity(), fillOrderBean.getRetDesc());
                        }

                    }
                });


    }


    /**
     * Deposit-mode coupon lookup. It posts the field text with the saved user's token, and it
     * applies the discount only when the returned key equals the field text read when the response
     * arrives. The discount comes off the remaining balance; the deposit and the amount due now
     * stay the same.
     */
    private void inputcouponTwo() {
        String coupon = edtCoupon.getText().toString();
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        //创建总javabean对象
        RequestBean requestBean = new RequestBean();
        //创建请求头协议体
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        //封装头协议体对象
        headerBean.setDeviceId("2");
        //创建请求体
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        // The field text is sent as it is, even when empty, unlike inputcoupon, which checks for
        // empty first.
        reqBodyBean.setCdKey(coupon);
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        OkHttpUtils
                .postString()
                .url("https://www.tour-shop.example/lv-orders/discount/getDiscountByCdkey")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CouponBean couponBean = new Gson().fromJson(response, CouponBean.class);
                        String retCode = couponBean.getRetCode();
                        retDesc = couponBean.getRetDesc();
                        if (retCode.equals("000000")) {
                            CouponBean.RspBodyBean rspBody = couponBean.getRspBody();
                            // Read again at response time, so if the field was edited while the
                            // request was in flight, the key no longer matches and the
                            // undiscounted amounts are shown.
                            String coupon = edtCoupon.getText().toString();
                            youhuijuancdKey = rspBody.getCdKey();
                            Log.e("youhuijuancdKey", "youhuijuancdKey" + rspBody.getCdKey());

                            if (youhuijuancdKey.equals(coupon)) {
                                // Example: price 300.0, deposit 100.0, 1 adult and a discount of
                                // 50.0 gives deposit "￥100.0", remaining "￥150.00" and payment
                                // "￥100.0".
                                discountPrice1 = rspBody.getDiscountPrice();
                                if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                    adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                    tvDeposit.setText("￥" + String.valueOf(adultNumbers * deposit));
                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    tvPaidAmount.setText(String.valueOf("￥" + df.format(adultNumbers * (price - deposit) - discountPrice1)));
                                    tvPayment.setText("￥" + String.valueOf(adultNumbers * deposit));
                                } else if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                    adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                    childNumbers = Integer.parseInt(finallyChildNumbers);
                                    tvDeposit.setText("￥" + String.valueOf(adultNumbers * deposit + childNumbers * deposit));
                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    // The discount is taken once from the combined balance: with 2
                                    // adults, 1 child, price 300.0, deposit 100.0 and discount
                                    // 50.0 the remaining amount is 450.0 - 50.0 = "￥400.00".
                                    tvPaidAmount.setText(String.valueOf("￥" + df.format(adultNumbers * (price - deposit) + childNumbers * (price / 2 - deposit) - discountPrice1)));
                                    tvPayment.setText("￥" + String.valueOf(adultNumbers * deposit + childNumbers * deposit));
                                }

                                if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                    adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                    tvDeposit.setText("￥" + adultNumbersLess * deposit);
                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    tvPaidAmount.setText(String.valueOf("￥" + df.format(adultNumbersLess * (price - deposit) - discountPrice1)));
                                    adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                    tvPayment.setText("￥" + adultNumbersLess * deposit);
                                } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                    adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                    childNumbers = Integer.parseInt(finallyChildNumbers);
                                    tvDeposit.setText("￥" + String.valueOf(adultNumbersLess * deposit + childNumbers * deposit));
                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    tvPaidAmount.setText(String.valueOf("￥" + df.format(adultNumbersLess * (price - deposit) + childNumbers * (price / 2 - deposit) - discountPrice1)));
                                    tvPayment.setText("￥" + String.valueOf(adultNumbersLess * deposit + childNumbers * deposit));
                                } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess != null) {
                                    adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                    childNumberLess = Integer.parseInt(finallyChildNumberLess);
                                    tvDeposit.setText("￥" + String.valueOf(childNumberLess * deposit + adultNumbersLess * deposit));
                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    tvPaidAmount.setText(String.valueOf("￥" + df.format(adultNumbersLess * (price - deposit) + childNumberLess * (price / 2 - deposit) - discountPrice1)));
                                    tvPayment.setText("￥" + String.valueOf(childNumberLess * deposit + adultNumbersLess * deposit));

                                }
                            } else {

                                // The returned key differs from the field, so the deposit amounts
                                // are drawn again without a discount and retDesc is shown below.
                                if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                    adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                    tvDeposit.setText("￥" + String.valueOf(adultNumbers * deposit));
                                    tvPaidAmount.setText("￥" + String.valueOf(adultNumbers * (price - deposit)));
                                    tvPayment.setText("￥" + String.valueOf(adultNumbers * deposit));
                                } else if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                    adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                    childNumbers = Integer.parseInt(finallyChildNumbers);
                                    tvDeposit.setText("￥" + String.valueOf(adultNumbers * deposit + childNumbers * deposit));
                                    tvPaidAmount.setText("￥" + String.valueOf(adultNumbers * (price - deposit) + childNumbers * (price / 2 - deposit)));
                                    tvPayment.setText("￥" + String.valueOf(adultNumbers * deposit + childNumbers * deposit));
                                }

                                if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                    adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                    tvDeposit.setText("￥" + adultNumbersLess * deposit);
                                    tvPaidAmount.setText("￥" + String.valueOf(adultNumbersLess * (price - deposit)));
                                    adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                    tvPayment.setText("￥" + adultNumbersLess * deposit);
                                } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                    adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                    childNumbers = Integer.parseInt(finallyChildNumbers);
                                    tvDeposit.setText("￥" + String.valueOf(adultNumbersLess * deposit + childNumbers * deposit));
                                    tvPaidAmount.setText("￥" + String.valueOf(adultNumbersLess * (price - deposit) + childNumbers * (price / 2 - deposit)));
                                    tvPayment.setText("￥" + String.valueOf(adultNumbersLess * deposit + childNumbers * deposit));
                                } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess != null) {
                                    adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                    childNumberLess = Integer.parseInt(finallyChildNumberLess);
                                    tvDeposit.setText("￥" + String.valueOf(childNumberLess * deposit + adultNumbersLess * deposit));
                                    tvPaidAmount.setText("￥" + String.valueOf(adultNumbersLess * (price - deposit) + childNumberLess * (price / 2 - deposit)));
                                    tvPayment.setText("￥" + String.valueOf(childNumberLess * deposit + adultNumbersLess * deposit));

                                }
                                ToastUtil.showShort(getActivity(), retDesc);
                            }
                        } else {
                            // Lookup failed; the deposit amounts are shown without a discount and
                            // the server description is shown as a toast.
                            if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                tvDeposit.setText("￥" + String.valueOf(adultNumbers * deposit));
                                tvPaidAmount.setText("￥" + String.valueOf(adultNumbers * (price - deposit)));
                                tvPayment.setText("￥" + String.valueOf(adultNumbers * deposit));
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                childNumbers = Integer.parseInt(finallyChildNumbers);
                                tvDeposit.setText("￥" + String.valueOf(adultNumbers * deposit + childNumbers * deposit));
                                tvPaidAmount.setText("￥" + String.valueOf(adultNumbers * (price - deposit) + childNumbers * (price / 2 - deposit)));
                                tvPayment.setText("￥" + String.valueOf(adultNumbers * deposit + childNumbers * deposit));
                            }

                            if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers == null && finallyChildNumberLess == null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                tvDeposit.setText("￥" + adultNumbersLess * deposit);
                                tvPaidAmount.setText("￥" + String.valueOf(adultNumbersLess * (price - deposit)));
                                adultNumbers = Integer.parseInt(finallyAdultNumbers);
                                tvPayment.setText("￥" + adultNumbersLess * deposit);
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess == null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                childNumbers = Integer.parseInt(finallyChildNumbers);
                                tvDeposit.setText("￥" + String.valueOf(adultNumbersLess * deposit + childNumbers * deposit));
                                tvPaidAmount.setText("￥" + String.valueOf(adultNumbersLess * (price - deposit) + childNumbers * (price / 2 - deposit)));
                                tvPayment.setText("￥" + String.valueOf(adultNumbersLess * deposit + childNumbers * deposit));
                            } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess != null) {
                                adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
                                childNumberLess = Integer.parseInt(finallyChildNumberLess);
                                tvDeposit.setText("￥" + String.valueOf(childNumberLess * deposit + adultNumbersLess * deposit));
                                tvPaidAmount.setText("￥" + String.valueOf(adultNumbersLess * (price - deposit) + childNumberLess * (price / 2 - deposit)));
                                tvPayment.setText("￥" + String.valueOf(childNumberLess * deposit + adultNumbersLess * deposit));

                            }
                            ToastUtil.showShort(getActivity(), retDesc);
                        }


                    }

                });


    }

    /**
     * Handles the three clear icons, the date picker, the buy button and the price breakdown
     * toggle.
     */
    @OnClick({R.id.iv_coupon, R.id.iv_user_phone, R.id.iv_username, R.id.ll_load_more_date, R.id.tv_buy_now, R.id.tv_desc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_coupon:
                // Each clear icon empties its matching field; clearing the coupon does not redraw
                // the totals until the next lookup or mode switch.
                edtCoupon.setText(null);
                break;
            case R.id.iv_user_phone:
                edtOrderPhonenumber.setText(null);
                break;
            case R.id.iv_username:
                edtOrderUsername.setText(null);
                break;
            case R.id.ll_load_more_date:
                ischeck = true;
                // The picked date replaces yearFormat, so both order requests send it as the
                // departure date, and tvDay shows it; tvYesterday keeps the value set in initView.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        loadmorformat = format.format(date);
                        yearFormat = loadmorformat;
                        tvDay.setText(loadmorformat);
                    }
                }).build();
                pvTime.show();

                break;
            case R.id.tv_buy_now:

                // Both branches call the same method whatever the coupon text is, because the
                // order methods read the coupon field themselves.
                if (rbnPay.isChecked()) {
                    couponText = edtCoupon.getText().toString();
                    if (TextUtils.isEmpty(couponText)) {
                        fullpayment();
                    } else if (!TextUtils.isEmpty(couponText)) {
                        fullpayment();
                    }
                } else if (rbnDeposit.isChecked()) {
                    String couponText = edtCoupon.getText().toString();
                    if (TextUtils.isEmpty(couponText)) {
                        // Deposit mode creates the order through getdeposit, which sends
                        // depositType "2".
                        getdeposit();
                    } else if (!TextUtils.isEmpty(couponText)) {
                        getdeposit();
                    }

                }
                break;
            case R.id.tv_desc:

                if (isshowText) {
                    // The counts used here are the int fields set by the earlier total
                    // calculations, not parsed again. childNumbers and childNumberLess stay 0
                    // unless a branch with children ran, so this branch catches adult-only orders.
                    if (adultNumbers >= 0 && childNumbers == 0 && childNumberLess == 0) {
                        couponText = edtCoupon.getText().toString();
                        // If the field text equals the key confirmed for the current mode, the
                        // discount row is shown and the lookup is sent again to refresh the total.
                        if (!TextUtils.isEmpty(couponText) && couponText.equals(rbnDeposit.isChecked() ? youhuijuancdKey : cdKey)) {
                            if (rbnPay.isChecked()) {
                                inputcoupon();
                                // The row reads as unit price and count, for example "300.0X2".
                                tvDescAdultPrice.setText(String.valueOf(price + "X" + finallyAdultNumbers));
                                llDescAdult.setVisibility(View.VISIBLE);
                                llDescRule.setVisibility(View.VISIBLE);
                                // The discount shown is the value stored by the previous response,
                                // because the lookup started just above has not returned yet.
                                tvDescRulePrice.setText(String.valueOf("￥" + discountPrice));
                            } else if (rbnDeposit.isChecked()) {
                                inputcouponTwo();
                                tvDescAdultPrice.setText(String.valueOf(price + "X" + finallyAdultNumbers));
                                llDescAdult.setVisibility(View.VISIBLE);
                                llDescRule.setVisibility(View.VISIBLE);
                                tvDescRulePrice.setText(String.valueOf("￥" + discountPrice1));
                            }

                        } else {
                            // Without a confirmed coupon, only the adult row is shown.
                            tvDescAdultPrice.setText(String.valueOf(price + "X" + finallyAdultNumbers));
                            llDescAdult.setVisibility(View.VISIBLE);

                        }
                    } else if (adultNumbers >= 0 && childNumbers >= 0) {
                        couponText = edtCoupon.getText().toString();
                        boolean rbnPay = this.rbnPay.isChecked();
                        boolean rbnDeposit = this.rbnDeposit.isChecked();
                        if (rbnPay) {
                            if (!TextUtils.isEmpty(couponText) && couponText.equals(cdKey)) {
                                inputcoupon();
                                tvDescAdultPrice.setText(String.valueOf(price + "X" + finallyAdultNumbers));
                                llDescAdult.setVisibility(View.VISIBLE);
                                llDescRule.setVisibility(View.VISIBLE);
                                llDescChild.setVisibility(View.VISIBLE);
                                // Child row shows half the adult price and the count, for example
                                // "150.0X1".
                                tvDescChildPrice.setText(String.valueOf((price / 2) + "X" + finallyChildNumbers));
                                tvDescRulePrice.setText(String.valueOf("￥" + discountPrice));
                            } else {
                                tvDescAdultPrice.setText(String.valueOf(price + "X" + finallyAdultNumbers));
                                tvDescChildPrice.setText(String.valueOf((price / 2) + "X" + finallyChildNumbers));
                                llDescAdult.setVisibility(View.VISIBLE);
                                llDescChild.setVisibility(View.VISIBLE);

                            }
                        } else if (rbnDeposit) {
                            // Deposit mode compares the field with youhuijuancdKey and shows
                            // discountPrice1, both taken from the deposit-mode lookup.
                            if (!TextUtils.isEmpty(couponText) && couponText.equals(youhuijuancdKey)) {
                                inputcouponTwo();
                                tvDescAdultPrice.setText(String.valueOf(price + "X" + finallyAdultNumbers));
                                llDescAdult.setVisibility(View.VISIBLE);
                                llDescRule.setVisibility(View.VISIBLE);
                                llDescChild.setVisibility(View.VISIBLE);
                                tvDescChildPrice.setText(String.valueOf((price / 2) + "X" + finallyChildNumbers));
                                tvDescRulePrice.setText(String.valueOf("￥" + discountPrice1));
                            } else {
                                tvDescAdultPrice.setText(String.valueOf(price + "X" + finallyAdultNumbers));
                                tvDescChildPrice.setText(String.valueOf((price / 2) + "X" + finallyChildNumbers));
                                llDescAdult.setVisibility(View.VISIBLE);
                                llDescChild.setVisibility(View.VISIBLE);

                            }
                        }

                    }
                    // Set after showing, so the next tap takes the else branch and hides all rows.
                    isshowText = false;
                } else {
                    // All three rows are hidden together, whichever of them were shown.
                    llDescAdult.setVisibility(View.GONE);
                    llDescChild.setVisibility(View.GONE);
                    llDescRule.setVisibility(View.GONE);
                    isshowText = true;
                }


                break;

        }
    }

    /**
     * Creates a deposit order in the same way as fullpayment, including the early return on an
     * invalid name or phone, but with depositType "2". For one count combination it also rewrites
     * tvPayment with the deposit total before sending the request.
     */
    private void getdeposit() {
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");
        //创建总javabean对象
        RequestBean requestBean = new RequestBean();
        //创建请求头协议体
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        //封装头协议体对象
        headerBean.setDeviceId("2");
        //创建请求体
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        if (routeId != null) {
            reqBodyBean.setRouteId(routeId);

        }
        if (!TextUtils.isEmpty(yearFormat)) {
            reqBodyBean.setDepartureDate(yearFormat);
        }
        username = edtOrderUsername.getText().toString();
        userPhoneNumber = edtOrderPhonenumber.getText().toString();
        // The phone is validated in the same way as in fullpayment, and its result is used only
        // after the name passes.
        phoneValid = StrUtil.checkPhoneNumStrict(userPhoneNumber);
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showShort(getApplicationContext(), "用户昵称不能为空");
            return;
        } else if (!phoneValid) {
            ToastUtil.showShort(getActivity(), "请检查手机格式");
            return;
        }
        if (!TextUtils.isEmpty(username)) {
            reqBodyBean.setLinkmanName(username);
        }
        if (!TextUtils.isEmpty(userPhoneNumber)) {
            reqBodyBean.setLinkmanPhone(userPhoneNumber);
        }
        couponText = edtCoupon.getText().toString();
        if (!TextUtils.isEmpty(couponText)) {
            reqBodyBean.setCdkey(couponText);
        } else {
            reqBodyBean.setCdkey("");
        }

        // Count selection matches fullpayment: finallyAdultNumbersLess replaces the adult count
        // when present, and finallyChildNumberLess is sent as the kid count only when all four
        // strings are set.
        if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers == null && finallyChildNumberLess == null) {
            reqBodyBean.setAutNumber(finallyAdultNumbers);
            reqBodyBean.setKidNumber(finallyChildNumbers);
        } else if (finallyAdultNumbers != null && finallyAdultNumbersLess == null && finallyChildNumbers != null && finallyChildNumberLess == null) {
            reqBodyBean.setAutNumber(finallyAdultNumbers);
            reqBodyBean.setKidNumber(finallyChildNumbers);
        }

        if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers == null && finallyChildNumberLess == null) {
            reqBodyBean.setAutNumber(finallyAdultNumbersLess);
            reqBodyBean.setKidNumber(finallyChildNumbers);
        } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess == null) {
            adultNumbersLess = Integer.parseInt(finallyAdultNumbersLess);
            childNumbers = Integer.parseInt(finallyChildNumbers);
            // Example: 1 adult and 2 children with a deposit of 100.0 gives "￥300.0".
            tvPayment.setText("￥" + String.valueOf(adultNumbersLess * deposit + childNumbers * deposit));
            reqBodyBean.setAutNumber(finallyAdultNumbersLess);
            reqBodyBean.setKidNumber(finallyChildNumbers);
        } else if (finallyAdultNumbers != null && finallyAdultNumbersLess != null && finallyChildNumbers != null && finallyChildNumberLess != null) {
            reqBodyBean.setAutNumber(finallyAdultNumbersLess);
            reqBodyBean.setKidNumber(finallyChildNumberLess);
        }
        // "2" matches the quankuan value for deposit.
        reqBodyBean.setDepositType("2");
        String token = "";
        if (userData != null) {
            token = userData.getToken();
        }

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        OkHttpUtils
                .postString()
                .url("https://www.tour-shop.example/lv-orders/order/createOrder")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(getApplicationContext(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        fillOrderBean = new Gson().fromJson(response, FillOrderBean.class);
                        String retCode = fillOrderBean.getRetCode();
                        // Only a retCode equal to "000000" counts as a created order; any other
                        // code shows the server's description.
                        if (retCode.equals("000000")) {
                            depositrspBody = fillOrderBean.getRspBody();
                            // The whole response is saved under "depositrspBodyid".
                            SPUtils.putObject(getActivity(), "depositrspBodyid", fillOrderBean);
                            // The pay screen gets only the deposit order just created.
                            startActivity(new Intent(FillOrderActivity.this, BuyNowActivity.class)
                                    .putExtra("depositrspBody", depositrspBody));
                        } else {
                            ToastUtil.showShort(getActivity(), fillOrderBean.getRetDesc());
                        }


                    }
                });

    }


}
