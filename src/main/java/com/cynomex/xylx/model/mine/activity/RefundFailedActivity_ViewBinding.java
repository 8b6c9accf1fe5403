/*
 * Assigns RefundFailedActivity's annotated fields from views found by id and routes clicks on
 * tv_change_please to onViewClicked. The constructor fills every field and keeps the clickable
 * view so that unbind can detach its listener. unbind nulls all fields and can succeed only once
 * per instance.
 */
package com.cynomex.xylx.model.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;

public class RefundFailedActivity_ViewBinding implements Unbinder {
  private RefundFailedActivity target;

  /**
   * Holds the tv_change_please view so unbind can remove the click listener attached here.
   */
  private View view7f0903ec;

  @UiThread
  public RefundFailedActivity_ViewBinding(RefundFailedActivity target) {
    // The one-argument form uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundFailedActivity_ViewBinding(final RefundFailedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and its
    // message names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvTopend = Utils.findRequiredViewAsType(source, R.id.tv_topend, "field 'tvTopend'", TextView.class);
    target.dottedLine = Utils.findRequiredView(source, R.id.dotted_line, "field 'dottedLine'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvApplicationTime = Utils.findRequiredViewAsType(source, R.id.tv_application_time, "field 'tvApplicationTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTijiaoshijian = Utils.findRequiredViewAsType(source, R.id.tv_tijiaoshijian, "field 'tvTijiaoshijian'", TextView.class);
    target.tvShenheshijian = Utils.findRequiredViewAsType(source, R.id.tv_shenheshijian, "field 'tvShenheshijian'", TextView.class);
    // One lookup serves both the tvChangePlease field and the click listener; the view is cast
    // afterwards for the field.
    view = Utils.findRequiredView(source, R.id.tv_change_please, "field 'tvChangePlease' and method 'onViewClicked'");
    target.tvChangePlease = Utils.castView(view, R.id.tv_change_please, "field 'tvChangePlease'", TextView.class);
    view7f0903ec = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvOnfialTime = Utils.findRequiredViewAsType(source, R.id.tv_onfial_time, "field 'tvOnfialTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundFailedActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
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
    target.tvChangePlease = null;
    target.tvOnfialTime = null;

    view7f0903ec.setOnClickListener(null);
    view7f0903ec = null;
  }
}
