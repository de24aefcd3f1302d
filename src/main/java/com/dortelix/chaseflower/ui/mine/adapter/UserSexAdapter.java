/*
 * Lists sex options from CodeBean items, each with its value. A check icon is shown only when the
 * item is selected, and the divider is shown under every row except the last.
 */
package com.dortelix.chaseflower.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CodeBean;

/**
 * 用户信息编辑性别信息
 */
public class UserSexAdapter extends BaseQuickAdapter<CodeBean, BaseViewHolder> {

    public UserSexAdapter() {
        super(R.layout.item_sex_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CodeBean item) {

        helper.setText(R.id.tv_sex_man, item.getValue());

        if (item.isSelect()) {
            helper.setVisible(R.id.iv_sex_man, true);
        } else {
            helper.setVisible(R.id.iv_sex_man, false);
        }

        // With two items, position 1 equals mData.size() - 1, so that row hides its divider.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setVisible(R.id.divider_view, false);
        } else {
            helper.setVisible(R.id.divider_view, true);
        }
    }
}
