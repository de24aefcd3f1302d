/*
 * Builds short display labels for purchase listings and orders. It picks fields by the listing's
 * category and joins the non-empty ones with " | ". getHomeTradeLabel and getTradeOrderLabel apply
 * the same category rules to HomeTradeInfoBean and PurchaseOrderDetailBean. Both then pass their
 * builder to getHomeQualityRequest, which appends the name of the first quality requirement.
 * getTradeNoQuaLabel applies the same rules but skips that step, while getDetailRequestStr lists
 * every requirement name as one sentence.
 */
package com.dortelix.chaseflower.util.trade;

import android.content.Context;
import android.text.TextUtils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.enums.TradeEnumType;
import com.dortelix.chaseflower.ui.trade.bean.BuyQualityRequirementBean;
import com.dortelix.chaseflower.ui.trade.bean.HomeTradeInfoBean;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.util.FlowerUtil;

import java.util.List;

public class TradeUtil {
    /**
     * 找花 交易大厅 求购信息 标签
     */
    public static String getHomeTradeLabel(Context context, HomeTradeInfoBean bean){
        StringBuilder buffer = new StringBuilder();
        // The category is compared with each roleType through TextUtils.equals. A category that
        // matches none of the four branches leaves the buffer empty, so the result is only the
        // first quality requirement name, or "" without one. Example for honey: concentration "A"
        // and purity "B" give the concentration_str text followed by "A | B".
        if (TextUtils.equals(bean.getCategory(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_HONEY.roleType)){//蜂蜜
            if (!TextUtils.isEmpty(bean.getConcentrationName())){
                buffer.append(context.getString(R.string.concentration_str) + bean.getConcentrationName());
            }
            if (!TextUtils.isEmpty(bean.getPurityName())){
                // " | " is added only when something is already in the buffer, so a label never
                // starts with a separator. Example: purity "B" with no concentration gives just
                // "B".
                if (!TextUtils.isEmpty(buffer.toString())){
                    buffer.append(" | " + bean.getPurityName());
                }else {
                    buffer.append(bean.getPurityName());
                }
            }
        }else if (TextUtils.equals(bean.getCategory(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_MILK.roleType)){//蜂王浆
            if (!TextUtils.isEmpty(bean.getSeasonName())){
                buffer.append(bean.getSeasonName());
            }
        }else if (TextUtils.equals(bean.getCategory(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_POLLEN.roleType)){//花粉
            if (!TextUtils.isEmpty(bean.getPurityName())){
                buffer.append(bean.getPurityName());
            }
        }else if (TextUtils.equals(bean.getCategory(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE.roleType)){//蜂群
            if (!TextUtils.isEmpty(bean.getColony())){
                // The colony value goes through FlowerUtil.getNumberValue and is followed by the
                // frame string; the queen type then joins with the same " | " rule.
                buffer.append(FlowerUtil.getNumberValue(bean.getColony())
                        + context.getString(R.string.frame));
            }
            if (!TextUtils.isEmpty(bean.getQueenTypeName())){
                if (!TextUtils.isEmpty(buffer.toString())){
                    buffer.append(" | " +bean.getQueenTypeName());
                }else {
                    buffer.append(bean.getQueenTypeName());
                }
            }
        }
        // The quality requirement name is added last, after all category fields.
        return getHomeQualityRequest(buffer, bean.getQualityRequirementOutputs()).toString();
    }

    /**
     * Uses the same category branches as getHomeTradeLabel, reading a PurchaseOrderDetailBean. The
     * three label methods repeat these rules line for line, so a change to one leaves the others
     * as they were.
     */
    public static String getTradeOrderLabel(Context context, PurchaseOrderDetailBean bean){
        StringBuilder buffer = new StringBuilder();
        if (TextUtils.equals(bean.getCategory(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_HONEY.roleType)){//蜂蜜
            if (!TextUtils.isEmpty(bean.getConcentrationName())){
                buffer.append(context.getString(R.string.concentration_str) + bean.getConcentrationName());
            }
            if (!TextUtils.isEmpty(bean.getPurityName())){
                if (!TextUtils.isEmpty(buffer.toString())){
                    buffer.append(" | " + bean.getPurityName());
                }else {
                    buffer.append(bean.getPurityName());
                }
            }
        }else if (TextUtils.equals(bean.getCategory(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_MILK.roleType)){//蜂王浆
            if (!TextUtils.isEmpty(bean.getSeasonName())){
                buffer.append(bean.getSeasonName());
            }
        }else if (TextUtils.equals(bean.getCategory(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_POLLEN.roleType)){//花粉
            if (!TextUtils.isEmpty(bean.getPurityName())){
                buffer.append(bean.getPurityName());
            }
        }else if (TextUtils.equals(bean.getCategory(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE.roleType)){//蜂群
            if (!TextUtils.isEmpty(bean.getColony())){
                buffer.append(FlowerUtil.getNumberValue(bean.getColony())
                        + context.getString(R.string.frame));
            }
            if (!TextUtils.isEmpty(bean.getQueenTypeName())){
                if (!TextUtils.isEmpty(buffer.toString())){
                    buffer.append(" | " +bean.getQueenTypeName());
                }else {
                    buffer.append(bean.getQueenTypeName());
                }
            }
        }
        return getHomeQualityRequest(buffer, bean.getQualityRequirementOutputs()).toString();
    }

    /**
     * Only the first element's name is used, and later requirements are ignored. A null or empty
     * list, or an empty first name, returns the builder unchanged. The same builder is changed in
     * place and returned. Example: builder "X" and first name "Q" give "X | Q".
     */
    private static StringBuilder getHomeQualityRequest(StringBuilder stringBuilder, List<BuyQualityRequirementBean> requestList){
        if (requestList != null && requestList.size() > 0){
            String name = requestList.get(0).getName();
            if (!TextUtils.isEmpty(name)){
                if (!TextUtils.isEmpty(stringBuilder.toString())){
                    stringBuilder.append(" | " +name);
                }else {
                    stringBuilder.append(name);
                }
            }
        }
        return stringBuilder;
    }

    /**
     * Joins all names with a full-width comma and ends with a full-width period. Example: ["A",
     * "B"] gives "A，B。", and an empty list gives "". The list must not be null, since size() is
     * called on it.
     */
    public static String getDetailRequestStr(List<BuyQualityRequirementBean> buyQualityList) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < buyQualityList.size(); i++) {
            BuyQualityRequirementBean entity = buyQualityList.get(i);
            if (i == buyQualityList.size() - 1) {//最后一个
                buffer.append(entity.getName() + "。");
            } else {
                buffer.append(entity.getName() + "，");
            }
        }
        return buffer.toString();
    }

    /**
     * Builds the same category label as getTradeOrderLabel but returns it without the quality
     * requirement name.
     */
    public static String getTradeNoQuaLabel(Context context, PurchaseOrderDetailBean bean) {
        StringBuilder buffer = new StringBuilder();
        if (TextUtils.equals(bean.getCategory(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_HONEY.roleType)){//蜂蜜
            if (!TextUtils.isEmpty(bean.getConcentrationName())){
                buffer.append(context.getString(R.string.concentration_str) + bean.getConcentrationName());
            }
            if (!TextUtils.isEmpty(bean.getPurityName())){
                if (!TextUtils.isEmpty(buffer.toString())){
                    buffer.append(" | " + bean.getPurityName());
                }else {
                    buffer.append(bean.getPurityName());
                }
            }
        }else if (TextUtils.equals(bean.getCategory(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_MILK.roleType)){//蜂王浆
            if (!TextUtils.isEmpty(bean.getSeasonName())){
                buffer.append(bean.getSeasonName());
            }
        }else if (TextUtils.equals(bean.getCategory(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_POLLEN.roleType)){//花粉
            if (!TextUtils.isEmpty(bean.getPurityName())){
                buffer.append(bean.getPurityName());
            }
        }else if (TextUtils.equals(bean.getCategory(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE.roleType)){//蜂群
            if (!TextUtils.isEmpty(bean.getColony())){
                buffer.append(FlowerUtil.getNumberValue(bean.getColony())
                        + context.getString(R.string.frame));
            }
            if (!TextUtils.isEmpty(bean.getQueenTypeName())){
                if (!TextUtils.isEmpty(buffer.toString())){
                    buffer.append(" | " +bean.getQueenTypeName());
                }else {
                    buffer.append(bean.getQueenTypeName());
                }
            }
        }
        return buffer.toString();
    }
}
