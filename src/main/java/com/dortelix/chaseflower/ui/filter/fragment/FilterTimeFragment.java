/*
 * Runs a two-step date-range picker inside a filter panel. A child TimeFragment picks the start
 * day. The first confirm switches to end mode, and the second confirm stores the end as 23:59:59
 * of the chosen day and reports the range to a parent FilterManageFragment. selectTimeBean holds
 * the range being edited, and selectFilterTimeBean holds the last confirmed copy, which
 * handleSelectSource uses to restore the screen when the panel is dismissed or reset. currentMode
 * decides what the confirm and reset buttons do, and each change to it is followed by
 * changeTimeMode so the button labels match.
 */
package com.dortelix.chaseflower.ui.filter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.fragment.FilterManageFragment;
import com.dortelix.chaseflower.ui.filter.bean.FilterTimeBean;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;
import com.dortelix.ui.widget.time.TimeFragment;
import com.global.farm.scaffold.view.MvcFragment;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.LocalDate;

public class FilterTimeFragment extends MvcFragment {

    /**
     * Assigned by FilterTimeFragment_ViewBinding from the root layout. initView already writes to
     * mTimeView, so binding has to happen before it.
     */
    TextView mBtnReset, mBtnConfirm, mTimeView, mChooseTypeView;


    /**
     * Picker hosted in R.id.time_continer. It is replaced by a fresh instance whenever the flow
     * goes back to start mode, so only the latest instance is read by getChooseTime.
     */
    private TimeFragment timeFragment;

    private final static int CURRENT_MODE_START = 1;
    private final static int CURRENT_MODE_END = 2;


    /**
     * Last confirmed range, or null for no limit. It is set only by copyOrigionSource after the
     * end time is confirmed, and read through getSelectFilterTimeBean.
     */
    private FilterTimeBean selectFilterTimeBean;

    /**
     * Range being edited. It is created with only a start time on the first confirm and gets its
     * end time on the second confirm.
     */
    private FilterTimeBean selectTimeBean;

