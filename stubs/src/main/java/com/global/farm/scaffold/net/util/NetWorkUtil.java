// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.net.util;

import android.os.Build;
import android.text.TextUtils;

public class NetWorkUtil {

    /**
     * The system's HTTP user agent, reduced to characters allowed in a header value.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(agent)) {
            agent = "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < agent.length(); i++) {
            char c = agent.charAt(i);
            builder.append(c > '\u001f' && c < '\u007f' ? c : '?');
        }
        return builder.toString();
    }
}
