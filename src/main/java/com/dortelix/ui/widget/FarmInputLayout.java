/*
 * Wraps exactly one XML-declared child under a title, stacking the title (with an optional
 * required-input flag), a padded row holding the child, and an optional underline with an error
 * tip. initLayout reads the styled attributes in the constructor. onFinishInflate then detaches
 * the child and builds these pieces in that order. If checkInputView names a descendant, it also
 * hooks a text watcher to that view. setError tints the underline, shows the tip and recolors the
 * checked view. hideError and any later edit to the checked view restore its normal text color,
 * but only hideError restores the line and tip.
 */
package com.dortelix.ui.widget;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.ui.R;

public class FarmInputLayout extends LinearLayout {
    private Context mContext;

    private View childView;

    /**标题*/
    private int titleColor;
    /**
     * Package-private, as are mTitleView, mLineView, mErrorTipView and mTitleNameView, so classes
     * in this package can reach them directly.
     */
    String titleStr = "";
    private int titleNeedSize = 12 ;
    private int titleSize = 12;
    /**
     * Zero selects the inline flag, appended to the title text; a nonzero value builds
     * needFlagTitleView in this color.
     */
    private int titleNeedColor;
    private boolean titleNeedInput;
    private TextView needFlagTitleView;
    LinearLayout mTitleView;

    /**编辑框线条*/
    View mLineView;
    private int editLineColor;
    private int editLineErrorColor;
    private boolean editLineEnable;
    /**错误提示*/
    private int errorTipColor;
    private int errorTipSize;
    TextView mErrorTipView;

    TextView mTitleNameView;
    /**
     * Resource id of the descendant to recolor on error. It is 0 when the attribute is absent,
     * which turns all checked-view handling off.
     */
    private int chekInputId;
    /**
     * Normal text color for that descendant, restored by hideError and by each edit.
     */
    private int checkInputTextColor;
    private TextView checkTextView = null;
    private EditText  checkEditText = null;

    /**
     * Never null after initLayout, so titleStr + needFlag never contains "null".
     */
    private String needFlag = "";

    /**
     * Padding in pixels around the content row; the default here is 0.
     */
    private int paddingTopValue = 0;
    private int paddingBottomValue = 0;
    private LinearLayout mInfoLayout;

    public FarmInputLayout(Context context) {
        super(context);
    }

