/*
 * Adds a chat-panel action that sends a purchase request as a custom message. The caller stores
 * the request with setTradeInfoBean beforehand. A click then wraps it in an attachment of type
 * 1000 and builds either a chat-room message or an ordinary session message, depending on the
 * container's session type.
 */
package com.dortelix.chaseflower.ui.trade.im;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** 交易云信自定义消息Action
 */
public class TradeMsgAction extends BaseAction {

    /**
     * Stays null until setTradeInfoBean is called, and onClick sends nothing while it is null. It
     * is the request FlowerAttachParser and TradeMsgViewHolderBase read back.
     */
    private PurchaseOrderDetailBean mTradeInfoBean;

    public TradeMsgAction() {
        super(R.drawable.nim_message_plus_location_selector, R.string.message_tab_chat);
    }


    public void setTradeInfoBean(PurchaseOrderDetailBean tradeInfoBean) {
        mTradeInfoBean = tradeInfoBean;
    }

    @Override
    public void onClick() {
        if(mTradeInfoBean != null){
            BaseFlowerAttachment attachment = new BaseFlowerAttachment();
            attachment.setData(mTradeInfoBean);
            attachment.setType(1000);
            IMMessage baseTradeMessage;
            // A null container falls to the else branch, so the message is then built as an
            // ordinary session message for getAccount and getSessionType.
            if(getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom){
                baseTradeMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(getAccount(), attachment);
            } else {
                // The colony name is passed as the message's content string, next to the
                // attachment.
                baseTradeMessage = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), mTradeInfoBean.getColonyName(), attachment);
            }
            // Nothing is sent when no bean has been set.
            sendMessage(baseTradeMessage);
        }

    }
}
