// Stand-in for JPush (cn.jpush.android.api, a push service not served here): only the members the app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** No push service: nothing is received and no notification is ever posted by this stand-in. */
public class JPushInterface {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d("JPush", "init (no push service)");
        }
    }

    /** Records nothing remotely; reports success (code 0) to the callback, if any, on the main thread. */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (sDebug) {
            Log.d("JPush", "setAlias " + alias);
        }
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }

    /** This stand-in posts no notifications, so there is nothing to clear. */
    public static void clearAllNotifications(Context context) {
    }
}
