/*
 * Shows a month-and-day picker as a bottom dialog with two non-cyclic wheels, and stores the
 * choice as a 1-based month in chooseMonth and a day in chooseDay, read back through the getters.
 * Callers chain setters before showing it: title, confirm text, year, lower bound, preselection
 * and confirm listener. onActivityCreated applies these, defaults the year to the current one,
 * then handleFragment picks the first selection and calls setSolar. setSolar builds both wheels
 * and the listeners that keep the day range matched to the month. A month has 31, 30 or 28/29
 * days, with February decided by the leap rule on currentYear, and in startMonth the days begin at
 * startDay.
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
import com.dortelix.ui.widget.WheelView.OnItemSelectedListener;
import com.dortelix.ui.widget.WheelView.WheelView;
import com.dortelix.ui.widget.time.adapter.TimeLabelWheelAdapter;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 月 日 选择弹窗
 */
public class TimeMonthDialogFragment extends DialogFragment {

    /**
     * Key in the arguments bundle that handleFragment reads; when the key is absent it counts as
     * true.
     */
    public static String SHOW_CURRENT_TIME = "showCurrentTime";

    private static final int DEFAULT_START_MONTH = 1;
    private static final int DEFAULT_END_MONTH = 12;

    //默认开始 日期
    private static final int DEFAULT_START_DAY = 1;
    /**
     * Upper bound for day wheels, and the base from which 30, 29 and 28 are derived by subtracting
     * 1, 2 or 3.
     */
    private static final int DEFAULT_END_DAY = 31;

    private TextView mTitleView;
    private TextView mBtnConfirm;
    private TextView mBtnCancel;
    private WheelView mMonthWheelView;
    private WheelView mDayWheelView;

    //选中的 年 月 日
    private int currentYear;
    /**
     * Zero in chooseMonth or chooseDay means no preselection, and handleFragment then picks a
     * default.
     */
    private int chooseMonth;
    private int chooseDay;

    private String monthLabel;
    private String dayLabel;

    //标题
    private int titleResId = 0;
    private String titleStr = "";

    //确定 按钮
    private int confirmResId = 0;
    private String confirmStr = "";

    //完成 按钮
    private View.OnClickListener mConfirmListener;

    //日期起始坐标
    private int startMonth = DEFAULT_START_MONTH;
    private int startDay = DEFAULT_START_DAY;
    /**
     * endMonth and endDay cap the day wheel only when the month wheel lands on endMonth.
     */
    private int endMonth = DEFAULT_END_MONTH;
    private int endDay = DEFAULT_END_DAY;


