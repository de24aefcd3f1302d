// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.net;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Form fields of a request (sent through @FieldMap, each value as its toString()).
 */
public class ApiParams extends HashMap<String, Object> {

    /**
     * Puts the value; a null value is not sent (Retrofit rejects null field values).
     */
    public ApiParams with(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            put(key, value);
        }
        return this;
    }

    /**
     * Puts the value only when it is not null or empty.
     */
    public ApiParams widthCheckNull(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            put(key, value);
        }
        return this;
    }
}
