/*
 * Wraps a single inflated child in a floating-label input: a frame holds a text-less title view
 * above the child, with a hint label laid over the input, and below the frame come a divider line
 * and a hidden error line. initLayout reads the XML attributes, and onFinishInflate rebuilds the
 * child tree. When an input id is given, registerEditListener then attaches focus and text
 * listeners to that EditText. Those listeners move the hint label between its resting spot and the
 * title view's position through translateToTitle and translateToHint, which share the titleShow
 * flag, and they restyle the divider through handeFocusAction. setError and hideError restyle the
 * same divider from outside and do nothing until inflation has built it.
 */
package com.dortelix.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.ui.R;

/**
 * 自定义控件输入框(注册控件)
 */
public class FarmTextInputLayout extends LinearLayout {

    /**
     * Kept from the constructor because onFinishInflate and dp2px use it later to create views and
     * convert units; the context-only constructor leaves it null.
     */
    private Context mContext;

    /**
     * Text the hint label shows once raised; when absent or empty the label never moves and acts
     * as a plain placeholder instead.
     */
    private String titleName = "";
    private int titleColor;
    private int titleSize;
    private int contentSize;
    private int editColor;
    private int editFocusColor;

    /**
     * Preferred resting text of the hint label; titleName is used when this is empty.
     */
    private String hintName = "";
    private int hintColor;
    /**
     * When false the label rests with no text and the EditText keeps its own hint.
     */
    private boolean hintEnable = true;
    private int editLineColor;
    private int editLineErrorColor;
    private int editLineFocusColor;
    /**
     * Looked up by editInputId and stays null when no id is given, in which case no listeners are
     * attached.
     */
    private EditText editText;

    private int errorTipColor;
    private int errorTipSize;
    /**
     * Resource id of the EditText inside the wrapped child, or 0 when the attribute is missing.
     */
    private int editInputId;

    private FrameLayout inputFrameLayout;
    /**
     * The floating label: it rests over the input and is translated up to the title view's Y on
     * focus or when text arrives.
     */
    private TextView mHintView;
    /**
     * Never given text; its size and 2dp top margin reserve the space above the input and fix the
     * point the hint label is raised to.
     */
    private TextView mTitleView;
    private TextView mErrorTipView;
    /**
     * Divider under the input, 1px at rest and 2dp when focused or showing an error.
     */
    private View mLineView;

    /**
     * Set when translateToTitle starts rather than when its animation ends, so repeated focus or
     * text events during the animation do not start a second one.
     */
    private boolean titleShow = false;

    private static final int ANIMATION_DURATION = 160;//动画执行时间

    public FarmTextInputLayout(Context context) {
        super(context);
    }

