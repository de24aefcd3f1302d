/*
 * Shows four fixed trade types in a list: the constructor turns each string resource in nameArray
 * into text through the context and hands that list to the adapter, and convert pairs each row's
 * text with the icon at the same index in iconArray.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;

import java.util.ArrayList;
import java.util.List;

public class TradeHomeTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int[] iconArray = {R.mipmap.type_platform, R.mipmap.type_service, R.mipmap.type_check, R.mipmap.type_tools};
    private int[] nameArray = {R.string.type_platform, R.string.type_service, R.string.type_check, R.string.type_tools};

    public TradeHomeTypeAdapter(Context context) {
        super(R.layout.adapter_trade_home_type);

        // 设置数据
        List<String> list = new ArrayList<>();
        for (int name : nameArray) {
            list.add(context.getString(name));
        }
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String name) {
        ImageView img_type = helper.getView(R.id.img_type);
        // The icon is picked by adapter position, so both arrays must keep the same length and
        // order, and a list longer than four would index past the end of iconArray.
        img_type.setImageResource(iconArray[helper.getAdapterPosition()]);
        helper.setText(R.id.tv_type_name, name);
        helper.setGone(R.id.img_tag, helper.getAdapterPosition() == 1);
    }
}
