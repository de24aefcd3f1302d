/*
 * Supplies tab titles and the indicator for a navigator, with titles usually copied from a
 * ViewPager's adapter and optional per-tab counts. bindViewPager appends each page title of the
 * pager's adapter and keeps the pager so that a tapped title can switch to its page. getTitleView
 * prefers a view from an optional creator; otherwise it builds one from the title-view factory for
 * the configured type and fills in the title and any count stored for that index. Each view is
 * then passed to an optional listener and given a click handler that calls the click listener or,
 * when none is set, moves the bound pager to that index.
 */
package com.dortelix.ui.indicator.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dortelix.ui.indicator.factory.IPagerIndicatorFactory;
import com.dortelix.ui.indicator.factory.IPagerTitleViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimpleNavigatorAdapter extends CommonNavigatorAdapter {

    /*消息中心*/
    public static final int TYPE_MESSAGE_CENTER = 1;

    /*时间对话框*/
    public static final int TYPE_TIME_DIALOG = 2;


    private List<CharSequence> mTitleList = new ArrayList<>();

    /**
     * Counts keyed by tab index; an index with no entry gets no setCount call, and a later put for
     * the same index replaces the earlier count.
     */
    private Map<Integer, Integer> mPositionMessageCountMap = new HashMap<>();

    private int yOffset = 8;

    private int mIPagerTitleViewType;

    private int mLinePagerIndicatorType;

    private CustomIPagerClickListener mIPagerClickListener;

    private CustomIPagerListener mIPagerListener;

    private CustomTitleViewCreator mTitleViewCreator;

    private IPagerIndicatorCreator mIndicatorCreator;

    /**
     * Set only by bindViewPager and read when a title is tapped while no click listener is set.
     */
    private ViewPager mViewPager;


    public SimpleNavigatorAdapter() {
    }

    public void bindViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Titles are appended, not replaced, so binding a pager of 3 pages twice leaves 6 titles
        // and a tab count of 6.
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            mTitleList.add(adapter.getPageTitle(i));
        }

        notifyDataSetChanged();
    }

    public void setIPagerTileListener(CustomIPagerListener IPagerTileListener) {
        mIPagerListener = IPagerTileListener;
    }

    public void setIPagerTileClickListener(CustomIPagerClickListener IPagerTileClickListener) {
        mIPagerClickListener = IPagerTileClickListener;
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

    public void setMessageCount(int position, int count) {
        // The rebuild recreates the title views, so setMessageCount(2, 5) makes the factory-built
        // view at index 2 receive setCount(5).
        mPositionMessageCountMap.put(position, count);
        notifyDataSetChanged();
    }

    public void setIPagerTitleViewType(int IPagerTitleViewType) {
        mIPagerTitleViewType = IPagerTitleViewType;
    }

    public void setLinePagerIndicatorType(int linePagerIndicatorType) {
        mLinePagerIndicatorType = linePagerIndicatorType;
    }

    public interface IPagerIndicatorCreator {
        IPagerIndicator getCustomIPagerIndicator();
    }

    public interface CustomTitleViewCreator {
        CustomIPagerTitleView getCustomIPagerTitleView(int index);
    }

    public interface CustomIPagerClickListener {
        void setClickIPager(int position, CustomIPagerTitleView customIPagerTitleView);
    }

    public interface CustomIPagerListener {
        void setCustomIPager(int position, CustomIPagerTitleView customIPagerTitleView);
    }

    /**
     * Contract for every title view this adapter builds or receives: the library's title view plus
     * text, count, colours and a click listener.
     */
    public interface CustomIPagerTitleView extends IPagerTitleView {
        void setTitleText(CharSequence text);

        void setCount(int count);

        void setSelectedColor(int color);

        void setNormalColor(int color);

        void setOnClickListener(View.OnClickListener onClickListener);

    }

    @Override
    public int getCount() {
        return mTitleList.size();
    }

    public void setTitle(int position, CharSequence title) {
        mTitleList.set(position, title);
    }


    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CustomIPagerTitleView customIPagerTitleView = null;
        if (mTitleViewCreator != null) {
            customIPagerTitleView = mTitleViewCreator.getCustomIPagerTitleView(index);
        }

        if (customIPagerTitleView == null) {
            customIPagerTitleView = IPagerTitleViewFactory.genIPagerTitleView(context, mIPagerTitleViewType);
            customIPagerTitleView.setTitleText(mTitleList.get(index));

            // The containsKey check keeps an index without a count from unboxing the null that get
            // would return.
            if (mPositionMessageCountMap.containsKey(index)) {
                customIPagerTitleView.setCount(mPositionMessageCountMap.get(index));
            }
        }

        if (customIPagerTitleView != null) {
            // The listener sees every view, whether it came from the creator or from the factory,
            // and can adjust it before it is returned.
            if (mIPagerListener != null) {
                mIPagerListener.setCustomIPager(index, customIPagerTitleView);
            }

            // The lambda needs an effectively final variable, and customIPagerTitleView is
            // reassigned above, so a final copy is captured instead.
            CustomIPagerTitleView finalCustomIPagerTitleView = customIPagerTitleView;
            customIPagerTitleView.setOnClickListener((view) -> {
                // A click listener replaces the default behaviour entirely: the pager is moved
                // only when no click listener is set.
                if (mIPagerClickListener != null) {
                    mIPagerClickListener.setClickIPager(index, finalCustomIPagerTitleView);
                } else {
                    mViewPager.setCurrentItem(index);
                }
            });
        }
        return customIPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        IPagerIndicator customIPagerIndicator = null;
        // A missing creator and a creator returning null both fall through to the factory, which
        // uses the configured type and yOffset.
        if (mIndicatorCreator != null) {
            customIPagerIndicator = mIndicatorCreator.getCustomIPagerIndicator();
            if (customIPagerIndicator != null) {
                return customIPagerIndicator;
            }
        }
        return IPagerIndicatorFactory.genIPagerTitleView(context, mLinePagerIndicatorType, yOffset);
    }
}