    public FarmTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public FarmTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attr) {
        setOrientation(LinearLayout.VERTICAL);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.FarmTextInputLayout);
        this.titleName = typedArray.getString(R.styleable.FarmTextInputLayout_textTitleName);
        this.titleColor = typedArray.getColor(R.styleable.FarmTextInputLayout_textTitleColor, Color.BLACK);
        // Size attributes are read as pixel dimensions, and the fallback of 10 is 10 px.
        this.titleSize = typedArray.getDimensionPixelSize(R.styleable.FarmTextInputLayout_textTitleSize, 10);
        this.contentSize = typedArray.getDimensionPixelSize(R.styleable.FarmTextInputLayout_textContentSize, 10);
        this.editColor = typedArray.getColor(R.styleable.FarmTextInputLayout_textEditColor, Color.BLACK);
        this.editFocusColor = typedArray.getColor(R.styleable.FarmTextInputLayout_textEditFocusColor, Color.BLACK);

        this.hintName = typedArray.getString(R.styleable.FarmTextInputLayout_textHintName);
        // Defaults to titleColor, so titleColor has to be read before this line.
        this.hintColor = typedArray.getColor(R.styleable.FarmTextInputLayout_textHintColor, titleColor);
        this.hintEnable = typedArray.getBoolean(R.styleable.FarmTextInputLayout_hintEnable, true);
        this.editLineColor = typedArray.getColor(R.styleable.FarmTextInputLayout_textEditLineColor, Color.BLACK);
        this.editLineFocusColor = typedArray.getColor(R.styleable.FarmTextInputLayout_textEditLineFocusColor, Color.BLACK);
        this.editLineErrorColor = typedArray.getColor(R.styleable.FarmTextInputLayout_textErrorLineColor, Color.RED);
        this.errorTipColor = typedArray.getColor(R.styleable.FarmTextInputLayout_textErrorTipColor, Color.RED);
        this.errorTipSize = typedArray.getDimensionPixelSize(R.styleable.FarmTextInputLayout_textErrorTipSize, 10);
        this.editInputId = typedArray.getResourceId(R.styleable.FarmTextInputLayout_textInputId, 0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout consumes its XML child and rebuilds around it, so any count other than one
        // child is rejected before anything is removed.
        if (getChildCount() != 1) {
            throw new RuntimeException(FarmInputLayout.class.getSimpleName() + "必须有且只有一个子控件");
        }
        View childAt = getChildAt(0);
        // The child is detached here so it can be re-added inside the inner vertical layout, below
        // the title view.
        removeAllViews();
//      父控件
        inputFrameLayout = new FrameLayout(mContext);
        LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        inputFrameLayout.setLayoutParams(frameLayoutParams);

//        InputEditLayout
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(VERTICAL);
        linearLayout.setLayoutParams(linearLayoutParam);

        mTitleView = new TextView(mContext);
        LinearLayout.LayoutParams titleViewLayoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParam.topMargin = dp2px(2);
        mTitleView.setLayoutParams(titleViewLayoutParam);
        // Only the size is set; with no text, this size plus the margin decides how tall the title
        // row is and where the raised label lands.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleSize);
        linearLayout.addView(mTitleView);
        linearLayout.addView(childAt);
        inputFrameLayout.addView(linearLayout);

        mHintView = new TextView(mContext);
        FrameLayout.LayoutParams hintParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Vertical centering in the frame puts the resting label over the wrapped input rather
        // than over the title row.
        hintParam.gravity = Gravity.CENTER_VERTICAL;
        hintParam.topMargin = dp2px(3);
        mHintView.setLayoutParams(hintParam);
        mHintView.setTextColor(hintColor);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.contentSize);
        // With hintEnable false the label starts empty and only shows text after it has been
        // raised.
        if (this.hintEnable) {
            if (!TextUtils.isEmpty(hintName)) {
                mHintView.setText(hintName);
            } else {
                mHintView.setText(titleName);
            }
        }
        // Added after the inner layout, so the label is drawn on top of the input.
        inputFrameLayout.addView(mHintView);
        addView(inputFrameLayout);

        mLineView = new View(mContext);
        LinearLayout.LayoutParams mLineViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mLineView.setLayoutParams(mLineViewParams);
        mLineView.setBackgroundColor(editLineColor);
        addView(mLineView);

        mErrorTipView = new TextView(mContext);
        LinearLayout.LayoutParams errorViewParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mErrorTipView.setLayoutParams(errorViewParams);
        mErrorTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.errorTipSize);
        mErrorTipView.setTextColor(errorTipColor);
        // GONE rather than INVISIBLE, so the error line takes no space until setError shows it.
        mErrorTipView.setVisibility(View.GONE);
        addView(mErrorTipView);

        // With no input id the layout still draws but never reacts to focus or typing.
        if (editInputId > 0) {
            // Searched among this layout's descendants, so the id has to belong to the wrapped
            // child or a view inside it.
            editText = findViewById(editInputId);
            // The floating label takes the place of the EditText's own hint, which would otherwise
            // show under it.
            if (!TextUtils.isEmpty(this.titleName) && this.hintEnable) {
                editText.setHint("");
            }
            registerEditListener();
        }
    }

    private void registerEditListener() {
        // A view holds a single focus listener, so this replaces any the EditText set for itself;
        // a ClearEditText is therefore handed the event by hand.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (editText instanceof ClearEditText) {
                    ((ClearEditText) editText).onFocusChange(v, hasFocus);
                }
                // Recorded before the label moves so afterTextChanged can tell typed text apart
                // from text set while the field is unfocused.
                mHasFoucus = hasFocus;
                if (!TextUtils.isEmpty(titleName)) {
                    if (hasFocus) {
                        if (!titleShow) {
                            //输入框获取焦点移动到title
                            translateToTitle();
                        }
                    } else {
                        //输入框失去焦点如果未输入
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                            translateToHint();
                        }
                    }
                }
                // Runs on every focus change, whether or not a title is set.
                handeFocusAction(hasFocus);

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a title the label never moves and works as a placeholder, visible only
                // while the field is empty.
                if (TextUtils.isEmpty(titleName) && hintEnable) {
                    mHintView.setVisibility(TextUtils.isEmpty(s) ? VISIBLE : INVISIBLE);
                }
