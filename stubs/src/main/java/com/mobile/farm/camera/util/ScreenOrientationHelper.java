// Stand-in for the maker's camera module (com.mobile.farm.camera, not served): only the members the app calls.
package com.mobile.farm.camera.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.mobile.farm.camera.ui.interfaces.OrientationListener;

/** Turns the camera's activity between portrait and landscape and tells the listener. */
public class ScreenOrientationHelper {
    private final Activity activity;
    private final OrientationListener listener;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    public ScreenOrientationHelper(Activity activity, OrientationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void portrait() {
        turn(Configuration.ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void landscape() {
        turn(Configuration.ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public int getOrientation() {
        return orientation;
    }

    private void turn(int to, int requested) {
        orientation = to;
        if (activity != null) {
            activity.setRequestedOrientation(requested);
        }
        if (listener != null) {
            listener.orientationListener(to);
        }
    }
}
