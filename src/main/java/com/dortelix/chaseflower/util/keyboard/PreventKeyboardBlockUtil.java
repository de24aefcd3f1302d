/*
 * Reads the keyboard height on every global layout of the activity's decor view as root height
 * minus the bottom of the visible frame, then shifts the set view up by just the part below that
 * line. getInstance keeps one shared instance, replaced when another activity asks; register adds
 * the listener, and unRegister removes it, clears the shift and drops the instance.
 */
package com.dortelix.chaseflower.util.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a bottom view (e.g. a chat's input bar) above the soft keyboard: while registered, the
 * view is moved up by as much as the keyboard would cover it.
 */
public class PreventKeyboardBlockUtil implements KeyboardHeightObserver {

    private static PreventKeyboardBlockUtil sInstance;

    private final Activity mActivity;
    private View mBtnView;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View decor = mActivity.getWindow().getDecorView();
            Rect visible = new Rect();
            decor.getWindowVisibleDisplayFrame(visible);
            int screenHeight = decor.getRootView().getHeight();
            onKeyboardHeightChanged(Math.max(0, screenHeight - visible.bottom), screenHeight);
        }
    };

    private PreventKeyboardBlockUtil(Activity activity) {
        mActivity = activity;
    }

    public static PreventKeyboardBlockUtil getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) {
            sInstance = new PreventKeyboardBlockUtil(activity);
        }
        return sInstance;
    }

    public PreventKeyboardBlockUtil setBtnView(View btnView) {
        mBtnView = btnView;
        return this;
    }

    public void register() {
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void unRegister() {
        mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        if (mBtnView != null) {
            mBtnView.setTranslationY(0);
        }
        sInstance = null;
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight, int screenHeight) {
        if (mBtnView == null) {
            return;
        }
        int[] location = new int[2];
        mBtnView.getLocationOnScreen(location);
        // Taking off the current shift gives the laid-out bottom, so shifts don't stack: top 1500
        // shifted by -300 with height 100 gives 1900.
        int bottom = location[1] - (int) mBtnView.getTranslationY() + mBtnView.getHeight();
        // Screen 2000 and keyboard 600 put the line at 1400, so bottom 1900 is covered by 500 and
        // moves up 500; zero or less drops the shift.
        int covered = bottom - (screenHeight - keyboardHeight);
        mBtnView.setTranslationY(covered > 0 ? -covered : 0);
    }
}