//              输入并且没有焦点
                if (!TextUtils.isEmpty(titleName) && !TextUtils.isEmpty(editText.getText().toString()) && !titleShow
                        && !mHasFoucus) {
                    // Before layout both views sit at Y 0, so the difference is not negative; once
                    // laid out, the title view lies above the resting label and the difference
                    // becomes negative.
                    float hintViewY = mTitleView.getY() - mHintView.getY();
                    if (hintViewY >= 0) {
                        //位置尚未确定，等待下一次布局完成后再移动（只监听一次）
                        registerObserver();
                    } else {
                        //拉回HinTextView
                        translateToTitle();
                    }
                }
            }
        });
    }

    private boolean mHasFoucus = false;

    /**
     * Waits for the next layout pass, removes itself so it runs only once, and then raises the
     * label now that real positions exist.
     */
    private void registerObserver() {
        ViewTreeObserver viewTreeObserver = mTitleView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                translateToTitle();
            }
        });
    }

    private void translateToHint() {
        // Animating back to 0 removes the translation and returns the label to its laid-out
        // resting spot.
        ObjectAnimator animatorHint = ObjectAnimator.ofFloat(mHintView, "translationY", 0);
        animatorHint.setDuration(ANIMATION_DURATION);
        animatorHint.setInterpolator(new LinearInterpolator());
        animatorHint.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restyling waits for the animation to end, so the label keeps its title styling
                // while it travels down.
                mHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) FarmTextInputLayout.this.contentSize);
                mHintView.setTextColor(FarmTextInputLayout.this.hintColor);
                if (FarmTextInputLayout.this.hintEnable) {
                    if (!TextUtils.isEmpty(hintName)) {
                        mHintView.setText(hintName);
                    } else {
                        mHintView.setText(FarmTextInputLayout.this.titleName);
                    }
                } else {
                    mHintView.setText("");
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mHintView.getLayoutParams();
                // 3dp matches the resting margin set in onFinishInflate.
                params.topMargin = dp2px(3);
                mHintView.setLayoutParams(params);
            }
        });
        animatorHint.start();
        // Cleared as soon as the animation starts, so focusing again during the way down can raise
        // the label straight away.
        titleShow = false;
    }

    /**
     * Guarded by titleShow, so a second call from focus, a text change or the layout observer does
     * nothing while the label is already up.
     */
    private synchronized void translateToTitle() {

        if (titleShow) {
            return;
        }
        // The target offset is the title view's Y minus the label's Y; e.g. a title at 6 and a
        // label at 40 give -34, moving the label 34 px up onto the title row.
        ObjectAnimator animatorHint = ObjectAnimator.ofFloat(mHintView, "translationY", mTitleView.getY() - mHintView.getY());
        animatorHint.setDuration(ANIMATION_DURATION);
        animatorHint.setInterpolator(new LinearInterpolator());
        animatorHint.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) FarmTextInputLayout.this.titleSize);
                mHintView.setTextColor(FarmTextInputLayout.this.titleColor);
                mHintView.setText(FarmTextInputLayout.this.titleName);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mHintView.getLayoutParams();
                // 2dp matches the title view's top margin, so the restyled label lines up with it.
                params.topMargin = dp2px(2);
                mHintView.setLayoutParams(params);
            }
        });
        animatorHint.start();
        titleShow = true;
    }

    /**
     * 处理获取焦点后的事件
     *
     * @param hasFousce 是否获取到焦点
     */
    private void handeFocusAction(boolean hasFousce) {
        // Gaining focus also hides any error tip and replaces the error line color, so an error
        // from setError disappears when the user returns to the field.
        if (hasFousce) {
            LayoutParams mLineViewParams = (LinearLayout.LayoutParams) mLineView.getLayoutParams();
            mLineViewParams.height = dp2px(2);
            mLineView.setLayoutParams(mLineViewParams);
            mLineView.setBackgroundColor(this.editLineFocusColor);
            editText.setTextColor(this.editFocusColor);
            mErrorTipView.setVisibility(GONE);
        } else {
            LayoutParams mLineViewParams = (LinearLayout.LayoutParams) mLineView.getLayoutParams();
            mLineViewParams.height = 1;
            mLineView.setLayoutParams(mLineViewParams);
            // Losing focus restores the 1px line and the normal colors, and does not bring back an
            // earlier error tip.
            mLineView.setBackgroundColor(this.editLineColor);
            editText.setTextColor(this.editColor);
        }
    }

    //动态设置标题
    public void setTitleNameValue(String titleName) {
        // Before inflation mHintView is null and the call is ignored entirely, so titleName is not
        // updated either.
        if (mHintView != null) {
            this.titleName = titleName;
            // The label text changes at once, whether the label is resting or raised.
            mHintView.setText(titleName);
        }
    }

    public void setTitleNameValue(int resId) {
        if (mHintView != null) {
            this.titleName = getResources().getString(resId);
            mHintView.setText(titleName);
        }
    }

    public void setError(String tipString) {
        if (mLineView == null) {
            return;
        }
        // Null or empty text is treated as a request to clear the error.
        if (TextUtils.isEmpty(tipString)) {
            hideError();
        } else {
            mLineView.setBackgroundColor(this.editLineErrorColor);
            LayoutParams params = (LayoutParams) mLineView.getLayoutParams();
            params.height = dp2px(2);
            mLineView.setLayoutParams(params);
            mErrorTipView.setVisibility(VISIBLE);
            mErrorTipView.setText(tipString);
        }
    }

    public void setError(int resId) {
        if (mLineView == null) {
            return;
        }
        // Unlike the String version there is no empty check, so the resource text is always shown.
        mErrorTipView.setVisibility(VISIBLE);
        mErrorTipView.setText(resId);
        mLineView.setBackgroundColor(this.editLineErrorColor);
        LayoutParams params = (LayoutParams) mLineView.getLayoutParams();
        params.height = dp2px(2);
        mLineView.setLayoutParams(params);
    }

    public void hideError() {
        // Before inflation there is no line to reset, so the call does nothing.
        if (mLineView == null) {
            return;
        }
        mErrorTipView.setVisibility(GONE);
        mErrorTipView.setText("");
        mLineView.setBackgroundColor(this.editLineColor);
        LayoutParams params = (LayoutParams) mLineView.getLayoutParams();
        params.height = 1;
        mLineView.setLayoutParams(params);
    }

    private int dp2px(float dp) {
        // The cast truncates toward zero; e.g. 3dp at density 2.75 is 8.25 and becomes 8 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, mContext.getResources().getDisplayMetrics());
    }

}
