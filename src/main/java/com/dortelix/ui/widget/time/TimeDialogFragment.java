/*
 * Shows a bottom-sheet dialog for picking a date, a time of day, or both, and turns the pick into
 * epoch milliseconds. Callers build it with newInstance, chain setters that write range and
 * display options into the arguments bundle or into the chosen-value fields, then call showDialog.
 * When the activity is created, the chosen values are copied into that same bundle, and the bundle
 * is handed to each page of a ViewPager that holds a day page, an hour page, or both. The pages
 * report picks back through the TimeChooseListener callbacks. These update the fields, the tab
 * titles and the hour page's end-of-range flag, and getChooseTime then reads those fields.
 */
package com.dortelix.ui.widget.time;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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
import com.dortelix.ui.indicator.adapter.SimpleNavigatorAdapter;
import com.dortelix.ui.indicator.adapter.SimpleTabPagerAdapter;
import com.dortelix.ui.util.CommonUtil;
import com.dortelix.ui.widget.time.fragment.TimeDayFragment;
import com.dortelix.ui.widget.time.fragment.TimeHourFragment;
import com.dortelix.ui.widget.time.interfaces.TimeChooseListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.joda.time.DateTime;

/**
 * Acts as the TimeChooseListener for its own pages, so every pick made inside a page flows back
 * into the choose* fields of this class.
 */
public class TimeDialogFragment extends DialogFragment implements TimeChooseListener{
    private static final String TIMESTYLE = "timeStyle";
    private TextView mTitleView;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private TextView mBtnConfirm;
    private TextView mBtnCancel;
    /**
     * Overwritten in onActivityCreated from the bundle, so this full-style default only holds
     * until then.
     */
    private int mTimeStyle = TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_FULL.styleType;
    private int chooseYear;
    private int chooseMonth;
    private int chooseDay;
    /**
     * -1 marks "no hour picked", and getChooseTime then falls back to the current hour and minute;
     * cleanStoreStatus restores this value. chooseYear uses 0 the same way for the whole date.
     */
    private int chooseHour = -1;
    private int chooseMinute = -1;
    /**
     * Set only by the title listener in initMagicIndicator and only in full style, so in
     * single-page styles both stay null and the refresh*Title methods do nothing.
     */
    private SimpleNavigatorAdapter.CustomIPagerTitleView titleViewDay;
    private SimpleNavigatorAdapter.CustomIPagerTitleView titleViewHour;
    /**
     * 0 means no resource was given, and a non-empty titleStr wins over it in setTitle. The
     * confirm pair below follows the same rule.
     */
    private int titleResId = 0;
    private String titleStr = "";
    private int confirmResId = 0;
    private String confirmStr = "";
    /**
     * Held until setListener attaches it in onActivityCreated; if it is null, the confirm button
     * gets no click handler from this class.
     */
    private View.OnClickListener mConfirmListener;

    /**
     * Bundle keys shared with the day and hour pages, which read the same arguments bundle; the
     * CHOOSE_* entries are written by setChooseBundle and refreshShowTime.
     */
    public static String SHOW_CURRENT_TIME = "showCurrentTime";
    public static String CHOOSE_YEAR = "chooseYear";
    public static String CHOOSE_MONTH = "chooseMonth";
    public static String CHOOSE_DAY = "chooseDay";
    public static String CHOOSE_HOUR = "chooseHour";
    public static String CHOOSE_MINUTE = "chooseMinute";
    /**
     * bundle 传递后期搜索区间
     */
    public static String SET_START_YEAR = "setStartYear";
    public static String SET_START_MONTH = "setStartMonth";
    public static String SET_START_DAY = "setStartDay";
    public static String SET_END_YEAR = "setEndYear";
    public static String SET_END_MONTH = "setEndMonth";
    public static String SET_END_DAY = "setEndDay";
    /**
     * 日期类型展示样式，0：今天，昨天，明天，其他格式，1/4（周三）
     * 1：其他格式，1/4（周三）
     */
    public static String SET_SHOW_DAY_STYLE = "setShowDayStyle";
    /**
     * 设置是否在最后一天的时候设置点走范围
     */
    public static String SET_CHECK_END_HOURMINUTE = "setCheckEndHourMinute";
    /**
     * 设置是否使用选择Day
     */
    public static String SET_CHOOSE_DAY_ENABLE = "setChooseDayEnable";
    /**
     * 创建只选择日期的对话框
     *
     * @return
     */
    public static TimeDialogFragment newInstance() {
        // Day-only style; SHOW_CURRENT_TIME starts out true.
        return newInstance(TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_DAY.styleType);
    }

