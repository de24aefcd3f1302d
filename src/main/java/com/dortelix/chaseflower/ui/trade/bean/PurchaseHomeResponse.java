/*
 * Bundles an order detail, a list of consultation users and trade user info into one Serializable
 * object. Each field starts as an empty instance, so getters return non-null values until a setter
 * stores another reference, null included, without copying it.
 */
package com.dortelix.chaseflower.ui.trade.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseHomeResponse implements Serializable {

    private PurchaseOrderDetailBean mInfoBuyerDetailBean = new PurchaseOrderDetailBean();
    private List<ConsultationUserResponse> mUserResponses = new ArrayList<>();
    private TradeUserInfo mTradeUserInfo = new TradeUserInfo();

    public PurchaseOrderDetailBean getInfoBuyerDetailBean() {
        return mInfoBuyerDetailBean;
    }

    public void setInfoBuyerDetailBean(PurchaseOrderDetailBean infoBuyerDetailBean) {
        mInfoBuyerDetailBean = infoBuyerDetailBean;
    }

    public List<ConsultationUserResponse> getUserResponses() {
        return mUserResponses;
    }

    public void setUserResponses(List<ConsultationUserResponse> userResponses) {
        mUserResponses = userResponses;
    }

    public TradeUserInfo getTradeUserInfo() {
        return mTradeUserInfo;
    }

    public void setTradeUserInfo(TradeUserInfo tradeUserInfo) {
        mTradeUserInfo = tradeUserInfo;
    }
}
