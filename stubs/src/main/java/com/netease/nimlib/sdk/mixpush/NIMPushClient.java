// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    private static MixPushMessageHandler sHandler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) {
        sHandler = handler;
    }
}
