/*
 * Feeds an endlessly looping advertisement banner. The reported item count is huge, and positions
 * are wrapped onto the real data list with a modulo.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.trade.bean.BannerBean;
import com.dortelix.chaseflower.util.GlideUtil;

public class TradeHomeBannerAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {
    public TradeHomeBannerAdapter() {
        super(R.layout.adapter_trade_home_adv);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerBean item) {
        ImageView imgBg = helper.getView(R.id.img_adv);
        GlideUtil.loadTradeAdvImg(imgBg, item.getImgUrl());
    }

    @Override
    public int getItemCount() {
        // A single banner reports a count of 1, so it does not loop. Any other size, including
        // zero, reports Integer.MAX_VALUE.
        return getData().size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public BannerBean getItem(int position) {
        int realSize = getData().size();

        // Wraps the position onto the real list. For example, with 3 banners, position 7 maps to 7
        // % 3 = 1. An empty list uses a divisor of 1 so that no division by zero happens.
        return super.getItem(position % (realSize == 0 ? 1 : realSize));
    }

    @Override
    public int getItemViewType(int position) {
        int realCount = getHeaderLayoutCount() + getData().size();
        // The view type is wrapped over the header count plus the data count, with the same
        // divide-by-one guard.
        return super.getItemViewType(position % (realCount <= 0 ? 1 : realCount));
    }
}
