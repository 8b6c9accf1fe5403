/*
 * Binds the payment screen's views and clicks to its layout by id, and later undoes that binding.
 * The constructor finds each id under a root view, casts it to the expected widget type and stores
 * it in the activity's fields. Four of those views also get debounced click listeners that forward
 * to the activity's onViewClicked. Those four views are kept in this binder's own fields so unbind
 * can detach their listeners afterwards. unbind must run once, after construction: a second call
 * throws because target has already been cleared.
 */
package com.cynomex.xylx.model.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;

public class PayTheLastPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state is how unbind detects a repeat
   * call.
   */
  private PayTheLastPaymentActivity target;

  /**
   * Copies of the clickable views, held here because unbind nulls the activity's fields before it
   * removes the listeners.
   */
  private View conTailGoView;
  private View edtRuleView;
  private View ivCleanView;
  private View tvRuleView;

  /**
   * Uses the activity window's decor view as the search root, so every id must be somewhere in the
   * activity's whole view tree.
   */
  @UiThread
  public PayTheLastPaymentActivity_ViewBinding(PayTheLastPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same bindings can be resolved against a view other than the
   * window.
   */
  @UiThread
  public PayTheLastPaymentActivity_ViewBinding(final PayTheLastPaymentActivity target,
      View source) {
    this.target = target;

    // A required lookup throws at once, naming the field in its message, when the id is missing or
    // the view is not the requested class, instead of leaving a null field for later code.
    target.tvPayable = Utils.findRequiredViewAsType(source, R.id.tv_payable, "field 'tvPayable'", TextView.class);
    target.tvDepositPaid = Utils.findRequiredViewAsType(source, R.id.tv_deposit_paid, "field 'tvDepositPaid'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNumbers = Utils.findRequiredViewAsType(source, R.id.tv_numbers, "field 'tvNumbers'", TextView.class);
    target.tvChildNumbers = Utils.findRequiredViewAsType(source, R.id.tv_child_numbers, "field 'tvChildNumbers'", TextView.class);
    target.tvReallyPrice = Utils.findRequiredViewAsType(source, R.id.tv_really_price, "field 'tvReallyPrice'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvTail = Utils.findRequiredViewAsType(source, R.id.tv_tail, "field 'tvTail'", TextView.class);
    target.tvAdultPrice = Utils.findRequiredViewAsType(source, R.id.tv_adult_price, "field 'tvAdultPrice'", TextView.class);
    target.tvConfirmTail = Utils.findRequiredViewAsType(source, R.id.tv_confirm_tail, "field 'tvConfirmTail'", TextView.class);
    // Clickable views are found once as a plain View and then cast for the field, so the same
    // instance gets both the field value and the listener; the description string names both uses
    // for the error message.
    View view = Utils.findRequiredView(source, R.id.con_tail_go, "field 'conTailGo' and method 'onViewClicked'");
    target.conTailGo = Utils.castView(view, R.id.con_tail_go, "field 'conTailGo'", TextView.class);
    conTailGoView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_rule, "field 'edtRule' and method 'onViewClicked'");
    target.edtRule = Utils.castView(view, R.id.edt_rule, "field 'edtRule'", EditText.class);
    edtRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.tvDaifu = Utils.findRequiredViewAsType(source, R.id.tv_daifu, "field 'tvDaifu'", TextView.class);
    target.real = Utils.findRequiredViewAsType(source, R.id.real, "field 'real'", RelativeLayout.class);
    target.ivDui = Utils.findRequiredViewAsType(source, R.id.iv_dui, "field 'ivDui'", ImageView.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivOval = Utils.findRequiredViewAsType(source, R.id.iv_oval, "field 'ivOval'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three listeners, this one calls the no-argument onViewClicked overload,
        // so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvMingxi = Utils.findRequiredViewAsType(source, R.id.tv_mingxi, "field 'tvMingxi'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ivStep = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'ivStep'", ImageView.class);
    target.relaStep = Utils.findRequiredViewAsType(source, R.id.rela_step, "field 'relaStep'", RelativeLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.llRule = Utils.findRequiredViewAsType(source, R.id.ll_rule, "field 'llRule'", LinearLayout.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", LinearLayout.class);
    target.tvRulePrice = Utils.findRequiredViewAsType(source, R.id.tv_rule_price, "field 'tvRulePrice'", TextView.class);
    target.llAdult = Utils.findRequiredViewAsType(source, R.id.ll_adult, "field 'llAdult'", LinearLayout.class);
    target.llChild = Utils.findRequiredViewAsType(source, R.id.ll_child, "field 'llChild'", LinearLayout.class);
    target.tvChildPrice = Utils.findRequiredViewAsType(source, R.id.tv_child_price, "field 'tvChildPrice'", TextView.class);
    target.finallyTvRule = Utils.findRequiredViewAsType(source, R.id.finally_tv_rule, "field 'finallyTvRule'", TextView.class);
    target.tvFinllyPrice = Utils.findRequiredViewAsType(source, R.id.tv_finlly_price, "field 'tvFinllyPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTheLastPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call fails the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the bound layout.
    target.tvPayable = null;
    target.tvDepositPaid = null;
    target.tvTitle = null;
    target.tvId = null;
    target.tvDate = null;
    target.tvNumbers = null;
    target.tvChildNumbers = null;
    target.tvReallyPrice = null;
    target.tvDeposit = null;
    target.tvTail = null;
    target.tvAdultPrice = null;
    target.tvConfirmTail = null;
    target.conTailGo = null;
    target.edtRule = null;
    target.title = null;
    target.tvDaifu = null;
    target.real = null;
    target.ivDui = null;
    target.view = null;
    target.ivOval = null;
    target.ivClean = null;
    target.tvRule = null;
    target.tvMingxi = null;
    target.ll = null;
    target.ivStep = null;
    target.relaStep = null;
    target.tv = null;
    target.llRule = null;
    target.rule = null;
    target.tvRulePrice = null;
    target.llAdult = null;
    target.llChild = null;
    target.tvChildPrice = null;
    target.finallyTvRule = null;
    target.tvFinllyPrice = null;

    // The listeners are removed through the binder's stored views because the activity fields were
    // just nulled; this also stops the anonymous listeners, which hold target, from keeping it
    // reachable from the views.
    conTailGoView.setOnClickListener(null);
    conTailGoView = null;
    edtRuleView.setOnClickListener(null);
    edtRuleView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
