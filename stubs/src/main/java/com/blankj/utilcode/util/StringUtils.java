// Stand-in for utilcode, support-library flavour (not served at a matching version): only the members the app calls.
package com.blankj.utilcode.util;

import android.app.Application;

public final class StringUtils {

    private StringUtils() {
    }

    public static String[] getStringArray(int id) {
        return app().getResources().getStringArray(id);
    }

    /** The running Application, without an init call. */
    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application", e);
        }
    }
}
