/*
 * RecyclerView adapter that shows each City's short name in one item layout, and marks selected
 * cities with the c4 stroke background and c1 text color.
 */
package com.dortelix.chaseflower.ui.filter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.db.City;

public class FilterCityAdatper extends BaseQuickAdapter<City, BaseViewHolder> {

    public FilterCityAdatper() {
        super(R.layout.item_filter_city_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, City item) {
        holder.setText(R.id.tv_city,(String.valueOf(item.getShortname())));
        // Both branches set background and text color because the library reuses holders, so a
        // style left over from another city would otherwise persist.
        if(item.isSelect()){
            holder.setBackgroundRes(R.id.tv_city,R.drawable.shape_stroke_c4_2dp);
            holder.setTextColor(R.id.tv_city,mContext.getResources().getColor(R.color.color_c1));

        }else{
            holder.setBackgroundRes(R.id.tv_city,R.drawable.shape_stroke_g4_2dp);
            holder.setTextColor(R.id.tv_city,mContext.getResources().getColor(R.color.color_g1));
        }


    }

}
