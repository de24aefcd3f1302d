/*
 * Hosts a date page, a time page or both in a ViewPager with a tab indicator, chosen by a style
 * int read from the arguments. The chosen date and time live in fields. onActivityCreated copies
 * them into the arguments bundle, and that bundle is then handed to every page. Pages report picks
 * back through chooseYearMonthDay and chooseHourMinute, which store them and update the tab
 * titles. getChooseTime merges the stored picks with the current time for any part not yet chosen.
 * The fluent setters write into getArguments(), so the fragment must come from newInstance before
 * any of them is called.
 */
package com.dortelix.ui.widget.time;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 选择时间页面
 */
public class TimeFragment extends Fragment implements TimeChooseListener {

    /**
     * Keys under which setChooseBundle puts the initial selection into the arguments that each
     * page receives.
     */
    public static String CHOOSE_YEAR = "chooseYear";
    public static String CHOOSE_MONTH = "chooseMonth";
    public static String CHOOSE_DAY = "chooseDay";
    public static String CHOOSE_HOUR = "chooseHour";
    public static String CHOOSE_MINUTE = "chooseMinute";

    /**
     * Start and end date bounds stored in the arguments by the setters and refresh methods below;
     * this class writes them but never reads them.
     */
    public static String SET_START_YEAR = "setStartYear";
    public static String SET_START_MONTH = "setStartMonth";
    public static String SET_START_DAY = "setStartDay";
    public static String SET_END_YEAR = "setEndYear";
    public static String SET_END_MONTH = "setEndMonth";
    public static String SET_END_DAY = "setEndDay";

    public static String SHOW_CURRENT_TIME = "showCurrentTime";

    /**
     * Private key for the style int; onActivityCreated reads it with FULL as the fallback.
     */
    private static final String TIMESTYLE = "timeStyle";

    MagicIndicator mIndicator;
    ViewPager mViewPager;

    private TimeDayFragment mDayFragment;
    private TimeHourFragment mHourFragment;

    /**
     * Placeholder until onActivityCreated replaces it from the arguments.
     */
    private int mTimeStyle = TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_FULL.styleType;
    /**
     * A chooseYear of 0 means no date has been picked, and getChooseTime then uses today's date.
     */
    private int chooseYear;
    private int chooseMonth;
    private int chooseDay;
    /**
     * -1 marks that no time has been picked, so getChooseTime falls back to the current hour and
     * minute.
     */
    private int chooseHour = -1;
    private int chooseMinute = -1;

    /**
     * Set only in FULL style, through the indicator title callback; in other styles they stay null
     * and the title refresh methods return early.
     */
    private SimpleNavigatorAdapter.CustomIPagerTitleView titleViewDay;
    private SimpleNavigatorAdapter.CustomIPagerTitleView titleViewHour;

    private View.OnClickListener mConfirmListener;

    /**
     * The no-argument form uses DAY style, not the FULL fallback used when the argument is absent.
     */
    public static TimeFragment newInstance(){
        return TimeFragment.newInstance(TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_DAY.styleType);
    }

