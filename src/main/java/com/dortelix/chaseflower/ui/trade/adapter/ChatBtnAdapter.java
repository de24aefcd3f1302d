/*
 * Shows a fixed row of four chat actions, each with an icon and a label. The adapter's data items
 * are the icon resource ids, and each label is looked up by row position in a parallel array.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;

import java.util.Arrays;

public class ChatBtnAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int[] mNameArray = {R.string.send_media, R.string.send_img, R.string.send_location, R.string.with_phone};
    private Integer[] mIconArray = {R.mipmap.chat_media, R.mipmap.chat_img, R.mipmap.chat_location,
            R.mipmap.chat_phone};

    public ChatBtnAdapter() {
        super(R.layout.adapter_chat_btn);

        this.replaceData(Arrays.asList(mIconArray));
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Names and icons pair up by index, so both arrays must keep the same length and order.
        helper.setText(R.id.tvName, mNameArray[helper.getAdapterPosition()]);
        helper.setImageResource(R.id.img, item);
    }
}
