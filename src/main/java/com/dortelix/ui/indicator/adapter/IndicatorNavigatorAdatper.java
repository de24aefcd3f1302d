/*
 * Supplies the tab titles and the indicator for a navigator from a list of titles the adapter
 * holds. For each index, getTitleView asks an optional creator for a custom view and otherwise
 * builds one from the title-view factory for the configured type, filling in that index's title.
 * Either way the view gets a click handler that reports its index to an optional callback.
 * getIndicator likewise prefers an optional creator and otherwise builds one from the indicator
 * factory with the configured type and vertical offset.
 */
package com.dortelix.ui.indicator.adapter;

import android.content.Context;

import com.dortelix.ui.indicator.factory.IPagerIndicatorFactory;
import com.dortelix.ui.indicator.factory.IPagerTitleViewFactory;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class IndicatorNavigatorAdatper extends CommonNavigatorAdapter {

    /*消息中心*/
    public static final int TYPE_MESSAGE_CENTER = 1;


    /**
     * Titles in display order: the list size is the tab count, and the factory-built view for
     * index i shows element i.
     */
    private List<CharSequence> mTitleList = new ArrayList<>();

    /**
     * Vertical offset handed to the indicator factory; it stays 8 unless setYOffset is called
     * before the indicator is built.
     */
    private int yOffset = 8;

    private int mIPagerTitleViewType;

    private int mLinePagerIndicatorType;

    private IPagerTitleViewClick mPagerClickInterface;

    private CustomTitleViewCreator mTitleViewCreator;

    private IPagerIndicatorCreator mIndicatorCreator;


    public IndicatorNavigatorAdatper() {
    }


    public void setIPagerTitleViewType(int IPagerTitleViewType) {
        mIPagerTitleViewType = IPagerTitleViewType;
    }

    public void setLinePagerIndicatorType(int linePagerIndicatorType) {
        mLinePagerIndicatorType = linePagerIndicatorType;
    }


    public void setIPagerTitleViewClick(IPagerTitleViewClick pagerClickInterface) {
        mPagerClickInterface = pagerClickInterface;
    }

    public void setCustomTitleViewCreator(CustomTitleViewCreator titleViewCreator) {
        mTitleViewCreator = titleViewCreator;
    }

    public void setIPagerIndicatorCreator(IPagerIndicatorCreator indicatorCreator) {
        mIndicatorCreator = indicatorCreator;
    }

    public void setYOffset(int offset) {
        yOffset = offset;
    }


    /**
     * Receives only the index of a tapped title; the adapter itself does not change the page on
     * click.
     */
    public interface IPagerTitleViewClick {
        void setChooseIpageTitle(int position);
    }

    public interface IPagerIndicatorCreator {
        IPagerIndicator getCustomIPagerIndicator();
    }

    /**
     * A creator may return null for an index, and that index then falls back to a factory-built
     * view.
     */
    public interface CustomTitleViewCreator {
        SimpleNavigatorAdapter.CustomIPagerTitleView getCustomIPagerTitleView(int index);
    }

    @Override
    public int getCount() {
        return mTitleList.size();
    }

    public void setTitle(int position, CharSequence title) {
        // List.set replaces an existing entry, so position must be in 0..getCount()-1 or it throws
        // IndexOutOfBoundsException; views already built keep their old text until the navigator
        // rebuilds.
        mTitleList.set(position, title);
    }

    public void addTitle(CharSequence title) {
        mTitleList.add(title);
    }

    public void setTitleList(List<CharSequence> titleList) {
        // The adapter keeps the given list itself rather than a copy, then asks the navigator to
        // rebuild from it.
        mTitleList = titleList;
        notifyDataSetChanged();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {

        SimpleNavigatorAdapter.CustomIPagerTitleView customIPagerTitleView = null;
        if (mTitleViewCreator != null) {
            customIPagerTitleView = mTitleViewCreator.getCustomIPagerTitleView(index);
        }

        // A view from the creator is used as is; the title text is set only on views built here.
        if (customIPagerTitleView == null) {
            customIPagerTitleView = IPagerTitleViewFactory.genIPagerTitleView(context, mIPagerTitleViewType);
            customIPagerTitleView.setTitleText(mTitleList.get(index));
        }

        if (customIPagerTitleView != null) {
            // The lambda captures index, so each view reports its own position, and the callback
            // field is read at click time, so a callback set later still applies.
            customIPagerTitleView.setOnClickListener((view) -> {
                if (mPagerClickInterface != null) {
                    mPagerClickInterface.setChooseIpageTitle(index);
                }
            });
        }
        return customIPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        IPagerIndicator customIPagerIndicator = null;
        // A missing creator and a creator returning null both fall through to the factory.
        if (mIndicatorCreator != null) {
            customIPagerIndicator = mIndicatorCreator.getCustomIPagerIndicator();
            if (customIPagerIndicator != null) {
                return customIPagerIndicator;
            }
        }
        return IPagerIndicatorFactory.genIPagerTitleView(context, mLinePagerIndicatorType, yOffset);
    }
}
