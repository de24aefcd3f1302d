/*
 * Lists the forecast dates, one row per Weather15DataDaysBean, with each date text built by
 * DateUtils.getHomeWeatherDate. Every row is sized in code, and the last row is made taller than
 * the rest.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.Weather15DataDaysBean;
import com.dortelix.chaseflower.util.time.DateUtils;
import com.global.farm.scaffold.util.UIUtil;

public class LeftDateAdapter extends BaseQuickAdapter<Weather15DataDaysBean, BaseViewHolder> {

    public LeftDateAdapter() {
        super(R.layout.adapter_left_date);
    }

    @Override
    protected void convert(BaseViewHolder helper, Weather15DataDaysBean item) {
        helper.setText(R.id.tv_day, DateUtils.getHomeWeatherDate(mContext, item.getPredictDate()));

        View root = helper.getView(R.id.root_layout);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // Rows are recycled, so both branches set the height. With 15 items, position 14 gets 98dp
        // and positions 0 to 13 get 88dp.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            params.height = UIUtil.dp2px(98);
        } else {
            params.height = UIUtil.dp2px(88);
        }
        root.setLayoutParams(params);
    }
}
