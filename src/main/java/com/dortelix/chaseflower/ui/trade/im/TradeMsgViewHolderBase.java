/*
 * Shows a purchase-request custom message in the chat list. inflateContentView wraps the inflated
 * view in a BaseViewHolder. bindContentView then uses that holder to fill the
 * adapter_trade_msg_view layout from the PurchaseOrderDetailBean inside the message attachment.
 * Fields are filled in order: subcategory, quantity, tag line, address, expected origin, quality
 * requirements and other requirements. The origin and quality rows are hidden when their data is
 * absent, while the address and free text are blanked instead.
 */
package com.dortelix.chaseflower.ui.trade.im;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.dortelix.chaseflower.util.PlaceUtil;
import com.dortelix.chaseflower.util.SpanUtil;
import com.dortelix.chaseflower.util.trade.TradeUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;
import java.util.List;

/** 交易云信Item布局
 */
public class TradeMsgViewHolderBase extends MsgViewHolderBase{

    /**
     * This is built in inflateContentView, so bindContentView relies on that call having run
     * first.
     */
    private BaseViewHolder helper;

    public TradeMsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        helper = new BaseViewHolder(view);
    }

    @Override
    protected void bindContentView() {
        if(message.getAttachment() == null)
            return;
        // The cast assumes any attachment reaching this holder is a BaseFlowerAttachment; any
        // other type throws ClassCastException here.
        BaseFlowerAttachment flowerAttachment = (BaseFlowerAttachment) message.getAttachment();
        // A null bean leaves every view as it was from any earlier binding.
        PurchaseOrderDetailBean tradeInfoBean = (PurchaseOrderDetailBean) flowerAttachment.getData();
        if(tradeInfoBean != null){
            helper.setText(R.id.tv_SubcategoryName, tradeInfoBean.getSubcategoryName());
            // Quantity and unit name are joined as a string with no separator between them.
            helper.setText(R.id.tv_wanted_quantity, tradeInfoBean.getBuyQuantity() + tradeInfoBean.getBuyQuantityUnitName());
            Context context = helper.itemView.getContext();

            // SpanUtil is given the "|" separator and color_c6, so those separators in the label
            // text are tinted in that colour.
            helper.setText(R.id.tv_tag, SpanUtil.getMatchTextColorSpan(TradeUtil.getTradeNoQuaLabel(context, tradeInfoBean), "|", context.getResources().getColor(R.color.color_c6)));

            // Without a receipt region tv_address is cleared.
            if(tradeInfoBean.getReceiptRegionOutput() != null){
                // A one-element list is built because PlaceUtil takes a list of locations.
                List<WeatherLocationBean> weatherLocationList = new ArrayList<>();
                weatherLocationList.add(tradeInfoBean.getReceiptRegionOutput());
                String textStr = view.getResources().getString(R.string.shipping_address_colon_str, PlaceUtil.getPlaceLocationDesc(weatherLocationList));
                helper.setText(R.id.tv_address, textStr);
            } else {
                helper.setText(R.id.tv_address, "");
            }

            if(tradeInfoBean.getProductionRegionOutput() != null){
                List<WeatherLocationBean> weatherLocationList = new ArrayList<>();
                weatherLocationList.add(tradeInfoBean.getProductionRegionOutput());
                // The origin text comes from getImPlaceLocationDesc, not the getPlaceLocationDesc
                // used for the address above.
                String textStr = view.getResources().getString(R.string.expectations_origin_colon_str, PlaceUtil.getImPlaceLocationDesc(weatherLocationList));
                helper.setText(R.id.tv_expectations_place, textStr);
                // In this adapter setGone(id, true) makes the view visible and false sets it to
                // GONE, so this shows the row.
                helper.setGone(R.id.tv_expectations_place, true);
            } else {
                helper.setGone(R.id.tv_expectations_place, false);
            }

            // A null list and an empty list both hide the quality row.
            if(tradeInfoBean.getQualityRequirementOutputs() != null && tradeInfoBean.getQualityRequirementOutputs().size() > 0){
                String quaRequestStr = TradeUtil.getDetailRequestStr(tradeInfoBean.getQualityRequirementOutputs());
                String textStr = view.getResources().getString(R.string.quality_requirements_colon_str, quaRequestStr);
                helper.setText(R.id.tv_quality, textStr);
                helper.setGone(R.id.tv_quality, true);
            } else {
                helper.setGone(R.id.tv_quality, false);
            }

            // Like the address, an empty other requirement clears tv_text_message.
            if(!TextUtils.isEmpty(tradeInfoBean.getOtherRequirement())){
                helper.setText(R.id.tv_text_message, tradeInfoBean.getOtherRequirement());
            } else {
                helper.setText(R.id.tv_text_message, "");
            }
        }
    }

    @Override
    protected boolean isMiddleItem() {
        // Returning true lays this message out as a middle item in the NIM list, not as a left or
        // right bubble.
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_trade_msg_view;
    }
}
