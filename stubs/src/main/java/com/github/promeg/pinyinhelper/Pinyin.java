// Stand-in for TinyPinyin (not served at a matching version): only the members the app calls.
// No pinyin dictionary here: a Chinese character comes back as itself.
package com.github.promeg.pinyinhelper;

public final class Pinyin {

    private Pinyin() {
    }

    /** ASCII letters upper-cased; any other character returned as it is. */
    public static String toPinyin(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        return String.valueOf(c);
    }
}
