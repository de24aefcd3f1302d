/*
 * Binds CodeBean status options to a list, showing each value as text, with c1 color for selected
 * items and g1 for the rest.
 */
package com.dortelix.chaseflower.ui.filter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CodeBean;

/**
 * 筛选的历程状态列表
 */
public class FilterStatusAdapter extends BaseQuickAdapter<CodeBean, BaseViewHolder> {

    public FilterStatusAdapter() {
        super(R.layout.item_filter_status_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, CodeBean item) {
        holder.setText(R.id.tv_type,(String.valueOf(item.getValue())));
        // Both branches set the color because holders are reused across items.
        if(item.isSelect()){
            holder.setTextColor(R.id.tv_type,mContext.getResources().getColor(R.color.color_c1));
        }else{
            holder.setTextColor(R.id.tv_type,mContext.getResources().getColor(R.color.color_g1));
        }

    }

}
