/*
 * An EditText that drops leading zeros and shows a tap-to-clear icon on its right. It is its own
 * focus listener and text watcher. onFocusChange records hasFoucs and shows the icon only while
 * the field is focused and non-empty, and onTextChanged strips a leading 0 and shows the icon
 * while typing. onTouchEvent clears the text when a finger is lifted over the icon's area. An
 * optional FarmEditFocusListener is told of each focus change after the icon has been updated.
 */
package com.dortelix.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dortelix.ui.R;
import com.dortelix.ui.listener.FarmEditFocusListener;

/**
 * @describe 数据输入框，带清除图标
 */

public class NumberClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    //删除图标
    private Drawable clearDrawable;
    //是否获取到焦点
    public boolean hasFoucs;

    //焦点事件监听
    private FarmEditFocusListener mFocusChangeListener;

    public NumberClearEditText(Context context) {
        super(context);
        init();
    }

    public NumberClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setFarmFocusChangeListener(FarmEditFocusListener focusChangeListener) {
        this.mFocusChangeListener = focusChangeListener;
    }

    private void init() {
        // A right drawable set in XML is used as the icon; otherwise a bundled icon is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.mipmap.icon_clear);
        }
        // Bounds must be set here because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with the bounds it is given.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        this.setClearIconVisible(false);
        this.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setCompoundDrawablePadding(10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    /*
        getCompoundDrawables()返回的数组含有四个Drawable对象，按照左上右下的顺序存储，
         即：position 0, 1, 2, 3 ；
         所以，下标为2的Drawable对象就是右侧的删除图标。
    */

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right slot holds a drawable only while the icon is shown, so a tap where a
            // hidden icon would be does nothing.
            if (getCompoundDrawables()[2] != null) {
                boolean tappedX = false;
                int x = (int) event.getX();
                int y = (int) event.getY();

                Drawable drawable = getCompoundDrawables()[2];
                //getBounds()得到这个Drawable对象的区域
                int drawableHeight = drawable.getBounds().height();
                // The icon is vertically centred, so its band starts half the spare height down;
                // e.g. a height of 100 and an icon of 40 give a band from 30 to 70.
                int top = (this.getHeight() - drawableHeight) / 2;

                //Drawable是垂直居中的
                if (x > this.getWidth() - this.getTotalPaddingRight() && x < (this.getWidth() - this.getPaddingRight())) {
                    tappedX = true;
                }

                //如果点击的是删除图标,并且是在容器内,就执行清空操作
                if ((tappedX) && (y > top && y < (top + drawableHeight))) {
                    setText("");
                }
            }
        }

        // Always passed on to super, so the release still gets the usual cursor and click
        // handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        hasFoucs = focused;
        if (focused) {
            this.setClearIconVisible(getText().length() > 0);
        } else {
            this.setClearIconVisible(false);
        }

        if (mFocusChangeListener != null) {
            // Called after the icon update, on both gaining and losing focus.
            mFocusChangeListener.focusChange(view, focused);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置删除图标的显示与隐藏
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        // Replaces only the right slot and keeps the other three drawables.
        Drawable drawableRight = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], drawableRight, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputStr = s.toString();
        int length = inputStr.length();
        boolean isNeedModify = false;
        if (length >= 1) {
            // One leading zero is removed per call; setText notifies this watcher again, so "005"
            // becomes "05" and then "5".
            if (inputStr.startsWith("0")) {
                if (s.length() > 1) {
                    inputStr = s.toString().substring(1);
                } else {
                    // A lone "0" becomes empty.
                    inputStr = "";
                }
                isNeedModify = true;
            }
        }

        if (isNeedModify) {
            setText(inputStr);
        }

        // This method only ever turns the icon on; hiding it happens in onFocusChange.
        if (inputStr.length() > 0) {
            if (hasFoucs) {
                setClearIconVisible(s.length() > 0);
            }
        }

    }
}
