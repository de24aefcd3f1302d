/*
 * Binds one header cell per location for the weather panel, showing that location's current
 * conditions and its name. Both view types use their own layout but are bound the same way. Cell
 * width comes from WeatherSummaryContentAdapter.getItemWidth, the formula the panel's grid cells
 * use, and even and odd positions alternate background colours the same way the grid rows do.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.WeatherHomeBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherNowBean;
import com.dortelix.chaseflower.util.GlideUtil;

public class WeatherHomeHeaderAdapter extends BaseMultiItemQuickAdapter<WeatherHomeBean, BaseViewHolder> {
    public static final int TYPE_START = 0;
    public static final int TYPE_CENTER = 1;

    /**
     * Cell width in pixels. It stays 0 until the first bind computes it, and it is not recomputed
     * afterwards even if the item count changes.
     */
    private int mWidth;

    public WeatherHomeHeaderAdapter() {
        super(null);
        addItemType(TYPE_START, R.layout.adapter_header_weather_panel_start);
        addItemType(TYPE_CENTER, R.layout.adapter_header_weather_panel_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherHomeBean item) {
        View mRootLayout = helper.getView(R.id.root_layout);

        // Example: 2 items on a 1080px-wide screen at density 3 give (1080 - 276) / 2 = 402px per
        // cell, while 3 or more items give a fixed 96dp.
        if (mWidth == 0) {
            mWidth = WeatherSummaryContentAdapter.getItemWidth(mContext, getItemCount());
        }
        ViewGroup.LayoutParams mRootLayoutParams = mRootLayout.getLayoutParams();
        mRootLayoutParams.width = mWidth;
        mRootLayout.setLayoutParams(mRootLayoutParams);

        ImageView weatherImg = helper.getView(R.id.img_weather);
        WeatherNowBean weatherNow = item.getWeatherNow();
        if (weatherNow != null) {
            GlideUtil.LoadWeatherImg(weatherImg, weatherNow.getConditionIcon());

            String windDesc = mContext.getString(R.string.wind_desc_format, weatherNow.getWindDir(), weatherNow.getWindLevel());
            helper.setText(R.id.tv_temp_now, weatherNow.getTemp());
            helper.setText(R.id.tv_wind, windDesc);
            helper.setText(R.id.tv_weather, weatherNow.getCondition());
        } else {
            GlideUtil.LoadWeatherImg(weatherImg, "");
            helper.setText(R.id.tv_temp_now, "");
            helper.setText(R.id.tv_wind, "");
            helper.setText(R.id.tv_weather, "");
        }

        helper.setText(R.id.tv_name, getLocationName(item));

        if (helper.getLayoutPosition() % 2 == 0) {
            mRootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            mRootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFF6EB));
        }
    }

    /**
     * Prefers the county name and falls back to the city name when the county is null or empty. A
     * null item gives an empty string.
     */
    public static String getLocationName(WeatherHomeBean item){
        if (item != null) {
            if (!TextUtils.isEmpty(item.getCountyName())) {
                return item.getCountyName();
            } else {
                return item.getCityName();
            }
        }
        return "";
    }
}
