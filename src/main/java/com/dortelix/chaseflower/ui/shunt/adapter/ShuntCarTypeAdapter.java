/*
 * Renders selectable vehicle-type chips from config entries, showing either each entry's code or
 * its display value. Selected chips get an outlined accent, the others a filled grey background.
 * Taps on a chip go to the adapter's child-click listener.
 */
package com.dortelix.chaseflower.ui.shunt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;

public class ShuntCarTypeAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {

    public ShuntCarTypeAdapter() {
        super(R.layout.adapter_shunt_good_layout);
    }

    /**
     * Applies to every row. Rows already shown keep their text until they are bound again.
     */
    private boolean useConCode = false;//是否显示conCode

    public void setUseConCode(boolean useConCode) {
        this.useConCode = useConCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean item) {
        if (useConCode) {
            //显示conCode
            helper.setText(R.id.tv_good_name, item.getConCode());
        } else {
            helper.setText(R.id.tv_good_name, item.getValue());
        }

        //设置选中状态
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.tv_good_name, R.drawable.shape_c1_stroke_2dp);
            helper.setTextColor(R.id.tv_good_name, mContext.getResources().getColor(R.color.color_c1));
        } else {
            helper.setBackgroundRes(R.id.tv_good_name, R.drawable.shape_g5_2dp);
            helper.setTextColor(R.id.tv_good_name, mContext.getResources().getColor(R.color.color_g2));
        }

        helper.addOnClickListener(R.id.tv_good_name);
    }
}
