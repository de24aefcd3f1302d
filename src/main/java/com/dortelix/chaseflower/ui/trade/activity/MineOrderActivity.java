/*
 * Shows the user's orders in two pager tabs: supply orders first, then purchase orders. initView
 * fills the titles array, and processLogic later builds the pager and then the tab indicator. The
 * tab title creator reads titles by position when it runs, so that array must keep the same order
 * as getPagerData. mViewPager and mIndicator have no annotations here;
 * MineOrderActivity_ViewBinding looks them up by id.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.ui.trade.fragment.PurchaseOrderFragment;
import com.dortelix.chaseflower.ui.trade.fragment.SupplyOrderFragment;
import com.dortelix.ui.indicator.adapter.SimpleNavigatorAdapter;
import com.dortelix.ui.indicator.adapter.SimpleTabPagerAdapter;
import com.dortelix.ui.indicator.view.CenterPagerTitleView;
import com.dortelix.ui.widget.FarmMarginNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 我的订单：供货订单和收购订单
 */
public class MineOrderActivity extends FlowerMvpActivity {
    /**
     * Set by the binding class from view_pager and magic_indicator.
     */
    ViewPager mViewPager;
    MagicIndicator mIndicator;
    private String[] titles=null;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.mine_order_str);
        // Same labels and order as getPagerData: index 0 is supply, index 1 is purchase.
        titles = new String[]{getString(R.string.supply_order_str),getString(R.string.purchase_order_str)};

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The pager is built before the indicator because initMagicIndicator binds the navigator
        // adapter to mViewPager.
        initViewpager();
        initMagicIndicator();

    }

    private void initViewpager(){
        SimpleTabPagerAdapter commAdapter=new SimpleTabPagerAdapter(getSupportFragmentManager(),this);
        List<SimpleTabPagerAdapter.PagerData> list=getPagerData();
        commAdapter.replaceData(list);
        // With two pages the limit is 2, which keeps both order fragments alive when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.setAdapter(commAdapter);
        // Guards an empty list: with no pages there is no item 0 to select or report to the
        // indicator.
        if (list.size() > 0) {
            mViewPager.setCurrentItem(0);
            mIndicator.onPageSelected(0);
        }
        // Forwards pager scroll and selection events to the indicator so that the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected boolean getStatusbarWhite() {
        return true;
    }

    private List<SimpleTabPagerAdapter.PagerData> getPagerData(){
        List<SimpleTabPagerAdapter.PagerData> list=new ArrayList<>();
        SimpleTabPagerAdapter.PagerData pagerData=new SimpleTabPagerAdapter.PagerData();
        pagerData.setTitle(getString(R.string.supply_order_str));
        pagerData.setFragmentName(SupplyOrderFragment.class.getName());
        list.add(pagerData);
        SimpleTabPagerAdapter.PagerData pagerData1=new SimpleTabPagerAdapter.PagerData();
        pagerData1.setTitle(getString(R.string.purchase_order_str));
        pagerData1.setFragmentName(PurchaseOrderFragment.class.getName());
        list.add(pagerData1);
        return list;
    }

    private void initMagicIndicator(){
        SimpleNavigatorAdapter simpleNavigatorAdapter=new SimpleNavigatorAdapter();
        simpleNavigatorAdapter.setIPagerTitleViewType(1);
        simpleNavigatorAdapter.setLinePagerIndicatorType(1);
        simpleNavigatorAdapter.setYOffset(0);
        FarmMarginNavigator farmMarginNavigator=new FarmMarginNavigator(this);
        // Adjust mode is switched on before the adapter is attached.
        farmMarginNavigator.setAdjustMode(true);
        farmMarginNavigator.setAdapter(simpleNavigatorAdapter);
        simpleNavigatorAdapter.setCustomTitleViewCreator(new SimpleNavigatorAdapter.CustomTitleViewCreator() {
            @Override
            public SimpleNavigatorAdapter.CustomIPagerTitleView getCustomIPagerTitleView(int index) {
                CenterPagerTitleView titleView = new CenterPagerTitleView(MineOrderActivity.this);
                titleView.setNormalColor(Color.parseColor(getResources().getString(R.string.message_color_normal)));
                titleView.setSelectedColor(Color.parseColor(getResources().getString(R.string.time_color_select)));
                titleView.setTitleTextSize(14);
                // The index comes from the navigator adapter; for index 1 this gives the
                // purchase-order label.
                titleView.setTitleText(titles[index]);
                return titleView;
            }
        });
        mIndicator.setNavigator(farmMarginNavigator);
        // Lets the adapter reach mViewPager, which must already exist from initViewpager.
        simpleNavigatorAdapter.bindViewPager(mViewPager);
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, MineOrderActivity.class);
        context.startActivity(intent);
    }
}
