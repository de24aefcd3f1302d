/*
 * Shows the current user's purchase orders. The order status decides which group of actions is
 * visible: the publish group for published orders, or the sold-out group and its type label for
 * sold-out orders. Each row also shows the category, quantity with unit, a label line, the
 * shipping address and a remark. The four action buttons are reported to the host through the
 * adapter's child-click listener.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.enums.TradeEnumType;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.dortelix.chaseflower.util.PlaceUtil;
import com.dortelix.chaseflower.util.SpanUtil;
import com.dortelix.chaseflower.util.trade.TradeUtil;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderAdapter extends BaseQuickAdapter<PurchaseOrderDetailBean, BaseViewHolder> {
    public PurchaseOrderAdapter() {
        super(R.layout.item_purchase_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseOrderDetailBean item) {
        // The raw status is mapped to a status enum. Only the published and sold-out cases change
        // visibility; any other status leaves the three views as they are.
        TradeEnumType.TRADE_STATUS tradeStatus = TradeEnumType.TRADE_STATUS.getTradeStatus(item.getStatus());
        switch (tradeStatus) {
            case TRADE_PUBLISH:
                // BaseViewHolder.setGone(id, true) makes the view visible and false makes it gone.
                // Here the publish actions show and the sold-out views are hidden.
                helper.setGone(R.id.ll_publish, true);
                helper.setGone(R.id.ll_sold_out, false);
                helper.setGone(R.id.tv_sold_type, false);
                break;
            case TRADE_SOLD_OUT:
                helper.setGone(R.id.ll_publish, false);
                helper.setGone(R.id.ll_sold_out, true);
                helper.setGone(R.id.tv_sold_type, true);
                break;
        }
        helper.setText(R.id.tv_supply_name, item.getSubcategoryName());
        // The quantity and unit name are joined with no space. For example, 500 with unit kg shows
        // as "500kg".
        helper.setText(R.id.tv_supply_weight, item.getBuyQuantity() + item.getBuyQuantityUnitName());
        // TradeUtil builds the label text, and SpanUtil gets the "|" separator and color_c6 to
        // colour the matching text.
        helper.setText(R.id.tv_lable, SpanUtil.getMatchTextColorSpan(TradeUtil.getTradeOrderLabel(mContext, item),
                "|", mContext.getResources().getColor(R.color.color_c6)));

        // The address is shown only when a receipt region exists, otherwise it is cleared. The single
        // region is wrapped in a list because PlaceUtil takes a list.
        if(item.getReceiptRegionOutput() != null){
            List<WeatherLocationBean> weatherLocationBeans=new ArrayList<>();
            weatherLocationBeans.add(item.getReceiptRegionOutput());
            helper.setText(R.id.tv_address, mContext.getResources().getString(R.string.shipping_address_colon_str, PlaceUtil.getPlaceLocationDesc(weatherLocationBeans)));
        } else {
            helper.setText(R.id.tv_address, "");
        }

        // The remark is shown only when it is non-empty, otherwise it is cleared.
        if (!TextUtils.isEmpty(item.getOtherRequirement())) {
            helper.setText(R.id.remark, item.getOtherRequirement());
        } else {
            helper.setText(R.id.remark, "");
        }
        // All four action ids are registered on every row, but only the buttons in the visible
        // status group can be tapped.
        helper.addOnClickListener(R.id.tv_outsold);
        helper.addOnClickListener(R.id.tv_modify);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_republish);
    }
}
