// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * Push text and payload of an outgoing message; null keeps the defaults.
 */
public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
