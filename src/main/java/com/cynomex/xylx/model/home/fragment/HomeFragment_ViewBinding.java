/*
 * Connects HomeFragment's view fields to its inflated layout and wires the click on the
 * `rl_hhhhhh` row. The constructor finds each view by id, checks its type and writes it into the
 * fragment; unbind later clears those fields and the click listener, and it may run only once per
 * instance.
 */
package com.cynomex.xylx.model.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.view.LTListView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is what marks a binding as already
   * cleared.
   */
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener from this view after the fragment fields are
   * cleared.
   */
  private View rlHhhhhhView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from `source`, and the typed variant also checks the
    // view's class; the quoted text names the field in that error.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.tvLeftPosition = Utils.findRequiredViewAsType(source, R.id.tv_left_position, "field 'tvLeftPosition'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rlIndepententTravel = Utils.findRequiredViewAsType(source, R.id.rl_indepentent_travel, "field 'rlIndepententTravel'", LinearLayout.class);
    target.llStrategicTravels = Utils.findRequiredViewAsType(source, R.id.ll_strategic_travels, "field 'llStrategicTravels'", LinearLayout.class);
    target.llQuestionAnswer = Utils.findRequiredViewAsType(source, R.id.ll_question_answer, "field 'llQuestionAnswer'", LinearLayout.class);
    target.rlHotel = Utils.findRequiredViewAsType(source, R.id.rl_hotel, "field 'rlHotel'", LinearLayout.class);
    target.llSpotsTicket = Utils.findRequiredViewAsType(source, R.id.ll_spots_ticket, "field 'llSpotsTicket'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LTListView.class);
    target.svHome = Utils.findRequiredViewAsType(source, R.id.sv_home, "field 'svHome'", ScrollView.class);
    target.pullRefreshScrollview = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'", AbPullToRefreshView.class);
    target.llPublicWelfare = Utils.findRequiredViewAsType(source, R.id.ll_public_welfare, "field 'llPublicWelfare'", LinearLayout.class);
    target.llStaffStyle = Utils.findRequiredViewAsType(source, R.id.ll_staff_style, "field 'llStaffStyle'", LinearLayout.class);
    // Found as a plain View first so it can serve both as the field value and as the click source.
    View view = Utils.findRequiredView(source, R.id.rl_hhhhhh, "field 'rlHhhhhh' and method 'onViewClicked'");
    target.rlHhhhhh = Utils.castView(view, R.id.rl_hhhhhh, "field 'rlHhhhhh'", LinearLayout.class);
    rlHhhhhhView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // debounced, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvLeftPosition = null;
    target.ivSearch = null;
    target.etSearchContent = null;
    target.banner = null;
    target.rlIndepententTravel = null;
    target.llStrategicTravels = null;
    target.llQuestionAnswer = null;
    target.rlHotel = null;
    target.llSpotsTicket = null;
    target.listView = null;
    target.svHome = null;
    target.pullRefreshScrollview = null;
    target.llPublicWelfare = null;
    target.llStaffStyle = null;
    target.rlHhhhhh = null;

    // Removing the listener stops later clicks from reaching a fragment whose fields are already
    // null.
    rlHhhhhhView.setOnClickListener(null);
    rlHhhhhhView = null;
  }
}
