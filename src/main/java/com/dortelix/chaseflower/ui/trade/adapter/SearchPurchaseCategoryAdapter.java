/*
 * Lists category names from a purchase search. Taps on the name and on the add button are both
 * reported through the child-click listener.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;

public class SearchPurchaseCategoryAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {

    private String searchKey;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public SearchPurchaseCategoryAdapter() {
        super(R.layout.item_search_purchase);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean item) {
        helper.setText(R.id.tv_category_name, item.getValue());

        // The add button is hidden on every row.
        helper.setGone(R.id.tv_add_category, false);

        helper.addOnClickListener(R.id.tv_add_category);
        helper.addOnClickListener(R.id.tv_category_name);
    }
}
