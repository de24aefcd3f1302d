/*
 * Shows a dialog docked at the bottom of the screen with four non-cyclic wheels for year, month,
 * day and hour, bounded by start and end values, and returns the chosen moment as epoch
 * milliseconds. Callers chain setters on an instance from newInstance, then call showDialog. The
 * view is inflated in onCreateView. onActivityCreated applies the title, confirm text and confirm
 * listener, then handleInitData picks the first selection and setSolar builds the wheels and their
 * listeners. The year, month and day listeners rebuild the wheels below them for the new bounds,
 * and all four listeners end in refreshListener, which copies the visible values into the choose
 * fields that getChooseTime reads.
 */
package com.dortelix.ui.widget.time;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortelix.ui.R;
import com.dortelix.ui.widget.WheelView.NumericWheelAdapter;
import com.dortelix.ui.widget.WheelView.OnItemSelectedListener;
import com.dortelix.ui.widget.WheelView.WheelView;
import com.dortelix.ui.widget.time.adapter.HourWheelAdapter;
import com.dortelix.ui.widget.time.adapter.TimeNumericWheelAdapter;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

/**
 * The start and end fields form an inclusive range, bounded down to the hour on the first and last
 * day; the defaults span 1990-01-01 01h to 2100-12-31 23h. The choose fields start at 0, which
 * getChooseTime and handleInitData read as no selection yet.
 */
public class TimeDayHourDialog extends DialogFragment{
    /**
     * 初始年
     */
    private static final int DEFAULT_START_YEAR = 1990;
    /**
     * 初始月
     */
    private static final int DEFAULT_START_MONTH = 1;
    /**
     * 初始日
     */
    private static final int DEFAULT_START_DAY = 1;


    /**
     * 结束年
     */
    private static final int DEFAULT_END_YEAR = 2100;
    /**
     * 结束月
     */
    private static final int DEFAULT_END_MONTH = 12;
    /**
     * 结束日
     */
    private static final int DEFAULT_END_DAY = 31;

    //开始年份
    private int startYear = DEFAULT_START_YEAR;
    //结束年份
    private int endYear = DEFAULT_END_YEAR;

    //开始月份
    private int startMonth = DEFAULT_START_MONTH;
    //开始小时
    private int startHour = 1;
    //结束月份
    private int endMonth = DEFAULT_END_MONTH;

    //开始日期
    private int startDay = DEFAULT_START_DAY;
    //结束日期
    private int endDay = DEFAULT_END_DAY;
    //结束小时
    private int endHour = 23;

    //当前年
    private int currentYear;
    //选择年
    private int chooseYear;
    //选择月
    private int chooseMonth;
    //选择日
    private int chooseDay;
    /**
     * Hour of day of the current choice; handleInitData treats 0 as unset, so a stored hour of 0
     * is replaced by the start or current hour when the wheels are rebuilt.
     */
    private int chooseHour;

    //标题文字
    private int titleResId = 0;
    /**
     * Only a non-empty value is applied by setTitle; the empty default leaves the layout's own
     * text or the resource title in place.
     */
    private String titleStr = "";

    //确定文字
    private int confirmResId = 0;
    private String confirmStr = "";

