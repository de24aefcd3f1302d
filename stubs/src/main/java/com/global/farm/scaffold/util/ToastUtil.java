// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short toasts over the application context. show* must run on the main thread; showSafe* may be
 * called from any thread.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(@StringRes int resId) {
        show(AppManager.getApp().getString(resId));
    }

    public static void show(String msg) {
        Toast.makeText(AppManager.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSafe(@StringRes int resId) {
        showSafe(AppManager.getApp().getString(resId));
    }

    public static void showSafe(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }
}
