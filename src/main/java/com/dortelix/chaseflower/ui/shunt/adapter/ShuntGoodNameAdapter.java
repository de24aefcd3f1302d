/*
 * Renders product-name chips for a shunt order from code entries, using the part of each value
 * before the first underscore. The chips use the same selected and unselected styling and
 * child-click forwarding as the vehicle-type chips.
 */
package com.dortelix.chaseflower.ui.shunt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CodeBean;

/**
 * 调拨 中的 品名列表适配器
 */
public class ShuntGoodNameAdapter extends BaseQuickAdapter<CodeBean, BaseViewHolder> {

    public ShuntGoodNameAdapter(){
        super(R.layout.adapter_shunt_good_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CodeBean item) {
        // A value like Rose_red shows Rose. String.split drops trailing empty pieces, so a value
        // made only of underscores, such as "_", gives an empty array and the chip stays blank.
        String[] codes = item.getValue().split("_");
        if (codes.length > 0) {
            helper.setText(R.id.tv_good_name, codes[0]);
        } else {
            helper.setText(R.id.tv_good_name, "");
        }

        //设置选中状态
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.tv_good_name, R.drawable.shape_c1_stroke_2dp);
            helper.setTextColor(R.id.tv_good_name, mContext.getResources().getColor(R.color.color_c1));
        } else {
            helper.setBackgroundRes(R.id.tv_good_name, R.drawable.shape_g5_2dp);
            helper.setTextColor(R.id.tv_good_name, mContext.getResources().getColor(R.color.color_g2));
        }

        // Taps on the chip go to the adapter's item-child click listener instead of the row click.
        helper.addOnClickListener(R.id.tv_good_name);
    }
}
