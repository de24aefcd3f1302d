/*
 * Binds menu rows, each with a title, icon and tag image given as resource ids, plus an optional
 * divider.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.WeatherMenuBean;

public class WeatherMenuAdapter extends BaseQuickAdapter<WeatherMenuBean, BaseViewHolder> {

    public WeatherMenuAdapter() {
        super(R.layout.adapter_weather_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherMenuBean item) {
        helper.setText(R.id.tv_name, item.getTitleResId());
        helper.setImageResource(R.id.img_icon, item.getIconResId());
        helper.setImageResource(R.id.img_tag, item.getTagResId());
        // setGone shows the divider when passed true and removes it from layout when passed false,
        // so the divider follows isDividerVisible.
        if (item.isDividerVisible()) {
            helper.setGone(R.id.divider_view, true);
        } else {
            helper.setGone(R.id.divider_view, false);
        }
    }
}
