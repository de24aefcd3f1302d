// Stand-in for the maker's base library (its IM part; not served): only the members the app calls.
package com.global.farm.Im.util;

import android.content.Context;

/**
 * The app context and the signed-in IM account ("" when none).
 */
public class FarmImCache {
    private static Context sContext;
    private static String sAccount = "";

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getAccount() {
        return sAccount;
    }

    public static void setAccount(String account) {
        sAccount = account;
    }
}
