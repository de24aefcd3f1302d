// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.util;

import android.support.annotation.DimenRes;
import android.util.DisplayMetrics;

public class UIUtil {

    private static DisplayMetrics metrics() {
        return AppManager.getApp().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * A dimension resource in pixels.
     */
    public static int getDimen(@DimenRes int resId) {
        return AppManager.getApp().getResources().getDimensionPixelSize(resId);
    }
}
