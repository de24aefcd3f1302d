// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class FarmStatusBarUtil {

    /**
     * Switches the status bar to dark icons and text. Returns 3 when done (Android M and later),
     * else 0.
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return 3;
        }
        return 0;
    }
}
