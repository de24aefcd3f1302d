/*
 * Shows hourly weather as columns, each with an icon, a wind power and an HH:mm time. The top area
 * of each column has a background chosen by position: rounded end shapes on the first and last
 * columns, and alternating colours by even and odd position in between.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.Weather24HoursBean;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.time.DateUtils;

public class WeatherDetailTodayAdapter extends BaseQuickAdapter<Weather24HoursBean, BaseViewHolder> {

    public WeatherDetailTodayAdapter() {
        super(R.layout.adapter_weather_detail_today);
    }

    @Override
    protected void convert(BaseViewHolder helper, Weather24HoursBean item) {
        View root = helper.getView(R.id.root_layout);
        // Same as in the forecast adapter: the bean records its row and is tagged on the root view
        // so it can be read back from that view.
        item.setAdapterPosition(helper.getAdapterPosition());
        root.setTag(item);

        ImageView imgIcon = helper.getView(R.id.img_weather);
        GlideUtil.LoadWeatherImg(imgIcon, item.getConditionIcon());
        String windUnit = mContext.getString(R.string.unit_wind);
        helper.setText(R.id.tv_wind_power, item.getWindLevel() + windUnit);
        helper.setText(R.id.tv_time, DateUtils.getYyyyMmDd(item.getDate(), "HH:mm"));

        int pos = helper.getAdapterPosition();
        View layoutTop = helper.getView(R.id.layout_top);
        // The first column always gets the left half shape and hides its left gap; with a single
        // item this branch wins, so no right shape is used.
        if (pos == 0) {
            helper.setGone(R.id.left_gap, true);
            helper.setGone(R.id.right_gap, false);
            layoutTop.setBackgroundResource(R.drawable.shape_fff6eb_half_left);
        } else if (pos == getItemCount() - 1) {
            helper.setGone(R.id.left_gap, false);
            helper.setGone(R.id.right_gap, true);

            // The end shape follows the same parity as the middle colours; with 24 items the last
            // index, 23, is odd and gets the fbfbfb right shape.
            if (pos % 2 == 0) {
                layoutTop.setBackgroundResource(R.drawable.shape_fff6eb_half_right);
            } else {
                layoutTop.setBackgroundResource(R.drawable.shape_fbfbfb_half_right);
            }
        } else {
            helper.setGone(R.id.left_gap, false);
            helper.setGone(R.id.right_gap, false);

            // Even positions get color_FFF6EB and odd ones color_FBFBFB, so neighbouring columns
            // alternate.
            if (pos % 2 == 0) {
                layoutTop.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFF6EB));
            } else {
                layoutTop.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FBFBFB));
            }
        }
    }
}
