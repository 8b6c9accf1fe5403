/*
 * Looks up each view of the travel-listing screen by resource id and stores it in the matching
 * field of the target activity, then clears those fields again on unbind. The two-argument
 * constructor does every lookup against a given root view, and the one-argument constructor passes
 * the activity window's decor view as that root. The binding keeps the target until unbind, which
 * drops that reference first, so a second unbind throws. The layout must be in place before
 * construction, because every lookup is required.
 */
package com.cynomex.xylx.model.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.view.LTListView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class StrategicTravelsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null is what marks the bindings as cleared.
   */
  private StrategicTravelsActivity target;

  @UiThread
  public StrategicTravelsActivity_ViewBinding(StrategicTravelsActivity target) {
    // The decor view is the root of the whole window, so lookups search the full content hierarchy
    // once the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup under source and writes the results straight into the target's fields.
   */
  @UiThread
  public StrategicTravelsActivity_ViewBinding(StrategicTravelsActivity target, View source) {
    this.target = target;

    // A required lookup throws, naming the field from the quoted description, if the id is missing
    // or the view is not of the given class. A layout change that drops or retypes any of these
    // ids therefore fails when binding runs rather than later.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.llYjChoice = Utils.findRequiredViewAsType(source, R.id.ll_yj_choice, "field 'llYjChoice'", LinearLayout.class);
    target.tvAllYj = Utils.findRequiredViewAsType(source, R.id.tv_all_yj, "field 'tvAllYj'", TextView.class);
    // These three views are taken as plain View with no type check, so any view class in the
    // layout is accepted for these ids.
    target.vAllYj = Utils.findRequiredView(source, R.id.v_all_yj, "field 'vAllYj'");
    target.flAllYj = Utils.findRequiredViewAsType(source, R.id.fl_all_yj, "field 'flAllYj'", FrameLayout.class);
    target.tvJxyj = Utils.findRequiredViewAsType(source, R.id.tv_jxyj, "field 'tvJxyj'", TextView.class);
    target.vJxyj = Utils.findRequiredView(source, R.id.v_jxyj, "field 'vJxyj'");
    target.flJxyj = Utils.findRequiredViewAsType(source, R.id.fl_jxyj, "field 'flJxyj'", FrameLayout.class);
    target.tvHotYj = Utils.findRequiredViewAsType(source, R.id.tv_hot_yj, "field 'tvHotYj'", TextView.class);
    target.vHotYj = Utils.findRequiredView(source, R.id.v_hot_yj, "field 'vHotYj'");
    target.flHotYj = Utils.findRequiredViewAsType(source, R.id.fl_hot_yj, "field 'flHotYj'", FrameLayout.class);
    target.tvNewFb = Utils.findRequiredViewAsType(source, R.id.tv_new_fb, "field 'tvNewFb'", TextView.class);
    target.vNewFb = Utils.findRequiredView(source, R.id.v_new_fb, "field 'vNewFb'");
    target.flNewFb = Utils.findRequiredViewAsType(source, R.id.fl_new_fb, "field 'flNewFb'", FrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LTListView.class);
    target.pullRefreshScrollview = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'", AbPullToRefreshView.class);
    target.idFlKey = Utils.findRequiredViewAsType(source, R.id.id_fl_key, "field 'idFlKey'", TagFlowLayout.class);
    target.idFlDay = Utils.findRequiredViewAsType(source, R.id.id_fl_day, "field 'idFlDay'", TagFlowLayout.class);
    target.etLowPrice = Utils.findRequiredViewAsType(source, R.id.et_low_price, "field 'etLowPrice'", EditText.class);
    target.etHighPrice = Utils.findRequiredViewAsType(source, R.id.et_high_price, "field 'etHighPrice'", EditText.class);
    target.idFlForm = Utils.findRequiredViewAsType(source, R.id.id_fl_form, "field 'idFlForm'", TagFlowLayout.class);
    target.tvResert = Utils.findRequiredViewAsType(source, R.id.tv_resert, "field 'tvResert'", TextView.class);
    target.secletOk = Utils.findRequiredViewAsType(source, R.id.seclet_ok, "field 'secletOk'", TextView.class);
    // findViewById also matches the source view itself, so the drawer is found whether it is the
    // root passed in or a descendant of it.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  /**
   * CallSuper requires any override of unbind to call this one so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    StrategicTravelsActivity target = this.target;
    // A second call, or any call after clearing, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the field clearing below after the stored
    // reference is dropped.
    this.target = null;

    // After unbind, any access to these fields in the activity sees null.
    target.ivBack = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.etKeyword = null;
    target.llYjChoice = null;
    target.tvAllYj = null;
    target.vAllYj = null;
    target.flAllYj = null;
    target.tvJxyj = null;
    target.vJxyj = null;
    target.flJxyj = null;
    target.tvHotYj = null;
    target.vHotYj = null;
    target.flHotYj = null;
    target.tvNewFb = null;
    target.vNewFb = null;
    target.flNewFb = null;
    target.listView = null;
    target.pullRefreshScrollview = null;
    target.idFlKey = null;
    target.idFlDay = null;
    target.etLowPrice = null;
    target.etHighPrice = null;
    target.idFlForm = null;
    target.tvResert = null;
    target.secletOk = null;
    target.drawerLayout = null;
  }
}
