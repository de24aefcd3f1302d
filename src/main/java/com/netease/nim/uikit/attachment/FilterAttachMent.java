/*
 * Marks a message with an attachment that carries no data, since toJson returns null.
 */
package com.netease.nim.uikit.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class FilterAttachMent implements MsgAttachment {
    @Override
    public String toJson(boolean b) {
        return null;
    }
}
