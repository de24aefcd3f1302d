// Stand-in for the maker's base library (its IM part; not served): only the members the app calls.
package com.global.farm.Im.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A real-time session (whiteboard) invitation; carries no data here.
 */
public class RTSAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
