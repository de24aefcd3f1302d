/*
 * Keeps the page list and a parallel cache of fragments. replaceData resets both to the same size
 * with null slots, and getItem fills a slot on first request. The id and position callbacks let
 * FragmentPagerAdapter tell old fragments from new ones after a replace. mGeneration is the
 * counter that ties item ids to one data set.
 */
package com.dortelix.ui.indicator.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments, one per PagerData (fragment class name, title, arguments, to which the
 * tab index is added under "position"). Each page's fragment is created once, so getItem(i)
 * returns the fragment the pager shows.
 */
public class SimpleTabPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final List<PagerData> mDataList = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Incremented on each replaceData, so item ids from an earlier data set never match the
     * current ones.
     */
    private int mGeneration;

    public SimpleTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    public void replaceData(List<PagerData> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        mFragments.clear();
        mGeneration++;
        // Null placeholders keep mFragments the same length as mDataList, so getItem can use
        // set(position).
        for (int i = 0; i < mDataList.size(); i++) {
            mFragments.add(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            PagerData data = mDataList.get(position);
            // The page's tab index, which a page shared by several tabs reads.
            data.getBundle().putInt("position", position);
            fragment = Fragment.instantiate(mContext, data.getFragmentName(), data.getBundle());
            mFragments.set(position, fragment);
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // The generation goes in the high 32 bits and the position in the low 32 bits: generation
        // 2 and position 3 give 0x200000003. FragmentPagerAdapter tags its fragments by this id,
        // so after replaceData the new ids don't pick up the old fragments.
        return ((long) mGeneration << 32) | position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments created before the last replaceData are no longer in mFragments, so they get
        // POSITION_NONE and the pager removes them. Current fragments report their own slot.
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position).getTitle();
    }

    public static class PagerData {
        private String title;
        private String fragmentName;
        /**
         * Starts as an empty Bundle. getItem writes into it, so it must not be null when the page
         * is first shown.
         */
        private Bundle bundle = new Bundle();

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFragmentName() {
            return fragmentName;
        }

        public void setFragmentName(String fragmentName) {
            this.fragmentName = fragmentName;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }
    }
}
