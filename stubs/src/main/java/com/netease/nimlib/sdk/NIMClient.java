// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

/**
 * Entry point of a local IM service: there is no server, so messages stay on this device and
 * nobody else's messages arrive.
 */
public class NIMClient {

    private static final MsgServiceObserve sObserve = new MsgServiceObserve();
    private static final MsgService sMsgService = new MsgService(sObserve);

    /**
     * loginInfo (null: not signed in) needs no check: there is no server to sign in to.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
    }

    /**
     * MsgService or MsgServiceObserve.
     */
    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class) {
            return clazz.cast(sMsgService);
        }
        if (clazz == MsgServiceObserve.class) {
            return clazz.cast(sObserve);
        }
        throw new IllegalArgumentException("No such service: " + clazz.getName());
    }

    /**
     * Notifications of incoming messages; none arrive here, so there is nothing to notify.
     */
    public static void toggleNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
