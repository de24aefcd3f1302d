/*
 * Draws the dot indicator under the trade home banner. Only the dot at the stored position is
 * visible, and moving the selection rebinds just the old and new dots.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.trade.bean.BannerBean;

/**
 * Function:交易首页广告指示器
 *
 */
public class TradeHomeIndicatorAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {
    private int mSelectPosition;

    public TradeHomeIndicatorAdapter() {
        super(R.layout.adapter_trade_home_adv_indicator);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerBean item) {
        // The indicator image is visible only on the selected position and stays in the layout as
        // invisible elsewhere.
        helper.setVisible(R.id.img_indicator, helper.getAdapterPosition() == mSelectPosition);
    }

    /**
     * The previously selected dot is notified before the index is replaced so that it is redrawn
     * hidden. The new dot is then redrawn visible.
     */
    public void setSelectPosition(int position) {
        notifyItemChanged(mSelectPosition);
        mSelectPosition = position;
        notifyItemChanged(mSelectPosition);
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }
}
