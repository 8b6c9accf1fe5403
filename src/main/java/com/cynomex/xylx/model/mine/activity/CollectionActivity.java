/*
 * Shows four collection pages as swipeable tabs under a title bar whose left button closes the
 * activity. initView builds two parallel lists, the tab labels and one fragment per tab, and wires
 * the title bar. loadData then hands both lists to a FragmentPagerAdapter on the ViewPager and
 * binds the TabLayout to that pager. loadData reads fields that initView fills, so the lists must
 * exist before it runs.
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
import com.cynomex.xylx.model.mine.fragment.CollectionHotleFragment;
import com.cynomex.xylx.model.mine.fragment.CollectionLineFragment;
import com.cynomex.xylx.model.mine.fragment.CollectionQuestionAndAnswerFragment;
import com.cynomex.xylx.model.mine.fragment.CollectionRaidersFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {
    @BindView(R.id.tb_home)
    TabLayout tbHome;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.collection_back)
    TitleBar collectionBack;
    /**
     * Tab labels. Index i labels fragments.get(i), so this list and the fragments list must keep
     * the same order and length.
     */
    private List<String> titles;
    /**
     * Pages in tab order. Each is created once here and kept for the life of the activity.
     */
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titles = new ArrayList<>();
        titles.add(getBaseContext().getString(R.string.find_line));
        titles.add(getBaseContext().getString(R.string.find_raiders));
        titles.add(getBaseContext().getString(R.string.question_and_answer));
        titles.add(getBaseContext().getString(R.string.hotel));
        fragments = new ArrayList<>();
        fragments.add(new CollectionLineFragment());
        fragments.add(new CollectionRaidersFragment());
        fragments.add(new CollectionQuestionAndAnswerFragment());
        fragments.add(new CollectionHotleFragment());
        collectionBack.setOnTitleBarListener(new OnTitleBarListener() {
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
    }

    @Override
    protected void loadData() {
        // The limit equals the page count, 4. With four pages at most three are ever off screen,
        // so no page is torn down while the user swipes between tabs.
        vpHome.setOffscreenPageLimit(fragments.size());
        vpHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Always returns the same prebuilt instance. FragmentPagerAdapter only asks for an
                // item it has not already added to the fragment manager.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // getCount comes from fragments, so a titles list shorter than fragments would
                // throw here.
                return titles.get(position);
            }
        });
        // Called after setAdapter so the TabLayout can build its tabs from the adapter's page
        // titles.
        tbHome.setupWithViewPager(vpHome);
    }
}
