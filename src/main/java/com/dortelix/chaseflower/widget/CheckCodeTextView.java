/*
 * Drives a "get verification code" text button that stays disabled until a linked phone field
 * holds a full-length number, then counts down from 60 seconds after startGet before it can be
 * pressed again. A CountDownHandler message fires once per second, decrements leftTime and posts
 * to a second handler, which either shows the remaining seconds (what 0) or restores the button
 * (what 1). leftTime doubles as the busy flag: while it is non-zero, phone edits do not re-enable
 * the button. Both handlers are emptied and dropped when the view leaves the window, which stops a
 * running countdown.
 */
package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dortelix.chaseflower.R;

/**
 * 用于获取验证码，开始计时和时长
 */

public class CheckCodeTextView extends AppCompatTextView
{

    /**
     * Message code for the one-second tick; only CountDownHandler reads it, so it cannot clash
     * with the 0 and 1 codes of the other handler.
     */
    private static final int COUNT_DOWN_TIME = 0x89;


    private Handler handler;
    /**
     * Seconds still to wait; zero means no countdown is running, which is what getLeftStatus
     * reports.
     */
    private int leftTime = 0;

    //发送短信验证码间隔时长
    private int time = 60; //60秒
    private Context mContext;
    private ClearPhoneEditText mPhoneView;
    /**
     * Read from resources as the default length; setMaxPhoneLength can override it, for example to
     * match a phone field that inserts separators.
     */
    private int maxPhoneLength = getResources().getInteger(R.integer.input_max_phone_length);

    private CountDownHandler mCountDownHandler;

    public CheckCodeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        // The no-argument Handler uses the Looper of the thread building the view, so the text
        // updates run on that thread.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 0:
                        setText(getResources().getString(R.string.left_vertify_time_str,leftTime));
                        break;
                    case 1:
                        resetSendCode();
                        break;
                    default:
                        break;
                }
            }
        };
        mCountDownHandler = new CountDownHandler();
        // Starts disabled with the prompt text; setPhoneView or resetSendCode decide when it
        // becomes pressable.
        setEnabled(false);
        setText(getResources().getString(R.string.get_vertify_str));
    }

    public CheckCodeTextView(Context context)
    {
        this(context, null);
    }

    public void setPhoneView(ClearPhoneEditText phoneView)
    {
        this.mPhoneView = phoneView;
        // Ignored while counting down, so typing cannot re-enable the button early.
        mPhoneView.setWatchChange(s -> {
            if (!getLeftStatus())
            {
                checkStatusWidthPhone();
            }
        });
    }

    public void setMaxPhoneLength(int maxPhoneLength)
    {
        this.maxPhoneLength = maxPhoneLength;
    }

    private void checkStatusWidthPhone()
    {
        String phone = mPhoneView.getText().toString().trim();
        // Enabled only on an exact length match: with 11, a 10-character entry leaves the button
        // disabled and grey.
        if (phone.length() == maxPhoneLength)
        {
            setEnabled(true);
            setTextColor(getResources().getColor(R.color.color_c1));
        } else
        {
            setEnabled(false);
            setTextColor(getResources().getColor(R.color.color_g3));
        }
    }


    public void resetSendCode()
    {
        setText(getResources().getString(R.string.get_vertify_str));
        // Without a phone field there is nothing to check, so the button is simply enabled.
        if (mPhoneView != null)
        {
            checkStatusWidthPhone();
        } else
        {
            setEnabled(true);
            setTextColor(mContext.getResources().getColor(R.color.color_c1));
        }
    }


    public void startGet()
    {
        setEnabled(false);
        setTextColor(mContext.getResources().getColor(R.color.color_g2));
        // Example: after startGet the text shows 60 at once, 59 after one second, and after 60
        // ticks leftTime reaches 0 and message 1 resets the button.
        leftTime = time;
        if (handler != null)
        {
            handler.sendEmptyMessage(0);
        }
        if (mCountDownHandler != null)
        {
            mCountDownHandler.sendEmptyMessageDelayed(COUNT_DOWN_TIME, 1000);
        }
    }

    public boolean getLeftStatus()
    {
        return leftTime != 0;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        if (mCountDownHandler != null)
        {
            mCountDownHandler.removeCallbacksAndMessages(null);
            mCountDownHandler = null;
        }

        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    class CountDownHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what) {

                case COUNT_DOWN_TIME: {
                    leftTime--;
                    // Reaching zero ends the chain: no further tick is scheduled, so leftTime
                    // stays 0 and getLeftStatus turns false.
                    if (leftTime <= 0) {
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(0);
                        }

                        // Null once the view has been detached, so no tick is rescheduled after
                        // that.
                        if (mCountDownHandler != null) {
                            mCountDownHandler.sendEmptyMessageDelayed(COUNT_DOWN_TIME, 1000);
                        }
                    }
                    break;
                }

            }
        }
    }

}
