/*
 * Formatting helpers for decimal numbers and dates, where the order of the date parts depends on
 * whether the device language is Chinese.
 */
package com.dortelix.ui.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

    public static final String NORMAL_PATTERN = "##0.00";
    public static final String YYYY_MM_DD = "yyyy/MM/dd";
    public static final String MM_DD_YYYY = "MM/dd/yyyy";

    /**
     * With NORMAL_PATTERN, 3.14159 becomes "3.14" and 5 becomes "5.00"; DecimalFormat rejects a
     * value that is not a Number with IllegalArgumentException.
     */
    public static String getDecimalFormatByPattern(Object value,String pattern){
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }

    public static boolean isZh(Context context) {

        Locale locale = context.getResources().getConfiguration().locale;

        String language = locale.getLanguage();

        // Any language code containing "zh" counts as Chinese.
        if (language.contains("zh"))

            return true;

        else

            return false;

    }

    private static SimpleDateFormat getFormat(String pattern) {

        // Creates a new formatter on each call, using the default locale; SimpleDateFormat
        // instances are not thread-safe, so none is shared.
        return new SimpleDateFormat(pattern, Locale.getDefault());

    }

    public static String millis2String(long millis, DateFormat format) {

        return format.format(new Date(millis));

    }

    public static String millis2String(long millis, String pattern) {

        return millis2String(millis, getFormat(pattern));

    }


    public static String getFarmFormatDate(Context context,long timeMillis){

        // Zero is read as "no date" and yields an empty string instead of a formatted epoch.
        if (0==timeMillis){
            return "";

        }

        // Chinese gets year/month/day and everything else month/day/year, both in the default time
        // zone.
        if (isZh(context)){
            return millis2String(timeMillis, YYYY_MM_DD);
        }

        return millis2String(timeMillis, MM_DD_YYYY);

    }
}
