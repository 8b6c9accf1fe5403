/*
 * Assigns each of RefundSuccessActivity's bound view fields from the view tree and clears them
 * again in unbind. No click listeners are attached, so unbind only resets the target and the
 * fields.
 */
package com.cynomex.xylx.model.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;

public class RefundSuccessActivity_ViewBinding implements Unbinder {
  private RefundSuccessActivity target;

  @UiThread
  public RefundSuccessActivity_ViewBinding(RefundSuccessActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundSuccessActivity_ViewBinding(RefundSuccessActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has the wrong type, and its message
    // names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvTopend = Utils.findRequiredViewAsType(source, R.id.tv_topend, "field 'tvTopend'", TextView.class);
    // dottedLine is found as a plain View, so no type check is made.
    target.dottedLine = Utils.findRequiredView(source, R.id.dotted_line, "field 'dottedLine'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvApplicationTime = Utils.findRequiredViewAsType(source, R.id.tv_application_time, "field 'tvApplicationTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTijiaoshijian = Utils.findRequiredViewAsType(source, R.id.tv_tijiaoshijian, "field 'tvTijiaoshijian'", TextView.class);
    target.tvShenheshijian = Utils.findRequiredViewAsType(source, R.id.tv_shenheshijian, "field 'tvShenheshijian'", TextView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.tvSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_success_time, "field 'tvSuccessTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundSuccessActivity target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTopend = null;
    target.dottedLine = null;
    target.tvTitle = null;
    target.tvOrderNumber = null;
    target.tvApplicationTime = null;
    target.tvPrice = null;
    target.tvTijiaoshijian = null;
    target.tvShenheshijian = null;
    target.tvSuccess = null;
    target.tvSuccessTime = null;
  }
}
