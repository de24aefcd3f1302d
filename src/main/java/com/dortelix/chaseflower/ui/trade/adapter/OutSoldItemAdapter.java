/*
 * Lists the options for marking an item sold. A check mark appears on the row whose key equals the
 * stored selection, and the divider is hidden under the last row.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;

public class OutSoldItemAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {
    /**
     * The selection is compared by key rather than by object identity. While it is null, no row
     * shows the check mark.
     */
    private ConfigBean selectConfig;

    public OutSoldItemAdapter() {
        super(R.layout.item_out_sold_layout);
    }

    /**
     * Only the field is stored here, so the caller must refresh the list for the check marks to
     * change.
     */
    public void setSelectConfig(ConfigBean selectConfig) {
        this.selectConfig = selectConfig;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean item) {
        helper.setText(R.id.tv_item, item.getValue());
        if (selectConfig != null && TextUtils.equals(selectConfig.getKey(), item.getKey())) {
            helper.setVisible(R.id.iv_selected, true);
        } else {
            helper.setVisible(R.id.iv_selected, false);
        }

        // The divider is hidden on the last row only. For example, with 4 items, position 3 hides
        // it.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setGone(R.id.divider, false);
        } else {
            helper.setGone(R.id.divider, true);
        }
    }
}
