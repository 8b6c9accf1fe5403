/*
 * Shows the user's orders in four tabs (all, to be paid, paid, refund) using a ViewPager linked to
 * a TabLayout. initView fills two parallel lists of tab titles and fragments, and loadData builds
 * the pager adapter from them and links the tabs. loadData reads both lists, so initView must have
 * run first.
 */
package com.cynomex.xylx.model.mine.activity;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.mine.fragment.AllOrdersFragment;
import com.cynomex.xylx.model.mine.fragment.PaidFragment;
import com.cynomex.xylx.model.mine.fragment.RefundFragment;
import com.cynomex.xylx.model.mine.fragment.ToBePaidFragment;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BaseActivity {



    @BindView(R.id.tb_home)
    TabLayout tbHome;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_order;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        vpHome.setCurrentItem(1);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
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
        // titles and fragments must stay the same length and order, because getPageTitle and
        // getItem use the same position in each.
        titles = new ArrayList();
        titles.add(getBaseContext().getString(R.string.all_orders));
        titles.add(getBaseContext().getString(R.string.to_be_paid));
        titles.add(getBaseContext().getString(R.string.paid));
        titles.add(getBaseContext().getString(R.string.refund_form));

        fragments = new ArrayList<>();
        fragments.add(new AllOrdersFragment());
        fragments.add(new ToBePaidFragment());
        fragments.add(new PaidFragment());
        fragments.add(new RefundFragment());
    }

    @Override
    protected void loadData() {
        // The limit equals the page count, 4, so every page stays in memory once created.
        vpHome.setOffscreenPageLimit(fragments.size());
        vpHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Tab labels come from getPageTitle, which is why titles is kept alongside fragments.
        tbHome.setupWithViewPager(vpHome);
    }


}
