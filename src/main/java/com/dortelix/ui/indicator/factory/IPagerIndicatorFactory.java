/*
 * Builds the underline indicator shown beneath a pager tab strip, using fixed dp sizes converted
 * to pixels and a color read from a string resource.
 */
package com.dortelix.ui.indicator.factory;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.dortelix.ui.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class IPagerIndicatorFactory {

    public static IPagerIndicator genIPagerTitleView(Context context, int index, int yOffset) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below instead of stretching it to the
        // title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setYOffset(UIUtil.dip2px(context, yOffset));
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        // Different interpolators on the two ends make the leading and trailing edges of the line
        // move at different rates during a swipe.
        indicator.setStartInterpolator(new AccelerateDecelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // Color.parseColor throws IllegalArgumentException if the resource string is not a valid
        // color.
        indicator.setColors(Color.parseColor(context.getResources().getString(R.string.message_line_select)));
        return indicator;
    }
}
