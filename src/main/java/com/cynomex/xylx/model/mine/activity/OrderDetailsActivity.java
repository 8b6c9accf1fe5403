/*
 * Shows the details of one order and the actions allowed for its state. initView reads the
 * "orderId" extra and calls getOdrerDetailsList, which posts a JSON request carrying the stored
 * user token. On a successful reply, onResponse fills the screen from the order's status, deposit
 * type, discount and passenger counts, and wires the action buttons. The response values are
 * copied into fields such as rsp, routeId, adultNo and rellayPrice. The click handlers, including
 * onViewClicked, read those fields later to start other screens, so they only carry order data
 * after a successful response has arrived.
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

public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.text)
    LinearLayout text;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_numbers)
    TextView tvNumbers;
    @BindView(R.id.tv_adult_desc)
    TextView tvAdultDesc;
    @BindView(R.id.tv_child_numbers)
    TextView tvChildNumbers;
    @BindView(R.id.tv_childprice_desc)
    TextView tvChildpriceDesc;
    @BindView(R.id.ll_child)
    LinearLayout llChild;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_offer)
    TextView tvOffer;
    @BindView(R.id.tv_offer_price)
    TextView tvOfferPrice;
    @BindView(R.id.tv_really_price)
    TextView tvReallyPrice;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.rule)
    LinearLayout rule;
    @BindView(R.id.tv_add_peoples)
    TextView tvAddPeoples;
    @BindView(R.id.ll_rule)
    LinearLayout llRule;
    @BindView(R.id.tv_rule_price)
    TextView tvRulePrice;
    @BindView(R.id.rel_staus)
    RelativeLayout relStaus;
    @BindView(R.id.tv_order_success)
    RelativeLayout tvOrderSuccess;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.ll_ll_traveler)
    LinearLayout llLlTraveler;
    /**
     * Refers to the same view as the bound title field, looked up again in initView so the back
     * arrow can be wired.
     */
    private TitleBar mBar;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.peoples)
    TextView peoples;
    @BindView(R.id.recy_peoplesList)
    RecyclerView recyPeoplesList;
    @BindView(R.id.iv_deposit_step)
    ImageView ivDepositStep;
    @BindView(R.id.tv_dingjin)
    TextView tvDingjin;
    @BindView(R.id.tv_daifu)
    TextView tvDaifu;
    @BindView(R.id.rel_deposit_price)
    RelativeLayout relDepositPrice;
    @BindView(R.id.tv_heji)
    TextView tvHeji;
    @BindView(R.id.rel_comment)
    RelativeLayout relComment;
    /**
     * Taken unchanged from the launching intent and sent as the request body's orderId; it is null
     * if the extra is absent.
     */
    private String orderId;
    /**
     * Boxed deposit from the response, passed to BuyNowActivity as "xiangqingdeposit"; it stays
     * null until a successful response arrives.
     */
    private Double xiangqingdeposit;
    /**
     * These three fields are filled by the traveller loop in onResponse. Whether all three remain
     * null decides what the add-travellers button does.
     */
    private String userName;
    private String phone;
    private String cardType;
    /**
     * Counts are kept as the strings the server returns and are compared with "0" as text, not as
     * numbers.
     */
    private String adultNo;
    private String childrenNo;
    private String routeId;
    /**
     * Holds rsp.getId() and is forwarded under the extra key "rspbody" to the add-travellers form.
     */
    private String rspbody;
    /**
     * Primitive copy of the response's rellayPrice, defaulting to 0.0 before any response, and
     * forwarded as "orderdetailsprice".
     */
    private double rellayPrice;
    /**
     * Sent as the "token" request header; it is set to an empty string when no user object is
     * stored.
     */
    private String token;
    /**
     * Whole response body of the last successful request; the buy-now handler reads it directly.
     */
    private OrderDetailsBean.RspBodyBean rsp;
    private UserRegisterBean.RspBodyBean userData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        // No presenter is used; the activity issues and handles its own network request.
        return null;
    }

    @Override
    protected void initView() {
        mBar = findViewById(R.id.title);
        // Only the left (back) action does anything: it closes the screen. Title and right clicks
        // are ignored.
        mBar.setOnTitleBarListener(new OnTitleBarListener() {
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
        // Fetching starts here, not in loadData, because loadData is empty.
        orderId = getIntent().getStringExtra("orderId");
        Log.e("我是订单id", "订单id" + orderId);
        getOdrerDetailsList();
    }

    private void getOdrerDetailsList() {
        // Reads the cached login object stored under "userData" and casts it to the register bean
        // type; a missing entry yields null and falls through to the empty token below.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(),
                "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        // A fixed device id is sent on every request.
        headerBean.setDeviceId("2");

        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setOrderId(orderId);
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);

        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean", "requestBean" + reqBodyBean);
        // JSON-encodes the request with Gson and posts it with a UTF-8 JSON media type; the token
        // goes in a header, not the body.
        OkHttpUtils.postString().url("https://www.travel.example/lv-orders/order/getOrderByOrderId")
                .content(new Gson().toJson(requestBean)).addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only shows the exception message as a toast; the
                        // views keep their layout defaults.
                        ToastUtil.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        OrderDetailsBean orderDetailsBean = new Gson().fromJson(response, OrderDetailsBean.class);
                        // The traveller list is read before the return code is checked, from the
                        // same parsed body.
                        List<OrderDetailsBean.RspBodyBean.TravellerListBean> travellerList = orderDetailsBean.getRspBody().getTravellerList();

                        // Only a retCode of "000000" fills the screen; any other code leaves it
                        // unchanged with no message.
                        if (orderDetailsBean.getRetCode().equals("000000")) {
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

                            // For example, with no discountId, depositType "1" and status "1", the
                            // rule row is shown. With no discountId in any other case, it is
                            // hidden. With a discountId, depositType "2" and status "1", it is
                            // also hidden. Any other combination leaves the layout's own
                            // visibility. Status "2" later hides the row again regardless.
                            if (discountId == null && depositType.equals("1") && status.equals("1")) {
                                rule.setVisibility(View.VISIBLE);
                            } else if (discountId == null || (discountId != null && depositType.equals("2") && status.equals("1"))) {
                                rule.setVisibility(View.GONE);
                            }
                            // Each case sets the status text or the completed-order layout; status
                            // values not listed leave tvStatus as the layout set it.
                            switch (status) {
                                case "1":
                                    tvStatus.setText("待支付");

                                    text.setVisibility(View.VISIBLE);
                                    tvDesc.setVisibility(View.VISIBLE);

                                    break;
                                // Status "2" swaps the status header for the success banner and
                                // shows the comment and line-detail actions, then sets up the
                                // traveller section.
                                case "2":
                                    relStaus.setVisibility(View.GONE);
                                    tvOrderSuccess.setVisibility(View.VISIBLE);
                                    relComment.setVisibility(View.VISIBLE);
                                    tvThree.setVisibility(View.VISIBLE);
                                    tvFour.setVisibility(View.VISIBLE);

                                    rsp.getTravellerList();
                                    rule.setVisibility(View.GONE);

                                    String isAddTraveller = rsp.getIsAddTraveller();
                                    // "0" means travellers can still be added and opens the form
                                    // directly; "1" shows the existing list. Any other value
                                    // leaves the traveller section hidden and unwired.
                                    if (isAddTraveller.equals("0")) {

                                        llLlTraveler.setVisibility(View.VISIBLE);

                                        tvAddPeoples.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(OrderDetailsActivity.this, AddaPedestrianActivity.class)
                                                        .putExtra("rspbody", rspbody)
                                                        .putExtra("adultNo", adultNo)
                                                        .putExtra("childrenNo", childrenNo)

                                                );
                                                // Finishing removes this screen from the back stack,
                                                // so leaving the form does not return to a stale
                                                // copy of this order.
                                                finish();
                                            }
                                        });
                                    } else if (isAddTraveller.equals("1")) {
                                        llLlTraveler.setVisibility(View.VISIBLE);
                                        recyPeoplesList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        // The adapter receives the same traveller list read before
                                        // the retCode check.
                                        PeopleListAdapter peopleListAdapter = new PeopleListAdapter(R.layout.item_people_list, travellerList);
                                        recyPeoplesList.setAdapter(peopleListAdapter);

                                        List<OrderDetailsBean.RspBodyBean.TravellerListBean> travellerList11 = rsp.getTravellerList();
                                        // Each pass overwrites the three fields, so only the last
                                        // traveller's values remain. For example, with travellers
                                        // A then B, the fields hold B's name, phone and card type.
                                        // An empty list leaves them null.
                                        for (int i = 0; i < travellerList11.size() ; i++) {
                                            userName = peopleListAdapter.getData()
                                                    .get(i).getUserName();
                                            phone = peopleListAdapter.getData().get(i).getPhone();
                                            cardType = peopleListAdapter.getData().get(i).getCardType();

                                        }
                                        // The form opens only when the last traveller has no name,
                                        // phone or card type. Otherwise, the button just shows a
                                        // toast saying the travellers were already added.
                                        if (userName == null && phone == null && cardType == null) {

                                            tvAddPeoples.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Unlike the "0" branch, this screen is not finished
                                                    // after the form opens.
                                                    startActivity(new Intent(OrderDetailsActivity.this, AddaPedestrianActivity.class)
                                                            .putExtra("rspbody", rspbody)
                                                            .putExtra("adultNo", adultNo)
                                                            .putExtra("childrenNo", childrenNo)

                                                    );
                                                }
                                            });
                                        } else {
                                            tvAddPeoples.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ToastUtil.showShort(getApplicationContext(), "您已经添加过了");
                                                }
                                            });
                                        }

                                    }

                                    // Opens the comment screen for this order's route; this screen
                                    // stays open.
                                    tvThree.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(OrderDetailsActivity.this, CommentActivity.class).putExtra("routeId", routeId));
                                        }
                                    });
                                    // Opens the route's detail screen and closes this order
                                    // screen.
                                    tvFour.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(OrderDetailsActivity.this, LineDetailsActivity.class).putExtra("routeId", routeId));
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
                                // Status "7" reuses the action row, hiding tvThree and relabelling
                                // tvFour to open the route's detail screen again.
                                case "7":
                                    relComment.setVisibility(View.VISIBLE);
                                    tvStatus.setText("已取消");
                                    tvFour.setVisibility(View.VISIBLE);
                                    tvFour.setText("再次购买");
                                    tvThree.setVisibility(View.GONE);
                                    tvFour.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(OrderDetailsActivity.this, LineDetailsActivity.class).putExtra("routeId", routeId));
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
                            }
                            // Price section: depositType "1" shows full payment figures, "2" shows
                            // deposit and balance figures, and any other value leaves the price
                            // views untouched.
                            if (depositType.equals("1")) {

                                Double discountPrice = rsp.getDiscountPrice();
                                // With no discount, the unit field shows price and the totals show
                                // rellayPrice; the separate total row is hidden.
                                if (discountPrice == null) {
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

                                } else if (discountPrice != null) {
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

                            } else if (depositType.equals("2")) {

                                // In deposit mode, a discount only adds the rule row; the main
                                // figures below do not use it.
                                Double discountPrice = rsp.getDiscountPrice();

                                if (discountPrice != null) {

                                    llRule.setVisibility(View.VISIBLE);
                                    tvRulePrice.setText(String.valueOf("￥" + rsp.getDiscountPrice()));

                                }

                                // Deposit figures: tvPrice, tvDingjin and tvOfferPrice show the
                                // deposit, tvDaifu the tail money and tvReallyPrice the full
                                // price. For example, a deposit of 300.0 and tail money of 900.0
                                // show as "￥300.0" and "￥900.0".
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
                                // The title, order number and date are set again below for both
                                // deposit types, and tvNumbers is overwritten there whenever
                                // adultNo is not "0".
                                tvTitle.setText(rsp.getRouteName());
                                tvId.setText(rsp.getOrderNumber());
                                tvDate.setText(rsp.getDepartureDate());
                                tvNumbers.setText("成人X" + rsp.getAdultNo());
                                relDepositPrice.setVisibility(View.VISIBLE);

                            }

                            tvTitle.setText(rsp.getRouteName());
                            tvId.setText(rsp.getOrderNumber());
                            tvDate.setText(rsp.getDepartureDate());

                            // Adults-only orders hide the child count. Orders with both show both
                            // rows with their per-person prices. For example, adultNo "2" and
                            // adultPrice 500.0 give "￥500.0/人x2". When adultNo is "0", none of
                            // these rows are touched.
                            if (!adultNo.equals("0") && childrenNo.equals("0")) {
                                tvChildNumbers.setVisibility(View.GONE);
                                tvNumbers.setVisibility(View.VISIBLE);
                                tvNumbers.setText("成人x" + rsp.getAdultNo());

                                tvAdultDesc.setText(String.valueOf("￥" + rsp.getAdultPrice() + "/人x" + rsp.getAdultNo()));
                            } else if (!adultNo.equals("0") && !childrenNo.equals("0")) {

                                tvChildNumbers.setVisibility(View.VISIBLE);
                                tvNumbers.setVisibility(View.VISIBLE);
                                tvNumbers.setText("成人x" + rsp.getAdultNo());
                                tvChildNumbers.setText("儿童x" + rsp.getChildrenNo());
                                llChild.setVisibility(View.VISIBLE);
                                tvAdultDesc.setText(String.valueOf("￥" + rsp.getAdultPrice() + "/人x" + rsp.getAdultNo()));
                                tvChildpriceDesc.setText(String.valueOf("￥" + rsp.getChildrenPrice() + "/人x" + rsp.getChildrenNo()));


                            }


                        }
                    }
                });


    }

    /**
     * Intentionally empty; the order is requested from initView.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Handles the rule link and the buy-now button, both bound through ButterKnife.
     */
    @OnClick({R.id.tv_rule, R.id.tv_buy_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                // Shows the rule layout as a centred AnyLayer overlay; its close icon dismisses
                // it, and nothing else on the overlay is wired.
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

                break;
            case R.id.tv_buy_now:
                // Reads rsp directly, so it needs a successful response first; before one arrives,
                // rsp is still null. Counts, route id, order id, deposit and rellayPrice are
                // passed through, and this screen closes.
                startActivity(new Intent(OrderDetailsActivity.this, BuyNowActivity.class)
                        .putExtra("title", rsp.getRouteName())
                        .putExtra("finallyAdultNumbers", rsp.getAdultNo())
                        .putExtra("finallyChildNumbers", rsp.getChildrenNo())
                        .putExtra("xiangqingdeposit", xiangqingdeposit)
                        .putExtra("rspbody", rsp.getId())
                        .putExtra("routeId", routeId)
                        .putExtra("orderdetailsprice", rellayPrice)
                );
                finish();

                break;

        }
    }
}
