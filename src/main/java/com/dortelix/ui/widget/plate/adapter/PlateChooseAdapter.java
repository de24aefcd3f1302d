/*
 * Binds PlateBean items for a grid with two cell layouts: type 2048 items use the number layout
 * and show their content in tv_number, while type 2304 items use the operate layout, which convert
 * leaves as inflated.
 */
package com.dortelix.ui.widget.plate.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.ui.R;
import com.dortelix.ui.widget.plate.bean.PlateBean;

import java.util.ArrayList;

public class PlateChooseAdapter extends BaseMultiItemQuickAdapter<PlateBean, BaseViewHolder> {

    public PlateChooseAdapter() {
        super(new ArrayList<>());
        addItemType(2048, R.layout.adapter_plate_number_layout);
        addItemType(2304, R.layout.adapter_plate_operate_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PlateBean plateBean) {
        if (plateBean.getItemType() == 2048) {
            baseViewHolder.setText(R.id.tv_number, plateBean.getContent());
        }

    }
}
