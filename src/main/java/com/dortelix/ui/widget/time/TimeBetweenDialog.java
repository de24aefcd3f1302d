/*
 * Picks a date range by showing one TimeDialogFragment twice in a row. newInstance creates the
 * fragment and installs a confirm handler that works as a two-state switch. The first confirmation
 * stores the start time and relabels the fragment for the end pick. It also passes the chosen day
 * to refreshStartInfo. The second confirmation stores the end time, dismisses the fragment and
 * reports both times. The setters store values and forward them to the fragment. They are meant to
 * be called after newInstance and before showDialog, which shows the fragment and restores the
 * start-pick state when a start was picked earlier.
 */
package com.dortelix.ui.widget.time;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.dortelix.ui.R;

import org.joda.time.LocalDate;

/**
 * 选择时间区间
 *
 * 步骤：
 *
 * 1.执行 newInstance() 方法初始化一个 TimeBetweenDialog
 * 2.执行 setStartX()开始时间样式
 * 3.执行 setEndx()方法设置结束时间样式
 * 4.执行 showDialog() 方法展示控件
 *
 * 先选中开始时间，确认后再选中结束时间，确认后回调开始时间与结束时间
 */
public class TimeBetweenDialog {

    private TimeDialogFragment mTimeFragment;
    /**
     * Becomes part of the show tag. The two-argument showDialog overwrites it, so later
     * one-argument calls reuse the last tag.
     */
    private String fragmentTag = "TimeStyleFragment";

    /**
     * Millisecond values from getChooseTime. startTime stays 0 until the first confirmation, and
     * showDialog uses a value above 0 to detect a start picked in an earlier showing.
     */
    private long startTime;
    private long endTime;

    //start 默认显示的当前时间
    private int startYear;
    /**
     * With startYear, these are kept so startChooseRefresh can push the start limits back to the
     * fragment. They stay 0 if their setter is never called.
     */
    private int startMonth;
    private int startDay;

    private static final int CURRENT_MODE_START = 0x01;
    private static final int CURRENT_MODE_END = 0x02;

    /**
     * Starts in start mode. The first confirmation flips it to end mode, and startChooseRefresh
     * resets it.
     */
    private int currentMode = CURRENT_MODE_START;

    private String endTitleStr = "";
    /**
     * A string and a resource id are both kept for each label. When the end title is applied, a
     * nonzero id is set after a non-empty string, so the id wins.
     */
    private int endTitleResId = 0;

    private String startTitleStr = "";
    private int startTitleResId = 0;

    private String startConfirmStr = "";
    private int startConfirmResId = 0;

    private FragmentManager fragmentManager;
    private onSelectBetweenEndListener selectListener;

    /**
     * Uses the day style as the default picker style.
     */
    public static TimeBetweenDialog newInstance() {
        return TimeBetweenDialog
                .newInstance(TimeStyleEnum.TIME_STYLE_TYPE.STYLE_TYPE_DAY.styleType);
    }

