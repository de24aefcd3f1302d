/*
 * Builds URLs with query strings. handleWebUrl appends the entries of an ApiParams map as
 * key=value pairs, and getTimeStampUrl appends a timestamp parameter set to the current time in
 * milliseconds. Both return a new string and leave their arguments unchanged.
 */
package com.dortelix.chaseflower.util.web;

import android.net.Uri;
import android.text.TextUtils;

import com.global.farm.scaffold.net.ApiParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WebParamsUtil {
    public static String handleWebUrl(String url, ApiParams params){
        StringBuilder buffer = new StringBuilder();
        buffer.append(url);
        // With empty params, the url comes back unchanged.
        if (params.size() > 0){
            Iterator<String> iterator = params.keySet().iterator();
            Set ketSet = params.keySet();   //得到全部的KEY键
            List keyList = new ArrayList(ketSet); //将Set类型转为List类型
            while (iterator.hasNext()){
                String key = iterator.next();
                String value = params.get(key).toString();
                // Only the key at index 0 of keyList is prefixed with "?", and every other key
                // with "&". keyList is a copy of the same keySet the iterator walks, so index 0 is
                // taken to be the first key returned. Example: url "p" and params {a=1, b=2} give
                // "p?a=1&b=2". Values are written through toString as they are.
                if (keyList.indexOf(key) == 0){
                    buffer.append("?");
                }else {
                    buffer.append("&");
                }
                buffer.append(key);
                buffer.append("=");
                buffer.append(value);
            }
        }
        return buffer.toString();
    }

    /**
     * Appends the current time in milliseconds as "timestamp". It uses "&" when url already has
     * query parameters and "?" otherwise. Example: "p?a=1" gives "p?a=1&timestamp=<millis>". A
     * null or empty url gives "".
     */
    public static String getTimeStampUrl(String url){
        String timeUrl = "";
        if (TextUtils.isEmpty(url)){
            return timeUrl;
        }
        Uri uri = Uri.parse(url);
        long currentTimeMillis = System.currentTimeMillis();
        int size = uri.getQueryParameterNames().size();
        if (size > 0){
            timeUrl = url + "&timestamp=" +currentTimeMillis;
        }else {
            timeUrl = url + "?timestamp=" +currentTimeMillis;
        }
        return timeUrl;
    }
}
