/*
 * Creates tab title views for the pager strip, picking the normal and selected text colors from
 * string resources according to a numeric type, and for one type also the text size.
 */
package com.dortelix.ui.indicator.factory;

import android.content.Context;
import android.graphics.Color;

import com.dortelix.ui.R;
import com.dortelix.ui.indicator.adapter.SimpleNavigatorAdapter;
import com.dortelix.ui.indicator.view.CenterPagerTitleView;

public class IPagerTitleViewFactory {
    public static SimpleNavigatorAdapter.CustomIPagerTitleView genIPagerTitleView(Context context, int type){
        CenterPagerTitleView pagerTitleView;
        // Type 2 gets the time colors and a 14sp title; any other value, including unknown ones,
        // falls to the message colors and keeps the text size from the layout.
        switch (type){
            case 2:
                pagerTitleView = new CenterPagerTitleView(context);
                pagerTitleView.setNormalColor(Color.parseColor(context.getResources().getString(R.string.time_color_normal)));
                pagerTitleView.setSelectedColor(Color.parseColor(context.getResources().getString(R.string.time_color_select)));
                pagerTitleView.setTitleTextSize(14);
                return pagerTitleView;
            default:
                pagerTitleView = new CenterPagerTitleView(context);
                pagerTitleView.setNormalColor(Color.parseColor(context.getResources().getString(R.string.message_color_normal)));
                pagerTitleView.setSelectedColor(Color.parseColor(context.getResources().getString(R.string.message_color_select)));
                return pagerTitleView;
        }
    }
}
