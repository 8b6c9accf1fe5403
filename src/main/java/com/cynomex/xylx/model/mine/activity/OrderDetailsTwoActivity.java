/*
 * Shows the details of a single travel order. initView takes the order id from the launching
 * intent and posts a JSON request with the cached user's token. The response callback parses the
 * reply into OrderDetailsBean and shows or hides views by order status, deposit type, discount and
 * adult/child counts. The callback also stores the route id, order id, prices and counts in
 * fields, and the traveller, re-buy and buy-now click handlers read those fields later. The
 * buy-now handler needs rsp to be set first, and rsp is only set by a successful reply that has a
 * non-null traveller list.
 */
package com.cynomex.xylx.model.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.adapter.PeopleListAdapter;
import com.cynomex.xylx.model.mine.bean.OrderDetailsBean;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 订单详情页
 */
public class OrderDetailsTwoActivity extends BaseActivity {
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    /**
     * Looked up again by id in initView. It points at the same R.id.title view that ButterKnife
     * binds to the title field.
     */
    private TitleBar mBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_heji)
    TextView tvHeji;
    @BindView(R.id.tv_numbers)
    TextView tvNumbers;
    @BindView(R.id.tv_adult_desc)
    TextView tvAdultDesc;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_offer)
    TextView tvOffer;
    @BindView(R.id.tv_child_numbers)
    TextView tvChildNumbers;
    @BindView(R.id.tv_childprice_desc)
    TextView tvChildpriceDesc;
    @BindView(R.id.tv_offer_price)
    TextView tvOfferPrice;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.ll_child)
    LinearLayout llChild;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.text)
    LinearLayout text;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_add_peoples)
    TextView tvAddPeoples;
    @BindView(R.id.recy_peoplesList)
    RecyclerView recyPeoplesList;
    @BindView(R.id.ll_ll_traveler)
    LinearLayout llLlTraveler;
    @BindView(R.id.rel_staus)
    RelativeLayout relStaus;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_order_success)
    RelativeLayout tvOrderSuccess;
    @BindView(R.id.rel_comment)
    RelativeLayout relComment;
    @BindView(R.id.peoples)
    TextView peoples;
    @BindView(R.id.rule)
    LinearLayout rule;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_rule_price)
    TextView tvRulePrice;
    @BindView(R.id.ll_rule)
    LinearLayout llRule;
    /**
     * Response body from the last successful detail request. It stays null until the
     * traveller-list check in onResponse passes, and onViewClicked dereferences it for the buy-now
     * button.
     */
    private OrderDetailsBean.RspBodyBean rsp;
    /**
     * Logged-in user read from SPUtils under the "userData" key. It can be null when nobody is
     * cached, and then the request is sent with an empty token.
     */
    private UserRegisterBean.RspBodyBean userData;
    /**
     * Value sent in the "token" request header. It is set on each call to getOdrerDetailsList.
     */
    private String token;
    /**
     * Order id from the "orderId" extra. It is used in the request only when the "depositrspBody"
     * extra is absent.
     */
    private String orderId;
    /**
     * Route id from the response. The re-buy buttons pass it to LineDetailsActivity, and the
     * buy-now button passes it to BuyNowActivity.
     */
    private String routeId;
    /**
     * Adult and child counts are kept as strings and compared against "0" to decide which
     * passenger rows to show. They are also forwarded to the add-traveller screen.
     */
    private String adultNo;
    private String childrenNo;
    /**
     * Server-side id of the order (rsp.getId()). The add-traveller screen receives it under the
     * "rspbody" extra.
     */
    private String rspbody;
    /**
     * These three hold the name, phone and card type of the last entry in the traveller list after
     * the status "2" loop runs. They start null and are never reset between responses.
     */
    private String userName;
    private String phone;
    private String cardType;
    @BindView(R.id.tv_really_price)
    TextView tvReallyPrice;
    @BindView(R.id.tv_dingjin)
    TextView tvDingjin;
    @BindView(R.id.rel_deposit_price)
    RelativeLayout relDepositPrice;
    @BindView(R.id.tv_daifu)
    TextView tvDaifu;
    @BindView(R.id.iv_deposit_step)
    ImageView ivDepositStep;
    /**
     * Order id from the "depositrspBody" extra. It is used in the request only when "orderId" is
     * absent.
     */
    private String depositrspBodyid;
    /**
     * Actual order price from the response, passed to BuyNowActivity as "orderdetailsprice". As a
     * primitive it reads 0.0 until a response arrives.
     */
    private double rellayPrice;
    /**
     * Deposit amount from the response. Because it is a boxed Double, it can be null if the reply
     * has no deposit, and it goes into the buy-now intent as a Serializable extra.
     */
    private Double xiangqingdeposit;
    @Override
    protected int getLayoutId() {
        // Layout that supplies every view bound with @BindView above.
        return R.layout.activity_order_detail_two;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        // No presenter is used; the activity makes its own network call in getOdrerDetailsList.
        return null;
    }

    @Override
    protected void initView() {
        // The left title-bar button does not simply pop back. It opens the full order list and
        // finishes this page, so leaving always lands on AllOrderActivity.
        mBar = findViewById(R.id.title);
        //设置标题的左侧按钮的点击事件
        mBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                    startActivity(new Intent(OrderDetailsTwoActivity.this,AllOrderActivity.class));
                    finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // Either extra may be missing, depending on which screen started this page. The request
        // body picks between them.
        orderId = getIntent().getStringExtra("orderId");
        depositrspBodyid = getIntent().getStringExtra("depositrspBody");
        Log.e("我是定金支付的id",""+depositrspBodyid);
        // The detail request starts here, not in loadData, which is left empty.
        getOdrerDetailsList();
    }

    private void getOdrerDetailsList() {
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        // The order id in the body comes from exactly one of the two extras. If only "orderId" is
        // set, it is sent. If only "depositrspBody" is set, that is sent. If both or neither are
        // set, setOrderId is never called and the body goes out without an order id.
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        //传订单Id
        if(orderId!=null&&depositrspBodyid==null){
            reqBodyBean.setOrderId(orderId);
        }else if(orderId==null&&depositrspBodyid!=null){
            reqBodyBean.setOrderId(depositrspBodyid);
        }


        // A missing cached user gives an empty token header instead of a null one.
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean", "requestBean" + reqBodyBean);
        // The body is the Gson JSON of requestBean, posted as UTF-8 JSON. OkHttpUtils delivers the
        // result to one of the two callback methods below.
        OkHttpUtils.postString()
                .url("https://api.travel.example/lv-orders/order/getOrderByOrderId")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    // On a network error a message is shown and the page stays at its layout defaults.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson maps the whole reply into OrderDetailsBean. getRetCode() is read
                        // right away, so a reply without a return code throws here.
                        final OrderDetailsBean orderDetailsBean = new Gson().fromJson(response, OrderDetailsBean.class);
                        // Only the return code "000000" fills the page. Any other code shows the
                        // server's retDesc in a toast and leaves the views unchanged.
                        if (orderDetailsBean.getRetCode().equals("000000")) {
                            final List<OrderDetailsBean.RspBodyBean.TravellerListBean> travellerList = orderDetailsBean.getRspBody().getTravellerList();
                            // A null traveller list skips all view updates and leaves rsp and the
                            // other fields unset, so the page keeps its layout defaults.
                            if (travellerList != null) {
                                rsp = orderDetailsBean.getRspBody();
                                adultNo = rsp.getAdultNo();
                                childrenNo = rsp.getChildrenNo();
                                 routeId = rsp.getRouteId();
                                 rspbody = rsp.getId();
                                String depositType = rsp.getDepositType();
                                rellayPrice = rsp.getRellayPrice();
                                 xiangqingdeposit = rsp.getDeposit();
                                String status = rsp.getStatus();
                                String discountId = rsp.getDiscountId();
                                // && binds tighter than ||. The rule row is shown only when there
                                // is no discount, the deposit type is "1" and the status is "1".
                                // It is hidden for any other order without a discount, or for a
                                // discounted order with deposit type "2" and status "1". Any
                                // remaining case, such as a discounted order with deposit type
                                // "1", keeps its layout default.
                                if(discountId==null&&depositType.equals("1")&&status.equals("1")){
                                    rule.setVisibility(View.VISIBLE);
                                }else if(discountId==null||discountId!=null&&depositType.equals("2")&&status.equals("1")){
                                    rule.setVisibility(View.GONE);
                                }
                                //订单状态（1待付款 2付款成功 3审核中 4退款中 5已退款 6驳回退款申请 7已取消 8交易成功 9待补尾款）
                                switch (status) {
                                    // Only statuses "1", "2" and "7" change visibility. The other
                                    // listed statuses only set the status text, and unknown values
                                    // change nothing.
                                    case "1":
                                        //待付款
                                        tvStatus.setText("待支付");
                                        text.setVisibility(View.VISIBLE);
                                        tvDesc.setVisibility(View.VISIBLE);
                                        break;
                                    case "2":
                                        //付款成功
                                        relStaus.setVisibility(View.GONE);
                                        // Paid orders swap the status header for the success
                                        // layout and enable the second-step buttons. tvFour acts
                                        // as the re-buy button.
                                        tvOrderSuccess.setVisibility(View.VISIBLE);
                                        //付款成功的布局
                                        relComment.setVisibility(View.VISIBLE);
                                        tvThree.setVisibility(View.VISIBLE);
                                        //再次购买
                                        tvFour.setVisibility(View.VISIBLE);
                                        rsp.getTravellerList();
                                        rule.setVisibility(View.GONE);
                                        // isAddTraveller decides whether the traveller section
                                        // lets the user add people. Values other than "0" and "1"
                                        // show no traveller section at all.
                                        String isAddTraveller = rsp.getIsAddTraveller();
                                        if (isAddTraveller.equals("0")) {
                                            //不存在
                                            llLlTraveler.setVisibility(View.VISIBLE);
                                            // The add-traveller screen gets the order id and both
                                            // counts, so it knows how many people to ask for.
                                            tvAddPeoples.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startActivity(new Intent(OrderDetailsTwoActivity.this, AddaPedestrianActivity.class).putExtra("rspbody",rspbody).putExtra("adultNo",adultNo).putExtra("childrenNo",childrenNo));
                                                }
                                            });
                                        } else if (isAddTraveller.equals("1")) {
                                            //第一次存在
                                            llLlTraveler.setVisibility(View.VISIBLE);
                                            recyPeoplesList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            // The adapter gets the list from the response itself,
                                            // and the loop below reads that same data back through
                                            // getData().
                                            PeopleListAdapter peopleListAdapter = new PeopleListAdapter(R.layout.item_people_list, travellerList);
                                            recyPeoplesList.setAdapter(peopleListAdapter);
                                            List<OrderDetailsBean.RspBodyBean.TravellerListBean> travellerList11 = rsp.getTravellerList();
                                            // Each iteration overwrites the three fields, so only
                                            // the last traveller counts. For example, with an
                                            // empty list the loop does not run and all three stay
                                            // null, so the add button below opens the add screen.
                                            for (int i = 0; i <travellerList11.size() ; i++) {
                                                userName = peopleListAdapter.getData().get(i).getUserName();
                                                phone = peopleListAdapter.getData().get(i).getPhone();
                                                cardType = peopleListAdapter.getData().get(i).getCardType();
                                            }
                                            // All three fields being null is treated as "no
                                            // traveller entered yet". Any non-null field makes the
                                            // add button only show an "already added" toast.
                                            if(userName==null&&phone==null&&cardType==null){
                                                tvAddPeoples.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        startActivity(new Intent(OrderDetailsTwoActivity.this, AddaPedestrianActivity.class).putExtra("rspbody",rspbody).putExtra("adultNo",adultNo).putExtra("childrenNo",childrenNo));
                                                    }
                                                });
                                            }else {
                                                tvAddPeoples.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        ToastUtil.showShort(getApplicationContext(),"您已经添加过了");
                                                    }
                                                });
                                            }

                                        }
                                        // Re-buying opens the route's detail page and closes this
                                        // one, so returning from there does not come back to this
                                        // order.
                                        tvFour.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(OrderDetailsTwoActivity.this, LineDetailsActivity.class).putExtra("routeId", routeId));
                                                finish();
                                            }
                                        });
                                        break;
                                    case "3":
                                        tvStatus.setText("审核中");
                                        break;
                                    case "4":
                                        tvStatus.setText("退款中");
                                        break;
                                    case "5":
                                        tvStatus.setText("已退款");
                                        break;
                                    case "6":
                                        tvStatus.setText("驳回退款申请");
                                        break;
                                    case "7":
                                        // A cancelled order reuses the paid-state comment bar. It
                                        // hides tvThree and relabels tvFour as the re-buy button.
                                        relComment.setVisibility(View.VISIBLE);
                                        tvStatus.setText("已取消");
                                        tvFour.setVisibility(View.VISIBLE);
                                        tvFour.setText("再次购买");
                                        tvThree.setVisibility(View.GONE);
                                        tvFour.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(OrderDetailsTwoActivity.this, LineDetailsActivity.class).putExtra("routeId", routeId));
                                                finish();
                                            }
                                        });
                                        break;
                                    case "8":
                                        tvStatus.setText("交易成功");
                                        break;
                                    case "9":
                                        tvStatus.setText("待补尾款");
                                        break;
                                    default:

                                }

                                // Deposit type "1" fills the full-price layout and type "2" fills
                                // the deposit-plus-balance layout. Any other type leaves the price
                                // views at their defaults. Doubles are concatenated with Java's
                                // default formatting, so a price of 1200 shows as "￥1200.0".
                                if(depositType.equals("1")){
                                    Double discountPrice = rsp.getDiscountPrice();
                                    if(discountPrice==null){
                                        // Without a discount, the total line is restyled as the
                                        // "合计" amount row and the separate total views are hidden.
                                        tvPrice.setText(String.valueOf("￥" + rsp.getPrice()));
                                        tvReallyPrice.setText("共" + String.valueOf(rsp.getRellayPrice()) + "元");
                                        tvOffer.setText("合计:");
                                        tvOffer.setTextSize(15);
                                        tvOffer.setTextColor(Color.parseColor("#666666"));
                                        tvOfferPrice.setText(String.valueOf("￥" + rsp.getRellayPrice()));
                                        tvOfferPrice.setTextSize(20);
                                        tvOffer.setVisibility(View.VISIBLE);
                                        tvOfferPrice.setVisibility(View.VISIBLE);
                                        tvOfferPrice.setTextColor(Color.parseColor("#01B1A5"));
                                        tvHeji.setVisibility(View.GONE);
                                        tvTotal.setVisibility(View.GONE);
                                    }else if(discountPrice!=null){
                                        // With a discount, the unit price line shows the actual
                                        // price, the offer row shows the discount price, and both
                                        // the total row and the discount rule row become visible.
                                        tvPrice.setText(String.valueOf("￥" + rsp.getRellayPrice()));
                                        tvReallyPrice.setText("共" + String.valueOf(rsp.getRellayPrice()) + "元");
                                        tvOffer.setVisibility(View.VISIBLE);
                                        tvOfferPrice.setVisibility(View.VISIBLE);
                                        tvOfferPrice.setText(String.valueOf("￥" + rsp.getDiscountPrice()));
                                        tvHeji.setVisibility(View.VISIBLE);
                                        tvTotal.setVisibility(View.VISIBLE);
                                        tvTotal.setText(String.valueOf("￥" + rsp.getRellayPrice()));
                                        llRule.setVisibility(View.VISIBLE);
                                        tvRulePrice.setText(String.valueOf("￥" + rsp.getDiscountPrice()));
                                    }

                                }else if(depositType.equals("2")){
                                    // The discount rule row appears whenever a discount price
                                    // exists. The deposit, balance and total-price fields are
                                    // filled either way.
                                    Double discountPrice = rsp.getDiscountPrice();
                                    if(discountPrice!=null){
                                        llRule.setVisibility(View.VISIBLE);
                                        tvRulePrice.setText(String.valueOf("￥" + rsp.getDiscountPrice()));
                                    }
                                    // In the deposit layout, the headline price and the "合计"
                                    // amount are the deposit only. The full order price moves to
                                    // tvReallyPrice, and the balance goes into tvDaifu.
                                    tvPrice.setText(String.valueOf("￥" + rsp.getDeposit()));
                                    tvDingjin.setText(String.valueOf("￥" + rsp.getDeposit()));
                                    tvDaifu.setText(String.valueOf("￥" + rsp.getTailMoney()));
                                    tvOffer.setText("合计:");
                                    tvOffer.setVisibility(View.VISIBLE);
                                    tvOfferPrice.setVisibility(View.VISIBLE);
                                    tvOffer.setTextSize(15);
                                    tvOffer.setTextColor(Color.parseColor("#666666"));
                                    tvOfferPrice.setText(String.valueOf("￥" + rsp.getDeposit()));
                                    tvReallyPrice.setText(String.valueOf("共￥" + rsp.getPrice()));
                                    tvOfferPrice.setTextSize(20);
                                    tvOfferPrice.setTextColor(Color.parseColor("#01B1A5"));
                                    tvHeji.setVisibility(View.GONE);
                                    tvTotal.setVisibility(View.GONE);
                                    // Title, order number, date and count are set here and again
                                    // just below. The later passenger block overwrites tvNumbers
                                    // whenever the adult count is not "0".
                                    tvTitle.setText(rsp.getRouteName());
                                    tvId.setText(rsp.getOrderNumber());
                                    tvDate.setText(rsp.getDepartureDate());
                                    tvNumbers.setText("成人X"+rsp.getAdultNo());
                                    relDepositPrice.setVisibility(View.VISIBLE);
                                }
                                // These run for every deposit type, so the header fields are
                                // filled even when the type matches neither branch above.
                                tvTitle.setText(rsp.getRouteName());
                                tvId.setText(rsp.getOrderNumber());
                                tvDate.setText(rsp.getDepartureDate());
                                // For example, adultNo "2" and childrenNo "0" give "成人x2" with the
                                // child count hidden. With "2" and "1", both rows and the child
                                // price line show. An adult count of "0" matches neither branch,
                                // so the passenger rows keep their earlier values.
                                if (!adultNo.equals("0") && childrenNo.equals("0")) {
                                    //只要成人
                                    tvChildNumbers.setVisibility(View.GONE);
                                    tvNumbers.setVisibility(View.VISIBLE);
                                    tvNumbers.setText("成人x" + rsp.getAdultNo());
                                    tvAdultDesc.setText(String.valueOf("￥" + rsp.getAdultPrice() + "/人x" + rsp.getAdultNo()));
                                } else if (!adultNo.equals("0") && !childrenNo.equals("0")) {
                                    //都存在
                                    tvChildNumbers.setVisibility(View.VISIBLE);
                                    tvNumbers.setVisibility(View.VISIBLE);
                                    tvNumbers.setText("成人x" + rsp.getAdultNo());
                                    tvChildNumbers.setText("儿童x" + rsp.getChildrenNo());
                                    llChild.setVisibility(View.VISIBLE);
                                    tvAdultDesc.setText(String.valueOf("￥" + rsp.getAdultPrice() + "/人x" + rsp.getAdultNo()));
                                    tvChildpriceDesc.setText(String.valueOf("￥" + rsp.getChildrenPrice() + "/人x" + rsp.getChildrenNo()));
                                }

                            }
                        } else {
                            // Failure path for a non-success return code. The server's description
                            // is shown as a toast.
                            ToastUtil.showShort(getActivity(), orderDetailsBean.getRetDesc());
                        }
                    }
                });
    }

    /**
     * Left empty; the only data load is the request started from initView.
     */
    @Override
    protected void loadData() {

    }


    /**
     * One handler serves both the rule link and the buy-now button, dispatching on the clicked
     * view's id.
     */
    @OnClick({R.id.tv_rule, R.id.tv_buy_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The rule popup is a centered AnyLayer built from item_order_rule. Its close icon
            // dismisses it.
            case R.id.tv_rule:
                //显示订单规则弹窗
                AnyLayer.with(getContext())
                        .contentView(R.layout.item_order_rule)
                        .gravity(Gravity.CENTER)
                        .onClick(R.id.iv_rule_delete, new LayerManager.OnLayerClickListener() {
                            @Override
                            public void onClick(AnyLayer anyLayer, View v) {
                                anyLayer.dismiss();
                            }
                        }).show();
                break;
            case R.id.tv_buy_now:
                // Forwards route name, counts, deposit, order id, route id and actual price to
                // BuyNowActivity, then finishes this page. It reads rsp directly, so it depends on
                // a completed detail response.
                startActivity(new Intent(OrderDetailsTwoActivity.this,BuyNowActivity.class).putExtra("title",rsp.getRouteName()).putExtra("finallyAdultNumbers",rsp.getAdultNo()).putExtra("finallyChildNumbers",rsp.getChildrenNo()).putExtra("xiangqingdeposit",xiangqingdeposit).putExtra("rspbody",rsp.getId()).putExtra("routeId",routeId).putExtra("orderdetailsprice",rellayPrice));
                finish();
                break;
        }
    }
}
