/*
 * Binds the views of an OrderDetailsTwoActivity layout to that activity's fields and hooks its
 * click handler to two of them, with a matching teardown. The two-argument constructor finds each
 * id under the given root, verifies the view's class and stores it on the target. The tv_buy_now
 * and tv_rule views are also given debounced listeners that call target.onViewClicked. The binding
 * keeps the target and both clickable views so unbind can clear the fields, detach the listeners
 * and reject a repeat call.
 */
package com.cynomex.xylx.model.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;

public class OrderDetailsTwoActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; non-null from construction until unbind, which uses its null state to detect
     * a repeated release.
     */
    private OrderDetailsTwoActivity target;

    private View tvBuyNowView;
    /**
     * Second kept clickable view; unbind needs it to remove the tv_rule listener after the
     * activity's field is gone.
     */
    private View tvRuleView;

    /**
     * Convenience form for binding a whole activity. It searches from the decor view, so it
     * belongs after the content view is set.
     */
    @UiThread
    public OrderDetailsTwoActivity_ViewBinding(OrderDetailsTwoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsTwoActivity_ViewBinding(final OrderDetailsTwoActivity target, View source) {
        this.target = target;
        // A missing id or a view of another class raises an exception quoting the field name, so a
        // layout change that drops or retypes one of these views fails at bind time.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // The description names both the field and onViewClicked, so a lookup failure reports
        // every binding that depends on this view.
        View view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
        target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
        tvBuyNowView = view;
        // Debouncing lets a burst of taps reach doClick once. The anonymous class holds target,
        // which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Same handler as the tv_rule listener below; the view passed in is the only way
                // to tell the two apart.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvNumbers = Utils.findRequiredViewAsType(source, R.id.tv_numbers, "field 'tvNumbers'", TextView.class);
        target.peoples = Utils.findRequiredViewAsType(source, R.id.peoples, "field 'peoples'", TextView.class);
        target.llLlTraveler = Utils.findRequiredViewAsType(source, R.id.ll_ll_traveler, "field 'llLlTraveler'", LinearLayout.class);
        target.tvReallyPrice = Utils.findRequiredViewAsType(source, R.id.tv_really_price, "field 'tvReallyPrice'", TextView.class);
        target.tvAdultDesc = Utils.findRequiredViewAsType(source, R.id.tv_adult_desc, "field 'tvAdultDesc'", TextView.class);
        target.tvChildpriceDesc = Utils.findRequiredViewAsType(source, R.id.tv_childprice_desc, "field 'tvChildpriceDesc'", TextView.class);
        target.tvOffer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tvOffer'", TextView.class);
        target.tvOfferPrice = Utils.findRequiredViewAsType(source, R.id.tv_offer_price, "field 'tvOfferPrice'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvHeji = Utils.findRequiredViewAsType(source, R.id.tv_heji, "field 'tvHeji'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", LinearLayout.class);
        target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
        target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
        target.relComment = Utils.findRequiredViewAsType(source, R.id.rel_comment, "field 'relComment'", RelativeLayout.class);
        target.tvDingjin = Utils.findRequiredViewAsType(source, R.id.tv_dingjin, "field 'tvDingjin'", TextView.class);
        target.tvDaifu = Utils.findRequiredViewAsType(source, R.id.tv_daifu, "field 'tvDaifu'", TextView.class);
        target.tvChildNumbers = Utils.findRequiredViewAsType(source, R.id.tv_child_numbers, "field 'tvChildNumbers'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvAddPeoples = Utils.findRequiredViewAsType(source, R.id.tv_add_peoples, "field 'tvAddPeoples'", TextView.class);
        target.tvOrderSuccess = Utils.findRequiredViewAsType(source, R.id.tv_order_success, "field 'tvOrderSuccess'", RelativeLayout.class);
        target.relStaus = Utils.findRequiredViewAsType(source, R.id.rel_staus, "field 'relStaus'", RelativeLayout.class);
        target.ivDepositStep = Utils.findRequiredViewAsType(source, R.id.iv_deposit_step, "field 'ivDepositStep'", ImageView.class);
        target.relDepositPrice = Utils.findRequiredViewAsType(source, R.id.rel_deposit_price, "field 'relDepositPrice'", RelativeLayout.class);
        target.llChild = Utils.findRequiredViewAsType(source, R.id.ll_child, "field 'llChild'", LinearLayout.class);
        // The local view is reassigned for the second clickable view; the first is already kept in
        // tvBuyNowView.
        view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
        target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
        tvRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRulePrice = Utils.findRequiredViewAsType(source, R.id.tv_rule_price, "field 'tvRulePrice'", TextView.class);
        target.llRule = Utils.findRequiredViewAsType(source, R.id.ll_rule, "field 'llRule'", LinearLayout.class);
        target.recyPeoplesList = Utils.findRequiredViewAsType(source, R.id.recy_peoplesList, "field 'recyPeoplesList'", RecyclerView.class);
        target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", LinearLayout.class);
    }

    /**
     * CallSuper means an overriding subclass is expected to call this version too.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsTwoActivity target = this.target;
        // Throws on a second call, since the first call already cleared this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Every field the constructor assigned is reset, including the two clickable ones, so the
        // activity holds no views after release.
        target.tvStatus = null;
        target.tvPrice = null;
        target.tvBuyNow = null;
        target.tvTitle = null;
        target.tvId = null;
        target.tvDate = null;
        target.tvNumbers = null;
        target.peoples = null;
        target.llLlTraveler = null;
        target.tvReallyPrice = null;
        target.tvAdultDesc = null;
        target.tvChildpriceDesc = null;
        target.tvOffer = null;
        target.tvOfferPrice = null;
        target.tvTotal = null;
        target.tvHeji = null;
        target.title = null;
        target.text = null;
        target.tvThree = null;
        target.tvFour = null;
        target.relComment = null;
        target.tvDingjin = null;
        target.tvDaifu = null;
        target.tvChildNumbers = null;
        target.tvDesc = null;
        target.tvAddPeoples = null;
        target.tvOrderSuccess = null;
        target.relStaus = null;
        target.ivDepositStep = null;
        target.relDepositPrice = null;
        target.llChild = null;
        target.tvRule = null;
        target.tvRulePrice = null;
        target.llRule = null;
        target.recyPeoplesList = null;
        target.rule = null;

        // Listeners are removed through the views kept in this binding, because the activity's
        // fields for them were already nulled above.
        tvBuyNowView.setOnClickListener(null);
        tvBuyNowView = null;
        tvRuleView.setOnClickListener(null);
        tvRuleView = null;
    }
}
