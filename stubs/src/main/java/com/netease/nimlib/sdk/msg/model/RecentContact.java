// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A session in the recent list, described by its latest message, with the count of received
 * messages not read yet.
 */
public class RecentContact {
    private IMMessage last;
    private int unreadCount;

    public RecentContact(IMMessage last) {
        this.last = last;
    }

    /** A newer message of the session; unread: it counts as not read. */
    public void update(IMMessage message, boolean unread) {
        last = message;
        unreadCount += unread ? 1 : 0;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void clearUnreadCount() {
        unreadCount = 0;
    }

    public String getContactId() {
        return last.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return last.getSessionType();
    }

    public MsgTypeEnum getMsgType() {
        return last.getMsgType();
    }

    public String getContent() {
        return last.getContent();
    }

    public MsgAttachment getAttachment() {
        return last.getAttachment();
    }

    public long getTime() {
        return last.getTime();
    }
}
