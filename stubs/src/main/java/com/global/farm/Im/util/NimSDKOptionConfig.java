// Stand-in for the maker's base library (its IM part; not served): only the members the app calls.
package com.global.farm.Im.util;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        return new SDKOptions();
    }

    /**
     * The IM cache folder in the app's cache dir.
     */
    public static String getAppCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/nim";
    }
}
