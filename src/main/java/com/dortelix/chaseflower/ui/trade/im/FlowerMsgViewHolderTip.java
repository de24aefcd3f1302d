package com.dortelix.chaseflower.ui.trade.im;

import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A tip message in the chat list: its text, centred.
 */
public class FlowerMsgViewHolderTip extends MsgViewHolderBase {

    private TextView mTipView;

    public FlowerMsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_chat_tip;
    }

    @Override
    protected void inflateContentView() {
        mTipView = view.findViewById(R.id.tv_tip);
    }

    @Override
    protected void bindContentView() {
        mTipView.setText(message.getContent());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
