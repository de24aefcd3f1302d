// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.mixpush;

/**
 * The phone makers' push channels; none exist here, so the handler is never called.
 */
public class NIMPushClient {
    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) {
    }
}
