/*
 * Binds CodeBean distance options to a list, showing each value as text and coloring it c1 when
 * selected and g1 otherwise.
 */
package com.dortelix.chaseflower.ui.filter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CodeBean;

/**
 * 筛选的距离列表
 */
public class FilterDistanceAdapter extends BaseQuickAdapter<CodeBean, BaseViewHolder> {

    public FilterDistanceAdapter() {
        super(R.layout.item_filter_distance_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, CodeBean item) {
        holder.setText(R.id.tv_distance,item.getValue());
        // Color is set in both branches because recycled holders keep the color of whichever item
        // they last showed.
        if(item.isSelect()){
            holder.setTextColor(R.id.tv_distance,mContext.getResources().getColor(R.color.color_c1));
        }else{
            holder.setTextColor(R.id.tv_distance,mContext.getResources().getColor(R.color.color_g1));
        }

    }

}
