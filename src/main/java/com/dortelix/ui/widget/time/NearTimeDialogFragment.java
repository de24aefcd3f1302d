/*
 * Shows a bottom dialog with a day wheel and an hour wheel and returns the chosen moment as epoch
 * millis. Chained setters store the titles, a day list, flags in the arguments bundle and the
 * confirm listener before the dialog is shown. onActivityCreated then applies the titles, builds
 * five default days, swaps in a copy of any caller list, wires both wheels and attaches the
 * listener, in that order. With SET_CHECK_CURRENT_TIME on, picking the day marked current limits
 * the hour wheel to hours after now. getChooseTime adds the selected hour label to the chosen
 * day's millis.
 */
package com.dortelix.ui.widget.time;

import android.os.Bundle;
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
import com.dortelix.ui.widget.WheelView.WheelAdapter;
import com.dortelix.ui.widget.WheelView.WheelView;
import com.dortelix.ui.widget.time.adapter.HourWheelAdapter;
import com.dortelix.ui.widget.time.bean.NearTimeBean;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class NearTimeDialogFragment extends DialogFragment {
    private WheelView mDayWheelView;
    private WheelView mHourWheelView;

    private TextView mBtnCancel;
    private TextView mTitleView;
    private TextView mBtnConfirm;

    /**
     * Attached only in onActivityCreated, so it must be set before the dialog is shown.
     */
    private View.OnClickListener mConfirmListener;

    /**
     * Title and confirm text can come from a resource id or a string; when both are set, the
     * string is applied second and is the one shown.
     */
    private int titleResId = 0;
    private String titleStr = "";
    private int confirmResId = 0;
    private String confirmStr = "";

    /**
     * Days shown by the day wheel, rebuilt by initDefaultDay and possibly replaced by a copy of
     * setDataSource. The day adapter reads this field on every call, so it sees a replacement list
     * without being reset.
     */
    private List<NearTimeBean> timeDaySource = new ArrayList<>();

    /**
     * Caller days from setDaySource; this must not be null, since handleBundle calls size() on it.
     */
    private List<NearTimeBean> setDataSource = new ArrayList<>();

    /**
     * Argument key; an absent value reads as true.
     */
    public static String SHOW_CURRENT_TIME = "showCurrentTime";
    /**
     * Argument key that ties the hour range to the current time; an absent value reads as false.
     */
    public static String SET_CHECK_CURRENT_TIME = "setCheckCurrentTime";

    /**
     * The chosen day. It stays null until a day is selected or a current day above index 0 is
     * preselected; when it is non-null at setAdapter, its day and hour are restored.
     */
    private NearTimeBean mChooseTimeBean;

    /**
     * An index in the hour wheel, which is not always the hour itself: when the range starts at
     * the next hour, index 0 is that hour.
     */
    private int chooseHour = 0;


    public NearTimeDialogFragment() {
        // Gives every instance a bundle, so setCheckCurrentTime and setShowCurrent can write to
        // getArguments() before the dialog is shown.
        setArguments(new Bundle());
    }

    public static NearTimeDialogFragment newInstance() {
        NearTimeDialogFragment fragment = new NearTimeDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void onStart() {
        super.onStart();
        // Each time the dialog starts, its window is pinned to the bottom at full width and
        // content height.
        Window mWindow = getDialog().getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams mWindowParams = mWindow.getAttributes();
            mWindowParams.gravity = Gravity.BOTTOM;
            mWindow.setAttributes(mWindowParams);
            mWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_white));
            mWindow.setWindowAnimations(R.style.BottomDialog_Animation);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_near_time_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTitleView = view.findViewById(R.id.tv_title);
        mBtnConfirm = view.findViewById(R.id.tv_confirm);
        mBtnCancel = view.findViewById(R.id.tv_cancel);
        mDayWheelView = view.findViewById(R.id.day_wheelview);
        mHourWheelView = view.findViewById(R.id.hour_wheelview);
        mDayWheelView.setCyclic(false);
        mHourWheelView.setCyclic(false);
        mBtnCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle();
        setConfirm();
        // initDefaultDay runs before handleBundle so a caller list replaces the defaults, and both
        // run before setAdapter, which reads the final list.
        initDefaultDay();
        handleBundle();
        setAdapter();
        setListener();
    }

    private void setDayAdapter() {
        mDayWheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return timeDaySource.size();
            }

            @Override
            public Object getItem(int index) {
                return timeDaySource.get(index).getTimeName();
            }

            @Override
            public int indexOf(Object o) {
                return timeDaySource.indexOf(o);
            }
        });
    }

    private void setAdapter() {
        mHourWheelView.setAdapter(new HourWheelAdapter(0, 23));
        setDayAdapter();

        //day
        mDayWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mChooseTimeBean = timeDaySource.get(index);
                checkHourCurrentAdapter();
            }
        });

        //hour
        mHourWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                chooseHour = index;
            }
        });

        int settingIndex = 0;
        //逻辑处理
        if (mChooseTimeBean != null) {
            //将已选时间回显

            for (int i = 0; i < timeDaySource.size(); i++) {
                // Days are matched by their millis value rather than by identity, so a rebuilt
                // list still finds the saved day.
                if (timeDaySource.get(i).getTimeValue() == mChooseTimeBean.getTimeValue()) {
                    settingIndex = i;
                    break;
                }
            }
            // checkHourCurrentAdapter may reset the hour wheel, so the index is saved first and
            // reapplied if the new adapter still has it; a saved index of 0 is not reapplied.
            int restoreHour = chooseHour;
            mDayWheelView.setCurrentItem(settingIndex);
            checkHourCurrentAdapter();
            if (restoreHour > 0 && mHourWheelView.getAdapter() != null && restoreHour < mHourWheelView.getAdapter().getItemsCount()) {
                mHourWheelView.setCurrentItem(restoreHour);
                chooseHour = restoreHour;
            }
        } else {
            //正常设置
            if (getArguments().getBoolean(SHOW_CURRENT_TIME, true)) {
                int currentDay = 0;
                // Keeps the last day marked current; in the default list that is today, at index
                // 0.
                for (int i = 0; i < timeDaySource.size(); i++) {
                    if (timeDaySource.get(i).isCurrent()) {
                        currentDay = i;
                    }
                }

                // At index 0 the wheel is left where it is, and mChooseTimeBean stays null.
                if (currentDay > 0) {
                    mDayWheelView.setCurrentItem(currentDay);
                    mChooseTimeBean = timeDaySource.get(currentDay);
                }

                if (getArguments().getBoolean(SET_CHECK_CURRENT_TIME, false)) {
                    checkHourCurrentAdapter();
                } else {
                    // With the full 0–23 adapter the index equals the hour, for example 14 at
                    // 14:xx.
                    int settingHour = new DateTime().getHourOfDay();
                    mHourWheelView.setCurrentItem(settingHour);
                    chooseHour = settingHour;
                }
            }
        }
    }

    /*获取选中的时间*/
    public long getChooseTime() {
        // Before the view exists there is no wheel, so 0 is returned.
        if (mDayWheelView == null) {
            return 0L;
        }
        int currentItem = mDayWheelView.getCurrentItem();
        NearTimeBean timeBean = timeDaySource.get(currentItem);
        int currentHourValue = getCurrentHourValue();
        // Day millis plus hours: hour 14 adds 14 * 3,600,000 = 50,400,000 ms to the day's midnight
        // value, and the largest, 23 hours, is 82,800,000, which fits in an int.
        return new DateTime(timeBean.getTimeValue()).plus(currentHourValue * 60 * 60 * 1000).getMillis();
    }

    private void refreshStartCurrentHour(boolean isCurrent) {
        // On the current day the first selectable hour is the one after now, so at 14:xx it is 15.
        int currentHour = new DateTime().getHourOfDay() + 1;
        int originalHour = getCurrentHourValue();
        if (isCurrent) {
            //说明当前小时已经大于23，直接移除当天
            if (currentHour >= 24) {
                if (timeDaySource.size() > 0) {
                    // When a list was passed to setDaySource, this removes from this dialog's
                    // copy of it.
                    timeDaySource.remove(0);
                    setDayAdapter();
                    mHourWheelView.setAdapter(new HourWheelAdapter(0, 23));
                    //设置默认值为当前日期第一项
                    mHourWheelView.setCurrentItem(0);
                    chooseHour = 0;
                }
            } else {
                // Here the code treats index i as hour currentHour + i. With currentHour 15, an
                // earlier choice of 18 maps to index 3, while a choice of 10 is out of range and
                // resets to index 0.
                mHourWheelView.setAdapter(new HourWheelAdapter(currentHour, 23));
                //原来选中的小时已不在显示范围内
                if (originalHour < currentHour) {
                    mHourWheelView.setCurrentItem(0);
                    chooseHour = 0;
                } else if (originalHour <= 23) {
                    //原来选中的小时仍在范围内，直接显示
                    mHourWheelView.setCurrentItem(originalHour - currentHour);
                    chooseHour = originalHour - currentHour;
                }
            }
        } else {
            //显示从0开始的时候
            mHourWheelView.setAdapter(new HourWheelAdapter(0, 23));
            if (getArguments().getBoolean(SET_CHECK_CURRENT_TIME, false)) {
                //原始时间点比较大于设置的,直接设置0
                if (originalHour > 23) {
                    mHourWheelView.setCurrentItem(0);
                } else {
                    mHourWheelView.setCurrentItem(originalHour);
                }
            } else {
                mHourWheelView.setCurrentItem(chooseHour);
            }
        }
    }


    //获取当前选中项数据
    private int getCurrentHourValue() {
        // Each hour item must be a String whose text before ':' is the hour; a leading zero is
        // stripped before parsing, so "08" gives 8 and "00" gives 0.
        int currentHourIndex = mHourWheelView.getCurrentItem();
        String item = (String) mHourWheelView.getAdapter().getItem(currentHourIndex);
        String trim = item.split(":")[0].trim();
        int value;
        //截取字符串，将字符串时间转为整型
        if (trim.startsWith("0")) {
            value = Integer.parseInt(trim.substring(1));
        } else {
            value = Integer.parseInt(trim);
        }
        return value;
    }

    /**
     * 根据参数设置判断是需要进行联动时间比较操作
     */
    private void checkHourCurrentAdapter() {
        // Without the flag the hour wheel keeps its full range whatever day is chosen.
        if (!getArguments().getBoolean(SET_CHECK_CURRENT_TIME, false)) {
            return;
        }

        int currentItem = mDayWheelView.getCurrentItem();
        // The day wheel can point past the end of the list, for example after the first day is
        // removed.
        if (currentItem >= timeDaySource.size()) {
            return;
        }
        NearTimeBean nearTimeBean = timeDaySource.get(currentItem);
        if (nearTimeBean.isCurrent()) {
            //选中的时间是当前日期，需要设置小时更新
            refreshStartCurrentHour(true);
        } else {
            refreshStartCurrentHour(false);
        }
    }

    private void handleBundle() {
        // A non-empty caller list replaces the default days with a copy; an empty one keeps the
        // defaults.
        if (setDataSource.size() > 0) {
            timeDaySource = new ArrayList<>(setDataSource);
        }
    }

    //初始化默认时间段，设置5天
    private void initDefaultDay() {
        // Cleared first so that a repeated call does not append a second set of days.
        timeDaySource.clear();
        //设置数据
        DateTime nowTime = new DateTime();
        // Today starts at local midnight and the next four days follow one day apart; only today
        // is marked current.
        DateTime startToday = new DateTime(nowTime.getYear(), nowTime.getMonthOfYear(), nowTime.getDayOfMonth(), 0, 0);
        DateTime tomorrow = startToday.plusDays(1);
        DateTime afterTomorrow = tomorrow.plusDays(1);
        NearTimeBean todayBean = new NearTimeBean(getString(R.string.today_name_str), startToday.getMillis());
        todayBean.setCurrent(true);
        timeDaySource.add(todayBean);
        NearTimeBean tomorrowBean = new NearTimeBean(getString(R.string.tomorrow_name_str), tomorrow.getMillis());
        timeDaySource.add(tomorrowBean);
        NearTimeBean afterTomorrowBean = new NearTimeBean(getString(R.string.after_tomorrow_name_str), afterTomorrow.getMillis());
        timeDaySource.add(afterTomorrowBean);

        for (int i = 1; i <= 2; i++) {
            DateTime addDay = afterTomorrow.plusDays(i);
            // The fourth and fifth days are labelled by date in the MM.dd pattern instead of by a
            // name string.
            NearTimeBean timeBean = new NearTimeBean(addDay.toString("MM.dd"), addDay.getMillis());
            timeDaySource.add(timeBean);
        }
    }

    private void setTitle() {
        if (titleResId != 0) {
            mTitleView.setText(titleResId);
        }
        if (!TextUtils.isEmpty(titleStr)) {
            mTitleView.setText(titleStr);
        }
    }

    private void setConfirm() {
        if (confirmResId != 0) {
            mBtnConfirm.setText(confirmResId);
        }

        if (!TextUtils.isEmpty(confirmStr)) {
            mBtnConfirm.setText(confirmStr);
        }
    }


    /**
     * Applied at once if the view exists, and otherwise kept for setTitle in onActivityCreated;
     * the other text setters work the same way.
     */
    public NearTimeDialogFragment setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        if (mTitleView != null) {
            mTitleView.setText(titleStr);
        }
        return this;
    }

    public NearTimeDialogFragment setTitleStr(int titleResId) {
        this.titleResId = titleResId;
        if (mTitleView != null) {
            mTitleView.setText(titleResId);
        }
        return this;
    }

    public NearTimeDialogFragment setConfirmStr(String confirmStr) {
        this.confirmStr = confirmStr;
        if (mBtnConfirm != null) {
            mBtnConfirm.setText(confirmStr);
        }
        return this;
    }

    public NearTimeDialogFragment setDaySource(List<NearTimeBean> source) {
        // Only the reference is kept until handleBundle copies it in onActivityCreated.
        this.setDataSource = source;
        return this;
    }

    public NearTimeDialogFragment setConfirmStr(int confirmResId) {
        this.confirmResId = confirmResId;
        if (mBtnConfirm != null) {
            mBtnConfirm.setText(confirmResId);
        }
        return this;
    }

    private void setListener() {
        if (mConfirmListener != null) {
            mBtnConfirm.setOnClickListener(mConfirmListener);
        }
    }

    public NearTimeDialogFragment setCheckCurrentTime(boolean isCheck) {
        // Stored in the arguments and read again on every day change, so a later change affects
        // the next hour refresh.
        getArguments().putBoolean(SET_CHECK_CURRENT_TIME, isCheck);
        return this;
    }

    public NearTimeDialogFragment setShowCurrent() {
        getArguments().putBoolean(SHOW_CURRENT_TIME, true);
        return this;
    }

    public NearTimeDialogFragment showDialog(FragmentManager fragmentManager) {
        // An instance that is already added is only made visible again; otherwise it is shown
        // under a fixed tag.
        if (this.isAdded()) {
            fragmentManager.beginTransaction().show(this).commit();
        } else {
            this.show(fragmentManager, "nearTimeDialogFragment");
        }
        return this;
    }

    public NearTimeDialogFragment showDialog(FragmentManager fragmentManager, String tag) {
        if (this.isAdded()) {
            fragmentManager.beginTransaction().show(this).commit();
        } else {
            this.show(fragmentManager, tag);
        }
        return this;
    }

    /**
     * Uses dismissAllowingStateLoss so that dismissing after the host's state is saved does not
     * fail.
     */
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    public NearTimeDialogFragment setCompleteOnClickListener(View.OnClickListener listener) {
        this.mConfirmListener = listener;
        return this;
    }
}
