/*
 * Lists location search results, and when a search key is set, colours the part of each name that
 * matches it. The key and the colour are set from outside, before the list is bound.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.dortelix.chaseflower.util.SpanUtil;

public class SearchWeatherLocationAdapter extends BaseQuickAdapter<WeatherLocationBean, BaseViewHolder> {

    private String mSearchKey;

    /**
     * Stays 0 until setHighLightColor is called.
     */
    private int mHighLightColor;

    public SearchWeatherLocationAdapter() {
        super(R.layout.adapter_search_weather_location);
    }

    public void setSearchKey(String key) {
        mSearchKey = key;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherLocationBean item) {
        // An empty or null key shows the plain name without any span.
        if (TextUtils.isEmpty(mSearchKey)) {
            helper.setText(R.id.tv_name, getShowName(item));
        } else {
            helper.setText(R.id.tv_name, SpanUtil.getMatchTextColorSpan(getShowName(item), mSearchKey, mHighLightColor));
        }
    }

    /**
     * Prefers the county over the city: county "A", city "B", province "C" gives "A - C"; with an
     * empty county it gives "B - C".
     */
    private String getShowName(WeatherLocationBean bean) {
        if (!TextUtils.isEmpty(bean.getCountyName())) {
            return bean.getCountyName() + " - " + bean.getProvinceName();
        } else {
            return bean.getCityName() + " - " + bean.getProvinceName();
        }
    }
}
