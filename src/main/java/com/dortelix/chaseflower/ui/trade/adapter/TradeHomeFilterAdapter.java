/*
 * Shows a list of filter options where exactly one row, tracked by position, appears selected: its
 * text is marked selected and its check image is visible. The selection starts at row 0.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;

public class TradeHomeFilterAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {
    private int mSelectPosition;

    public TradeHomeFilterAdapter() {
        super(R.layout.adapter_trade_home_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean item) {
        TextView tvFilter = helper.getView(R.id.tv_filter);
        tvFilter.setText(item.getValue());
        // Selection is decided by adapter position, not by the item. Reordering the data therefore
        // moves the highlight to whatever option ends up at that index.
        tvFilter.setSelected(mSelectPosition == helper.getAdapterPosition());
        helper.setVisible(R.id.img_select, mSelectPosition == helper.getAdapterPosition());
    }

    /**
     * The old row is notified before the index changes, then the new row, so only those two rows
     * rebind. For example, moving from 0 to 2 refreshes rows 0 and 2.
     */
    public void setSelectPosition(int position) {
        notifyItemChanged(mSelectPosition);
        mSelectPosition = position;
        notifyItemChanged(mSelectPosition);
    }
}
