// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.io.File;

/**
 * Entry point of the IM service. Its server here is the app's backend stand-in (at the app's
 * backend_url setting), which delivers messages between accounts; see MsgService.
 */
public class NIMClient {

    private static final MsgServiceObserve sObserve = new MsgServiceObserve();
    private static final MsgService sMsgService = new MsgService(sObserve);
    private static File sFileDir;

    private static final AuthService sAuthService = new AuthService() {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            InvocationFuture<LoginInfo> future = new InvocationFuture<>();
            sMsgService.signIn(info, sFileDir, future);
            return future;
        }

        @Override
        public void logout() {
            sMsgService.signOut();
        }
    };

    /**
     * loginInfo (null: none yet) is signed in at once, as the account of the last session.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        int url = context.getResources().getIdentifier("backend_url", "string", context.getPackageName());
        ImServer.setBaseUrl(context.getString(url));
        sFileDir = new File(context.getCacheDir(), "nim");
        if (loginInfo != null) {
            sAuthService.login(loginInfo);
        } else {
            sAuthService.logout();
        }
    }

    /**
     * MsgService, MsgServiceObserve or AuthService.
     */
    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class) {
            return clazz.cast(sMsgService);
        }
        if (clazz == MsgServiceObserve.class) {
            return clazz.cast(sObserve);
        }
        if (clazz == AuthService.class) {
            return clazz.cast(sAuthService);
        }
        throw new IllegalArgumentException("No such service: " + clazz.getName());
    }

    /**
     * Status-bar notices of incoming messages: the device here shows none.
     */
    public static void toggleNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
