/*
 * Shows each ConfigBean as a title with its value. A selected item gets an outlined background and
 * one text color, and an unselected item gets a solid rounded background and another color.
 */
package com.dortelix.chaseflower.ui.mine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;

/**
 * 常花种信息
 */
public class OftenNectarSourceAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {

    public OftenNectarSourceAdapter() {
        super(R.layout.item_often_nectar_source_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean item) {
        TextView name = helper.itemView.findViewById(R.id.tv_title);
        name.setText(item.getValue());

        // Both branches set the background and the color, so a recycled row never keeps the
        // selected look left by a previous item.
        if (item.isSelect()) {
            name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_c1_2dp));
            name.setTextColor(mContext.getResources().getColor(R.color.color_c1));
        } else {
            name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_solid_g5_c2_round));
            name.setTextColor(mContext.getResources().getColor(R.color.color_g2));
        }
    }
}
