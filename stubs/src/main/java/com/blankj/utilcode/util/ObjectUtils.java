// Stand-in for utilcode, support-library flavour (not served at a matching version): only the members the app calls.
package com.blankj.utilcode.util;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** Throws NullPointerException if any of the objects is null. */
    public static void requireNonNull(Object... objects) {
        if (objects == null) {
            throw new NullPointerException();
        }
        for (Object object : objects) {
            if (object == null) {
                throw new NullPointerException();
            }
        }
    }
}