    //创建
    public static TimeDayHourDialog newInstance() {
        // Nothing is put into the arguments bundle; all configuration goes through the chained
        // setters and is kept in fields.
        Bundle bundle = new Bundle();
        TimeDayHourDialog fragment = new TimeDayHourDialog();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Docks the dialog at the bottom edge, full screen width and only as tall as its content, with
     * the shape_white background and the BottomDialog animation style.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if(window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);

            window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_white));
            window.setWindowAnimations(R.style.BottomDialog_Animation);

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        View rootView = inflater.inflate(R.layout.dialog_time_day_hour_layout, container, false);

        // Only looks up views here; the wheels get data later in onActivityCreated.
        initView(rootView);

        return rootView;
    }

    /**
     * 获取选中的时间
     * @return 毫秒
     */
    public long getChooseTime() {
        if(chooseYear == 0) {
            return 0;
        }
        // Built in the default time zone with minutes at 0, so the result is always on a whole
        // hour. An hour skipped by a daylight-saving switch moves to the following hour.
        LocalDateTime localDateTime = new LocalDateTime(chooseYear, chooseMonth, chooseDay, chooseHour, 0);
        if (DateTimeZone.getDefault().isLocalDateTimeGap(localDateTime)) {
            localDateTime = localDateTime.plusHours(1);
        }
        return localDateTime.toDateTime().getMillis();
    }

    /** Title部分 */
    private TextView mTitleView;
    /** Content部分的 */
    //年份
    private WheelView mYearWheelView;
    //月份
    private WheelView mMonthWheelView;
    //日期
    private WheelView mDayWheelView;
    //小时
    private WheelView mHourWheelView;
    /** Button部分的 */
    private TextView mBtnConfirm, mBtnCancel;

    private boolean showCurrentTime = false;


    /**
     * The confirm button is found here but gets its click listener later in setListener.
     */
    private void initView(View rootView) {
        //TitleBar部分
        mTitleView = rootView.findViewById(R.id.tv_title);

        //Content部分
        mYearWheelView = rootView.findViewById(R.id.year_wheelview);
        mMonthWheelView = rootView.findViewById(R.id.month_wheelview);
        mDayWheelView = rootView.findViewById(R.id.day_wheelview);
        mHourWheelView = rootView.findViewById(R.id.hour_wheelview);

        //Button部分
        mBtnConfirm = rootView.findViewById(R.id.tv_confirm);
        mBtnCancel = rootView.findViewById(R.id.tv_cancel);
        // dismissAllowingStateLoss also closes the dialog after the activity has saved its state,
        // where dismiss would throw.
        mBtnCancel.setOnClickListener(view -> dismissAllowingStateLoss());

        // Non-cyclic wheels stop at their first and last items, so the range ends cannot wrap
        // around.
        mYearWheelView.setCyclic(false);
        mMonthWheelView.setCyclic(false);
        mDayWheelView.setCyclic(false);
        mHourWheelView.setCyclic(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so every view field is set; values stored by setters called
        // before showing are applied here.
        super.onActivityCreated(savedInstanceState);

        setTitle();
        setConfirm();
        setListener();
        handleInitData();
    }

    /**
     * Picks the first selection in priority order: the start values, then the current time if
     * setShowCurrent(true) was called, then any nonzero choose fields. Those fields are written
     * only here and in refreshListener, so they are nonzero only when this instance has built its
     * wheels before, and then the last choice wins.
     */
    private void handleInitData() {
        int tempYear = startYear;
        int tempMonth = startMonth;
        int tempDay = startDay;
        int tempHour = startHour;

        //设置当前时间
        if(showCurrentTime) {
            DateTime currentTime = new DateTime();
            long currentMill = currentTime.getMillis();
            // Rounds up to the next whole hour. For example, 14:05 becomes 15:05, so the hour
            // wheel starts at 15. A time like 14:00:30 has minute 0 and stays at hour 14, and
            // 23:05 stays at hour 23, so the day does not move to tomorrow.
            if(currentTime.getMinuteOfHour() > 0 && currentTime.getHourOfDay() < 23) {
                currentTime = new DateTime(currentMill + 1000 * 60 * 60);
            }
            tempYear = currentTime.getYear();
            tempMonth = currentTime.getMonthOfYear();
            tempDay = currentTime.getDayOfMonth();
            tempHour = currentTime.getHourOfDay();
        }

        //根据外界传入的选中的时间显示
        if(chooseYear > 0) {
            tempYear = chooseYear;
        }
        if(chooseMonth > 0) {
            tempMonth = chooseMonth;
        }
        if(chooseDay > 0) {
            tempDay = chooseDay;
        }
        if(chooseHour > 0) {
            tempHour = chooseHour;
        }

        // setSolar takes the year, day and hour as values but the month as a 0-based index; for
        // example 2024-03-15 14h gives 2024, 2, 15, 14.
        int yearPosition = tempYear;
        int monthPosition = tempMonth > 1 ? tempMonth - 1: 0;;
        int dayPosition = tempDay;
        int hourPosition = tempHour;

        // The choose fields are set before setSolar because handleHourWheelView, called at its
        // end, compares them with the start and end day to pick the hour list.
        chooseYear = tempYear;
        chooseMonth = tempMonth;
        chooseDay = tempDay;
        chooseHour = tempHour;
        setSolar(yearPosition, monthPosition, dayPosition, hourPosition);
        // Reads the selection back from the wheels so the choose fields end equal to what the
        // wheels show.
        refreshListener();
    }

    /**
     * Parses the label at the current index rather than using the index, because the day list may
     * begin at startDay. A leading '0' is dropped first, so '07' gives 7.
     */
    private int getCurrentDayValue() {
        int currentIndex = mDayWheelView.getCurrentItem();//获取当前对象位置
        String day = (String) mDayWheelView.getAdapter().getItem(currentIndex);//当前对象
        if (day.startsWith("0")) {
            return Integer.parseInt(day.substring(1));
        } else {
            return Integer.parseInt(day);
        }

    }
    /**
     * Keeps only the text before the first ':' and drops one leading '0', so a label such as
     * '08:00' yields 8; the result is the hour value whatever hour the list begins at.
     */
    private int getCurrentHourValue() {
        int currentIndex = mHourWheelView.getCurrentItem();//获取当前对象位置
        String hour = (String) mHourWheelView.getAdapter().getItem(currentIndex);//当前对象
        hour = hour.split(":")[0].trim();
        if (hour.startsWith("0")) {
            return Integer.parseInt(hour.substring(1));
        } else {
            return Integer.parseInt(hour);
        }

    }

    /**
     * Copies the selection of all four wheels into the choose fields. The year is the index plus
     * startYear, matching the startYear..endYear year list; month and day are parsed from their
     * labels because their lists may begin at startMonth or startDay. Every wheel must already
     * have an adapter.
     */
    private void refreshListener() {

        final int year = startYear + mYearWheelView.getCurrentItem();//起始时间加上wheel对象的位置得到的就是当前日期

        int monthIndex = mMonthWheelView.getCurrentItem();//获取当前对象位置
        String monthString = (String) mMonthWheelView.getAdapter().getItem(monthIndex);//当前对象
        final int month;
        if (monthString.startsWith("0")) {
            month = Integer.parseInt(monthString.substring(1));
        } else {
            month = Integer.parseInt(monthString);
        }

        int dayIndex = mDayWheelView.getCurrentItem();//获取当前对象位置
        String dayString = (String) mDayWheelView.getAdapter().getItem(dayIndex);//当前对象
        final int day;
        if (dayString.startsWith("0")) {
            day = Integer.parseInt(dayString.substring(1));
        } else {
            day = Integer.parseInt(dayString);
        }

        chooseYear = year;
        chooseMonth = month;
        chooseDay = day;
        chooseHour = getCurrentHourValue();

    }


    /**
     * Builds the year, month and day lists for one selection, installs the listeners that rebuild
     * them, and builds the hour list last. provinceId is the year, cityId the 0-based month index,
     * countyId the day of month and hourId the hour. Months are narrowed only in the start or end
     * year, days only in the start or end month of those years.
     */
    private void setSolar(final int provinceId, final int cityId, final int countyId, final int hourId) {

        // Months with 31 and with 30 days, held as strings because they are matched against
        // String.valueOf of the month number; February falls through to the leap-year test.
        final String[] monthStrBig = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        final String[] monthStrLittle = new String[]{"4", "6", "9", "11"};
        final List<String> list_big = Arrays.asList(monthStrBig);
        final List<String> list_little = Arrays.asList(monthStrLittle);
        // The month listener reads currentYear instead of the year wheel, so the year listener
        // must update it on every change.
        this.currentYear = provinceId;//为全局变量赋值

        mYearWheelView.setAdapter(new NumericWheelAdapter(startYear, endYear));//wheel设置最大值和最小值
        // The year index is the offset from startYear; 2024 with startYear 1990 gives index 34.
        mYearWheelView.setCurrentItem(provinceId - startYear);
        if (startYear == endYear) {

            mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(startMonth, endMonth));
            // In a list starting at startMonth the index is month minus startMonth; March with
            // startMonth 2 gives index 1.
            mMonthWheelView.setCurrentItem(cityId + 1 - startMonth);

        } else if (provinceId == startYear) {
            mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(startMonth, 12));
            mMonthWheelView.setCurrentItem(cityId + 1 - startMonth);
        } else if (provinceId == endYear) {
            mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(1, endMonth));
            // Lists starting at January take the 0-based month index directly.
            mMonthWheelView.setCurrentItem(cityId);
        } else {
            mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(1, 12));
            mMonthWheelView.setCurrentItem(cityId);
        }


        // When the whole range lies in one month, that month's length caps endDay. This writes the
        // field itself, so the listeners later see the capped value.
        if (startYear == endYear && startMonth == endMonth) {
            if (list_big.contains(String.valueOf(cityId + 1))) {
                if (endDay > 31) {
                    endDay = 31;
                }
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, endDay));//最大31天
            } else if (list_little.contains(String.valueOf(cityId + 1))) {
                if (endDay > 30) {
                    endDay = 30;
                }
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, endDay));//最大30天
            } else {
                // 闰年
                if (((provinceId % 4 == 0) && (provinceId % 100 != 0)) || (provinceId % 400 == 0)) {
                    if (endDay > 29) {
                        endDay = 29;
                    }
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, endDay)); //闰年29天
                } else {
                    if (endDay > 28) {
                        endDay = 28;
                    }
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, endDay)); //28天
                }
            }
            // The day index is the offset from startDay; day 15 with startDay 10 gives index 5.
            mDayWheelView.setCurrentItem(countyId - startDay);
        } else if (provinceId == startYear && cityId +1 == startMonth) {
            // Start month of the start year: the list runs from startDay to the month's length and
            // endDay plays no part.
            if (list_big.contains(String.valueOf(cityId + 1))) {
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, 31));//最大31天
            } else if (list_little.contains(String.valueOf(cityId + 1))) {
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, 30));//最大30天
            } else {
                // 闰年
                if (((provinceId % 4 == 0) && (provinceId % 100 != 0)) || (provinceId % 400 == 0)) {
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, 29)); //闰年29天
                } else {
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, 28)); //28天
                }
            }
            mDayWheelView.setCurrentItem(countyId - startDay);
        } else if (provinceId == endYear && cityId +1 == endMonth) {
            // End month of the end year: the list runs from day 1 to endDay, capped at the month
            // length as in the single-month case.
            if (list_big.contains(String.valueOf(cityId + 1))) {
                if (endDay > 31) {
                    endDay = 31;
                }
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, endDay));//最大31天
            } else if (list_little.contains(String.valueOf(cityId + 1))) {
                if (endDay > 30) {
                    endDay = 30;
                }
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, endDay));//最大30天
            } else {
                // 闰年
                if (((provinceId % 4 == 0) && (provinceId % 100 != 0)) || (provinceId % 400 == 0)) {
                    if (endDay > 29) {
                        endDay = 29;
                    }
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, endDay)); //闰年29天
                } else {
                    if (endDay > 28) {
                        endDay = 28;
                    }
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, endDay)); //28天
                }
            }
            // Lists starting at day 1 use day minus 1 as the index.
            mDayWheelView.setCurrentItem(countyId - 1);
        } else {
            if (list_big.contains(String.valueOf(cityId + 1))) {
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, 31));//最大31天
            } else if (list_little.contains(String.valueOf(cityId + 1))) {
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, 30));//最大30天
            } else {
                // 闰年
                if (((provinceId % 4 == 0) && (provinceId % 100 != 0)) || (provinceId % 400 == 0)) {
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, 29)); //闰年29天
                } else {
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, 28)); //28天
                }
            }
            mDayWheelView.setCurrentItem(countyId - 1);
        }

        // A year change rebuilds the month list for the new year's bounds, keeping the month index
        // and clamping it to the last item when it no longer exists, then rebuilds the day list
        // through setReDay.
        mYearWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                int reProvinceId = i + startYear;
                currentYear = reProvinceId;

                int cityid = mMonthWheelView.getCurrentItem();

                if (startYear == endYear) {


                    mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(startMonth, endMonth));
                    if (cityid > mMonthWheelView.getAdapter().getItemsCount() - 1) {
                        cityid = mMonthWheelView.getAdapter().getItemsCount() - 1;
                        mMonthWheelView.setCurrentItem(cityid);
                    }
                    int recityid = cityid + startMonth;

                    if (startMonth == endMonth) {
                        setReDay(reProvinceId, recityid, startDay, endDay, list_big, list_little);
                    } else {
                        if (recityid == startMonth) {
                            setReDay(reProvinceId, recityid, startDay, 31, list_big, list_little);
                        } else if (recityid == endMonth) {
                            setReDay(reProvinceId, recityid, 1, endDay, list_big, list_little);
                        } else {
                            setReDay(reProvinceId, recityid, 1, 31, list_big, list_little);
                        }
                    }

                } else if (reProvinceId == startYear) {


                    mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(startMonth, 12));
                    // The index is kept, not the month value: March, index 2 in a middle year,
                    // becomes month 6 when the start year with startMonth 4 is chosen.
                    if (cityid > mMonthWheelView.getAdapter().getItemsCount() - 1) {
                        cityid = mMonthWheelView.getAdapter().getItemsCount() - 1;
                        mMonthWheelView.setCurrentItem(cityid);
                    }
                    int recityid = cityid + startMonth;
                    if (recityid == startMonth) {
                        setReDay(reProvinceId, recityid, startDay, 31, list_big, list_little);
                    } else {
                        setReDay(reProvinceId, recityid, 1, 31, list_big, list_little);
                    }

                } else if (reProvinceId == endYear) {


                    mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(1, endMonth));
                    // For example, December at index 11 becomes index 5, June, when moving to an
                    // end year with endMonth 6, whose list has six items.
                    if (cityid > mMonthWheelView.getAdapter().getItemsCount() - 1) {
                        cityid = mMonthWheelView.getAdapter().getItemsCount() - 1;
                        mMonthWheelView.setCurrentItem(cityid);
                    }
                    int recityid = cityid + 1;
                    if (recityid == endMonth) {
                        setReDay(reProvinceId, recityid, 1, endDay, list_big, list_little);
                    } else {
                        setReDay(reProvinceId, recityid, 1, 31, list_big, list_little);
                    }

                } else {

                    // Middle years offer all twelve months, so the index stays valid and the month
                    // is index plus 1.
                    mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(1, 12));
                    setReDay(reProvinceId, 1 + mMonthWheelView.getCurrentItem(), 1, 31, list_big, list_little);


                }
                // refreshListener runs before handleHourWheelView so the hour list is picked for
                // the new date, and chooseHour carries the previous hour value into the rebuilt
                // list.
                refreshListener();
                handleHourWheelView(chooseHour);
            }
        });
        mMonthWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                // This is the month only for lists starting at January; branches using a list from
                // startMonth add startMonth minus 1.
                int reCityId = i + 1;

                if (startYear == endYear) {
                    int recityid = reCityId + startMonth - 1;
                    if (startMonth == endMonth) {
                        setReDay(currentYear, recityid, startDay, endDay, list_big, list_little);
                    } else {
                        if (startMonth == recityid) {
                            setReDay(currentYear, recityid, startDay, 31, list_big, list_little);
                        } else if (endMonth == recityid) {
                            setReDay(currentYear, recityid, 1, endDay, list_big, list_little);
                        } else {
                            setReDay(currentYear, recityid, 1, 31, list_big, list_little);
                        }
                    }
                } else if (currentYear == startYear) {
                    int recityid = reCityId + startMonth - 1;
                    // Read before setReDay replaces the day list, so the day can be restored by
                    // value below.
                    int currentDay = getCurrentDayValue();

                    if (recityid == startMonth) {
                        setReDay(currentYear, recityid, startDay, 31, list_big, list_little);
                    } else {
                        setReDay(currentYear, recityid, 1, 31, list_big, list_little);
                    }

                    // setReDay keeps the day index, which only keeps the day value when both lists
                    // start at 1. With startDay above 1 the index is remapped: in the start month
                    // to day minus startDay, floored at 0; in other months to day minus 1, clamped
                    // to the last day. With startDay 10, day 15 gives index 5, and returning with
                    // day 5 shows day 10.
                    if (startDay > 1) {//位置不从0起始

                        int realCurrentDay = currentDay - startDay;
                        if (recityid == startMonth) {

                            if (realCurrentDay < 0)
                                mDayWheelView.setCurrentItem(0);
                            else if (mDayWheelView.getAdapter().getItemsCount() > realCurrentDay)
                                mDayWheelView.setCurrentItem(realCurrentDay);
                        } else {
                            if (mDayWheelView.getAdapter().getItemsCount() >= currentDay)
                                mDayWheelView.setCurrentItem(currentDay - 1);
                            else if (mDayWheelView.getAdapter().getItemsCount() < currentDay)
                                mDayWheelView.setCurrentItem(mDayWheelView.getItemsCount() - 1);
                        }

                    }
                } else if (currentYear == endYear) {


                    // The end-year list starts at January, so index plus 1 is the month and only
                    // endMonth narrows the days.
                    if (reCityId == endMonth) {
                        setReDay(currentYear, mMonthWheelView.getCurrentItem() + 1, 1, endDay, list_big, list_little);
                    } else {
                        setReDay(currentYear, mMonthWheelView.getCurrentItem() + 1, 1, 31, list_big, list_little);
                    }

                } else {


                    setReDay(currentYear, reCityId, 1, 31, list_big, list_little);


                }
                refreshListener();
                handleHourWheelView(chooseHour);
            }
        });
        // A day change leaves the month list alone but can move onto or off the start or end day,
        // which changes the hour list.
        mDayWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {

                refreshListener();
                handleHourWheelView(chooseHour);
            }
        });
        // Built last, from the initial hour value; the other listeners later pass chooseHour
        // instead.
        handleHourWheelView(hourId);
        mHourWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {

                // An hour change alters no other wheel, so only the choose fields are refreshed.
                refreshListener();
            }
        });
    }

    /**
     * 时间设置
     */
    private void handleHourWheelView(final int hourId) {
        // The narrow startHour..endHour list is used when the whole range is one day. The end date
        // uses 0..endHour and the start date startHour..23. A list beginning at startHour takes
        // the hour minus startHour as index, floored at 0. Otherwise the full 0..23 list is used,
        // where the index equals the hour.
        if (startYear == endYear && startMonth == endMonth && startDay == endDay) {
                // For example, startHour 8 and endHour 18 give 11 items; hour 10 maps to index 2
                // and hour 5 to index 0.
                mHourWheelView.setAdapter(new HourWheelAdapter(startHour, endHour));
                if (hourId - startHour < 0) mHourWheelView.setCurrentItem(0);
                else mHourWheelView.setCurrentItem(hourId - startHour);
        } else {
            boolean isSameDayWith = false;
            if (chooseYear == endYear && chooseMonth == endMonth && chooseDay == endDay) {
                isSameDayWith = true;
            }
            if (isSameDayWith) {
                mHourWheelView.setAdapter(new HourWheelAdapter(0, endHour));
                // The list starts at 0, so the index equals the hour; hour 20 with endHour 15
                // lands on 15.
                mHourWheelView.setCurrentItem(Math.min(hourId, endHour));
            } else if (chooseYear == startYear && chooseMonth == startMonth && chooseDay == startDay) {
                mHourWheelView.setAdapter(new HourWheelAdapter(startHour, 23));
                if (hourId - startHour < 0) mHourWheelView.setCurrentItem(0);
                else mHourWheelView.setCurrentItem(hourId - startHour);
            } else {
                mHourWheelView.setAdapter(new HourWheelAdapter(0, 23));
                mHourWheelView.setCurrentItem(hourId);
            }
        }
        // Stores the hour the rebuilt list actually shows, such as 15 in the end-day case above,
        // into chooseHour.
        refreshListener();
    }

    /**
     * Rebuilds the day list for one month from startday to endday, capping endday at the month
     * length. The index is kept unless it is past the new last item, so January 31 at index 30
     * becomes February 28, index 27, in a non-leap year. Only the parameter is capped, never the
     * endDay field.
     */
    private void setReDay(int year, int month, int startday, int endday, List<String> list_big, List<String> list_little) {
        // Read before setAdapter replaces the list.
        int currentIndex = mDayWheelView.getCurrentItem();
        if (list_big.contains(String.valueOf(month))) {
            if (endday > 31) {
                endday = 31;
            }
            mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startday, endday));
        } else if (list_little.contains(String.valueOf(month))) {
            if (endday > 30) {
                endday = 30;
            }
            mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startday, endday));
        } else {
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) // 闰年
            {
                if (endday > 29) {
                    endday = 29;
                }
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startday, endday));
            } else {
                if (endday > 28) {
                    endday = 28;
                }
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startday, endday));

            }
        }
        if (currentIndex > mDayWheelView.getAdapter().getItemsCount() - 1) {
            currentIndex = mDayWheelView.getAdapter().getItemsCount() - 1;
            mDayWheelView.setCurrentItem(currentIndex);
        }
    }

    /**
     * Resource first, then string, so a non-empty titleStr wins when both are set; with neither
     * set the layout's text stays.
     */
    private void setTitle() {
        if(titleResId != 0) {
            mTitleView.setText(titleResId);
        }
        if(!TextUtils.isEmpty(titleStr)) {
            mTitleView.setText(titleStr);
        }
    }

    /**
     * Same precedence as setTitle: a non-empty confirmStr overrides confirmResId.
     */
    private void setConfirm() {
        if(confirmResId != 0) {
            mBtnConfirm.setText(confirmResId);
        }
        if(!TextUtils.isEmpty(confirmStr)) {
            mBtnConfirm.setText(confirmStr);
        }
    }

    /**
     * The confirm button's only click handler. It is attached once in onActivityCreated, so it
     * must be passed to setCompleteOnClickListener before the view is created; nothing here closes
     * the dialog on confirm.
     */
    private View.OnClickListener mConfirmListener;
    private void setListener() {
        if(mConfirmListener != null) {
            mBtnConfirm.setOnClickListener(mConfirmListener);
        }
    }



    /** 供外界调用的方法 */
    public TimeDayHourDialog setTitleStr(String str) {
        // Stores the text for setTitle and also updates the view when it already exists, so it
        // works both before and after showing.
        this.titleStr = str;
        if(mTitleView != null) {
            mTitleView.setText(str);
        }
        return this;
    }
    /**
     * A resId of 0 leaves the view's text unchanged but still overwrites the stored titleResId.
     */
    public TimeDayHourDialog setTitleStr(int resId) {
        this.titleResId = resId;
        if(mTitleView != null && resId != 0) {
            mTitleView.setText(resId);
        }
        return this;
    }
    /**
     * Confirm-label counterpart of setTitleStr, with the same live update.
     */
    public TimeDayHourDialog setConfirmStr(String str) {
        this.confirmStr = str;
        if(mBtnConfirm != null) {
            mBtnConfirm.setText(str);
        }
        return this;
    }
    public TimeDayHourDialog setConfirmStr(int resId) {
        this.confirmResId = resId;
        if(mBtnConfirm != null && resId != 0) {
            mBtnConfirm.setText(resId);
        }
        return this;
    }

    /**
     * handleInitData reads the flag only when the wheels are built, so it must be set before
     * showing.
     */
    public TimeDayHourDialog setShowCurrent(boolean isShow) {
        showCurrentTime = isShow;
        return this;
    }

    /**
     * The range setters only store values. setSolar reads them when it builds the lists and each
     * listener reads them again, so set the range before showDialog for the first lists to match
     * it.
     */
    public TimeDayHourDialog setEndYear(int endYear) {
        this.endYear = endYear;
        return this;
    }
    public TimeDayHourDialog setEndMonth(int endMonth) {
        this.endMonth = endMonth;
        return this;
    }
    /**
     * A value above the month length is capped when the end month's day list is built, which also
     * lowers this field.
     */
    public TimeDayHourDialog setEndDay(int endDay) {
        this.endDay = endDay;
        return this;
    }
    /**
     * Applies only on the end day, where the hour list runs from 0 to endHour.
     */
    public TimeDayHourDialog setEndHour(int endHour) {
        this.endHour = endHour;
        return this;
    }
    public TimeDayHourDialog sendEndInfo(int endYear, int endMonth, int endDay, int endHour) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.endHour = endHour;
        return this;
    }
    /**
     * Ends the range at the current hour in the default time zone; minutes are dropped, so the
     * current hour itself stays selectable.
     */
    public TimeDayHourDialog setEndCurrent() {
        DateTime currentTime = new DateTime();
        endYear = currentTime.getYear();
        endMonth = currentTime.getMonthOfYear();
        endDay = currentTime.getDayOfMonth();
        endHour = currentTime.getHourOfDay();
        return this;
    }

    public TimeDayHourDialog setStartYear(int startYear) {
        this.startYear = startYear;
        return this;
    }
    public TimeDayHourDialog setStartMonth(int startMonth) {
        this.startMonth = startMonth;
        return this;
    }
    public TimeDayHourDialog setStartDay(int startDay) {
        this.startDay = startDay;
        return this;
    }
    /**
     * Applies only on the start day, where the hour list runs from startHour to 23; the default of
     * 1 leaves hour 0 out on that day.
     */
    public TimeDayHourDialog setStartHour(int startHour) {
        this.startHour = startHour;
        return this;
    }
    /**
     * Sets all four start values at once, like the single setters.
     */
    public TimeDayHourDialog setStartInfo(int startYear, int startMonth, int startDay, int startHour) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.startHour = startHour;
        return this;
    }

    public TimeDayHourDialog showDialog(FragmentManager fragmentManager) {
        // When not yet added the dialog is shown under the tag; the added case only brings the
        // existing dialog forward.
        if(isAdded()) {
            if(getDialog() != null) {
                getDialog().show();
            }
        }else {
            show(fragmentManager, "timeDayHourFragment");
        }
        return this;
    }

    /**
     * Like showDialog(FragmentManager) but under the caller's tag, which
     * FragmentManager.findFragmentByTag can use to find this dialog.
     */
    public TimeDayHourDialog showDialog(FragmentManager fragmentManager, String unique) {
        if(isAdded()) {
            if(getDialog() != null) {
                getDialog().show();
            }
        } else {
            show(fragmentManager, unique);
        }
        return this;
    }

    /**
     * Only stored; setListener attaches it when the view is set up.
     */
    public TimeDayHourDialog setCompleteOnClickListener(View.OnClickListener onClickListener) {
        this.mConfirmListener = onClickListener;
        return this;
    }

}
