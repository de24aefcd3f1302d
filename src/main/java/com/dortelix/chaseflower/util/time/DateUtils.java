package com.dortelix.chaseflower.util.time;

import android.content.Context;

import com.dortelix.chaseflower.R;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Date texts for the weather screens and plain millisecond formatting. Times are epoch
 * milliseconds, shown in the device's time zone.
 */
public class DateUtils {

    public static final String YYYY_MM_DD = "yyyy/MM/dd";
    public static final String HH_MM = "HH:mm";
    public static final String MM_DD = "MM/dd";

    /** The time as yyyy/MM/dd. */
    public static String getYyyyMmDd(long time) {
        return getYyyyMmDd(time, YYYY_MM_DD);
    }

    /** The time in the given Joda pattern, e.g. "yyyy/MM/dd HH:mm". */
    public static String getYyyyMmDd(long time, String pattern) {
        return new DateTime(time).toString(pattern);
    }

    public static boolean isTheSameDay(long time1, long time2) {
        return new LocalDate(time1).equals(new LocalDate(time2));
    }

    public static boolean isToday(long time) {
        return isTheSameDay(time, System.currentTimeMillis());
    }

    /** "Today", "Tomorrow", otherwise the short week-day name ("Mon"). */
    public static String getWeatherWeekDay(Context context, long time) {
        return getWeekDay(context, time, R.array.week_day_short_array);
    }

    /** "Today", "Tomorrow", otherwise the full week-day name ("Monday"). */
    public static String getLongWeatherWeekDay(Context context, long time) {
        return getWeekDay(context, time, R.array.week_day_long_array);
    }

    /** The home date column: the day name over the date, e.g. "Today\n06/12". */
    public static String getHomeWeatherDate(Context context, long time) {
        return context.getString(R.string.weather_home_date_format,
                getWeatherWeekDay(context, time), getYyyyMmDd(time, MM_DD));
    }

    /** Sunrise and sunset as HH:mm in one line. */
    public static String getWeatherSunRiseAndSetTime(Context context, long sunrise, long sunset) {
        return context.getString(R.string.weather_sun_rise_set_format,
                getYyyyMmDd(sunrise, HH_MM), getYyyyMmDd(sunset, HH_MM));
    }

    private static String getWeekDay(Context context, long time, int namesArray) {
        int days = Days.daysBetween(new LocalDate(), new LocalDate(time)).getDays();
        if (days == 0) {
            return context.getString(R.string.today_name_str);
        }
        if (days == 1) {
            return context.getString(R.string.tomorrow_name_str);
        }
        // Joda numbers the days 1 (Monday) to 7 (Sunday); the arrays start with Monday
        String[] names = context.getResources().getStringArray(namesArray);
        return names[new LocalDate(time).getDayOfWeek() - 1];
    }
}
