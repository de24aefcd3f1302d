/*
 * Formats and parses epoch-millisecond times with Joda-Time in the device's default time zone. A
 * time of 0 is treated as unset: the formatters return "" and the year, month and day getters
 * return fixed defaults. The describe methods turn a past time into relative text from string
 * resources. The near-style methods append a today, tomorrow or day-after label for dates up to
 * two calendar days ahead.
 */
package com.dortelix.chaseflower.util.time;

import android.content.Context;
import android.text.TextUtils;

import com.dortelix.chaseflower.R;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;

public class JodaTimeUtil {

    /**
     * Patterns for Joda's DateTimeFormat and DateTime.toString. The _CHINA patterns use Chinese
     * year, month and day characters.
     */
    public static final String FULL_STYLE = "yyyy/MM/dd HH:mm:ss";
    public static final String YYYY_MM = "yyyy/MM";
    public static final String YYYY_MM_DD = "yyyy/MM/dd";
    public static final String YYYY_MM_DD_HH_MM = "yyyy/MM/dd HH:mm";
    public static final String MM_DD_HH_MM = "MM/dd HH:mm";
    public static final String MM_DD = "MM/dd";
    public static final String MM_DD_CHINA = "MM月dd日";
    public static final String YYYY_MM_DD_HH_MM_CHINA = "yyyy年MM月dd日 HH:mm";
    public static final String YYYY_MM_DD_CHINA = "yyyy年MM月dd日";

    public static String getYyyyMmDd(long time) {
        if (time == 0) {
            return "";
        }
        DateTime dateTime = new DateTime(time);
        return dateTime.toString(YYYY_MM_DD);
    }

    public static String getYyyyMm(long time) {
        if (time == 0) {
            return "";
        }
        DateTime dateTime = new DateTime(time);
        return dateTime.toString(YYYY_MM);
    }

    public static String getFullStyleTime(long time) {
        if (time == 0) {
            return "";
        }
        DateTime dateTime = new DateTime(time);
        return dateTime.toString(FULL_STYLE);
    }

    public static String getMMDD(long time) {
        if (time == 0) {
            return "";
        }
        DateTime dateTime = new DateTime(time);
        return dateTime.toString(MM_DD);
    }

    /**
     * Takes any Joda pattern, such as the constants above.
     */
    public static String getTime(long time, String style) {
        if (time == 0) {
            return "";
        }
        DateTime dateTime = new DateTime(time);
        return dateTime.toString(style);
    }

    /**
     * A time of 0 gives the fixed year 1990 instead of being converted.
     */
    public static int getYear(long time) {
        if (time == 0) {
            return 1990;
        }
        DateTime dateTime = new DateTime(time);
        return dateTime.getYear();
    }

    public static int getMonth(long time) {
        if (time == 0) {
            return 1;
        }
        DateTime dateTime = new DateTime(time);
        return dateTime.getMonthOfYear();
    }

    public static int getDay(long time) {
        if (time == 0) {
            return 1;
        }
        DateTime dateTime = new DateTime(time);
        return dateTime.getDayOfMonth();
    }

