// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgRevokeFilter {
    /**
     * True: a revoke of this message leaves no tip.
     */
    boolean shouldIgnore(IMMessage message);
}