    public FarmInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout(context, attrs);
    }

    public FarmInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout(context,attrs);
    }

    private void initLayout(Context context, AttributeSet attrs){
        setOrientation(LinearLayout.VERTICAL);

        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FarmInputLayout);

        titleStr = typedArray.getString(R.styleable.FarmInputLayout_titleName);
        needFlag = typedArray.getString(R.styleable.FarmInputLayout_titleNeedName);
        if (needFlag == null) {
            needFlag = "";
        }
        titleNeedSize = typedArray.getDimensionPixelSize(R.styleable.FarmInputLayout_titleNeedSize,0);
        titleNeedColor = typedArray.getColor(R.styleable.FarmInputLayout_titleNeedColor,0);
        // Dimension defaults are raw pixels, so an absent titleSize gives a 10 px title.
        titleSize = typedArray.getDimensionPixelSize(R.styleable.FarmInputLayout_titleSize,10);
        titleColor = typedArray.getColor(R.styleable.FarmInputLayout_titleColor, Color.BLACK);
        editLineColor = typedArray.getColor(R.styleable.FarmInputLayout_editLineColor,Color.BLACK);
        editLineErrorColor = typedArray.getColor(R.styleable.FarmInputLayout_errorLineColor, Color.BLACK);
        errorTipColor = typedArray.getColor(R.styleable.FarmInputLayout_errorTipColor, Color.BLACK);
        errorTipSize = typedArray.getDimensionPixelSize(R.styleable.FarmInputLayout_errorTipSize,10);
        titleNeedInput = typedArray.getBoolean(R.styleable.FarmInputLayout_titleNeedInput,false);
        paddingTopValue = typedArray.getDimensionPixelSize(R.styleable.FarmInputLayout_vContentPaddingTop,0);
        paddingBottomValue = typedArray.getDimensionPixelSize(R.styleable.FarmInputLayout_vContentPaddingBottom,0);
        // getResourceId returns 0 for an absent attribute, which is the value the chekInputId > 0
        // checks treat as off.
        chekInputId = typedArray.getResourceId(R.styleable.FarmInputLayout_checkInputView,0);
        checkInputTextColor = typedArray.getColor(R.styleable.FarmInputLayout_checkInputColor, Color.BLACK);
        editLineEnable = typedArray.getBoolean(R.styleable.FarmInputLayout_editLineEnable,true);

        typedArray.recycle();
    }

    /**
     * Appends a 1 px underline and a hidden error tip at the bottom. onFinishInflate calls this
     * after adding the content row, so both sit under the child.
     */
    private void addLineView() {
        //editview 下方的线
        mLineView = new View(mContext);
        LinearLayout.LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        mLineView.setLayoutParams(lineParams);
        mLineView.setBackgroundColor(editLineColor);
        addView(mLineView);

        //editview 下方的错误提示文字
        mErrorTipView = new TextView(mContext);
        LinearLayout.LayoutParams errParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mErrorTipView.setLayoutParams(errParams);

        mErrorTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTipSize);
        mErrorTipView.setTextColor(errorTipColor);
        mErrorTipView.setVisibility(GONE);
        addView(mErrorTipView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Exactly one child is required; zero or several throw before any view is built.
        if (getChildCount() != 1) {
            throw new RuntimeException(FarmInputLayout.class.getSimpleName()+"必须有且只有一个子控件");
        }
        //获取子控件
        childView = getChildAt(0);
        //移除子控件
        removeView(childView);

        //标题
        mTitleView = new LinearLayout(mContext);
        mTitleView.setOrientation(HORIZONTAL);
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);

        mTitleNameView = new TextView(mContext);
        LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTitleNameView.setLayoutParams(titleParams);
        mTitleNameView.setTextColor(titleColor);
        mTitleNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        mTitleView.addView(mTitleNameView);



        // Example: title "Name", flag "*", required and no flag color shows "Name*" in the title
        // color. With a flag color it shows "Name" plus a separate star view.
        if (TextUtils.isEmpty(titleStr)){
            mTitleNameView.setText("");
            mTitleNameView.setVisibility(GONE);
        }else{
            if(titleNeedInput){
                if(titleNeedColor==0) {
                    mTitleNameView.setText(titleStr+needFlag);
                }else{
                    mTitleNameView.setText(titleStr);
                }
            }else {
                mTitleNameView.setText(titleStr);
            }
            mTitleNameView.setVisibility(VISIBLE);
        }


        // A nonzero flag color gets its own TextView so the flag can differ from the title in
        // color and size. A flag size of 0 reuses the title size.
        if (titleNeedColor != 0) {
            needFlagTitleView = new TextView(mContext);
            needFlagTitleView.setTextColor(titleNeedColor);
            needFlagTitleView.setText(needFlag);
            if (titleNeedSize == 0) {
                needFlagTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            } else {
                needFlagTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleNeedSize);
            }

            mTitleView.addView(needFlagTitleView);

            if (titleNeedInput) {
                needFlagTitleView.setVisibility(VISIBLE);
            } else {
                needFlagTitleView.setVisibility(GONE);
            }

        }
        // mTitleView has no explicit params, so the vertical parent's defaults apply: full width
        // and wrapped height.
        addView(mTitleView);
        //内容(输入框等)
        mInfoLayout = new LinearLayout(mContext);
        mInfoLayout.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams infoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mInfoLayout.setLayoutParams(infoParams);
        mInfoLayout.setPadding(0,paddingTopValue,0,paddingBottomValue);
        // The child was removed from this layout above, because a view cannot be added while it
        // still has a parent.
        mInfoLayout.addView(childView);
        addView(mInfoLayout);

        if(editLineEnable) {
            addLineView();
        }

        // 需校验的输入控件：内容变化后恢复正常文字颜色
        if(chekInputId > 0){
            // findViewById searches this layout's descendants, including the child now inside
            // mInfoLayout.
            View view = findViewById(chekInputId);
            if(view instanceof TextView){
                checkTextView = (TextView) view;
            }
            // EditText extends TextView, so an EditText target fills both fields with the same
            // view and gets two watchers, each resetting the same color.
            if(view instanceof EditText){
                checkEditText = (EditText) view;
            }

            if(checkTextView != null) {
                checkTextView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any edit resets the text color set by setError, while the line and tip
                        // stay in their error state until hideError.
                        checkTextView.setTextColor(checkInputTextColor);
                    }
                });
            }
            if(checkEditText != null) {
                checkEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        checkEditText.setTextColor(checkInputTextColor);
                    }
                });
            }


        }

    }

    /**
     * Hides only the title text; needFlagTitleView keeps its own visibility.
     */
    public void setTitleVisible(boolean isShow) {
        if (isShow) {
            mTitleNameView.setVisibility(VISIBLE);
        } else {
            mTitleNameView.setVisibility(GONE);
        }
    }

    /**
     * 设置标题是否显示必输入*
     */
    public void setTitleNeedInput(boolean isNeed){
        // An inline flag is shown or dropped by rebuilding the title text; a separate flag view is
        // only toggled.
        this.titleNeedInput = isNeed;
        if(needFlagTitleView == null && isNeed){
            mTitleNameView.setText(titleStr + needFlag);
        }else if(needFlagTitleView == null && !isNeed){
            mTitleNameView.setText(titleStr);
        }else if (needFlagTitleView != null && isNeed) {
            needFlagTitleView.setVisibility(VISIBLE);
        }else if(needFlagTitleView != null && !isNeed){
            needFlagTitleView.setVisibility(GONE);
        }
    }

    /**
     * needFlagTitleView being null is equivalent to titleNeedColor == 0, which matches
     * onFinishInflate. Visibility is forced on even for an empty title.
     */
    public void setTitleNameValue(String titleStr) {
        this.titleStr = titleStr;
        mTitleNameView.setVisibility(VISIBLE);
        if(titleNeedInput) {
            if (needFlagTitleView == null) {
                mTitleNameView.setText(titleStr + needFlag);
            } else {
                mTitleNameView.setText(titleStr);
            }
        }else{
            mTitleNameView.setText(titleStr);
        }
    }

    /**
     * Same as the String overload after resolving the string resource.
     */
    public void setTitleNameValue(int titleResID) {
        this.titleStr = getResources().getString(titleResID);
        mTitleNameView.setVisibility(VISIBLE);
        if(titleNeedInput) {
            if (needFlagTitleView == null) {
                mTitleNameView.setText(titleStr + needFlag);
            } else {
                mTitleNameView.setText(titleStr);
            }
        }else{
            mTitleNameView.setText(titleStr);
        }
    }

    /**
     * A separate flag view just takes the new text. An inline flag is rewritten into the title
     * only while input is required; otherwise it appears at the next setTitleNeedInput(true).
     */
    public void setTitleNeedFlagValue(String flagStr){
        needFlag = flagStr;
        if (needFlagTitleView != null) {
            needFlagTitleView.setText(needFlag);
        } else if(titleNeedInput){
            mTitleNameView.setText(titleStr + needFlag);
        }
    }

    /**
     * 设置错误，给出提示
     */
    public void setError(String text) {
        if (mLineView == null) {
            return;
        }
        // Null or empty text goes to hideError and returns, so the checked view gets its normal
        // color rather than the error color.
        if (TextUtils.isEmpty(text)) {
            hideError();
            return;
        } else {
            mLineView.setBackgroundColor(editLineErrorColor);
            mErrorTipView.setVisibility(VISIBLE);
            mErrorTipView.setText(text);
        }
        // The checked view is tinted with the tip color so the field and the message match.
        if(chekInputId > 0){
            if(checkTextView != null){
                checkTextView.setTextColor(errorTipColor);
            }
            if(checkEditText != null){
                checkEditText.setTextColor(errorTipColor);
            }
        }
    }

    /**
     * Takes a string resource id and skips the empty check of the String overload.
     */
    public void setError(int errorStr) {
        if (mLineView == null) {
            return;
        }
        mErrorTipView.setVisibility(VISIBLE);
        mErrorTipView.setText(errorStr);
        mLineView.setBackgroundColor(editLineErrorColor);
        if(chekInputId > 0){
            if(checkTextView != null){
                checkTextView.setTextColor(errorTipColor);
            }
            if(checkEditText != null){
                checkEditText.setTextColor(errorTipColor);
            }
        }
    }

    /**
     * 隐藏错误提示
     */
    public void hideError() {
        if (mLineView == null) {
            return;
        }
        // Resets the line, the tip and the checked view together; the String setError also uses
        // this for empty text.
        mErrorTipView.setVisibility(GONE);
        mErrorTipView.setText("");
        mLineView.setBackgroundColor(editLineColor);
        if(chekInputId > 0){
            if(checkTextView != null){
                checkTextView.setTextColor(checkInputTextColor);
            }
            if(checkEditText != null){
                checkEditText.setTextColor(checkInputTextColor);
            }
        }
    }


    /**
     * 切换编辑框线条*
     */
    public void setEditLineEnable(boolean isEdit) {
        if (isEdit) {
            // Re-enabling rebuilds the pair with normal colors and a hidden tip, appended after
            // the content row. A shown error is dropped, but the checked view keeps the error
            // color until an edit or hideError.
            if (mLineView != null) {
                removeView(mLineView);
                removeView(mErrorTipView);

                addLineView();
            }else {
                addLineView();
            }

        } else {
            // The error is cleared first and the fields after removal, so later setError calls do nothing.
            if (mLineView != null) {
                hideError();
                removeView(mLineView);
                removeView(mErrorTipView);
                mLineView = null;
                mErrorTipView = null;
            }
        }
    }

}