    private int currentMode = CURRENT_MODE_START;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        timeFragment = TimeFragment.newInstance();
        // commit() only schedules the transaction, so the new picker is not attached yet when
        // refreshChooseTime runs.
        getChildFragmentManager().beginTransaction().replace(R.id.time_continer, timeFragment).commit();
        refreshChooseTime();


    }

    /**
     * Shows the edited range, or the no-limit text while no start has been confirmed.
     */
    private void refreshChooseTime() {
        if (selectTimeBean != null) {
            mTimeView.setText(getSelectBetweenTime());
        } else {
            mTimeView.setText(R.string.no_limit_str);
        }
    }


    /**
     * Times of 0 or less count as unset and are skipped. With only a start set, the text is the
     * start date followed by a trailing dash.
     */
    private String getSelectBetweenTime() {
        StringBuilder builder = new StringBuilder();
        if (selectTimeBean.getStartTime() > 0) {
            builder.append(JodaTimeUtil.getYyyyMmDd(selectTimeBean.getStartTime()) + "-");
        }
        if (selectTimeBean.getEndTime() > 0) {
            builder.append(JodaTimeUtil.getYyyyMmDd(selectTimeBean.getEndTime()));
        }
        return builder.toString();
    }


    @Override
    protected void setListener() {
        super.setListener();
        // A tap outside the panel first rolls the screen back to the confirmed range, then tells
        // the parent. If nothing was confirmed, handleSelectSource nulls selectTimeBean, so the
        // parent receives false.
        setOnClick(R.id.bottom_layout, view -> {
            handleSelectSource();
            onCancelSelect();
        });

        // Consumes taps on the panel itself so they do not reach the dismiss handler or the views
        // below.
        setOnClick(R.id.fragment_root_layout, view -> {
            //拦截点击，防止穿透到下层
        });


        setOnClick(R.id.btn_confirm, view -> {
            if (currentMode == CURRENT_MODE_START) {
                //切换到END模型
                selectTimeBean = new FilterTimeBean();
                long chooseTime = timeFragment.getChooseTime();
                selectTimeBean.setStartTime(chooseTime);
                // Hands the chosen start day to the picker before the labels switch to end mode.
                changeChooseEndTime(chooseTime);
                currentMode = CURRENT_MODE_END;
                changeTimeMode();
                refreshChooseTime();
            } else {
                // Guard for end mode: without a picker or an edited range there is nothing to
                // complete.
                if (timeFragment == null || selectTimeBean == null || currentMode != CURRENT_MODE_END) {
                    return;
                }
                long chooseTime = timeFragment.getChooseTime();

                // Keeps the chosen calendar day in the device time zone but moves the clock to
                // 23:59:59, so the whole end day is included. For example, a pick at 09:30 becomes
                // 23:59:59 of that day. MILLISECOND is left as it came from chooseTime.
                Calendar instance = Calendar.getInstance();
                instance.setTime(new Date(chooseTime));
                instance.set(Calendar.HOUR_OF_DAY, 23);
                instance.set(Calendar.MINUTE, 59);
                instance.set(Calendar.SECOND, 59);
                selectTimeBean.setEndTime(instance.getTime().getTime());

                // Only here does the edited range become the confirmed one, before the parent is
                // notified.
                copyOrigionSource();
                refreshChooseTime();
                onSelect();
            }
        });

        // In end mode this button is labelled to choose the start time. It goes back to start mode
        // with a fresh picker and keeps selectTimeBean's start. In start mode it clears both
        // ranges. If there is no picker and the mode is start, nothing happens.
        setOnClick(mBtnReset, view -> {
            if (timeFragment == null || currentMode != CURRENT_MODE_START) {
                //需要切换回到开始
                if (timeFragment != null && currentMode == CURRENT_MODE_END) {
                    currentMode = CURRENT_MODE_START;
                    changeTimeMode();
                    timeFragment = TimeFragment.newInstance();
                    getChildFragmentManager().beginTransaction().replace(R.id.time_continer, timeFragment).commit();
                }
            } else {
                // With both beans null, handleSelectSource takes its full-reset branch, showing no
                // limit and replacing the picker, before the parent hears of the reset.
                selectTimeBean = null;
                selectFilterTimeBean = null;
                handleSelectSource();
                onReset();

            }
        });

    }

    /**
     * The parent learns whether an edited range still exists after the rollback.
     */
    private void onCancelSelect() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof FilterManageFragment) {
            ((FilterManageFragment) parentFragment).onCancel(selectTimeBean != null);
        }
    }

    private void onSelect() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof FilterManageFragment) {
            FilterManageFragment filterFragment = (FilterManageFragment) parentFragment;
            Bundle extras = new Bundle();
            // putSerializable means FilterTimeBean is Serializable. The parent reads it under the
            // key "data".
            extras.putSerializable("data", selectTimeBean);
            filterFragment.onSelect(extras);
        }
    }

    private void onReset() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof FilterManageFragment) {
            ((FilterManageFragment) parentFragment).onReset();
        }
    }


    /**
     * Has three cases. With no confirmed range it resets everything to start mode with a new
     * picker. In start mode it points the picker at the confirmed start. Otherwise it forces end
     * mode and points the picker at the confirmed end.
     */
    public void handleSelectSource() {
        if (selectFilterTimeBean == null) {
            mTimeView.setText(R.string.no_limit_str);
            selectFilterTimeBean = null;
            selectTimeBean = null;
            //切换到开始模型
            currentMode = CURRENT_MODE_START;
            timeFragment = TimeFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.time_continer, timeFragment).commit();
            changeTimeMode();
        } else if (currentMode == CURRENT_MODE_START) {
            changeTimeMode();
            changeChooseEndTime(selectFilterTimeBean.getStartTime());
        } else {
            //切换到结束模式
            currentMode = CURRENT_MODE_END;
            changeTimeMode();
            changeChooseEndTime(selectFilterTimeBean.getEndTime());
        }
    }


    /**
     * Copies the values so later setEndTime calls on selectTimeBean leave the confirmed range
     * unchanged.
     */
    private void copyOrigionSource() {
        selectFilterTimeBean = new FilterTimeBean();
        selectFilterTimeBean.setStartTime(selectTimeBean.getStartTime());
        selectFilterTimeBean.setEndTime(selectTimeBean.getEndTime());
    }

    /**
     * 切换模式
     */
    private void changeTimeMode() {
        // In end mode the confirm button is filled with color_c1 and reads confirm. In start mode
        // it is white and reads choose end time.
        if (currentMode == CURRENT_MODE_END) {
            mBtnReset.setText(R.string.choose_start_time_str);
            mChooseTypeView.setText(R.string.choose_end_time_tip_str);
            mBtnConfirm.setText(R.string.confirm_str);
            mBtnConfirm.setBackgroundColor(getResources().getColor(R.color.color_c1));
            mBtnConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBtnReset.setText(R.string.reset_type_str);
            mChooseTypeView.setText(R.string.choose_start_time_tip_str);
            mBtnConfirm.setText(R.string.choose_end_time_str);
            mBtnConfirm.setBackgroundColor(getResources().getColor(R.color.white));
            mBtnConfirm.setTextColor(getResources().getColor(R.color.color_g1));
        }
    }

    /**
     * 修正结束时间
     */
    private void changeChooseEndTime(long startTime) {
        // Splits the time with a Joda LocalDate in the default zone and passes the year, the
        // 1-based month and the day of the month.
        if (timeFragment != null) {
            LocalDate startTs = new LocalDate(startTime);
            int year = startTs.getYear();
            int month = startTs.getMonthOfYear();
            int dayOfYear = startTs.getDayOfMonth();
            timeFragment.setShowCurrent(false);
            timeFragment.refreshStartInfo(year, month, dayOfYear);
        }
    }


    public interface FilterTimeOperateListener {

        void resetFilterStatus();

        /**
         * 切换时间状态
         * @param bean 当前时间状态
         */
        void changeOperateTime(FilterTimeBean bean);

    }

    public void setFilterTimeOperateListener(FilterTimeOperateListener listener) {
    }

    /**
     * Null means no confirmed range, which is shown as no limit.
     */
    public FilterTimeBean getSelectFilterTimeBean() {
        return selectFilterTimeBean;
    }


    @Override
    protected int getRootLayoutResID() {
        // The layout must contain btn_reset, btn_confirm, tv_time, tv_time_type, time_continer,
        // bottom_layout and fragment_root_layout.
        return R.layout.fragment_filter_time_layout;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

}
