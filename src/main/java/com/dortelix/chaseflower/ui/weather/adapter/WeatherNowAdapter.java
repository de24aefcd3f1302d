/*
 * Binds one row per weather source with the current conditions for a selected day: source label
 * and logo, temperature, condition text and icon, wind, and an optional alert. It also shows a
 * day's low/high range, taken from a separately supplied daily list at the same index as the row.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.Weather15DataDaysBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherNowBean;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.GlideUtil;

import java.util.List;

public class WeatherNowAdapter extends BaseQuickAdapter<WeatherNowBean, BaseViewHolder> {

    /**
     * Daily forecasts read by adapter position. The list may be null or shorter than the row list.
     */
    private List<Weather15DataDaysBean> mWeather15DataDaysBeans;

    public WeatherNowAdapter() {
        super(R.layout.adapter_select_day_weather_now);
    }

    public void setWeather15DataDaysBeans(List<Weather15DataDaysBean> weather15DataDaysBeans) {
        mWeather15DataDaysBeans = weather15DataDaysBeans;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherNowBean item) {
        TextView mWeatherSourceTv = helper.getView(R.id.tv_name);
        // Row 0 gets the first source's label and logo with the gap line hidden. Every later row
        // gets the second source's label and logo and shows the gap line.
        if (helper.getAdapterPosition() == 0) {
            mWeatherSourceTv.setText(R.string.tip_weather_hefeng);
            mWeatherSourceTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.logo_hefeng, 0, 0, 0);
            helper.setGone(R.id.gap_line, false);
        } else {
            mWeatherSourceTv.setText(R.string.tip_weather_moji);
            mWeatherSourceTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.logo_moji, 0, 0, 0);
            helper.setGone(R.id.gap_line, true);
        }

        ImageView weatherImg = helper.getView(R.id.img_weather);
        helper.setText(R.id.tv_temp_now, item.getTemp());
        helper.setText(R.id.tv_weather, item.getCondition());
        GlideUtil.LoadWeatherImg(weatherImg, item.getConditionIcon());
        helper.setText(R.id.tv_wind_desc, mContext.getString(R.string.wind_desc_format, item.getWindDir(), item.getWindLevel()));

        // The range is written only when the daily list has an entry at this position. Otherwise
        // the text view keeps whatever it last held.
        if (mWeather15DataDaysBeans != null && mWeather15DataDaysBeans.size() > helper.getAdapterPosition()) {
            Weather15DataDaysBean dayWeather = mWeather15DataDaysBeans.get(helper.getAdapterPosition());
            helper.setText(R.id.tv_temp_desc, FlowerUtil.getFormatTemp(dayWeather.getTempNight(), dayWeather.getTempDay()));
        }
        // A null or empty alert name hides the alert view. Otherwise the view shows that name.
        if (TextUtils.isEmpty(item.getAlertName())) {
            helper.setGone(R.id.tv_warn, false);
        } else {
            helper.setText(R.id.tv_warn, item.getAlertName());
            helper.setGone(R.id.tv_warn, true);
        }
        // The click listener is added on every row, but a hidden alert view cannot be tapped.
        helper.addOnClickListener(R.id.tv_warn);
    }
}
