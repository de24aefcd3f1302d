// Stand-in for the maker's base library (its IM part; not served): only the members the app calls.
package com.global.farm.Im.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.global.farm.Im.util.FarmImCache;

/**
 * The IM account and token kept from the last IM login (null when none or after a log-out).
 */
public class ImPreferences {

    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TOKEN = "token";

    public static String getUserAccount() {
        return prefs().getString(KEY_ACCOUNT, null);
    }

    public static String getUserToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public static void saveUserAccount(String account) {
        prefs().edit().putString(KEY_ACCOUNT, account).apply();
    }

    public static void saveUserToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    private static SharedPreferences prefs() {
        return FarmImCache.getContext().getSharedPreferences("im_preferences", Context.MODE_PRIVATE);
    }
}
