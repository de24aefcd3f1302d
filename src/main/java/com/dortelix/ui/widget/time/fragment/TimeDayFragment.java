/*
 * Shows a year, month and day wheel picker that only offers dates between a start and an end date.
 * onCreateView finds the three wheels, and onActivityCreated turns off wrap-around and calls
 * handleFragment. handleFragment reads the range, display style and first selection from the
 * arguments, then calls setSolar to build the adapters and register the year and month listeners.
 * Those listeners rebuild the later wheels through setReDay, and every change is reported to the
 * optional TimeChooseListener through refreshListener. The range fields and currentYear are shared
 * by setSolar, both listeners and the getters, so any change to them only shows after setSolar
 * runs again.
 */
package com.dortelix.ui.widget.time.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelix.ui.R;
import com.dortelix.ui.widget.WheelView.NumericWheelAdapter;
import com.dortelix.ui.widget.WheelView.OnItemSelectedListener;
import com.dortelix.ui.widget.WheelView.WheelView;
import com.dortelix.ui.widget.time.TimeDialogFragment;
import com.dortelix.ui.widget.time.TimeStyleEnum;
import com.dortelix.ui.widget.time.adapter.TimeNumericWheelAdapter;
import com.dortelix.ui.widget.time.interfaces.TimeChooseListener;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class TimeDayFragment extends Fragment{

    /**
     * Optional callback; each notification checks it for null, so it must be set before
     * onActivityCreated to receive the first selection.
     */
    private TimeChooseListener mChooseListener;
    private WheelView mYearWheelView;
    private WheelView mMonthWheelView;
    private WheelView mDayWheelView;

    /**
     * Bounds of the selectable range; arguments and the refresh methods overwrite them, and
     * setSolar can lower endDay to the length of the end month.
     */
    private int startYear = 1990; // 开始年份
    private int endYear = 2100; // 结束年份
    private int startMonth = 1;  // 开始月
    private int endMonth = 12;   // 结束月
    private int startDay = 1; // 开始日
    private int endDay = 31;  // 结束日

    /**
     * Year shown on the year wheel, written by setSolar and the year listener and read by the
     * month listener to pick the month range.
     */
    private int currentYear;
    /**
     * Read from the arguments in handleFragment, with the full year-month-day style as the
     * default.
     */
    private int dayStyle; // 短日期的类型

    private static final int DEFAULT_START_YEAR = 1990; // 默认开始年份
    private static final int DEFAULT_END_YEAR = 2100; // 默认结束年份
    private static final int DEFAULT_START_MONTH = 1;  // 默认开始月
    private static final int DEFAULT_END_MONTH = 12;   // 默认结束月
    private static final int DEFAULT_START_DAY = 1; // 默认开始日
    private static final int DEFAULT_END_DAY = 31;  // 默认结束日

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_time_day_layout, container, false);
        initView(myView);
        return myView;
    }

    /**
     * Only looks up the wheels; adapters and listeners are added later, in handleFragment through
     * setSolar.
     */
    private void initView(View myView) {
        mYearWheelView = (WheelView) myView.findViewById(R.id.year_wheelview);
        mMonthWheelView = (WheelView) myView.findViewById(R.id.month_wheelview);
        mDayWheelView = (WheelView) myView.findViewById(R.id.day_wheelview);
    }


    public void setChooseTimeListener(TimeChooseListener mChooseListener) {
        this.mChooseListener = mChooseListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the wheels already exist; turning off wrap-around stops a
        // scroll from jumping from one end of the range to the other.
        mYearWheelView.setCyclic(false);
        mMonthWheelView.setCyclic(false);
        mDayWheelView.setCyclic(false);
        handleFragment();
    }

    /**
     * 设置开始时间
     *
     * @param showYear   年份
     * @param showMonth  月份
     * @param showDay    日
     */
    public void refreshStartInfo(int showYear,int showMonth, int showDay){
        // Makes the given date the new lower bound and also the selection, so the listener is told
        // first and the wheels are then rebuilt from it.
        startYear = showYear;
        startMonth = showMonth;
        startDay = showDay;
        if (mChooseListener != null)
            mChooseListener.chooseYearMonthDay(showYear, showMonth , showDay);
        // setSolar takes a month index that starts at 0, so month 5 becomes 4, and any value of 1
        // or less becomes 0 (January).
        setSolar(showYear, (showMonth > 1 ? showMonth - 1 : 0), showDay);
    }

    /**
     * 设置结束时间
     *
     * @param endYear   年份
     * @param endMonth  月份
     * @param endDay    日
     */
    public void refreshEndInfo(int endYear,int endMonth, int endDay){
        // Only stores the bounds; the wheels keep their old range until refreshStartInfo or
        // refreshShowTime calls setSolar.
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    /**
     * 设置要显示的时间，小于等于0的值保持当前选择
     *
     * @param showYear   年份
     * @param showMonth  月份
     * @param showDay    日
     */
    public void refreshShowTime(int showYear,int showMonth, int showDay){
        // Reads the current selection from the wheels before anything is rebuilt, so an argument
        // of 0 or less keeps that part unchanged, e.g. (0, 7, 0) changes only the month to 7.
        int year = getChooseYear();
        int month = getChooseMonth();
        int day = getChooseDay();
        if (showYear > 0)
            year = showYear;
        if (showMonth > 0)
            month = showMonth;
        if (showDay > 0)
            day = showDay;
        setSolar(year, (month > 1 ? month - 1 : 0), day);
    }

    /**
     * Only sets visibility; the range and selection logic still runs for hidden wheels.
     */
    private void checkDayStyle() {
        if (dayStyle == TimeStyleEnum.TIME_DAY_TYPE.TYPE_DAY_YEAR_MONTH.styleType) { // 只显示年月
            mYearWheelView.setVisibility(View.VISIBLE);
            mMonthWheelView.setVisibility(View.VISIBLE);
            mDayWheelView.setVisibility(View.GONE);
        } else if (dayStyle == TimeStyleEnum.TIME_DAY_TYPE.TYPE_DAY_MONTH_HOUR.styleType) { // 只显示月日
            mYearWheelView.setVisibility(View.GONE);
            mMonthWheelView.setVisibility(View.VISIBLE);
            mDayWheelView.setVisibility(View.VISIBLE);
        } else { // 默认显示年月日
            mYearWheelView.setVisibility(View.VISIBLE);
            mMonthWheelView.setVisibility(View.VISIBLE);
            mDayWheelView.setVisibility(View.VISIBLE);
        }
    }

    private void handleFragment() {
        // Needs getArguments() to be non-null, because each value is read from the arguments
        // Bundle.
        dayStyle = getArguments().getInt(TimeDialogFragment.SET_SHOW_DAY_STYLE,TimeStyleEnum.TIME_DAY_TYPE.TYPE_DAY_FULL.styleType); // 获取显示时间格式类型
        checkDayStyle();// 检测显示格式，确认是否显示年月日WheelView
        boolean isShowCurrent = getArguments().getBoolean(TimeDialogFragment.SHOW_CURRENT_TIME,true); // 是否显示当前时间
        // The local variables here share names with the fields; only the this.-prefixed
        // assignments change the range used later, and an argument of 0 means keep the default.
        int startYear = getArguments().getInt(TimeDialogFragment.SET_START_YEAR,0);  // 重新设置开始年份
        if (startYear > 0){
            this.startYear = startYear;
        }
        DateTime dateTime = new DateTime();
        // In the month-day style the current year replaces any start year given in the arguments,
        // because this check runs after that one.
        if (dayStyle == TimeStyleEnum.TIME_DAY_TYPE.TYPE_DAY_MONTH_HOUR.styleType){// 如果显示月日，则开始年份为当前年份
            this.startYear = dateTime.getYear();
        }
        int startMonth = getArguments().getInt(TimeDialogFragment.SET_START_MONTH,0);  // 重新设置开始月份
        if (startMonth > 0)
            this.startMonth = startMonth;
        int startDay = getArguments().getInt(TimeDialogFragment.SET_START_DAY,0);  // 重新设置开始日期
        if (startDay > 0)
            this.startDay = startDay;
        // In the year-month style the day wheel is hidden, so the day is pinned to 1 to keep the
        // start comparison and setSolar consistent.
        if (dayStyle == TimeStyleEnum.TIME_DAY_TYPE.TYPE_DAY_YEAR_MONTH.styleType) { // 如果显示年月，则开始日为1
            this.startDay = 1;
        }
        int endYear = getArguments().getInt(TimeDialogFragment.SET_END_YEAR,0);  // 重新设置结束年份
        if (endYear > 0)
            this.endYear = endYear;
        int endMonth = getArguments().getInt(TimeDialogFragment.SET_END_MONTH,0);  // 重新设置结束月份
        if (endMonth > 0)
            this.endMonth = endMonth;
        int endDay = getArguments().getInt(TimeDialogFragment.SET_END_DAY,0);  // 重新设置结束日期
        if (endDay > 0)
            this.endDay = endDay;
        // With SHOW_CURRENT_TIME off, the first selection is the start of the range.
        int currentYear = this.startYear;
        int currentMonth = this.startMonth;
        int currentDay = this.startDay;
        if (isShowCurrent) {
            LocalDate localDate = new LocalDate(); // 新建时间，默认为当前时间
            currentYear = localDate.getYear();
            currentMonth = localDate.getMonthOfYear();
            currentDay = localDate.getDayOfMonth();
            if (dayStyle == TimeStyleEnum.TIME_DAY_TYPE.TYPE_DAY_YEAR_MONTH.styleType){// 如果显示年月，则日为1
                currentDay = 1;
            }
            // Today is not selectable when it lies before the start date, so the start date is shown.
            if (currentYear < this.startYear || (currentYear == this.startYear && (currentMonth < this.startMonth
                    || (currentMonth == this.startMonth && currentDay < this.startDay)))) {
                // E.g. with start month 5, start day 10 and today on day 3 of month 5 in the start
                // year, the selection becomes month 5 day 10; today is not checked against the end
                // bound.
                currentYear = this.startYear;
                currentMonth = this.startMonth;
                currentDay = this.startDay;
            }
        }

        // Explicit choices override both today and the start date and are not compared with the
        // range bounds.
        int chooseYear = getArguments().getInt(TimeDialogFragment.CHOOSE_YEAR,0);// 直接设置选择的时间为某个时间
        if (chooseYear > 0)
            currentYear = chooseYear;
        int chooseMonth = getArguments().getInt(TimeDialogFragment.CHOOSE_MONTH,0);// 直接设置选择的时间为某个时间
        if (chooseMonth > 0)
            currentMonth = chooseMonth;
        int chooseDay = getArguments().getInt(TimeDialogFragment.CHOOSE_DAY,0);// 直接设置选择的时间为某个时间
        if (chooseDay > 0)
            currentDay = chooseDay;

        // This hides the day wheel even in the full style; the day value is still set and
        // reported.
        boolean isChooseDay = getArguments().getBoolean(TimeDialogFragment.SET_CHOOSE_DAY_ENABLE,true);
        if (!isChooseDay){
            mDayWheelView.setVisibility(View.GONE);
        }

        // Same 1-based to 0-based conversion as in refreshStartInfo: month 1 and month 0 both give
        // index 0.
        int m = 0;
        if (currentMonth > 1) {
            m = currentMonth - 1;
        }
        setSolar(currentYear, m, currentDay);
        // Reports the first selection once, using the 1-based month, before the user touches any
        // wheel.
        if (mChooseListener != null)
            mChooseListener.chooseYearMonthDay(currentYear, currentMonth, currentDay);

        // Only the day wheel gets its listener here; the year and month listeners are registered
        // inside setSolar.
        setChooseListener(); // 设置选择事件

    }

    /**
     * 设置日的选择事件
     */
    private void setChooseListener() {
        // A day change needs no rebuild of other wheels, so it only reports the new selection.
        mDayWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                refreshListener();
            }
        });
    }

    /**
     *
     * @return 得到选择的年份
     */
    private int getChooseYear() {
        // The year adapter always runs from startYear to endYear, so the index plus startYear is
        // the year.
        return startYear + mYearWheelView.getCurrentItem();
    }

    /**
     *
     * @return 得到选择的月份
     */
    private int getChooseMonth() {
        // Reads the label at the selected index instead of computing from the index, because the
        // month adapter can start at startMonth or at 1 depending on the year; one leading zero is
        // removed before parsing.
        int currentItem = mMonthWheelView.getCurrentItem();
        String text = (String) mMonthWheelView.getAdapter().getItem(currentItem);
        if (text.startsWith("0")) {
            return Integer.parseInt(text.substring(1));
        } else {
            return Integer.parseInt(text);
        }
    }

    /**
     *
     * @return 得到选择的日期
     */
    private int getChooseDay() {
        // Same label-based read as the month, since the day adapter can start at startDay or at 1.
        int currentItem = mDayWheelView.getCurrentItem();
        String text = (String) mDayWheelView.getAdapter().getItem(currentItem);
        if (text.startsWith("0")) {
            return Integer.parseInt(text.substring(1));
        } else {
            return Integer.parseInt(text);
        }
    }

    /**
     * 刷新选择的数据
     *
     */
    private void refreshListener(){
        // Reads all three wheels at call time, so it must run after any adapter rebuild to report
        // the values actually shown.
        if (mChooseListener != null) {
            int year = getChooseYear();
            int month = getChooseMonth();
            int date = getChooseDay();
            mChooseListener.chooseYearMonthDay(year, month, date); // 设置选择的时间
        }
    }

    /**
     * @return 返回当前选择的day
     */
    private int getCurrentDayValue() {
        // Used by the month listener to remember the day value before setReDay replaces the day
        // adapter.
        String day = (String) mDayWheelView.getAdapter().getItem(mDayWheelView.getCurrentItem());
        if (day.startsWith("0")) {
            day = day.substring(1);
            return Integer.parseInt(day);
        } else
            return Integer.parseInt(day);
    }

    /**
     * 设置日历时间
     *
     * @param year  年份
     * @param month 月份索引（从0开始）
     * @param day   日
     */
    private void setSolar(int year, int month, int day) {
        // Month numbers kept as unpadded strings: 31-day months, 30-day months, and any other
        // month is treated as February.
        String[] big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] little = {"4", "6", "9", "11"};

        final List<String> bigList = Arrays.asList(big);
        final List<String> littleList = Arrays.asList(little);
        // Must be stored before the month listener registered below can run, because that listener
        // uses it to choose the month range.
        currentYear = year;

        // year
        mYearWheelView.setAdapter(new NumericWheelAdapter(startYear, endYear));
        // The month argument is an index that starts at 0, but the year is a real year, so its
        // item index is year - startYear.
        mYearWheelView.setCurrentItem(year - startYear); // 初始化时显示的数据

        // The month wheel starts at startMonth only in the start year, including when start and
        // end share a year, so only those cases subtract startMonth from the index.
        if (startYear == endYear) { // 开始年与结束年，月显示，以开始月与结束月为限制
            mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(startMonth, endMonth));
            // E.g. startMonth 3 and month index 4 (May) give item 2, the third entry of the list
            // 3..endMonth.
            mMonthWheelView.setCurrentItem(month + 1 - startMonth);
        } else if (year == startYear) {
            //月
            mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(startMonth, 12));
            mMonthWheelView.setCurrentItem(month + 1 - startMonth);
        } else if (year == endYear) {
            //月
            mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(1, endMonth));
            // The adapter here starts at 1, so the 0-based month index is already the item index.
            mMonthWheelView.setCurrentItem(month);
        } else {
            //月
            mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(1, 12));
            mMonthWheelView.setCurrentItem(month);
        }

        // Four day ranges: start to end day when the range is a single month, startDay to month
        // end in the start month, 1 to endDay in the end month, otherwise the whole month.
        if (startYear == endYear && startMonth == endMonth) {
            if (bigList.contains(String.valueOf(month + 1))){ // 限制只能再开始与结束日期之间
                // This writes the endDay field, so a clamp to a short month stays in effect for
                // later rebuilds and for setReDay calls that pass endDay.
                if (endDay > 31) { // 考虑到endDay默认值为31,不能超过最大值
                    endDay = 31;
                }
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, endDay));
            } else if (littleList.contains(String.valueOf(month + 1))) {
                if (endDay > 30) {
                    endDay = 30;
                }
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, endDay));
            } else {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400;
                // February then gets 29 days.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    if (endDay > 29) {
                        endDay = 29;
                    }
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, endDay));
                } else {
                    if (endDay > 28) {
                        endDay = 28;
                    }
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, endDay));
                }
            }
            // The list starts at startDay, so day 12 with startDay 10 is item 2.
            mDayWheelView.setCurrentItem(day - startDay);
        } else if (year == startYear && month +1 ==startMonth) {
            // 开始的年月
            if (bigList.contains(String.valueOf(month + 1))) {
                // In the start month, days before startDay are left out, and the end is the length
                // of the month.
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, 31));
            } else if (littleList.contains(String.valueOf(month + 1))) {
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, 30));
            } else {
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, 29));
                else
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(startDay, 28));
            }
            // Uses the same startDay offset as the single-month case.
            mDayWheelView.setCurrentItem(day - startDay);
        } else if (year == endYear && month+1 == endMonth) {
            //结束年月
            if (bigList.contains(String.valueOf(month + 1))) {
                if (endDay > 31) {
                    endDay = 31;
                }
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, endDay));
            } else if (littleList.contains(String.valueOf(month + 1))) {
                if (endDay > 30) {
                    endDay = 30;
                }
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, endDay));
            } else {
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    if (endDay > 29) {
                        endDay = 29;
                    }
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, endDay));
                } else {
                    if (endDay > 28) {
                        endDay = 28;
                    }
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, endDay));
                }
            }
            // The end month list starts at 1, so day d is item d - 1.
            mDayWheelView.setCurrentItem(day - 1);
        } else {
            //当前年月
            if (bigList.contains(String.valueOf(month + 1))) {
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, 31));
            } else if (littleList.contains(String.valueOf(month + 1))) {
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, 30));
            } else {
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, 29));
                else
                    mDayWheelView.setAdapter(new TimeNumericWheelAdapter(1, 28));
            }
            // Months inside the range offer every day of the month.
            mDayWheelView.setCurrentItem(day - 1);
        }

        //联动
        mYearWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(int index) {
                // The year wheel always spans startYear..endYear, so this maps the index the same
                // way getChooseYear does.
                int year_num = index + startYear;
                currentYear = year_num;
                //判断大小月及是否闰年,用来确定"日"的数据
                int maxItem = mMonthWheelView.getCurrentItem();

                // The old month index is kept if the new month list is long enough and otherwise
                // moved to the last entry, e.g. index 9 becomes 4 when the end year allows only
                // months 1..5.
                if (startYear == endYear) {
                    //重新设置月
                    mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(startMonth, endMonth));

                    if (maxItem > mMonthWheelView.getAdapter().getItemsCount() - 1) {
                        maxItem = mMonthWheelView.getAdapter().getItemsCount() - 1;
                        mMonthWheelView.setCurrentItem(maxItem);
                    }
                    // Month lists that start at startMonth need startMonth added to turn an index
                    // into a month number.
                    int month_num = maxItem + startMonth;

                    if (startMonth == endMonth) {
                        setReDay(year_num, month_num, startDay, endDay, bigList, littleList);
                    } else if (month_num == startMonth) {
                        setReDay(year_num, month_num, startDay, 31, bigList, littleList);
                    } else if (month_num == endMonth) {
                        setReDay(year_num, month_num, 1, endDay, bigList, littleList);
                    } else {
                        setReDay(year_num, month_num, 1, 31, bigList, littleList);
                    }

                } else if (year_num == startYear) {
                    //重新设置月
                    mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(startMonth, 12));
                    if (maxItem > mMonthWheelView.getAdapter().getItemsCount() - 1) {
                        maxItem = mMonthWheelView.getAdapter().getItemsCount() - 1;
                        mMonthWheelView.setCurrentItem(maxItem);
                    }
                    int month_num = maxItem + startMonth;
                    if (month_num == startMonth) {
                        setReDay(year_num, month_num, startDay, 31, bigList, littleList);
                    } else {
                        setReDay(year_num, month_num, 1, 31, bigList, littleList);
                    }
                } else if (year_num == endYear) {
                    //重新设置月
                    mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(1, endMonth));
                    if (maxItem > mMonthWheelView.getAdapter().getItemsCount() - 1) {
                        maxItem = mMonthWheelView.getAdapter().getItemsCount() - 1;
                        mMonthWheelView.setCurrentItem(maxItem);
                    }
                    // The end-year list starts at 1, so index + 1 is the month.
                    int month_num = maxItem + 1;
                    if (month_num == endMonth) {
                        setReDay(year_num, month_num, 1, endDay, bigList, littleList);
                    } else {
                        setReDay(year_num, month_num, 1, 31, bigList, littleList);
                    }
                } else {
                    mMonthWheelView.setAdapter(new TimeNumericWheelAdapter(1, 12));
                    // Middle years always show all twelve months, so the month index is kept as it
                    // is and setReDay only has to fit the day list.
                    int month_num = mMonthWheelView.getCurrentItem() + 1;
                    setReDay(year_num, month_num, 1, 31, bigList, littleList);
                }
                // Reports after the month and day wheels have been rebuilt, so the listener sees
                // the fitted values.
                refreshListener();
            }
        });

        mMonthWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(int index) {

                // month_num is only the real month when the month list starts at 1, as it does in
                // the end year and in middle years.
                final int month_num = index + 1;

                // When the list starts at startMonth the real month is index + startMonth, e.g.
                // index 2 with startMonth 4 gives month 6.
                if (startYear == endYear) {
                    //重新设置日
                    int month_dar = month_num + startMonth - 1;
                    // Read before setReDay changes the day adapter, so the same day value can be
                    // selected again in the new list.
                    int day = getCurrentDayValue();
                    if (startMonth == endMonth) {
                        setReDay(currentYear, month_dar, startDay, endDay, bigList, littleList);
                    } else if (startMonth == month_dar) {
                        setReDay(currentYear, month_dar, startDay, 31, bigList, littleList);
                    } else if (endMonth == month_dar) {
                        setReDay(currentYear, month_dar, 1, endDay, bigList, littleList);
                    } else {
                        setReDay(currentYear, month_dar, 1, 31, bigList, littleList);
                    }
                    // The start month's day wheel begins at startDay, so the selection is re-placed by value.
                    if (startDay > 1) {
                        int count = mDayWheelView.getAdapter().getItemsCount();
                        // E.g. startDay 10 and day 15 selected: moving into the start month
                        // selects item 5 (day 15); moving from the start month with day 10
                        // selected to another month selects item 9 (day 10), or the last day if
                        // the month is shorter.
                        mDayWheelView.setCurrentItem(month_dar == startMonth ? Math.max(0, Math.min(day - startDay, count - 1)) : Math.min(day, count) - 1);
                    }
                } else if (currentYear == startYear) {
                    //重新设置日
                    int month_dar = month_num + startMonth - 1;
                    int day = getCurrentDayValue();
                    if (month_dar == startMonth) {
                        setReDay(currentYear, month_dar, startDay, 31, bigList, littleList);
                    } else {
                        setReDay(currentYear, month_dar, 1, 31, bigList, littleList);
                    }

                    if (startDay > 1) {
                        // Gives the item index of the same day in a list that starts at startDay;
                        // it is negative when the old day is before startDay.
                        int max = day - startDay;
                        if (month_dar == startMonth) {
                            if (max < 0) {
                                mDayWheelView.setCurrentItem(0);
                            } else if (mDayWheelView.getAdapter().getItemsCount() > max) {
                                mDayWheelView.setCurrentItem(max);
                            }
                        } else {
                            // Other months start at day 1, so day d is item d - 1, or the last
                            // item when the new month is shorter.
                            if (mDayWheelView.getAdapter().getItemsCount() >= day) {
                                mDayWheelView.setCurrentItem(day - 1);
                            } else if (mDayWheelView.getAdapter().getItemsCount() < day) {
                                mDayWheelView.setCurrentItem(mDayWheelView.getItemsCount() - 1);
                            }
                        }
                    }
                } else if (currentYear == endYear) {
                    //重新设置日
                    if (month_num == endMonth) {
                        // End-year months start at 1, so month_num is already the real month and
                        // only the end month is cut off at endDay.
                        setReDay(currentYear, mMonthWheelView.getCurrentItem() + 1, 1, endDay, bigList, littleList);
                    } else {
                        setReDay(currentYear, mMonthWheelView.getCurrentItem() + 1, 1, 31, bigList, littleList);
                    }
                } else {
                    //重新设置日
                    setReDay(currentYear, month_num, 1, 31, bigList, littleList);
                }
                refreshListener();
            }
        });

    }

    /**
     * 设置day
     *
     * @param year_num   年
     * @param month_num  月
     * @param start_day  开始日
     * @param end_day    结束日
     * @param bigList    大月列表
     * @param littleList 小月列表
     */
    private void setReDay(int year_num, int month_num, int start_day, int end_day, List<String> bigList, List<String> littleList) {

        // Keeps the day item index from before the rebuild so the selection can stay where it was
        // when it still fits.
        int maxItem = mDayWheelView.getCurrentItem();
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (bigList.contains(String.valueOf(month_num))) {
            // end_day is a parameter here, so clamping it to the month length leaves the endDay
            // field unchanged; callers pass 31 for months with no end bound.
            if (end_day > 31) {
                end_day = 31;
            }
            mDayWheelView.setAdapter(new TimeNumericWheelAdapter(start_day, end_day));
        } else if (littleList.contains(String.valueOf(month_num))) {
            if (end_day > 30) {
                end_day = 30;
            }
            mDayWheelView.setAdapter(new TimeNumericWheelAdapter(start_day, end_day));
        } else {
            // Same leap rule as setSolar, using the year passed in rather than the currentYear
            // field.
            if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                if (end_day > 29) {
                    end_day = 29;
                }
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(start_day, end_day));
            } else {
                if (end_day > 28) {
                    end_day = 28;
                }
                mDayWheelView.setAdapter(new TimeNumericWheelAdapter(start_day, end_day));
            }
        }

        // Only an index past the new end is moved, e.g. day 31 (item 30) switching to a 30-day
        // month becomes item 29, day 30; a smaller index keeps its position.
        if (maxItem > mDayWheelView.getAdapter().getItemsCount() - 1) {
            maxItem = mDayWheelView.getAdapter().getItemsCount() - 1;
            mDayWheelView.setCurrentItem(maxItem);
        }
    }
}
