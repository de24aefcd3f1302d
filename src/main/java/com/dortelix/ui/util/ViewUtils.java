/*
 * View helpers: an unread-count badge setter and an estimate of the usable content height. The
 * height is the display height minus the status bar and, when the device shows one, the navigation
 * bar. Both bar sizes come from the platform's own dimension resources looked up by name, and
 * whether a navigation bar is shown comes from a platform boolean that an emulator system property
 * can override.
 */
package com.dortelix.ui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortelix.ui.R;

import java.lang.reflect.Method;

public class ViewUtils {

    /**
     * Same badge rules as the title view: hidden at zero or below, wider above 9, "99+" above 99.
     */
    public static void initUnReadView(TextView textView, int count) {
        Resources resources = textView.getResources();
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            if (count > 9) {
                lp.width = resources.getDimensionPixelOffset(R.dimen.dimen_unread_count_width_2);
            }else {
                lp.width = resources.getDimensionPixelOffset(R.dimen.dimen_unread_count_width);
            }
            textView.setLayoutParams(lp);
        }else {
            textView.setVisibility(View.GONE);
        }
        if (count > 99) {
            textView.setText("99+");
        }else {
            textView.setText(count + "");
        }
    }


    private static int getStatusBarHeight(Context cxt) {
        Resources resources = cxt.getResources();

        // Looks up the platform's dimension by name because it has no public constant;
        // getIdentifier returns 0 when the name is not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",

                "android");

        return resources.getDimensionPixelSize(resourceId);
    }

    private static int getScreenHeight(Context cxt) {

        WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.heightPixels;

    }

    private static int getNavigationBarHeight(Context cxt) {

        Resources resources = cxt.getResources();

        int orientation = resources.getConfiguration().orientation;

        // Portrait and landscape use different platform dimension names for the bar height.
        int rid = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height"
                : "navigation_bar_height_landscape", "dimen", "android");

        // The height counts only when the resource exists and the bar is judged to be present;
        // otherwise the result is 0.
        if (rid > 0 && checkDeviceHasNavigationBar(cxt)) {

            return resources.getDimensionPixelSize(rid);

        }

        return 0;

    }


    private static boolean checkDeviceHasNavigationBar(Context cxt) {

        boolean hasNavigationBar = false;

        Resources rs = cxt.getResources();

        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");

        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // Any reflection failure is ignored, leaving the platform boolean as the answer.
        try {

            // SystemProperties is hidden from apps, so it is reached by reflection; get is static,
            // so the receiver passed to invoke is ignored.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");

            Method m = systemPropertiesClass.getMethod("get", String.class);

            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            // "1" reports hardware main keys and so no on-screen bar, "0" forces a bar, and any
            // other value keeps the resource answer.
            if ("1".equals(navBarOverride)) {

                hasNavigationBar = false;

            } else if ("0".equals(navBarOverride)) {

                hasNavigationBar = true;

            }

        } catch (Exception e) {

        }

        return hasNavigationBar;

    }

    /**
     * Example: a 2340-pixel display with an 80-pixel status bar and a 130-pixel navigation bar
     * gives 2130.
     */
    public static int getContentHeight(Context cxt) {
        return getScreenHeight(cxt) - getStatusBarHeight(cxt) - getNavigationBarHeight(cxt);
    }
}
