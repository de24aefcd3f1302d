/*
 * Shows hour and minute wheels, presets them from the fragment arguments, and reports the
 * selection to a TimeChooseListener once after setup and again on each wheel change. If the
 * arguments ask for both the current time and an end check, the clock reading becomes an upper
 * bound: hours run up to it, and minutes are capped only at the end hour. refreshEndDataChange
 * switches that bound on or off later. onActivityCreated installs the adapters before
 * handleFragment presets the items and sends the first report.
 */
package com.dortelix.ui.widget.time.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelix.ui.R;
import com.dortelix.ui.widget.WheelView.OnItemSelectedListener;
import com.dortelix.ui.widget.WheelView.WheelView;
import com.dortelix.ui.widget.time.TimeDialogFragment;
import com.dortelix.ui.widget.time.adapter.TimeNumericWheelAdapter;
import com.dortelix.ui.widget.time.interfaces.TimeChooseListener;

import org.joda.time.DateTime;

public class TimeHourFragment extends Fragment {

    private boolean checkEnd = false;//是否检查时间的终点极限值
    /**
     * Written only by setCurrentTimeItem from the clock; a value of 0 makes refreshEndDataChange
     * do nothing.
     */
    private int endHour = 0;//结束时间的小时，检查时起效
    private int endMinute = 0;//结束时间的分钟，检查时起效
    /**
     * Turned on with the end check and toggled by refreshEndDataChange; the hour listener re-caps
     * the minutes only while this holds.
     */
    private boolean limitEnd = false;//终点极限值当前是否生效

    WheelView mHourWheelView;
    WheelView mMinuteWheelView;

    private TimeChooseListener mChooseListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_hour_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mHourWheelView = view.findViewById(R.id.hour_wheelview);
        mMinuteWheelView = view.findViewById(R.id.minute_wheelview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHourWheelView.setCyclic(false);
        mHourWheelView.setLabel(":");
        mHourWheelView.setLabelContentCenter(true);

        mMinuteWheelView.setCyclic(false);
        //适配器
        setAdapter();
        //当前值
        handleFragment();
    }

    /**
     * Set this before onActivityCreated to receive the initial report; after a later call, only
     * wheel changes are reported.
     */
    public void setChooseTimeListener(TimeChooseListener timeChooseListener) {
        this.mChooseListener = timeChooseListener;
    }

    /**
     * 处理当前Fragment，适配参数，处理选择时间回调
     */
    private void handleFragment() {
        // Read before setCurrentTimeItem, which uses it to decide whether to record the end bound.
        checkEnd = getArguments().getBoolean(TimeDialogFragment.SET_CHECK_END_HOURMINUTE, false);

        //设置当前时间
        if (getArguments().getBoolean(TimeDialogFragment.SHOW_CURRENT_TIME, true))
            setCurrentTimeItem();

        int hour = getArguments().getInt(TimeDialogFragment.CHOOSE_HOUR, -1);
        if (hour >= 0) {
            mHourWheelView.setCurrentItem(hour);
            // A preset hour can move into or out of the end hour, so the minute range is rebuilt.
            if (limitEnd) setMinuteAdapter();
        }
        int minute = getArguments().getInt(TimeDialogFragment.CHOOSE_MINUTE, -1);
        if (minute >= 0) {
            mMinuteWheelView.setCurrentItem(minute);
        }

        // Item indices equal hour and minute values because both adapters start at 0.
        int chooseHour = mHourWheelView.getCurrentItem();
        int chooseMinute = mMinuteWheelView.getCurrentItem();
        if (mChooseListener != null) {
            mChooseListener.chooseHourMinute(chooseHour, chooseMinute);
        }

        setChooseListener();
    }

    private void refreshListener() {
        if (mChooseListener != null) {
            int chooseHour = mHourWheelView.getCurrentItem();
            int chooseMinute = mMinuteWheelView.getCurrentItem();
            mChooseListener.chooseHourMinute(chooseHour, chooseMinute);
        }
    }

