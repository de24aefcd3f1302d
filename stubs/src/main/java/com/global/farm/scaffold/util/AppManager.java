// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application context for the static helpers, and the stack of open base activities.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private static Application sApp;

    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called from Application.onCreate so the helpers have a context before any activity exists.
     */
    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    /**
     * The app's versionName, or "" when it has none.
     */
    public static String getCurrentVersionName() {
        try {
            PackageInfo info = sApp.getPackageManager().getPackageInfo(sApp.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void addActivity(Activity activity) {
        if (sApp == null) {
            sApp = activity.getApplication();
        }
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every activity above the topmost one of the given class. Nothing happens when no
     * such activity is open.
     */
    public void exitToActivity(String activityClassName) {
        int target = -1;
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).getClass().getName().equals(activityClassName)) {
                target = i;
                break;
            }
        }
        if (target < 0) {
            return;
        }
        for (int i = mActivities.size() - 1; i > target; i--) {
            mActivities.get(i).finish();
        }
    }
}
