/*
 * Base for tabbed screens: subclasses supply the indicator view, the ViewPager and the page list,
 * and processLogic wires them together. The page adapter is built and set first, then the
 * navigator adapter. A CommonNavigator in adjust mode renders that adapter, and it is bound to the
 * pager so tab taps and swipes stay in step. An optional "position" extra picks the starting page,
 * and subclasses can change tab title and underline styles by overriding the two type getters.
 */
package com.dortelix.chaseflower.activity.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dortelix.ui.indicator.adapter.SimpleNavigatorAdapter;
import com.dortelix.ui.indicator.adapter.SimpleTabPagerAdapter;
import com.global.farm.scaffold.view.MvcActivity;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public abstract class BaseMvcViewPagerActivity extends MvcActivity {

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    private SimpleNavigatorAdapter mNavigatorAdapter;
    private SimpleTabPagerAdapter mTabPagerAdapter;

    public SimpleNavigatorAdapter getNavigatorAdapter() {
        return mNavigatorAdapter;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public SimpleTabPagerAdapter getTabPagerAdapter() {
        return mTabPagerAdapter;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The generator methods run first because every later step uses these two views. A null
        // from either fails at the calls below.
        mMagicIndicator = genMagicIndicator();
        mViewPager = genViewPager();

        initPagerList(genPagerDataList());
        // Must come before navigator.setAdapter below, which would otherwise receive null.
        initNavigatorAdapter();

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(mNavigatorAdapter);//指示器如何适配PagerTitleView

        mMagicIndicator.setNavigator(navigator);

        // Keeps two pages on each side of the current one alive, instead of the default of one.
        mViewPager.setOffscreenPageLimit(2);
        mNavigatorAdapter.bindViewPager(mViewPager);//ViewPager绑定指示器
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);//绑定指示器和ViewPager

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so extras without "position" open
            // the first page.
            mCurrentPosition = bundle.getInt("position");
            mViewPager.setCurrentItem(mCurrentPosition);
        }
    }

    protected void initNavigatorAdapter() {
        mNavigatorAdapter = new SimpleNavigatorAdapter();
        mNavigatorAdapter.setIPagerTitleViewType(getIPagerTitleViewType());
        mNavigatorAdapter.setLinePagerIndicatorType(getLinePagerIndicatorType());
    }

    /**
     * Subclasses override these to choose other indicator and title styles. The value is passed
     * straight to SimpleNavigatorAdapter.
     */
    protected int getLinePagerIndicatorType() {
        return 1;
    }

    protected int getIPagerTitleViewType() {
        return 1;
    }

    /**
     * Set only from the launch extras. Nothing in this class updates it when the user changes
     * pages.
     */
    private int mCurrentPosition;

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    private void initPagerList(List<SimpleTabPagerAdapter.PagerData> dataList) {
        mTabPagerAdapter = new SimpleTabPagerAdapter(getSupportFragmentManager(), this);
        mTabPagerAdapter.replaceData(dataList);

        mViewPager.setAdapter(mTabPagerAdapter);
    }


    protected abstract MagicIndicator genMagicIndicator();

    protected abstract ViewPager genViewPager();

    protected abstract List<SimpleTabPagerAdapter.PagerData> genPagerDataList();
}
