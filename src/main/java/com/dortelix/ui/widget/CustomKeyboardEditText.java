/*
 * Replaces the system input method with a popup keyboard built from a Keyboard XML resource named
 * in the view's attributes. Construction with attributes inflates the keyboard layout into a
 * PopupWindow and suppresses the system soft input. Focus changes, clicks and back presses then
 * show or dismiss that popup. While it is shown, a delayed handler message scrolls the activity's
 * content view up by however far the field would sit under the keyboard, and the popup's dismiss
 * listener scrolls it back by the stored mScrollHeight. Key presses arrive in onKey and edit the
 * text at the cursor, and detaching releases the popup and handler.
 */
package com.dortelix.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dortelix.ui.R;
import com.dortelix.ui.util.ViewUtils;

import java.lang.reflect.Method;

public class CustomKeyboardEditText extends ClearEditText implements KeyboardView.OnKeyboardActionListener,View.OnClickListener{

    private Context mContext;
    private KeyboardView mKeyboardView;
    private Keyboard mKeyboard;
    private PopupWindow mKeyboardWindow;
    private View mContentView;
    /**
     * When false, the content is never scrolled to keep the field above the keyboard.
     */
    private boolean ajustKeyboardSize = true;
    /**
     * Keyboard height in pixels used only in the scroll calculation, not to size the popup; read
     * from the keyboardHeight attribute, default 100.
     */
    private int keyboardHeight = 100;
    /**
     * Amount the content view is currently scrolled up, kept so the dismiss listener can undo
     * exactly that scroll; zero when nothing is scrolled.
     */
    private int mScrollHeight = 0;
    /**
     * Message code for the delayed scroll check; handleMessage does not inspect it.
     */
    private final int SCROLL_CONTENT = 40;
    private Handler boardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Scrolling is skipped when the popup is gone, the field lacks focus (hasFoucs),
            // scrolling is disabled or the widget has been detached.
            if (mKeyboardWindow == null || !hasFoucs || !ajustKeyboardSize || mContentView == null || mContext == null) {
                return;
            }
            int results[] = new int[2];
            getLocationOnScreen(results);
            int activityHeight = ViewUtils.getContentHeight(mContext);
            // Overlap of the field's bottom edge with the keyboard's top. Example: field top at
            // y=1500 with height 100, content height 1800 from ViewUtils and keyboardHeight 400
            // gives 1500+100-(1800-400)=200, so the content scrolls up 200 px; a negative result
            // means no overlap and is stored as 0.
            mScrollHeight = results[1] + getMeasuredHeight() - (activityHeight - keyboardHeight);
            if (mScrollHeight > 0) {
                mContentView.scrollBy(0, mScrollHeight);
            } else {
                mScrollHeight = 0;
            }
        }
    };

    /**
     * Without attributes no keyboard is built, so mKeyboardWindow stays null and the show and hide
     * methods do nothing.
     */
    public CustomKeyboardEditText(Context context) {
        super(context);
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initKeyboardView(context, attrs);
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initKeyboardView(context, attrs);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus dismisses the popup; gaining it hides the system input method first so only
        // the popup keyboard shows.
        super.onFocusChange(v, hasFocus);
        if (!hasFoucs) {
            hideKeyboard();
        } else {
            hideSysInput(); // 隐藏 默认键盘
            showKeyboard();
        }
    }

    private void initKeyboardView(Context context, AttributeSet attrs) {

        // Throws IllegalArgumentException without the keyboard_xml attribute; the other attributes
        // fall back to a 100 px height, scrolling enabled and the keyboard_view layout, whose view
        // with id keyboard_view must be a KeyboardView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Keyboard);
        if (!typedArray.hasValue(R.styleable.Keyboard_xml)) {
            throw new IllegalArgumentException("you need add keyboard_xml argument!");
        }
        mContext = context;

        int resid = typedArray.getResourceId(R.styleable.Keyboard_xml, 0);
        //xml键盘对象
        mKeyboard = new Keyboard(context, resid);
        keyboardHeight = (int) typedArray.getDimensionPixelSize(R.styleable.Keyboard_keyboardHeight, 100);
        ajustKeyboardSize = typedArray.getBoolean(R.styleable.Keyboard_ajustKeyboardSize, true);

        int keyboardLayoutId = typedArray.getResourceId(R.styleable.Keyboard_keyboardLayout, R.layout.keyboard_view);

        View inputView = LayoutInflater.from(context).inflate(keyboardLayoutId, null);
        mKeyboardView = (KeyboardView) inputView.findViewById(R.id.keyboard_view);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setPreviewEnabled(false);//设置屏幕中央不显示预览
        mKeyboardView.setOnKeyboardActionListener(this);


        mKeyboardWindow = new PopupWindow(inputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mKeyboardWindow.setOutsideTouchable(true);
        typedArray.recycle();

        // Clicks reopen the popup while focused, since tapping an already focused field brings no
        // focus change.
        setOnClickListener(this);
        notSystemSoftInput();
        // However the popup is dismissed, the content scroll applied by boardHandler is reversed
        // and cleared, so the next show starts from the unscrolled layout.
        mKeyboardWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (ajustKeyboardSize && mContentView != null && mScrollHeight > 0) {
                    mContentView.scrollBy(0, -mScrollHeight);
                    mScrollHeight = 0;
                }
            }
        });
    }

    /**
     * 屏蔽系统软键盘
     */
    private void notSystemSoftInput() {
        // On API 11 and above getContext() must be an Activity or the cast throws
        // ClassCastException. Older versions give the field TYPE_NULL input; newer ones hide the
        // window's soft input and call setShowSoftInputOnFocus(false) by reflection, printing any
        // failure and carrying on.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // API 10 及以下
            setInputType(InputType.TYPE_NULL);
        } else {
            // API 11 及以上
            ((Activity) getContext()).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(this, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch ( Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = getText();
        int start = getSelectionStart();
        // Each edit works at getSelectionStart(): delete removes the one character before it and
        // does nothing at position 0, 9995 clears all text, 9996 and 9994 move the cursor one
        // place right or left within 0..length(), and cancel dismisses the popup.
        switch (primaryCode) {
            //点击Delete键，删除光标前一个字符
            case Keyboard.KEYCODE_DELETE:
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
                break;
            //点击清空键，删除所有字符
            case 9995:// "清空":
                editable.clear();
                break;
            case 9996:
                if (start < length()) {
                    setSelection(start + 1);//将光标移动到start+1处
                }
                break;
            case 9994:
                if (start > 0) {
                    setSelection(start - 1);//将光标移动到start-1处
                }
                break;
            //点击“隐藏键盘”，隐藏键盘
            case Keyboard.KEYCODE_CANCEL:
                hideKeyboard();//隐藏软键盘
                break;
            default:
                // Any other code is inserted as the single char with that value; for example 65
                // inserts "A".
                editable.insert(start, Character.toString((char) primaryCode));//插入键盘上不能够直接输出的按键字符，如：A、B、C、D等
                break;
        }
    }

    private void hideSysInput() {

        // Needs a window token, so before attachment this does nothing; onAttachedToWindow calls
        // it again once a token exists.
        if (getWindowToken() != null) {
            ((InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 强制隐藏键盘
     */
    public void hideKeyboardByUser() {
        hideKeyboard();
    }

    /**
     * 强制显示键盘
     */
    public void showKeyboardByUser() {
        showKeyboard();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (mKeyboardWindow != null && mKeyboardWindow.isShowing()) mKeyboardWindow.dismiss();
    }


    public boolean isShowing() {
        return mKeyboardWindow != null && mKeyboardWindow.isShowing();
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        if (mKeyboardWindow != null) {
            // The scroll is scheduled only when the popup is not already showing, so repeated
            // clicks never scroll twice. The check runs 100 ms later, after showAtLocation below
            // has placed the popup at the bottom of the window.
            if (!mKeyboardWindow.isShowing()) {
                if (boardHandler != null) {
                    boardHandler.sendEmptyMessageDelayed(SCROLL_CONTENT, 100);
                }
                mKeyboardView.setKeyboard(mKeyboard);
                // show popup
                mKeyboardWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);// 设置layout在PopupWindow中显示的位置
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The activity's content root is the view that gets scrolled; getContext() must again be
        // an Activity.
        mContentView = ((Activity)getContext()).getWindow().findViewById(android.R.id.content);

        hideSysInput();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The popup is dismissed first so its listener can undo any scroll while mContentView is
        // still set; afterwards the null checks turn show, hide and the scroll message into
        // no-ops.
        hideKeyboard();
        mKeyboardWindow = null;
        mKeyboardView = null;
        mKeyboard = null;
        mContentView = null;
        if (boardHandler != null) {
            boardHandler.removeCallbacksAndMessages(null);
            boardHandler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open keyboard and is consumed; otherwise it gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mKeyboardWindow != null && mKeyboardWindow.isShowing()) {
            mKeyboardWindow.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the remaining listener callbacks are required by OnKeyboardActionListener and do
     * nothing here.
     */
    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    @Override
    public void onClick(View v) {
        // Reopens the keyboard after the user dismissed it, but only while the field holds focus.
        if (hasFoucs) {
            showKeyboard();
        }
    }
}
