// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.global.farm.scaffold.util.AppManager;
import com.global.farm.scaffold.util.FarmStatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.functions.Consumer;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base activity. onCreate runs: getFarmIntent(extras) → white status bar (getStatusbarWhite) →
 * setContentView(getRootLayoutResID()) → ButterKnife bind → initView → setListener → processLogic.
 */
public abstract class MvcActivity extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /** Clicks within this window after a click are dropped. */
    private static final long CLICK_WINDOW_MS = 500;

    private Unbinder mUnbinder;
    private boolean mSupportSwipeBack = true;

    protected abstract int getRootLayoutResID();

    protected abstract void processLogic(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        getFarmIntent(getIntent().getExtras());
        if (getStatusbarWhite()) {
            setStatusBarWhiteColor();
        }
        setContentView(getRootLayoutResID());
        mUnbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    protected void getFarmIntent(Bundle bundle) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void setListener() {
    }

    /**
     * True (default): white status bar with dark text.
     */
    protected boolean getStatusbarWhite() {
        return true;
    }

    /**
     * True (default): a touch outside the focused text field closes the soft keyboard, and so does
     * leaving the page.
     */
    protected boolean isAutoCloseKeyboard() {
        return true;
    }

    public void setStatusBarWhiteColor() {
        setStatusBarWhiteColor(true);
    }

    /** The system status bar's height in px (0 where the system names none). */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Opaque white status bar; with blackText its icons and text turn dark.
     */
    public void setStatusBarWhiteColor(boolean blackText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
        if (blackText) {
            setStatusBarBlackTextColor();
        }
    }

    public void setStatusBarBlackTextColor() {
        FarmStatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * Swipe-back is on by default; the flag is kept for the page.
     */
    public void setSupportSwipBack(boolean support) {
        mSupportSwipeBack = support;
    }

    /**
     * Click listener that drops repeated clicks and ends with the page.
     */
    public void setOnClick(View view, Consumer<Object> action) {
        RxView.clicks(view)
                .throttleFirst(CLICK_WINDOW_MS, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(action);
    }

    public void setOnClick(@IdRes int id, Consumer<Object> action) {
        setOnClick(findViewById(id), action);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Ends in {@link #onSomePermissionDenied(int)}.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        onSomePermissionDenied(requestCode);
    }

    /**
     * Hook for a refused permission request (or a refused GPS switch).
     */
    public void onSomePermissionDenied(int requestCode) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isAutoCloseKeyboard()) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    hideKeyboard(focus);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        if (isAutoCloseKeyboard()) {
            View focus = getCurrentFocus();
            if (focus != null) {
                hideKeyboard(focus);
            }
        }
        super.finish();
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        AppManager.getInstance().removeActivity(this);
    }
}
