/*
 * Shows the forecast days as columns with day and night icons, week day, date, temperatures, wind
 * power and wind direction, and highlights the selected column. replaceData scans the new data for
 * wind direction text of 4 or more characters, and convert then gives every column's direction box
 * one shared height, so the columns line up.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.Weather15DataDaysBean;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.time.DateUtils;
import com.global.farm.scaffold.util.UIUtil;

import java.util.Collection;

public class WeatherDetailFutureAdapter extends BaseQuickAdapter<Weather15DataDaysBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first column is highlighted until setSelectPosition is called.
     */
    private int mSelectPosition;

    /**
     * Recomputed only in replaceData, and read by convert.
     */
    private boolean mHasLongWindText;

    /**
     * Null until the first convert call, which stores the layout's own height here.
     */
    private Integer mDefaultWindHeight;
    private static final int LONG_TEXT_LENGTH = 4;

    public WeatherDetailFutureAdapter() {
        super(R.layout.adapter_weather_detail_future);
    }

    /**
     * Redraws every row, since the old selected index is not kept.
     */
    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Weather15DataDaysBean item) {
        View root = helper.getView(R.id.root_layout);
        // The bean records its own row and is stored as the root view's tag, so code holding the
        // root view can read back both the data and its position.
        item.setAdapterPosition(helper.getAdapterPosition());
        root.setTag(item);

        ImageView imgWeatherDay = helper.getView(R.id.img_weather_day);
        ImageView imgWeatherNight = helper.getView(R.id.img_weather_night);
        GlideUtil.LoadWeatherImg(imgWeatherDay, item.getConditionIconDay());
        GlideUtil.LoadWeatherImg(imgWeatherNight, item.getConditionIconNight());
        helper.setText(R.id.tv_title, DateUtils.getWeatherWeekDay(mContext, item.getPredictDate()));

        helper.setText(R.id.tv_day, DateUtils.getYyyyMmDd(item.getPredictDate(), "MM/dd"));
        String tempUnit = mContext.getString(R.string.unit_temp);
        helper.setText(R.id.tv_temp_min, item.getTempNight() + tempUnit);
        helper.setText(R.id.tv_temp_max, item.getTempDay() + tempUnit);
        String windUnit = mContext.getString(R.string.unit_wind);
        helper.setText(R.id.tv_wind_power, item.getWindLevel() + windUnit);

        int position = helper.getAdapterPosition();
        // Row 0 hides the left gap and the last row hides the right gap. With a single item, only
        // the first branch runs, so its right gap stays visible.
        if (position == 0) {
            helper.setGone(R.id.left_gap, true);
            helper.setGone(R.id.right_gap, false);
        } else if (position == getItemCount() - 1) {
            helper.setGone(R.id.left_gap, false);
            helper.setGone(R.id.right_gap, true);
        } else {
            helper.setGone(R.id.left_gap, false);
            helper.setGone(R.id.right_gap, false);
        }

        ViewGroup layoutContent = helper.getView(R.id.layout_content);
        if (mSelectPosition == helper.getAdapterPosition()) {
            layoutContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFF6EB));
        } else {
            layoutContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        helper.setText(R.id.tv_wind_direction, item.getWindDir());
        TextView tvWindDirection = helper.getView(R.id.tv_wind_direction);
        ViewGroup.LayoutParams params = tvWindDirection.getLayoutParams();
        // When any item has long text, every row's direction box is set to 42dp so all columns
        // share one height. Otherwise the height from the layout is restored.
        if (mDefaultWindHeight == null) {
            mDefaultWindHeight = params.height;
        }
        if (mHasLongWindText) {
            params.height = UIUtil.dp2px(42);
        } else {
            params.height = mDefaultWindHeight;
        }

        tvWindDirection.setLayoutParams(params);
    }


    @Override
    public void replaceData(Collection<? extends Weather15DataDaysBean> newData) {
        // Reset first, so data without any long text goes back to the layout's height.
        mHasLongWindText = false;
        for (Weather15DataDaysBean item : newData) {
            // Null directions are skipped, and the scan stops at the first hit: with direction
            // lengths 2, 3 and 5, the 5 reaches 4, so the flag is set to true.
            if (item.getWindDir() != null && item.getWindDir().length() >= LONG_TEXT_LENGTH) {
                mHasLongWindText = true;
                break;
            }
        }

        super.replaceData(newData);
    }
}
