/*
 * Lists the trade types a user can buy. Each row shows a formatted "buy" title, a remark, and an
 * icon chosen from the config key.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.enums.TradeEnumType;

public class ChooseTradeTypeAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {
    public ChooseTradeTypeAdapter() {
        super(R.layout.adapter_choose_trade_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean item) {
        final ImageView imgIcon = helper.getView(R.id.img_icon);

        // The item's value is inserted into the trade_format_buy string to form the title line.
        helper.setText(R.id.tvName, mContext.getString(R.string.trade_format_buy, item.getValue()))
                .setText(R.id.tvAddress, item.getRemark());
        imgIcon.setImageResource(getIconByType(item));
    }

    /**
     * The key is compared in turn with the honey, bee milk and bee pollen role types, and the
     * first match picks the icon. Any other key, including an unknown one, keeps the bee icon set
     * as the default.
     */
    private int getIconByType(ConfigBean item) {
        int tradeType = R.mipmap.trade_bee;
        String value = item.getKey();

        if (TextUtils.equals(value, TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_HONEY.roleType)) {
            tradeType = R.mipmap.trade_honey;
        } else if (TextUtils.equals(value, TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_MILK.roleType)) {
            tradeType = R.mipmap.trade_king_jelly;
        } else if (TextUtils.equals(value, TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_POLLEN.roleType)) {
            tradeType = R.mipmap.trade_pollen;
        }

        return tradeType;
    }
}