    /**
     * 可以选择时间的样式
     * @param styleTypeDay
     */
    public static TimeBetweenDialog newInstance(int styleTypeDay) {
        TimeBetweenDialog dialog = new TimeBetweenDialog();
        dialog.mTimeFragment = TimeDialogFragment.newInstance(styleTypeDay);
        dialog.mTimeFragment.setCompleteOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read on every confirmation. The same fragment serves both picks, so the mode
                // decides what the value means.
                long result = dialog.mTimeFragment.getChooseTime();

                if (dialog.currentMode == CURRENT_MODE_START) {
                    //开始时间已选中，准备选中结束时间
                    dialog.startTime = result;

                    // Splits the picked instant into year, month and day in the default time zone,
                    // so the end pick can be limited to it.
                    LocalDate localDate = new LocalDate(result);

                    int startYear = localDate.getYear();
                    int startMonth =localDate.getMonthOfYear();
                    int startDay = localDate.getDayOfMonth();

                    dialog.mTimeFragment.setShowCurrent(false);

                    if(!TextUtils.isEmpty(dialog.endTitleStr)){
                        dialog.mTimeFragment.setTitleStr(dialog.endTitleStr);
                    }

                    // Checked after the string, so a resource id replaces a string title when both
                    // are set.
                    if(dialog.endTitleResId != 0){
                        dialog.mTimeFragment.setTitleStr(dialog.endTitleResId);
                    }

                    // The end pick always uses R.string.confirm_str, whatever start confirm label
                    // was set.
                    dialog.mTimeFragment.setConfirmStr(R.string.confirm_str);

                    //刷新开始时间
                    dialog.mTimeFragment.refreshStartInfo(startYear, startMonth, startDay);

                    // The next confirmation is then treated as the end of the range.
                    dialog.currentMode = CURRENT_MODE_END;

                } else {
                    //已选完整区间
                    dialog.endTime = result;
                    // currentMode stays in end mode here. A later showDialog sees startTime above
                    // 0 and resets it through startChooseRefresh.
                    dialog.mTimeFragment.dismiss();

                    // The listener is optional. Without it the range is picked but not reported.
                    if (dialog.selectListener != null) {
                        dialog.selectListener.onSelected(dialog.startTime, dialog.endTime);
                    }
                }
            }
        });

        return dialog;
    }

    public TimeBetweenDialog setBetweenSelectListener(onSelectBetweenEndListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Stored so startChooseRefresh can re-apply it, and also forwarded at once because newInstance
     * has already created the fragment.
     */
    public TimeBetweenDialog setStartTitleStr(String startTitleStr) {
        this.startTitleStr = startTitleStr;

        if(mTimeFragment != null){
            mTimeFragment.setTitleStr(startTitleStr);
        }

        return this;
    }

    public TimeBetweenDialog setStartTitleStr(int strId) {
        this.startTitleResId = strId;
        if(mTimeFragment != null){
            mTimeFragment.setTitleStr(strId);
        }
        return this;
    }

    /**
     * Only stored here. It is applied at the first confirmation, so it can be set any time before
     * then.
     */
    public TimeBetweenDialog setEndTitleStr(String endTitleStr) {
        this.endTitleStr = endTitleStr;
        return this;
    }

    public TimeBetweenDialog setEndTitleStr(int strId) {
        endTitleResId = strId;
        return this;
    }

    public TimeBetweenDialog setStartConfirmStr(String startConfirmStr) {
        this.startConfirmStr = startConfirmStr;
        if(mTimeFragment != null){
            mTimeFragment.setConfirmStr(startConfirmStr);
        }
        return this;
    }

    public TimeBetweenDialog setStartConfirmStr(int strId) {
        this.startConfirmResId = strId;
        if(mTimeFragment != null){
            mTimeFragment.setConfirmStr(strId);
        }
        return this;
    }

    public TimeBetweenDialog setShowCurrent(){
        if(mTimeFragment != null){
            mTimeFragment.setShowCurrent();
        }
        return this;
    }

    /**
     * 最大年
     * @param maxYear
     */
    public TimeBetweenDialog setEndYear(int maxYear) {
        // The end limits are forwarded but not stored, so startChooseRefresh does not restore
        // them.
        if(mTimeFragment != null){
            mTimeFragment.setEndYear(maxYear);
        }

        return this;
    }

    /**
     * 最大月
     * @param maxMonth
     */
    public TimeBetweenDialog setEndMonth(int maxMonth) {
        if(mTimeFragment != null){
            mTimeFragment.setEndMonth(maxMonth);
        }

        return this;
    }

    public TimeBetweenDialog setEndDay(int maxDay) {
        if(mTimeFragment != null){
            mTimeFragment.setEndDay(maxDay);
        }

        return this;
    }

    /**
     * 设置开始时间最小年
     * @param startYear
     */
    public TimeBetweenDialog setStartYear(int startYear){
        // Stored as well as forwarded, so a later showing restores this minimum.
        this.startYear = startYear;

        if(mTimeFragment != null){
            mTimeFragment.setStartYear(startYear);
        }

        return this;
    }

    /**
     * 刷新开始时间
     * @param startYear
     * @param startMonth
     * @param startDay
     */
    public TimeBetweenDialog refreshStartInfo(int startYear,int startMonth, int startDay) {
        if (mTimeFragment != null) {
            mTimeFragment.refreshStartInfo(startYear, startMonth, startDay);
        }

        return this;
    }

    /**
     * 刷新结束时间信息
     * @param endYear
     * @param endMonth
     * @param endDay
     */
    public TimeBetweenDialog refreshEndInfo(int endYear,int endMonth, int endDay) {
        if (mTimeFragment != null) {
            mTimeFragment.refreshEndInfo(endYear, endMonth, endDay);
        }

        return this;
    }

    /**
     * 设置开始时间默认月
     * @param startMonth
     */
    public TimeBetweenDialog setStartMonth(int startMonth){
        this.startMonth = startMonth;
        if(mTimeFragment != null){
            mTimeFragment.setStartMonth(startMonth);
        }
        return this;
    }

    /**
     * 设置开始时间默认日
     * @param startDay
     */
    public TimeBetweenDialog setStartDay(int startDay){
        this.startDay = startDay;
        if(mTimeFragment != null){
            mTimeFragment.setStartDay(startDay);
        }
        return this;
    }

    public TimeBetweenDialog showDialog(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;

        if (mTimeFragment != null) {
            // With the default tag, the fragment is shown under "betweenTimeTimeStyleFragment".
            mTimeFragment.showDialog(fragmentManager,"betweenTime" + fragmentTag);

            // False on the first showing, because startTime is still 0. It is true only after a
            // start was confirmed in an earlier showing.
            if(startTime > 0){
                startChooseRefresh();
            }
        }
        return this;
    }

    public TimeBetweenDialog showDialog(FragmentManager fragmentManager,String tag) {
        this.fragmentManager = fragmentManager;
        if (mTimeFragment != null) {
            fragmentTag = tag;
            mTimeFragment.showDialog(fragmentManager,"betweenTime" + fragmentTag);

            if(startTime > 0){
                startChooseRefresh();
            }
        }

        return this;
    }

    /**
     * 开始时间刷新
     */
    private void startChooseRefresh(){
        // Rebuilds the start-pick state on the shown fragment from the kept start time and start
        // settings.
        LocalDate localDate = new LocalDate(startTime);

        int startYear = localDate.getYear();
        int startMonth =localDate.getMonthOfYear();
        int startDay = localDate.getDayOfMonth();

        // Preselects the previously confirmed start day.
        mTimeFragment.chooseYearMonthDay(startYear,startMonth,startDay);


        // Re-applies the stored start minimums that the end pick's refreshStartInfo replaced.
        mTimeFragment.setStartYear(this.startYear).setStartMonth(this.startMonth).setStartDay(this.startDay);

        // String then id, the same order used for the end title, so a resource id applied last
        // sets the final title.
        mTimeFragment.setTitleStr(startTitleStr);
        mTimeFragment.setTitleStr(startTitleResId);

        mTimeFragment.setConfirmStr(startConfirmStr);
        mTimeFragment.setConfirmStr(startConfirmResId);

        // Makes the next confirmation pick a new start instead of an end.
        currentMode = CURRENT_MODE_START;
    }

    public interface onSelectBetweenEndListener {

        /**
         * Both values are in milliseconds, start first, as returned by getChooseTime.
         */
        public void onSelected(long startTime, long endTime);
    }
}
