/*
 * Shows one forecast day's weather as reported by several rows, each with its own title and icon,
 * along with the temperature, condition and wind. Row 0 gets the tip_weather_hefeng title and
 * logo_hefeng icon, and every later row gets the moji ones.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.Weather15DataDaysBean;

public class WeatherDayAdapter extends BaseQuickAdapter<Weather15DataDaysBean, BaseViewHolder> {
    public WeatherDayAdapter() {
        super(R.layout.adapter_select_day_weather_future);
    }

    @Override
    protected void convert(BaseViewHolder helper, Weather15DataDaysBean item) {
        TextView tvWeatherTitle = helper.getView(R.id.tv_name);
        // Only row 0 shows gap_line, and the setGone calls in both branches undo that state on
        // recycled holders.
        if (helper.getAdapterPosition() == 0) {
            tvWeatherTitle.setText(R.string.tip_weather_hefeng);
            tvWeatherTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.logo_hefeng, 0, 0, 0);
            helper.setGone(R.id.gap_line, false);
        } else {
            tvWeatherTitle.setText(R.string.tip_weather_moji);
            tvWeatherTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.logo_moji, 0, 0, 0);
            helper.setGone(R.id.gap_line, true);
        }

        // Night temperature comes first: a night of 12 and a day of 20 reads "12/20".
        helper.setText(R.id.tv_temp_desc, item.getTempNight() + "/" + item.getTempDay());
        helper.setText(R.id.tv_weather, item.getConditionDay());
        helper.setText(R.id.tv_wind_desc, mContext.getString(R.string.wind_desc_format, item.getWindDir(), item.getWindLevel()));
    }
}
