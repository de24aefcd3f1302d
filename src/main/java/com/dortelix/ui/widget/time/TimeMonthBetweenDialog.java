/*
 * Runs a two-step month/day range pick inside one TimeMonthDialogFragment. The first confirm
 * stores the start and relabels the same dialog for the end. The second confirm stores the end,
 * dismisses the dialog and passes all four values to the listener. currentMode tracks which step
 * is active. Reopening after a start has been stored resets the dialog to the start step with that
 * start preloaded.
 */
package com.dortelix.ui.widget.time;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.dortelix.ui.R;

/**
 * 进行月和日时间选择，年不做展示
 */
public class TimeMonthBetweenDialog {
    /** 开始时间 */
    private int startMonth;
    private int startDay;

    /** 结束时间 */
    private int endMonth;
    private int endDay;

    /** 设置结束文案内容 */
    private String endTitleStr = "";
    /**
     * A text and a resource id can both be set; when switching to the end step, each non-empty one
     * is applied, the resource id last.
     */
    private int endTitleResId = 0;

    /** 设置开始文案内容 */
    private String startTitleStr = "";
    private int startTitleResId = 0;

    /** 设置开始按钮文案内容 */
    private String startConfirmStr = "";
    private int startConfirmResId = 0;

    private static final int CURRENT_MODE_START = 1;
    private static final int CURRENT_MODE_END = 2;
    /**
     * Flipped to END by the first confirm and back to START only by startChooseRefresh, so the
     * second step does not reset it.
     */
    private int currentMode = CURRENT_MODE_START;

    private TimeMonthDialogFragment mTimeFragment;

    private onSelectBetweenEndListener selectListener;

    /**
     * showDialog prefixes this with "betweenTime"; the tag overload replaces it for later calls.
     */
    private String fragmentTag = "timeMonthTag";

    public static TimeMonthBetweenDialog newInstance(){
        final TimeMonthBetweenDialog dialog = new TimeMonthBetweenDialog();

        // The fragment is created here, so setters used on an instance from newInstance always
        // find it.
        dialog.mTimeFragment = TimeMonthDialogFragment.newInstance();
        dialog.mTimeFragment.setCompleteOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int chooseMonth = dialog.mTimeFragment.getChooseMonth();
                int chooseDay = dialog.mTimeFragment.getChooseDay();
                // First confirm: the picked values become the start, and the dialog is
                // reconfigured in place for picking the end.
                if (dialog.currentMode==CURRENT_MODE_START){
                    dialog.startMonth = chooseMonth;
                    dialog.startDay = chooseDay;
                    //切换到选择结束时间的功能
                    dialog.mTimeFragment.setShowCurrent(false);
                    if (!TextUtils.isEmpty(dialog.endTitleStr)){
                        dialog.mTimeFragment.setTitleStr(dialog.endTitleStr);
                    }
                    if (dialog.endTitleResId!=0){
                        dialog.mTimeFragment.setTitleStr(dialog.endTitleResId);
                    }
                    dialog.mTimeFragment.setConfirmStr(R.string.confirm_str);
                    // The chosen start is passed to the fragment as it switches to the end step.
                    dialog.mTimeFragment.refreshStartInfo(chooseMonth, chooseDay);
                    dialog.currentMode = CURRENT_MODE_END;
                }else {
                    //选择好了结束时间
                    dialog.endMonth = chooseMonth;
                    dialog.endDay = chooseDay;

                    // The dialog is dismissed before the listener runs; the stored values stay, so
                    // a later showDialog can restart from this start.
                    dialog.mTimeFragment.dismiss();

                    if (dialog.selectListener!=null){
                        dialog.selectListener.onSelected(dialog.startMonth,dialog.startDay,dialog.endMonth,dialog.endDay);
                    }
                }
            }
        });

        return dialog;
    }

    /**
     * 选择回调接口
     */
    public interface onSelectBetweenEndListener{
        void onSelected(int startMonth,int startDay,int endMonth,int endDay);
    }

    public TimeMonthBetweenDialog setBetweenSelectListener(onSelectBetweenEndListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * 设置头部标题内容文字(开始)
     * @param title 开始标题
     */
    public TimeMonthBetweenDialog setStartTitleStr(String title){
        startTitleStr = title;
        if (mTimeFragment!=null){
            mTimeFragment.setTitleStr(title);
        }
        return this;
    }

    public TimeMonthBetweenDialog setStartTitleStr(int res){
        startTitleResId = res;
        if (mTimeFragment!=null){
            mTimeFragment.setTitleStr(res);
        }
        return this;
    }

    /**
     * 设置头部标题内容文字(结束)
     */
    public TimeMonthBetweenDialog setEndTitleStr(String title){
        endTitleStr = title;
        return this;
    }

    public TimeMonthBetweenDialog setEndTitleStr(int res){
        endTitleResId = res;
        return this;
    }

    /**
     * 设置按钮内容文字(开始)
     */
    public TimeMonthBetweenDialog setStartConfirmStr(String btnTitle){
        startConfirmStr = btnTitle;
        if (mTimeFragment!=null){
            mTimeFragment.setConfirmStr(btnTitle);
        }
        return this;
    }

    public TimeMonthBetweenDialog setStartConfirmStr(int res){
        startConfirmResId = res;
        if (mTimeFragment!=null){
            mTimeFragment.setConfirmStr(res);
        }
        return this;
    }

    /**
     * 设置只显示当前时间
     */
    public TimeMonthBetweenDialog setShowCurrent(){
        if (mTimeFragment!=null){
            mTimeFragment.setShowCurrent(true);
        }
        return this;
    }

    public TimeMonthBetweenDialog showDialog(FragmentManager fragmentManager){
        if (mTimeFragment!=null){
            mTimeFragment.showDialog(fragmentManager,"betweenTime"+fragmentTag);
            // The start fields are positive only after a first confirm. When reopening, the
            // fragment is refreshed after showDialog is called on it.
            if (startMonth>0 && startDay > 0){
                //证明是重复打开了,重新刷新数据
                startChooseRefresh();
            }
        }
        return this;
    }

    public TimeMonthBetweenDialog showDialog(FragmentManager fragmentManager,String tag){
        if (mTimeFragment!=null){
            fragmentTag = tag;
            mTimeFragment.showDialog(fragmentManager,"betweenTime"+tag);
            if (startMonth>0 && startDay > 0){
                //证明是重复打开了,重新刷新数据
                startChooseRefresh();
            }
        }
        return this;
    }

    /**
     * 开始再选择一次刷新数据
     */
    private void startChooseRefresh(){
        // The previous start is reloaded as both the selection and the start bound, with the start
        // title and button text.
        mTimeFragment.setChooseMonthDay(startMonth,startDay);
        mTimeFragment.refreshStartInfo(startMonth, startDay);
        mTimeFragment.setTitleStr(startTitleStr);
        // Both the text and resource-id setters are called, so the fragment receives whichever
        // start labels were configured.
        mTimeFragment.setTitleStr(startTitleResId);
        mTimeFragment.setConfirmStr(startConfirmStr);
        mTimeFragment.setConfirmStr(startConfirmResId);
        currentMode = CURRENT_MODE_START;
    }

}
