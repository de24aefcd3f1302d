// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

/**
 * Pinyin table for the kit's contact search. The stand-in has no contact search, so there is no
 * table to load.
 */
public class PinYin {
    public static void init(Context context) {
    }

    public static void validate() {
    }
}