    public static TimeFragment newInstance(int timeStyle){
        Bundle bundle = new Bundle();
        bundle.putInt(TIMESTYLE,timeStyle);
        // Showing the current time is on by default; setShowCurrent(false) can turn it off
        // afterwards.
        bundle.putBoolean(SHOW_CURRENT_TIME,true);
        TimeFragment timeFragment = new TimeFragment();
        timeFragment.setArguments(bundle);
        return timeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_style_layout,container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        mIndicator = view.findViewById(R.id.magic_indicator);
        mViewPager = view.findViewById(R.id.view_pager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance or had arguments set,
        // and this call would then throw.
        mTimeStyle = getArguments().getInt(TIMESTYLE,TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_FULL.styleType);
        // The selection must be copied into the arguments before handleTimeStyle, because
        // handleViewPager hands those arguments to each page.
        setChooseBundle();
        handleTimeStyle();
    }

    /**
     * 清除已存储数据
     */
    public void cleanStoreStatus(){
        // Restores the "nothing chosen" sentinels, so getChooseTime falls back to the current time
        // again.
        chooseYear = 0;
        chooseMonth = 0;
        chooseDay = 0;
        chooseHour = -1;
        chooseMinute = -1;
    }

    //--------------------------时间页面数据相关-----------------

    /**
     * 设置选择时间的初始值
     */
    private void setChooseBundle(){
        // Without any setShow* call these are the sentinels 0, 0, 0, -1 and -1.
        getArguments().putInt(CHOOSE_YEAR,chooseYear);
        getArguments().putInt(CHOOSE_MONTH,chooseMonth);
        getArguments().putInt(CHOOSE_DAY,chooseDay);
        getArguments().putInt(CHOOSE_HOUR,chooseHour);
        getArguments().putInt(CHOOSE_MINUTE,chooseMinute);
    }

    /**
     * 获取选择的时间
     */
    public long getChooseTime(){
        int tempYear ;
        int tempMonth;
        int tempDay;
        int tempHour;
        int tempMinute;
        // Example: in FULL style with nothing chosen, the result is now truncated to the minute.
        // In DAY style it is midnight of the chosen day, or of today.
        DateTime dateTime = new DateTime();
        if (chooseYear==0){
            tempYear = dateTime.getYear();
            tempMonth = dateTime.getMonthOfYear();
            tempDay = dateTime.getDayOfMonth();
        }else {
            tempYear = chooseYear;
            tempMonth = chooseMonth;
            tempDay = chooseDay;
        }
        // Only FULL and HOUR styles carry an hour and minute; in HOUR style the date still comes
        // from chooseYear/Month/Day or from today.
        if (mTimeStyle==TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_FULL.styleType
                || mTimeStyle==TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_HOUR.styleType){
            //全量时间
            if (chooseHour==-1){
                tempHour = dateTime.getHourOfDay();
                tempMinute = dateTime.getMinuteOfHour();
            }else {
                tempHour = chooseHour;
                tempMinute = chooseMinute;
            }
        }else {
            tempHour = 0;
            tempMinute = 0;
        }

        // Joda rejects out-of-range fields. A nonzero year with month 0, or an hour that was set
        // while the minute stays -1, makes this constructor throw.
        return new DateTime(tempYear,tempMonth,tempDay,tempHour,tempMinute).getMillis();
    }

    //------------------------显示逻辑相关-----------------------
    private void handleTimeStyle(){
        List<String> fragmentName = new ArrayList<>();
        // FULL yields two pages, date then time; DAY and HOUR yield one each; any other value
        // yields none.
        if (mTimeStyle == TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_FULL.styleType){
            fragmentName.add(TimeDayFragment.class.getName());
            fragmentName.add(TimeHourFragment.class.getName());
        }else if (mTimeStyle == TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_DAY.styleType){
            fragmentName.add(TimeDayFragment.class.getName());
        }else if(mTimeStyle == TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_HOUR.styleType){
            fragmentName.add(TimeHourFragment.class.getName());
        }

        // The tab strip is shown only when there is more than one page to switch between.
        if (fragmentName.size() > 1){
            mIndicator.setVisibility(View.VISIBLE);
        }else {
            mIndicator.setVisibility(View.GONE);
        }

        handleViewPager(fragmentName);

        // This runs after handleViewPager because the navigator adapter binds to mViewPager, whose
        // adapter is set there.
        initMagicIndicator();
    }

    private void handleViewPager(List<String> fragmentName){
        List<SimpleTabPagerAdapter.PagerData> mDatas = new ArrayList<>();
        for (int i = 0; i < fragmentName.size(); i++) {
            SimpleTabPagerAdapter.PagerData pagerData = new SimpleTabPagerAdapter.PagerData();
            pagerData.setFragmentName(fragmentName.get(i));
            // Each page is given this fragment's arguments, which carry the initial selection, the
            // bounds and the show-current flag.
            pagerData.setBundle(getArguments());
            mDatas.add(pagerData);
        }
        SimpleTabPagerAdapter tabPagerAdapter = new SimpleTabPagerAdapter(getChildFragmentManager(), getContext());
        tabPagerAdapter.replaceData(mDatas);
        // The limit equals the page count, so in FULL style the other page is kept alive while it
        // is off screen.
        mViewPager.setOffscreenPageLimit(fragmentName.size());
        mViewPager.setAdapter(tabPagerAdapter);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.setCurrentItem(0);
        mIndicator.onPageSelected(0);

        if (mTimeStyle==TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_FULL.styleType){
            //全量
            mDayFragment = (TimeDayFragment) tabPagerAdapter.getItem(0);
            mHourFragment = (TimeHourFragment) tabPagerAdapter.getItem(1);
        }else if (mTimeStyle==TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_DAY.styleType){
            //仅显示日期
            mDayFragment = (TimeDayFragment) tabPagerAdapter.getItem(0);
        }else if (mTimeStyle==TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_HOUR.styleType){
            //仅显示时分
            mHourFragment = (TimeHourFragment) tabPagerAdapter.getItem(0);
        }
        // Pages missing from the current style leave their field null, and setTimeChooseListener
        // skips them.
        setTimeChooseListener();
    }

    private void setTimeChooseListener(){
        if (mDayFragment!=null){
            mDayFragment.setChooseTimeListener(this);
        }

        if (mHourFragment!=null){
            mHourFragment.setChooseTimeListener(this);
        }
    }

    private void initMagicIndicator(){
        SimpleNavigatorAdapter navigatorAdapter = new SimpleNavigatorAdapter();
        navigatorAdapter.setIPagerTitleViewType(2);
        navigatorAdapter.setLinePagerIndicatorType(1);
        CommonNavigator magicNavigator = new CommonNavigator(getContext());
        magicNavigator.setAdjustMode(true);
        magicNavigator.setAdapter(navigatorAdapter);
        mIndicator.setNavigator(magicNavigator);
        navigatorAdapter.setIPagerTileListener(new SimpleNavigatorAdapter.CustomIPagerListener() {
            @Override
            public void setCustomIPager(int position, SimpleNavigatorAdapter.CustomIPagerTitleView iPagerTitleView) {
                if (mTimeStyle==TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_FULL.styleType){
                    if (position==0){
                        titleViewDay = iPagerTitleView;
                    }else {
                        titleViewHour = iPagerTitleView;
                    }
                }
            }
        });
        navigatorAdapter.bindViewPager(mViewPager);
    }

    /**
     * 设置只显示当前时间
     */
    public TimeFragment setShowCurrent(){
        // Both overloads write to the arguments, so they reach the pages only if called before
        // handleViewPager passes the bundle on.
        getArguments().putBoolean(SHOW_CURRENT_TIME,true);
        return this;
    }

    /**
     * 设置是否显示当前时间，默认显示
     */
    public TimeFragment setShowCurrent(boolean isShow){
        getArguments().putBoolean(SHOW_CURRENT_TIME,isShow);
        return this;
    }

    /**
     * 结束时间设置
     */
    public TimeFragment setEndYear(int endYear){
        // The bounds are stored in the arguments; to reach the pages they must be set before
        // onActivityCreated, or sent through refreshStartInfo/refreshEndInfo.
        getArguments().putInt(SET_END_YEAR,endYear);
        return this;
    }

    public TimeFragment setEndMonth(int endMonth){
        getArguments().putInt(SET_END_MONTH,endMonth);
        return this;
    }

    public TimeFragment setEndDay(int endDay){
        getArguments().putInt(SET_END_DAY,endDay);
        return this;
    }

    /**
     * 开始时间设置
     */
    public TimeFragment setStartYear(int startYear){
        getArguments().putInt(SET_START_YEAR,startYear);
        return this;
    }

    public TimeFragment setStartMonth(int startMonth){
        getArguments().putInt(SET_START_MONTH,startMonth);
        return this;
    }

    public TimeFragment setStartDay(int startDay){
        getArguments().putInt(SET_START_DAY,startDay);
        return this;
    }

    /**
     * 设置选择时间的初始值
     */
    public TimeFragment setShowYear(int chooseYear){
        // The setShow* methods set only fields. These reach the pages solely through
        // setChooseBundle in onActivityCreated; after that they only affect getChooseTime.
        this.chooseYear = chooseYear;
        return this;
    }

    public TimeFragment setShowMonth(int chooseMonth){
        this.chooseMonth = chooseMonth;
        return this;
    }

    public TimeFragment setShowDay(int chooseDay){
        this.chooseDay = chooseDay;
        return this;
    }

    /**
     * 设置选择时间的小时初始值，若没赋值默认是当前时间
     */
    public TimeFragment setShowHour(int chooseHour){
        // The minute should be set as well. If the hour is set and the minute left at -1,
        // getChooseTime passes -1 as the minute.
        this.chooseHour = chooseHour;
        return this;
    }

    public TimeFragment setShowMinute(int chooseMinute){
        this.chooseMinute = chooseMinute;
        return this;
    }

    /**
     * 刷新开始时间
     */
    public TimeFragment refreshStartInfo(int year,int month,int day){
        // Both branches store the new start in the arguments; when a date page exists it is also
        // told directly.
        if (mDayFragment!=null){
            getArguments().putInt(SET_START_YEAR,year);
            getArguments().putInt(SET_START_MONTH,month);
            getArguments().putInt(SET_START_DAY,day);
            mDayFragment.refreshStartInfo(year, month, day);
        }else {
            getArguments().putInt(SET_START_YEAR,year);
            getArguments().putInt(SET_START_MONTH,month);
            getArguments().putInt(SET_START_DAY,day);
        }
        return this;
    }

    /**
     * 刷新结束时间
     */
    public TimeFragment refreshEndInfo(int year,int month,int day){
        // Same pattern as refreshStartInfo, for the end bound.
        if (mDayFragment!=null){
            getArguments().putInt(SET_END_YEAR,year);
            getArguments().putInt(SET_END_MONTH,month);
            getArguments().putInt(SET_END_DAY,day);
            mDayFragment.refreshEndInfo(year, month, day);
        }else {
            getArguments().putInt(SET_END_YEAR,year);
            getArguments().putInt(SET_END_MONTH,month);
            getArguments().putInt(SET_END_DAY,day);
        }
        return this;
    }

    private void refreshDayTitle(){
        // Returns quietly outside FULL style, since no date tab view is captured then.
        if (titleViewDay==null){
            return;
        }
        if (isDetached()){
            return;
        }
        // The picked date at midnight is converted to millis and formatted by CommonUtil into the
        // date tab's text.
        DateTime dateTime = new DateTime(chooseYear,chooseMonth,chooseDay,0,0);
        //获取缓存的选择时间
        long choose = dateTime.getMillis();
        String timeTag = CommonUtil.getFarmFormatDate(getActivity(),choose);
        titleViewDay.setTitleText(timeTag);
    }

    private void refreshHourTitle(){
        if (titleViewHour==null){
            return;
        }
        if (isDetached()){
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Pads with zeros, so hour 9 and minute 5 give "09:05", while 14 and 30 give "14:30".
        if (chooseHour<10){
            stringBuilder.append("0"+chooseHour);
        }else {
            stringBuilder.append(""+chooseHour);
        }
        stringBuilder.append(":");
        if (chooseMinute<10){
            stringBuilder.append("0"+chooseMinute);
        }else {
            stringBuilder.append(""+chooseMinute);
        }
        titleViewHour.setTitleText(stringBuilder.toString());
    }

    @Override
    public void chooseYearMonthDay(int year, int month, int day) {
        // Picks arriving after detachment are dropped and do not change the stored selection.
        if (isDetached()){
            return;
        }
        chooseYear = year;
        chooseMonth = month;
        chooseDay = day;
        refreshDayTitle();
    }

    @Override
    public void chooseHourMinute(int hour, int minute) {
        if (isDetached()){
            return;
        }
        chooseHour = hour;
        chooseMinute = minute;
        refreshHourTitle();
    }
}
