/*
 * Lists breeding options from CodeBean items, each with its value. A check mark is shown only on
 * selected items, and the separator flag is shown on every row except the last.
 */
package com.dortelix.chaseflower.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CodeBean;

/**
 * 用户养殖信息适配器
 */
public class UserBreedingAdapter extends BaseQuickAdapter<CodeBean, BaseViewHolder> {

    public UserBreedingAdapter() {
        super(R.layout.item_user_breeding_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CodeBean item) {

        helper.setText(R.id.tv_number, item.getValue());

        if (item.isSelect()) {
            helper.setVisible(R.id.iv_selected, true);
        } else {
            helper.setVisible(R.id.iv_selected, false);
        }

        // The last row is found by comparing the layout position with mData.size() - 1. For
        // example, with three items only position 2 hides the flag.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setVisible(R.id.mFlag, false);
        } else {
            helper.setVisible(R.id.mFlag, true);
        }
    }
}