    /**
     * Creates the arguments bundle that setShowCurrent writes into and handleFragment reads from,
     * so instances should come from here.
     */
    public static TimeMonthDialogFragment newInstance() {
        TimeMonthDialogFragment fragment = new TimeMonthDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public TimeMonthDialogFragment(){
        monthLabel = "";
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs once the dialog exists: pins it to the bottom edge, full width and content height,
        // with the white shape background and the bottom animation.
        Window dialogWindow = getDialog().getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(attributes);
            dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_white));
            dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_month_layout, container, false);

        initView(view);
        return view;
    }

    /**
     * The labels are passed to every TimeLabelWheelAdapter built later, so they must be loaded
     * before setSolar runs.
     */
    private void initView(View view) {
        if(null != getContext()){
            monthLabel = getResources().getString(R.string.time_month_label_str);
            dayLabel = getResources().getString(R.string.time_day_label_str);
        }

        mTitleView = view.findViewById(R.id.tv_title);
        mBtnConfirm = view.findViewById(R.id.tv_confirm);
        mBtnCancel = view.findViewById(R.id.tv_cancel);
        mMonthWheelView = view.findViewById(R.id.month_wheelview);
        mDayWheelView = view.findViewById(R.id.day_wheelview);
        mMonthWheelView.setCyclic(false);
        mDayWheelView.setCyclic(false);

        // Cancel only closes the dialog; chooseMonth and chooseDay keep whatever the wheels last
        // set.
        mBtnCancel.setOnClickListener(clickedView -> dismiss());
    }

    public int getChooseMonth() {
        return chooseMonth;
    }

    public int getChooseDay() {
        return chooseDay;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views exist by now, so the title, confirm text and listener stored by the setters
        // can be applied.
        setTitle();
        setConfirm();
        setListener();

        // currentYear drives the February length, so without a year from setCurrentYear the
        // current year is used.
        if(currentYear == 0){
            DateTime dateTime = new DateTime();
            currentYear = dateTime.getYear();
        }

        handleFragment();
    }

    private void handleFragment() {
        boolean defaultCurrent = getArguments().getBoolean(SHOW_CURRENT_TIME, true);

        // A preselection from setChooseMonthDay or refreshStartInfo wins; with none and
        // showCurrent true, today being March 8 gives setSolar(2, 8) with chooseMonth 3 and
        // chooseDay 8; with showCurrent false it is January 31.
        if(chooseMonth > 0 && chooseDay > 0){
            setSolar(chooseMonth - 1, chooseDay);
        } else {
            if (defaultCurrent) {
                DateTime dateTime = new DateTime();
                setSolar(dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());

                chooseMonth = dateTime.getMonthOfYear();
                chooseDay = dateTime.getDayOfMonth();
            } else {
                setSolar(0, DEFAULT_END_DAY);

                chooseMonth = 1;
                chooseDay = DEFAULT_END_DAY;
            }
        }
    }

    /**
     * 设置日期
     *
     * @param month 从0开始的月份
     * @param day
     */
    private void setSolar(int month, int day) {
        // Before onCreateView the wheels are null, so setters called before showing only store
        // values, and handleFragment applies them later.
        if(mMonthWheelView == null){return;}
        final String[] bigMonthArray = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] littleMonthArray = {"4", "6", "9", "11"};

        final List<String> bigMonths = Arrays.asList(bigMonthArray);
        final List<String> littleMonths = Arrays.asList(littleMonthArray);

        // Month items run from startMonth to 12, so with startMonth 3 a 0-based month of 4 (May)
        // is item 2.
        mMonthWheelView.setAdapter(new TimeLabelWheelAdapter(startMonth, DEFAULT_END_MONTH, monthLabel));
        mMonthWheelView.setCurrentItem(month + 1 - startMonth);

        // startDay offsets the day wheel only when the shown month is the start month; every other
        // month starts at day 1.
        final int firstDay = (month + 1 == startMonth) ? startDay : DEFAULT_START_DAY;
        if (bigMonths.contains(String.valueOf(month + 1))) {
            mDayWheelView.setAdapter(new TimeLabelWheelAdapter(firstDay, DEFAULT_END_DAY, dayLabel));
        } else if (littleMonths.contains(String.valueOf(month + 1))) {
            mDayWheelView.setAdapter(new TimeLabelWheelAdapter(firstDay, DEFAULT_END_DAY - 1, dayLabel));
        } else {
            // Leap rule: a year divisible by 4 but not by 100, or divisible by 400, gets 29 days
            // (31 - 2), otherwise 28 (31 - 3).
            if ((currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0) {
                mDayWheelView.setAdapter(new TimeLabelWheelAdapter(firstDay, DEFAULT_END_DAY - 2, dayLabel));
            } else {
                mDayWheelView.setAdapter(new TimeLabelWheelAdapter(firstDay, DEFAULT_END_DAY - 3, dayLabel));
            }
        }
        // In the start month the day index is offset by startDay, so with startDay 10, day 15 selects item 5.
        mDayWheelView.setCurrentItem(day - firstDay);

        mMonthWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Maps the wheel index back to a month, rebuilds that month's day range, then
                // recomputes chooseDay from the possibly clamped day index.
                int currentMonth = index + startMonth;
                chooseMonth = currentMonth;
                if(currentMonth == startMonth){
                    setReDay(currentYear, currentMonth, startDay, DEFAULT_END_DAY, bigMonths, littleMonths);
                } else if(currentMonth == endMonth){
                    setReDay(currentYear, currentMonth, DEFAULT_START_DAY, endDay, bigMonths, littleMonths);
                } else {
                    setReDay(currentYear, currentMonth, DEFAULT_START_DAY, DEFAULT_END_DAY, bigMonths, littleMonths);
                }

                int day = mDayWheelView.getCurrentItem();
                if(chooseMonth == startMonth){
                    chooseDay = day + startDay;
                } else {
                    chooseDay = day + DEFAULT_START_DAY;
                }
            }
        });
        mDayWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Turns the day index into a day number, adding startDay in the start month and 1
                // elsewhere.
                if(chooseMonth == startMonth){
                    chooseDay = index + startDay;
                } else {
                    chooseDay = index + DEFAULT_START_DAY;
                }
            }
        });
    }

    /**
     * Caps endDay at the month's length and rebuilds the day adapter while keeping the old index,
     * so the index carries over rather than the day number.
     */
    private void setReDay(int year, int month, int startDay, int endDay, List<String> bigMonths , List<String> littleMonths){
        int currentDay = mDayWheelView.getCurrentItem();
        if (bigMonths.contains(String.valueOf(month))) {
            if(endDay > 31){
                endDay = 31;
            }
            mDayWheelView.setAdapter(new TimeLabelWheelAdapter(startDay, endDay, dayLabel));
        } else if (littleMonths.contains(String.valueOf(month))) {
            if(endDay > 30){
                endDay = 30;
            }
            mDayWheelView.setAdapter(new TimeLabelWheelAdapter(startDay, endDay, dayLabel));
        } else {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                if(endDay > 29){
                    endDay = 29;
                }
                mDayWheelView.setAdapter(new TimeLabelWheelAdapter(startDay, endDay, dayLabel));
            } else {
                if(endDay > 28){
                    endDay = 28;
                }
                mDayWheelView.setAdapter(new TimeLabelWheelAdapter(startDay, endDay, dayLabel));
            }
        }

        // Clamps the index to the last item: moving from day 31 (index 30) to April leaves 30
        // items, so index 29, which is day 30, is selected.
        if(currentDay > mDayWheelView.getAdapter().getItemsCount() - 1){
            currentDay = mDayWheelView.getAdapter().getItemsCount() - 1;
            mDayWheelView.setCurrentItem(currentDay);
        }
    }

    /**
     * 设置 标题
     */
    private void setTitle() {
        // The string is applied after the resource id, so a non-empty titleStr wins when both are
        // set.
        if (titleResId != 0) {
            mTitleView.setText(titleResId);
        }

        if (!TextUtils.isEmpty(titleStr)) {
            mTitleView.setText(titleStr);
        }
    }

    /**
     * 设置 确定
     */
    private void setConfirm() {
        if (confirmResId != 0) {
            mBtnConfirm.setText(confirmResId);
        }

        if (!TextUtils.isEmpty(confirmStr)) {
            mBtnConfirm.setText(confirmStr);
        }
    }

     /**
     * -----------------------------setter----------------------------------
     */

    /**
     * titleStr 标题
     * @param titleStr
     */
    public TimeMonthDialogFragment setTitleStr(String titleStr) {
        // Stores the value and also updates the view if it already exists, so it works before or
        // after showing.
        this.titleStr = titleStr;
        if(mTitleView != null){
            mTitleView.setText(titleStr);
        }
        return this;
    }

    public TimeMonthDialogFragment setTitleStr(int titleResId) {
        this.titleResId = titleResId;
        if(mTitleView != null && titleResId != 0){
            mTitleView.setText(titleResId);
        }
        return this;
    }

    /**
     * 确认按钮 文字
     * @param confirmStr
     */
    public TimeMonthDialogFragment setConfirmStr(String confirmStr) {
        this.confirmStr = confirmStr;
        if(mBtnConfirm != null){
            mBtnConfirm.setText(confirmStr);
        }
        return this;
    }

    public TimeMonthDialogFragment setConfirmStr(int confirmResId) {
        this.confirmResId = confirmResId;
        if(mBtnConfirm != null && confirmResId != 0){
            mBtnConfirm.setText(confirmResId);
        }
        return this;
    }

    /**
     * Only read when day ranges are built, so it must be set before showing to affect the first
     * February range.
     */
    public TimeMonthDialogFragment setCurrentYear(int currentYear){
        this.currentYear = currentYear;
        return this;
    }

    /**
     * showCurrent 显示当前日期
     * @param showCurrent
     */
    public TimeMonthDialogFragment setShowCurrent(boolean showCurrent) {
        // Writes into the bundle from newInstance, so it must be called before onActivityCreated
        // reads it.
        getArguments().putBoolean(SHOW_CURRENT_TIME, showCurrent);
        return this;
    }

    /**
     * 设置日期的左右起始 坐标
     * @param startMonth 默认从1开始
     * @param startDay 默认从1开始 ,默认为选择月份的1号
     */
    public TimeMonthDialogFragment refreshStartInfo(int startMonth,int startDay){
        // With startMonth 5 and startDay 10, the month wheel lists May to December and May offers
        // days 10 to 31, and both bounds become the selection.
        this.startMonth = startMonth;
        this.startDay = startDay;

        setSolar(startMonth - 1, startDay);
        chooseMonth = startMonth;
        chooseDay = startDay;
        return this;
    }

    /**
     * 设置 默认选择的时间
     */
    public TimeMonthDialogFragment setChooseMonthDay(int chooseMonth, int chooseDay){
        this.chooseMonth = chooseMonth;
        this.chooseDay = chooseDay;

        // Rebuilds the wheels at once if the views exist; otherwise handleFragment uses these
        // values.
        setSolar(chooseMonth - 1, chooseDay);
        return this;
    }

    /**
     * 设置 完成点击 监听
     */
    private void setListener(){
        // The listener is attached only here, in onActivityCreated, so setCompleteOnClickListener
        // must be called before the dialog is shown.
        if (mConfirmListener != null) {
            mBtnConfirm.setOnClickListener(mConfirmListener);
        }
    }

    public TimeMonthDialogFragment showDialog(FragmentManager fragmentManager) {
        // A fragment that is already added is shown again through a transaction rather than added
        // a second time.
        if (isAdded()) {
            fragmentManager.beginTransaction().show(this).commit();
        } else {
            show(fragmentManager, "mothDialogFragment");
        }
        return this;
    }

    public TimeMonthDialogFragment showDialog(FragmentManager fragmentManager, String fragmentTag) {
        if (isAdded()) {
            fragmentManager.beginTransaction().show(this).commit();
        } else {
            show(fragmentManager, fragmentTag);
        }
        return this;
    }

    @Override
    public void dismiss() {
        // Routes every dismiss, including the cancel button, through dismissAllowingStateLoss, so
        // closing after the host has saved its state does not throw.
        dismissAllowingStateLoss();
    }

    public TimeMonthDialogFragment setCompleteOnClickListener(View.OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

}