    /**
     * The arguments bundle created here is the one every setter below writes into. A dialog made
     * with the plain constructor has no bundle, so those setters need this factory to have run.
     */
    public static TimeDialogFragment newInstance(int timeStyle) {
        Bundle bundle = new Bundle();
        bundle.putInt(TIMESTYLE, timeStyle);
        bundle.putBoolean(SHOW_CURRENT_TIME, true);
        TimeDialogFragment f = new TimeDialogFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Runs once the dialog exists: pins the window to the bottom edge at full width and content
     * height, with a white background and a bottom-sheet animation.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_white));
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_style_layout, container, false);
        initView(view);
        return view;
    }

    /**
     * Only looks up views and wires the cancel button; content that depends on the arguments is
     * filled in later, in onActivityCreated.
     */
    private void initView(View view) {
        mTitleView = (TextView) view.findViewById(R.id.tv_title);
        mIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mBtnConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        mBtnCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mBtnCancel.setOnClickListener(v->{
            dismissAllowingStateLoss();
        });
    }

    /**
     * The order matters here. The style must be read before handleTimeStyle picks the pages, and
     * setChooseBundle must write the chosen values into the bundle before the pages are created
     * from it; otherwise the pages would open on stale values.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTimeStyle = getArguments().getInt(TIMESTYLE, TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_FULL.styleType);
        setTitle();
        setConfirm();
        setChooseBundle();
        handleTimeStyle();
        setListener();
    }

    /**
     * 清理存储状态
     */
    public void cleanStoreStatus() {
        // Resets the fields to the sentinels that getChooseTime treats as unset, so a reused
        // instance falls back to the current date and time. The reset reaches the pages only at
        // the next onActivityCreated.
        chooseYear = 0;
        chooseMonth = 0;
        chooseDay = 0;
        chooseHour = -1;
        chooseMinute = -1;
    }

    private void setListener() {
        if (mConfirmListener != null) {
            mBtnConfirm.setOnClickListener(mConfirmListener);
        }
    }

    /**
     * The resource text is applied first and a non-empty string then overwrites it, so when both
     * are given the string is shown.
     */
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
     * Copies the setShow* values into the bundle the pages receive; with no earlier setShow*
     * calls, the pages see year 0 and hour -1.
     */
    private void setChooseBundle() {
        getArguments().putInt(CHOOSE_YEAR, chooseYear);
        getArguments().putInt(CHOOSE_MONTH, chooseMonth);
        getArguments().putInt(CHOOSE_DAY, chooseDay);
        getArguments().putInt(CHOOSE_HOUR, chooseHour);
        getArguments().putInt(CHOOSE_MINUTE, chooseMinute);
    }

    /**
     * 获得选择时间的毫秒值
     *
     * @return
     */
    public long getChooseTime() {
        // The result depends on the style and the sentinels. For example, full style with a year,
        // month and day set, chooseHour 14 and chooseMinute 30 gives that day at 14:30. Months are
        // 1-based, matching the getMonthOfYear fallback.
        DateTime currentTime = new DateTime();
        int year;
        int month;
        int day;
        int hour = 0;
        int minute = 0;
        // The date falls back as a whole: when chooseYear is 0, the chosen month and day are
        // ignored even if they were set.
        if (chooseYear == 0) {
            year = currentTime.getYear();
            month = currentTime.getMonthOfYear();
            day = currentTime.getDayOfMonth();
        } else {
            year = chooseYear;
            month = chooseMonth;
            day = chooseDay;
        }

        // Full and hour styles add hour and minute. Every other style returns 00:00 of the chosen
        // or current day, in the default time zone.
        if (mTimeStyle == TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_FULL.styleType
                || mTimeStyle == TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_HOUR.styleType) {
            // Only chooseHour is tested; when it is -1 the current minute is used as well,
            // whatever chooseMinute holds.
            if (chooseHour == -1) {
                hour = currentTime.getHourOfDay();
                minute = currentTime.getMinuteOfHour();
            } else {
                hour = chooseHour;
                minute = chooseMinute;
            }
        }
        // Joda's DateTime constructor throws on out-of-range fields, such as month 0 or day 31 in
        // a 30-day month.
        return new DateTime(year, month, day, hour, minute).getMillis();
    }

    /**
     * Set in handleViewPager according to the style, and null when that page does not exist;
     * refreshStartInfo, refreshEndInfo, refreshShowTime and chooseYearMonthDay check for null
     * before forwarding.
     */
    private TimeDayFragment mDayFragment;
    private TimeHourFragment mHourFragment;

    /**
     * Full style gets a day page followed by an hour page, while day and hour styles get one page
     * each; any other style value yields an empty pager.
     */
    private void handleTimeStyle() {
        List<String> classNameList = new ArrayList<>();
        if (mTimeStyle == TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_FULL.styleType) {
            classNameList.add(TimeDayFragment.class.getName());
            classNameList.add(TimeHourFragment.class.getName());
        } else if (mTimeStyle == TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_DAY.styleType) {
            classNameList.add(TimeDayFragment.class.getName());
        } else if (mTimeStyle == TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_HOUR.styleType) {
            classNameList.add(TimeHourFragment.class.getName());
        }
        // Tabs are shown only when there are two pages to switch between.
        if (classNameList.size() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.GONE);
        }
        handleViewPager(classNameList);
        initMagicIndicator();
    }

    /**
     * Each page gets its fragment class name and the dialog's arguments bundle, so the range and
     * chosen values set on the dialog reach the page.
     */
    private void handleViewPager(List<String> fragmentName) {
        List<SimpleTabPagerAdapter.PagerData> titles = new ArrayList<>();
        for (int i = 0; i < fragmentName.size(); i++) {
            SimpleTabPagerAdapter.PagerData pd = new SimpleTabPagerAdapter.PagerData();
            pd.setFragmentName(fragmentName.get(i));
            pd.setBundle(getArguments());
            titles.add(pd);
        }
        SimpleTabPagerAdapter adapter = new SimpleTabPagerAdapter(getChildFragmentManager(), getContext());
        adapter.replaceData(titles);
        // Keeping as many offscreen pages as there are pages (at most two) keeps both pages alive,
        // so the hour page can still receive refreshEndDataChange while the day tab is showing.
        mViewPager.setOffscreenPageLimit(fragmentName.size());
        mViewPager.setAdapter(adapter);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        // Selecting page 0 on both the pager and the indicator makes the first tab start out
        // highlighted.
        mViewPager.setCurrentItem(0);
        mIndicator.onPageSelected(0);

        // The casts follow the order in which handleTimeStyle added the class names, so index 0 is
        // the day page unless only the hour page exists.
        if (mTimeStyle == TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_FULL.styleType) {
            mDayFragment = (TimeDayFragment) adapter.getItem(0);
            mHourFragment = (TimeHourFragment) adapter.getItem(1);
        } else if (mTimeStyle == TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_DAY.styleType) {
            mDayFragment = (TimeDayFragment) adapter.getItem(0);
        } else if (mTimeStyle == TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_HOUR.styleType) {
            mHourFragment = (TimeHourFragment) adapter.getItem(0);
        }
        // Must come after the assignments above; callbacks from the pages then arrive in
        // chooseYearMonthDay and chooseHourMinute.
        setTimeChooseListener();
    }

    private void setTimeChooseListener() {
        if (mDayFragment != null) {
            mDayFragment.setChooseTimeListener(this);
        }
        if (mHourFragment != null) {
            mHourFragment.setChooseTimeListener(this);
        }
    }

    /**
     * Builds the tab strip in adjust mode, which splits the width between the tabs, and binds it
     * to the pager.
     */
    private void initMagicIndicator() {
        SimpleNavigatorAdapter navigatorAdapter = new SimpleNavigatorAdapter();
        navigatorAdapter.setIPagerTitleViewType(2);
        navigatorAdapter.setLinePagerIndicatorType(1);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(navigatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        navigatorAdapter.setIPagerTileListener(new SimpleNavigatorAdapter.CustomIPagerListener() {
            @Override
            public void setCustomIPager(int position, SimpleNavigatorAdapter.CustomIPagerTitleView simplePagerTitleView) {
                // Keeps the tab views so that picks can rewrite their text: position 0 is the day
                // tab and any other position is the hour tab, matching the page order in full
                // style.
                if (mTimeStyle == TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_FULL.styleType) {
                    if (position == 0) {
                        titleViewDay = simplePagerTitleView;
                    } else {
                        titleViewHour = simplePagerTitleView;
                    }
                }
            }
        });
        navigatorAdapter.bindViewPager(mViewPager);
    }

    /**
     * Routes every dismiss through the variant that tolerates state loss, so dismissing after the
     * host has saved its state does not throw.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /**
     * 设置显示当前时间
     *
     * @return
     */
    public TimeDialogFragment setShowCurrent() {
        // Like the other bundle setters, this writes straight into the arguments, so it needs
        // newInstance to have run, and it affects the pages only when they read the bundle.
        getArguments().putBoolean(SHOW_CURRENT_TIME, true);
        return this;
    }

    /**
     * 设置是否显示当前时间
     *
     * @param show
     * @return
     */
    public TimeDialogFragment setShowCurrent(boolean show) {
        getArguments().putBoolean(SHOW_CURRENT_TIME, show);
        return this;
    }

    /**
     * 设置可选时间的结束年
     *
     * @param y
     * @return
     */
    public TimeDialogFragment setEndYear(int y) {
        // When setCheckEndHourMinute is true, chooseYearMonthDay compares each pick with the end
        // date; end keys that were never set read as 0 there and never match a real day.
        getArguments().putInt(SET_END_YEAR, y);
        return this;
    }

    /**
     * 设置可选时间的结束月
     *
     * @param m
     * @return
     */
    public TimeDialogFragment setEndMonth(int m) {
        getArguments().putInt(SET_END_MONTH, m);
        return this;
    }

    /**
     * 设置可选时间的结束日
     *
     * @param d
     * @return
     */
    public TimeDialogFragment setEndDay(int d) {
        getArguments().putInt(SET_END_DAY, d);
        return this;
    }

    /**
     * 设置日期类型展示样式，0：今天，昨天，明天，其他格式，1/4（周三）
     * 1：其他格式，1/4（周三）
     *
     * @param style
     * @return
     */
    public TimeDialogFragment setDayTimeStyle(int style) {
        getArguments().putInt(SET_SHOW_DAY_STYLE, style);
        return this;
    }

    /**
     * 是否检查最后一天的时间范围
     *
     * @param check
     * @return
     */
    public TimeDialogFragment setCheckEndHourMinute(boolean check) {
        // Read in chooseYearMonthDay with a default of false; it only has an effect when an hour
        // page exists.
        getArguments().putBoolean(SET_CHECK_END_HOURMINUTE, check);
        return this;
    }

    /**
     * 是否使用选择Day
     *
     * @param enable
     * @return
     */
    public TimeDialogFragment setChooseDayEnable(boolean enable) {
        // Read in chooseYearMonthDay with a default of true; when it is false, every picked day is
        // stored as 1.
        getArguments().putBoolean(SET_CHOOSE_DAY_ENABLE, enable);
        return this;
    }

    /**
     * 设置可选时间的开始年
     *
     * @param y
     * @return
     */
    public TimeDialogFragment setStartYear(int y) {
        getArguments().putInt(SET_START_YEAR, y);
        return this;
    }

    /**
     * 设置可选时间的开始月
     *
     * @param m
     * @return
     */
    public TimeDialogFragment setStartMonth(int m) {
        getArguments().putInt(SET_START_MONTH, m);
        return this;
    }

    /**
     * 设置可选时间的开始日
     *
     * @param d
     * @return
     */
    public TimeDialogFragment setStartDay(int d) {
        getArguments().putInt(SET_START_DAY, d);
        return this;
    }

    public TimeDialogFragment setShowYear(int year) {
        // The setShow* values sit in fields until onActivityCreated copies them into the bundle,
        // so they must be set before showing. Once the dialog is shown, refreshShowTime pushes a
        // new date to the day page.
        this.chooseYear = year;
        return this;
    }

    public TimeDialogFragment setShowMonth(int month) {
        this.chooseMonth = month;
        return this;
    }

    public TimeDialogFragment setShowDay(int day) {
        this.chooseDay = day;
        return this;
    }

    public TimeDialogFragment setShowHour(int hour) {
        this.chooseHour = hour;
        return this;
    }

    public TimeDialogFragment setShowMinute(int minute) {
        this.chooseMinute = minute;
        return this;
    }

    /**
     * 刷新开始时间时间
     *
     * @param startYear
     * @param startMonth
     * @param startDay
     * @return
     */
    public TimeDialogFragment refreshStartInfo(int startYear, int startMonth, int startDay) {
        // The bundle is updated in both branches so that a page created later reads the new start;
        // the live day page is told directly only when it exists.
        if (mDayFragment != null) {
            getArguments().putInt(SET_START_YEAR, startYear);
            getArguments().putInt(SET_START_MONTH, startMonth);
            getArguments().putInt(SET_START_DAY, startDay);
            mDayFragment.refreshStartInfo(startYear, startMonth, startDay);
        } else {
            getArguments().putInt(SET_START_YEAR, startYear);
            getArguments().putInt(SET_START_MONTH, startMonth);
            getArguments().putInt(SET_START_DAY, startDay);
        }
        return this;
    }

    /**
     * 刷新结束时间时间
     *
     * @param endYear
     * @param endMonth
     * @param endDay
     * @return
     */
    public TimeDialogFragment refreshEndInfo(int endYear, int endMonth, int endDay) {
        if (mDayFragment != null) {
            getArguments().putInt(SET_END_YEAR, endYear);
            getArguments().putInt(SET_END_MONTH, endMonth);
            getArguments().putInt(SET_END_DAY, endDay);
            mDayFragment.refreshEndInfo(endYear, endMonth, endDay);
        } else {
            getArguments().putInt(SET_END_YEAR, endYear);
            getArguments().putInt(SET_END_MONTH, endMonth);
            getArguments().putInt(SET_END_DAY, endDay);
        }
        return this;
    }

    /**
     * 刷新页面显示时间
     *
     * @param chooseYear
     * @param chooseMonth
     * @param chooseDay
     * @return
     */
    public TimeDialogFragment refreshShowTime(int chooseYear, int chooseMonth, int chooseDay) {
        // Updates the fields, the bundle and the live day page together, so getChooseTime, later
        // page creation and the visible page all agree. The day tab title is not redrawn here.
        this.chooseYear = chooseYear;
        this.chooseMonth = chooseMonth;
        this.chooseDay = chooseDay;
        getArguments().putInt(CHOOSE_YEAR, this.chooseYear);
        getArguments().putInt(CHOOSE_MONTH, this.chooseMonth);
        getArguments().putInt(CHOOSE_DAY, this.chooseDay);
        if (mDayFragment != null) {
            mDayFragment.refreshShowTime(chooseYear, chooseMonth, chooseDay);
        }
        return this;
    }

    /**
     * 设置标题
     *
     * @param titleStr
     * @return
     */
    public TimeDialogFragment setTitleStr(String titleStr) {
        // Writes to the view at once if it has been created; otherwise setTitle applies the stored
        // string during onActivityCreated.
        this.titleStr = titleStr;
        if (mTitleView != null) {
            mTitleView.setText(titleStr);
        }
        return this;
    }

    public TimeDialogFragment setTitleStr(int resId) {
        this.titleResId = resId;
        if (mTitleView != null && resId != 0) {
            mTitleView.setText(resId);
        }
        return this;
    }

    /**
     * 设置确定文字
     *
     * @param completeStr
     * @return
     */
    public TimeDialogFragment setConfirmStr(String completeStr) {
        this.confirmStr = completeStr;
        if (mBtnConfirm != null) {
            mBtnConfirm.setText(completeStr);
        }
        return this;
    }

    public TimeDialogFragment setConfirmStr(int resId) {
        this.confirmResId = resId;
        if (mBtnConfirm != null && resId != 0) {
            mBtnConfirm.setText(resId);
        }
        return this;
    }

    /**
     * 显示对话框
     *
     * @param fragmentManager
     * @return
     */
    public TimeDialogFragment showDialog(FragmentManager fragmentManager) {
        // An instance that is already added is only made visible again by a transaction, rather
        // than being added a second time; otherwise it is shown under the fixed tag.
        if (isAdded()) {
            fragmentManager.beginTransaction().show(this).commit();
        } else {
            show(fragmentManager, "timeStyleFragment");
        }
        return this;
    }

    /**
     * 显示对话框
     *
     * @param fragmentManager
     * @param tag
     * @return
     */
    public TimeDialogFragment showDialog(FragmentManager fragmentManager, String tag) {
        if (isAdded()) {
            fragmentManager.beginTransaction().show(this).commit();
        } else {
            show(fragmentManager, tag);
        }
        return this;
    }

    /**
     * 选择完毕后监听
     *
     * @param listener
     * @return
     */
    public TimeDialogFragment setCompleteOnClickListener(View.OnClickListener listener) {
        // Must be set before onActivityCreated, because setListener attaches it only there.
        mConfirmListener = listener;
        return this;
    }

    /**
     * Runs only in full style (see titleViewDay). Midnight of the chosen day is converted to
     * millis and formatted by CommonUtil; getContext is checked because the formatting needs it.
     */
    private void refreshDayTitle() {
        if (titleViewDay != null && !isDetached() && getContext() != null) {
            DateTime endDay = new DateTime(chooseYear, chooseMonth, chooseDay, 0, 0);
            final long chooseTime = endDay.getMillis();
            String showStr = CommonUtil.getFarmFormatDate(getContext(), chooseTime);
            titleViewDay.setTitleText(showStr);
        }
    }

    private void refreshHourTitle() {
        if (titleViewHour != null && !isDetached()) {
            StringBuilder titleSb = new StringBuilder();
            // Pads each part to two digits: hour 9 and minute 5 give "09:05", while hour 14 and
            // minute 30 give "14:30".
            if (chooseHour < 10) {
                titleSb.append("0" + chooseHour);
            } else {
                titleSb.append("" + chooseHour);
            }
            titleSb.append(":");
            if (chooseMinute < 10) {
                titleSb.append("0" + chooseMinute);
            } else {
                titleSb.append("" + chooseMinute);
            }
            titleViewHour.setTitleText(titleSb.toString());
        }
    }

    /**
     * The isDetached check drops callbacks that arrive after the fragment has been detached.
     */
    @Override
    public void chooseYearMonthDay(int year, int month, int day) {
        if (!isDetached()) {
            chooseYear = year;
            chooseMonth = month;
            chooseDay = day;

            // With day choice disabled, the day is forced to 1, so a month pick stores the first
            // of that month and getChooseTime returns that day.
            boolean useChooseDay = getArguments().getBoolean(SET_CHOOSE_DAY_ENABLE, true);
            if (!useChooseDay) {
                chooseDay = 1;
            }

            refreshDayTitle();
            // The hour page is told whether the picked day equals the end date. For example, an
            // end day of 10 with a pick on day 10 of the same month and year sends true, and any
            // other day sends false.
            boolean checkEndHourMinute = getArguments().getBoolean(SET_CHECK_END_HOURMINUTE, false);
            if (mHourFragment != null && checkEndHourMinute) {
                int endYear = getArguments().getInt(SET_END_YEAR);
                int endMonth = getArguments().getInt(SET_END_MONTH);
                int endDay = getArguments().getInt(SET_END_DAY);
                if (endYear == chooseYear && endMonth == chooseMonth && endDay == chooseDay) {
                    mHourFragment.refreshEndDataChange(true);
                } else {
                    mHourFragment.refreshEndDataChange(false);
                }
            }
        }
    }

    /**
     * Updates the fields that getChooseTime reads, along with the hour tab title; the call is
     * ignored once the fragment is detached.
     */
    @Override
    public void chooseHourMinute(int hour, int minute) {
        if (!isDetached()) {
            chooseHour = hour;
            chooseMinute = minute;
            refreshHourTitle();
        }
    }
}