    /**
     * Parses time with the given pattern and returns epoch milliseconds. An empty string gives 0,
     * the same value the formatters treat as unset. Text that doesn't match the pattern makes Joda
     * throw.
     */
    public static long getMillionTime2String(String time, String style) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        DateTime dateTime = DateTimeFormat.forPattern(style).parseDateTime(time);
        return dateTime.getMillis();
    }

    public static String getMonth(String time, String style) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        DateTime dateTime = DateTimeFormat.forPattern(style).parseDateTime(time);
        int month = dateTime.getMonthOfYear();
        // Pads to two digits, so month 3 gives "03" and month 11 gives "11".
        return month > 9 ? month + "" : "0" + month;
    }

    public static String getTimeDescribe(Context context, long time) {
        if (time == 0) {
            return "";
        }
        DateTime dateTime_now = new DateTime();
        DateTime dateTime_reg = new DateTime(time);

        //给定时间在当前时间之后时返回空串
        if(dateTime_reg.isAfter(dateTime_now.getMillis())){
            return "";
        }
        // Days.daysBetween counts whole elapsed days. Because the time is not in the future, the
        // count is 0 only when it is less than 24 hours ago. Anything older is shown as a full
        // date with hour and minute.
        int day_margin = Days.daysBetween(dateTime_now, dateTime_reg).getDays();
        if (day_margin == 0) {
            // Within that day, a time 3 h 20 min ago gives 3 for hour_ago, and anything under an
            // hour uses minutes instead.
            int hour = Math.abs(Hours.hoursBetween(dateTime_reg, dateTime_now).getHours());
            if (hour > 0) {
                return context.getString(R.string.hour_ago, hour);
            } else {
                int min = Math.abs(Minutes.minutesBetween(dateTime_reg, dateTime_now).getMinutes());
                // A time under a minute ago, such as 30 seconds, still reads as 1 minute ago.
                if (min <= 0) {
                    min = 1;
                }
                return context.getString(R.string.minute_ago, min);
            }

        } else {
            return dateTime_reg.toString(YYYY_MM_DD_HH_MM);
        }
    }

    /**
     * Unlike getTimeDescribe, older times stay relative instead of switching to a date.
     */
    public static String getTimeDescribeFull(Context context, long time) {
        if (time == 0) {
            return "";
        }
        DateTime dateTime_now = new DateTime();
        DateTime dateTime_reg = new DateTime(time);

        //给定时间在当前时间之后时返回空串
        if(dateTime_reg.isAfter(dateTime_now.getMillis())){
            return "";
        }

        // Tries the largest whole unit first: 40 days ago has 0 years but 1 month, so month_ago is
        // used with 1. It falls through to hours and minutes only when years, months and days are
        // all 0.
        int year_margin = Years.yearsBetween(dateTime_reg, dateTime_now).getYears();
        if (year_margin > 0) {
            return context.getString(R.string.year_ago, year_margin);
        }

        int month_margin = Months.monthsBetween(dateTime_reg, dateTime_now).getMonths();
        if (month_margin > 0) {
            return context.getString(R.string.month_ago, month_margin);
        }

        int day_margin = Days.daysBetween(dateTime_reg, dateTime_now).getDays();
        if (day_margin > 0) {
            return context.getString(R.string.day_ago, day_margin);
        }

        int hour = Math.abs(Hours.hoursBetween(dateTime_reg, dateTime_now).getHours());
        if (hour > 0) {
            return context.getString(R.string.hour_ago, hour);
        } else {
            int min = Math.abs(Minutes.minutesBetween(dateTime_reg, dateTime_now).getMinutes());
            if (min <= 0) {
                min = 1;
            }
            return context.getString(R.string.minute_ago, min);
        }


    }

    public static String getShuntUseTime(Context context, long time) {
        return getShuntUseTime(context, time, "YYYY.MM.dd");
    }

    public static String getTimeNearStyle(Context context, long time) {
        return getTimeNearStyle(context, time, "YYYY/MM/dd");
    }

    public static String getTimeNearStyle(Context context, long time, String dateStyle) {
        if (time == 0) {
            return "";
        }
        DateTime dateTime_reg = new DateTime(time);
        // Comparing LocalDate values counts calendar days, not 24-hour spans, so 00:30 tomorrow
        // and 23:00 tomorrow both give res 1.
        LocalDate cal1_date = new LocalDate(time);
        LocalDate cal2_date = new LocalDate();
        StringBuilder stringBuilderdate = new StringBuilder();
        stringBuilderdate.append(dateTime_reg.toString(dateStyle));
        int res = Days.daysBetween(cal2_date, cal1_date).getDays();
        // Only today (0), tomorrow (1) and the day after (2) get a label in parentheses after a
        // space. Past dates and later ones get the date alone.
        if (res <= 2 && res >= 0) {
            stringBuilderdate.append(" (");
            switch (res) {
                case 0:
                    stringBuilderdate.append(context.getResources().getString(R.string.today_name_str));
                    break;
                case 1:
                    stringBuilderdate.append(context.getResources().getString(R.string.tomorrow_name_str));
                    break;
                case 2:
                    stringBuilderdate.append(context.getResources().getString(R.string.after_tomorrow_name_str));
                    break;

            }
            stringBuilderdate.append(")");
        }
        return stringBuilderdate.toString();
    }


    /**
     * Uses the same date and label logic as getTimeNearStyle but with no space before the label.
     * It then adds the hour and minute and the use_car_str text, so a time tomorrow at 08:30 gives
     * the date, the tomorrow label in parentheses, " 08:30" and that text.
     */
    public static String getShuntUseTime(Context context, long time, String dateStyle) {
        if (time == 0) {
            return "";
        }
        DateTime dateTime_reg = new DateTime(time);
        LocalDate cal1_date = new LocalDate(time);
        LocalDate cal2_date = new LocalDate();
        StringBuilder stringBuilderdate = new StringBuilder();
        stringBuilderdate.append(dateTime_reg.toString(dateStyle));
        int res = Days.daysBetween(cal2_date, cal1_date).getDays();
        if (res <= 2 && res >= 0) {
            stringBuilderdate.append("(");
            switch (res) {
                case 0:
                    stringBuilderdate.append(context.getResources().getString(R.string.today_name_str));
                    break;
                case 1:
                    stringBuilderdate.append(context.getResources().getString(R.string.tomorrow_name_str));
                    break;
                case 2:
                    stringBuilderdate.append(context.getResources().getString(R.string.after_tomorrow_name_str));
                    break;

            }
            stringBuilderdate.append(")");
        }
        stringBuilderdate.append(" " + dateTime_reg.toString("HH:mm"));
        stringBuilderdate.append(context.getResources().getString(R.string.use_car_str));
        return stringBuilderdate.toString();

    }
}
