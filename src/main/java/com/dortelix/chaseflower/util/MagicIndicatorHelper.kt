/*
 * Connects a ViewPager to a MagicIndicator tab strip so that both show the same list of pages. The
 * constructor only creates the two adapters. initData must then be called with the page list. It
 * fills and attaches the pager adapter and gives the navigator adapter a custom line indicator. It
 * then installs a CommonNavigator in adjust mode and binds both the navigator adapter and the
 * indicator to the ViewPager. ViewPagerHelper forwards page scroll events to the indicator.
 */
package com.dortelix.chaseflower.util

import android.graphics.Color
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.dortelix.chaseflower.R
import com.dortelix.ui.indicator.adapter.SimpleNavigatorAdapter
import com.dortelix.ui.indicator.adapter.SimpleTabPagerAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class MagicIndicatorHelper(
    val indicator: MagicIndicator,
    val viewpager: ViewPager,
    fragmentManager: FragmentManager
) {
    /**
     * Created once in init, so a second initData call replaces this adapter's data instead of
     * building a new adapter.
     */
    private val pagerAdapter: SimpleTabPagerAdapter

    /**
     * Left public so callers can reach the navigator adapter after initData has configured it.
     */
    val navigatorAdapter: SimpleNavigatorAdapter

    init {
        // The FragmentManager is only needed here, which is why it is a plain constructor
        // parameter and not a property.
        pagerAdapter = SimpleTabPagerAdapter(fragmentManager, viewpager.context)
        navigatorAdapter = SimpleNavigatorAdapter()
    }

    fun initData(pagerDataList: List<SimpleTabPagerAdapter.PagerData>) {
        val context = viewpager.getContext()
        // The data is loaded before the adapter is attached, so the ViewPager's first layout
        // already sees every page.
        pagerAdapter.replaceData(pagerDataList)
        viewpager.adapter = pagerAdapter
        navigatorAdapter.setYOffset(0)
        navigatorAdapter.setIPagerTitleViewType(1)
        navigatorAdapter.setLinePagerIndicatorType(1)
        navigatorAdapter.setIPagerIndicatorCreator(object : SimpleNavigatorAdapter.IPagerIndicatorCreator {
            // Each call returns a new LinePagerIndicator configured by the lines below.
            override fun getCustomIPagerIndicator(): LinePagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth (20dp) instead of stretching
                // it to the tab or title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 0f
                // dip2px converts dp to pixels for the screen density, so 4dp becomes 8px at
                // density 2.
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.startInterpolator = AccelerateDecelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                // The colour comes from a string resource, and parseColor throws
                // IllegalArgumentException if that string is not a valid colour.
                indicator.setColors(Color.parseColor(context.getString(R.string.message_line_select)))
                return indicator
            }
        })
        val navigator = CommonNavigator(viewpager.context)
        // Adjust mode spreads the tabs evenly across the available width instead of letting them
        // scroll.
        navigator.isAdjustMode = true
        navigator.adapter = navigatorAdapter
        indicator.navigator = navigator
        navigatorAdapter.bindViewPager(viewpager)
        // Registers a page change listener that passes scroll and selection events on to the
        // indicator.
        ViewPagerHelper.bind(indicator, viewpager)
    }
}
