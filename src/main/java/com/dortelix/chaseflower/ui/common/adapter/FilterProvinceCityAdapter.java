/*
 * Renders City rows by short name and colors the text by each city's select flag. In province
 * mode, a selected row also gets a white background and other rows get color_g5.
 */
package com.dortelix.chaseflower.ui.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.db.City;

public class FilterProvinceCityAdapter extends BaseQuickAdapter<City, BaseViewHolder> {

    private boolean mProvince = false;

    public FilterProvinceCityAdapter(boolean isProvince) {
        super(R.layout.item_filter_province_city_layout);
        mProvince = isProvince;
    }

    @Override
    protected void convert(BaseViewHolder helper, City item) {
        helper.setText(R.id.tv_city,item.getShortname());
        // Both branches set every color they use, so a row rebound from selected to unselected
        // never keeps the old styling.
        if(item.isSelect()) {
            if(mProvince) {
                helper.setBackgroundColor(R.id.tv_city,mContext.getResources().getColor(R.color.white));
            }
            helper.setTextColor(R.id.tv_city,mContext.getResources().getColor(R.color.color_c1));
        } else {
            if(mProvince) {
                helper.setBackgroundColor(R.id.tv_city,mContext.getResources().getColor(R.color.color_g5));
            }
            helper.setTextColor(R.id.tv_city,mContext.getResources().getColor(R.color.color_g1));
        }
    }
}
