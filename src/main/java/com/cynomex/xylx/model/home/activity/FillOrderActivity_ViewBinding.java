/*
 * Connects FillOrderActivity's view fields to views found by id and routes clicks from seven of
 * them to the activity's onViewClicked; unbind undoes all of it. The constructor must run after
 * the activity's content view is set, because each lookup fails when its id is absent or the view
 * has the wrong type. Clickable views are also kept in this object's own fields, because unbind
 * needs them to detach listeners after it has cleared the activity's fields. unbind may be called
 * only once; a second call throws.
 */
package com.cynomex.xylx.model.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;

public class FillOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private FillOrderActivity target;

  /**
   * These seven references exist only so unbind can remove the click listeners from the same
   * views.
   */
  private View llLoadMoreDateView;
  private View tvBuyNowView;
  private View tvDescView;
  private View llCouponView;
  private View ivUsernameView;
  private View ivUserPhoneView;
  private View ivCouponView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be
   * attached.
   */
  @UiThread
  public FillOrderActivity_ViewBinding(FillOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillOrderActivity_ViewBinding(final FillOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // if the id is missing or the view has another type.
    target.tvYesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'tvYesterday'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAdultPrice = Utils.findRequiredViewAsType(source, R.id.tv_adult_price, "field 'tvAdultPrice'", TextView.class);
    target.tvChildPrice = Utils.findRequiredViewAsType(source, R.id.tv_child_price, "field 'tvChildPrice'", TextView.class);
    // Reused for each clickable view: found once, cast into the activity field, kept here, then
    // given a listener.
    View view;
    // The untyped lookup comes first so the same View can be cast for the activity field and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_load_more_date, "field 'llLoadMoreDate' and method 'onViewClicked'");
    target.llLoadMoreDate = Utils.castView(view, R.id.ll_load_more_date, "field 'llLoadMoreDate'", LinearLayout.class);
    llLoadMoreDateView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been
    // delivered, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so one activity method serves all seven clickable views.
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are only assigned, and unbind only nulls them.
    target.rbnPay = Utils.findRequiredViewAsType(source, R.id.rbn_pay, "field 'rbnPay'", RadioButton.class);
    target.rbnDeposit = Utils.findRequiredViewAsType(source, R.id.rbn_deposit, "field 'rbnDeposit'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.relStepview = Utils.findRequiredViewAsType(source, R.id.rel_stepview, "field 'relStepview'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.edtOrderPhonenumber = Utils.findRequiredViewAsType(source, R.id.edt_order_phonenumber, "field 'edtOrderPhonenumber'", EditText.class);
    target.edtOrderUsername = Utils.findRequiredViewAsType(source, R.id.edt_order_username, "field 'edtOrderUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    tvBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onViewClicked'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    tvDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scollview = Utils.findRequiredViewAsType(source, R.id.scollview, "field 'scollview'", ScrollView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvPaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_paid_amount, "field 'tvPaidAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtCoupon = Utils.findRequiredViewAsType(source, R.id.edt_coupon, "field 'edtCoupon'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_username, "field 'ivUsername' and method 'onViewClicked'");
    target.ivUsername = Utils.castView(view, R.id.iv_username, "field 'ivUsername'", ImageView.class);
    ivUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_phone, "field 'ivUserPhone' and method 'onViewClicked'");
    target.ivUserPhone = Utils.castView(view, R.id.iv_user_phone, "field 'ivUserPhone'", ImageView.class);
    ivUserPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_coupon, "field 'ivCoupon' and method 'onViewClicked'");
    target.ivCoupon = Utils.castView(view, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    ivCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last six lookups are price texts and their containers, with no listeners attached.
    target.tvDescAdultPrice = Utils.findRequiredViewAsType(source, R.id.tv_desc_adult_price, "field 'tvDescAdultPrice'", TextView.class);
    target.llDescAdult = Utils.findRequiredViewAsType(source, R.id.ll_desc_adult, "field 'llDescAdult'", LinearLayout.class);
    target.tvDescChildPrice = Utils.findRequiredViewAsType(source, R.id.tv_desc_child_price, "field 'tvDescChildPrice'", TextView.class);
    target.llDescChild = Utils.findRequiredViewAsType(source, R.id.ll_desc_child, "field 'llDescChild'", LinearLayout.class);
    target.tvDescRulePrice = Utils.findRequiredViewAsType(source, R.id.tv_desc_rule_price, "field 'tvDescRulePrice'", TextView.class);
    target.llDescRule = Utils.findRequiredViewAsType(source, R.id.ll_desc_rule, "field 'llDescRule'", LinearLayout.class);
  }

  /**
   * Clears all 33 activity view fields, then detaches and drops the seven listeners. This releases
   * the activity that each anonymous listener captured through target.
   */
  @Override
  @CallSuper
  public void unbind() {
    FillOrderActivity target = this.target;
    // A second call finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step fails the bindings are already marked as
    // gone.
    this.target = null;

    target.tvYesterday = null;
    target.tvDay = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvAdultPrice = null;
    target.tvChildPrice = null;
    target.llLoadMoreDate = null;
    target.rbnPay = null;
    target.rbnDeposit = null;
    target.radioGroup = null;
    target.llText = null;
    target.relStepview = null;
    target.titleBar = null;
    target.tvPayment = null;
    target.edtOrderPhonenumber = null;
    target.edtOrderUsername = null;
    target.tvBuyNow = null;
    target.tvDesc = null;
    target.scollview = null;
    target.rel = null;
    target.tvDeposit = null;
    target.tvPaidAmount = null;
    target.llCoupon = null;
    target.edtCoupon = null;
    target.ivUsername = null;
    target.ivUserPhone = null;
    target.ivCoupon = null;
    target.tvDescAdultPrice = null;
    target.llDescAdult = null;
    target.tvDescChildPrice = null;
    target.llDescChild = null;
    target.tvDescRulePrice = null;
    target.llDescRule = null;

    // Setting the listener to null drops the anonymous listener and, with it, the view's hold on
    // the activity.
    llLoadMoreDateView.setOnClickListener(null);
    llLoadMoreDateView = null;
    tvBuyNowView.setOnClickListener(null);
    tvBuyNowView = null;
    tvDescView.setOnClickListener(null);
    tvDescView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    ivUsernameView.setOnClickListener(null);
    ivUsernameView = null;
    ivUserPhoneView.setOnClickListener(null);
    ivUserPhoneView = null;
    ivCouponView.setOnClickListener(null);
    ivCouponView = null;
  }
}
