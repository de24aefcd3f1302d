// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** The list's text for a message with this attachment; null for the default. */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /** The list's text for a tip; null for the default. */
    String getDigestOfTipMsg(RecentContact recent);
}