    private void setChooseListener() {
        //时间选择事件处理
        mHourWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Moving to or from the end hour changes how many minutes are allowed.
                if (limitEnd) setMinuteAdapter();
                //local date change
                refreshListener();
            }
        });

        mMinuteWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                //local date change
                refreshListener();
            }
        });
    }

    private void setAdapter() {
        mHourWheelView.setAdapter(new TimeNumericWheelAdapter(0, 23));
        mMinuteWheelView.setAdapter(new TimeNumericWheelAdapter(0, 59));
    }

    private void setMinuteAdapter() {
        // Kept before the adapter is swapped so it can be restored, clamped: with an end of 14:30,
        // minute 45 at hour 14 becomes 30.
        int minute = mMinuteWheelView.getCurrentItem();
        int maxMinute = mHourWheelView.getCurrentItem() >= endHour ? endMinute : 59;
        mMinuteWheelView.setAdapter(new TimeNumericWheelAdapter(0, maxMinute));
        mMinuteWheelView.setCurrentItem(Math.min(minute, maxMinute));
    }

    /**
     * 设置当前选项为当前记录时间
     */
    private void setCurrentTimeItem() {
        DateTime dateTime = DateTime.now();
        int hourOfDay = dateTime.hourOfDay().get();//0-23
        int minuteOfHour = dateTime.minuteOfHour().get();//0-59

        mHourWheelView.setCurrentItem(hourOfDay);
        mMinuteWheelView.setCurrentItem(minuteOfHour);
        //如果选择的项的数据 大于 当前的数据，以选择的那一个为最大值，否则以当前时间为终点（即不大于当前时间）
        if (checkEnd) {
            endHour = hourOfDay;
            endMinute = minuteOfHour;
            limitEnd = true;
            // Example at 14:30: hours 0-14; minutes 0-30 at hour 14 and 0-59 at earlier hours.
            mHourWheelView.setAdapter(new TimeNumericWheelAdapter(0, endHour));
            setMinuteAdapter();
        }
    }

    /**
     * 当前选项的值，与结束选项的值比较。如果终点时间大于结束时间，则修改终点选项的数据大于结束时间
     * 保证两个时间的值比较不大于结束时间
     */
    public void refreshEndDataChange(boolean enableCheckEnd) {
        //验证是否检测为空，未执行setView之前开始执行（null）,或者未设置checkEnd子项
        //根据“检测结束项”刷新选择项的数据：使所有选择项之和不大于与“结束项”
        if (mHourWheelView == null || mMinuteWheelView == null) return;
        // Stays 0 until an end is recorded, so this also skips when the recorded end falls in hour
        // 0.
        if (endHour == 0) return;
        limitEnd = enableCheckEnd;
        if (enableCheckEnd) {
            // Read before the adapters are swapped, so the checks below see the selection as it
            // was.
            int chooseHour = mHourWheelView.getCurrentItem();
            int chooseMinute = mMinuteWheelView.getCurrentItem();
            //如果大于结束时间，更新最大限定值
            mHourWheelView.setAdapter(new TimeNumericWheelAdapter(0, endHour));
            setMinuteAdapter();

            //如果已选择项的时间 大于 结束终点时间 则以终点项的值为当前项
            if (chooseHour > this.endHour) {
                // Moves to the last hour item, which is the end hour, for example from 20 to 14;
                // the floor at 0 covers an empty adapter.
                int currentItem = mHourWheelView.getItemsCount() - 1 < 0 ? 0 : mHourWheelView.getItemsCount() - 1;
                mHourWheelView.setCurrentItem(currentItem);
                refreshListener();
            }
            // Compares the minute chosen before the cap with the capped range; for example, 45
            // against a range of 0-30 moves to 30.
            if (chooseMinute > (mMinuteWheelView.getItemsCount() - 1)) {
                int currentItem = mMinuteWheelView.getItemsCount() - 1 < 0 ? 0 : mMinuteWheelView.getItemsCount() - 1;
                mMinuteWheelView.setCurrentItem(currentItem);
                refreshListener();
            }
        } else {//没有限定终点，则复原最大值
            // Restores the full ranges; unlike the branch above, the listener is not called here.
            mHourWheelView.setAdapter(new TimeNumericWheelAdapter(0, 23));
            mMinuteWheelView.setAdapter(new TimeNumericWheelAdapter(0, 59));
        }
    }
}
