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
    private static LoginInfo sLoginInfo;
    private static boolean sNotification;
    private static StatusBarNotificationConfig sNotificationConfig;

    /**
     * loginInfo (may be null) is the account that sends this device's messages.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        sLoginInfo = loginInfo;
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
     * The signed-in account, or null.
     */
    public static String getCurrentAccount() {
        return sLoginInfo == null ? null : sLoginInfo.getAccount();
    }

    public static void toggleNotification(boolean on) {
        sNotification = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        sNotificationConfig = config;
    }
}
