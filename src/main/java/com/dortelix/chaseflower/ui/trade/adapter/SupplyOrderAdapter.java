/*
 * Accepts items of any type but binds no data to them. It only registers the contact-seller button
 * so that taps reach the child-click listener.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;

public class SupplyOrderAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public SupplyOrderAdapter() {
        super(R.layout.item_supplyorder_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        helper.addOnClickListener(R.id.tv_contact_seller);
    }
}
