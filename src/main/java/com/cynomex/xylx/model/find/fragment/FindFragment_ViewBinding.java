/*
 * Binds FindFragment's view fields to the views found by id in source, sends clicks on ll_search
 * to onViewClicked, and undoes all of this in unbind. Utils.findRequiredView throws when an id is
 * missing from source, and puts the quoted description in its message.
 */
package com.cynomex.xylx.model.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Kept apart from target.llSearch so unbind can still remove the click listener after the
   * fragment's fields are cleared.
   */
  private View llSearchView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before it is assigned.
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // The debouncing listener ignores clicks that arrive before the re-enable task it posts has
    // run, so taps in quick succession start one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", RelativeLayout.class);
    target.hotRecycleView = Utils.findRequiredViewAsType(source, R.id.hot_recycleView, "field 'hotRecycleView'", RecyclerView.class);
    target.tvRecommed = Utils.findRequiredViewAsType(source, R.id.tv_recommed, "field 'tvRecommed'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.svHome = Utils.findRequiredViewAsType(source, R.id.sv_home, "field 'svHome'", ScrollView.class);
    target.pullRefreshScrollview = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'", AbPullToRefreshView.class);
    target.tvHotPosition = Utils.findRequiredViewAsType(source, R.id.tv_hot_position, "field 'tvHotPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment let go of its views once they are destroyed.
    target.statusBarView = null;
    target.llSearch = null;
    target.etKeyword = null;
    target.llHot = null;
    target.hotRecycleView = null;
    target.tvRecommed = null;
    target.listView = null;
    target.svHome = null;
    target.pullRefreshScrollview = null;
    target.tvHotPosition = null;

    // Removing the listener stops later clicks on this view from reaching the fragment.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
