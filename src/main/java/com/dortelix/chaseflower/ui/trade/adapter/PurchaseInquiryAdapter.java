/*
 * Lists users who contacted the current user about a purchase, showing each one's avatar, name and
 * the kind of contact. A communicate button on each row is reported through the adapter's
 * child-click listener.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.trade.bean.ConsultationUserResponse;
import com.dortelix.chaseflower.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class PurchaseInquiryAdapter extends BaseQuickAdapter<ConsultationUserResponse, BaseViewHolder> {
    /**
     * These are the messageType values the adapter handles: 1 is a message and 2 is a call.
     */
    private static final int MESSAGE = 1;
    private static final int CALL = 2;

    public PurchaseInquiryAdapter() {
        super(R.layout.item_inquiry_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultationUserResponse item) {
        final CircleImageView mHeadView = helper.getView(R.id.mHeadView);
        GlideUtil.LoadUserHead(mContext, mHeadView, item.getUserHeadImg());
        helper.setText(R.id.tvName, item.getUserName());
        // The content text is set only for types 1 and 2. It reads as a bracketed tag followed by
        // the matching notice text.
        if (item.getMessageType() == MESSAGE) {
            helper.setText(R.id.tv_content, "[" + mContext.getString(R.string.message) + "]" + mContext.getString(R.string.other_take_your_message));
        } else if (item.getMessageType() == CALL) {
            helper.setText(R.id.tv_content, "[" + mContext.getString(R.string.call_str) + "]" + mContext.getString(R.string.other_take_your_phone));
        }
        helper.addOnClickListener(R.id.btn_communication);


        // The divider is hidden under the last row so the list does not end with a separator line.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setGone(R.id.divider, false);
        } else {
            helper.setGone(R.id.divider, true);
        }
    }
}
