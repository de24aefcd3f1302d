/*
 * Wraps exactly one XML-declared child in a labelled horizontal row, with the title, an optional
 * required-input flag and the child side by side, and an optional underline and error tip stacked
 * below. initLayout reads the styled attributes in the constructor. onFinishInflate then uses
 * those values to detach the child, build the row and insert it above the line views. The title
 * setters reach views created in onFinishInflate, so they belong after inflation. setError and
 * hideError swap the underline color and show or hide the tip.
 */
package com.dortelix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.ui.R;

public class FarmHorizontalInputLayout extends LinearLayout {
    private Context mContext;

    private View childView;

    /**标题*/
    private int titleColor;
    private String titleStr = "";
    private int titleNeedSize = 12 ;
    private int titleSize = 12;
    /**
     * Zero means no separate flag view is built and the flag is appended to the title text
     * instead. A flag color that resolves to 0 (fully transparent) is read the same way.
     */
    private int titleNeedColor;
    private boolean titleNeedInput;
    /**
     * Created in onFinishInflate only when titleNeedColor is nonzero, so null also signals that
     * the flag is inlined in mTitleNameView.
     */
    private TextView needFlagTitleView;
    private int titleNeedMargin = 0;
    private LinearLayout mTitleLayout;
    private LinearLayout mInfoLayout;

    /**编辑框线条*/
    private View mLineView;
    /**
     * Normal underline color, also restored by hideError; editLineErrorColor replaces it while an
     * error is shown.
     */
    private int editLineColor;
    private int editLineErrorColor;
    /**
     * When false, onFinishInflate builds no line or tip, mLineView stays null and the setError and
     * hideError methods return at once.
     */
    private boolean editLineEnable;
    /**错误提示*/
    private int errorTipColor;
    private int errorTipSize;
    private TextView mErrorTipView;

    private TextView mTitleNameView;
    private TextView checkTextView = null;
    private EditText  checkEditText = null;



    /**
     * Required-input marker text. A null attribute becomes "" so that "Name" + needFlag gives
     * "Name" rather than "Namenull".
     */
    private String needFlag = "";

    /**整体布局边距*/
    private int titleContentMargin = 0;

    /**
     * Vertical padding in pixels applied to the row; 40 px on each side when the attribute is
     * absent.
     */
    private int paddingTopValue = 0;

    private int paddingBottomValue = 0;


    public FarmHorizontalInputLayout(Context context) {
        super(context);
    }

    public FarmHorizontalInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout(context, attrs);
    }

    public FarmHorizontalInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout(context,attrs);
    }

    private void initLayout(Context context, AttributeSet attrs){
        setOrientation(LinearLayout.VERTICAL);

        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FarmHorizontalInputLayout);

        titleStr = typedArray.getString(R.styleable.FarmHorizontalInputLayout_HTitleName);
        // getDimensionPixelSize defaults are raw pixels, so an absent HTitleSize gives a 10 px
        // title, not 10 sp.
        titleSize = typedArray.getDimensionPixelSize(R.styleable.FarmHorizontalInputLayout_HTitleSize,10);
        titleColor = typedArray.getColor(R.styleable.FarmHorizontalInputLayout_HTitleColor, Color.BLACK);
        editLineColor = typedArray.getColor(R.styleable.FarmHorizontalInputLayout_HEditLineColor,Color.BLACK);
        editLineErrorColor = typedArray.getColor(R.styleable.FarmHorizontalInputLayout_HErrorLineColor, Color.BLACK);
        errorTipColor = typedArray.getColor(R.styleable.FarmHorizontalInputLayout_HErrorTipColor, Color.BLACK);
        errorTipSize = typedArray.getDimensionPixelSize(R.styleable.FarmHorizontalInputLayout_HErrorTipSize,10);
        titleNeedInput = typedArray.getBoolean(R.styleable.FarmHorizontalInputLayout_HTitleNeedInput,false);
        titleNeedColor = typedArray.getColor(R.styleable.FarmHorizontalInputLayout_HTitleNeedColor,0);
        needFlag = typedArray.getString(R.styleable.FarmHorizontalInputLayout_HTitleNeedName);
        if (needFlag == null) {
            needFlag = "";
        }
        titleNeedSize = typedArray.getDimensionPixelSize(R.styleable.FarmHorizontalInputLayout_HTitleNeedSize,0);
        editLineEnable = typedArray.getBoolean(R.styleable.FarmHorizontalInputLayout_HEditLineEnable,true);

        paddingTopValue = typedArray.getDimensionPixelSize(R.styleable.FarmHorizontalInputLayout_HPaddingTop,40);
        paddingBottomValue = typedArray.getDimensionPixelSize(R.styleable.FarmHorizontalInputLayout_HPaddingBottom,40);

        titleContentMargin = typedArray.getDimensionPixelSize(R.styleable.FarmHorizontalInputLayout_HTContentMargin,0);
        titleNeedMargin = typedArray.getDimensionPixelSize(R.styleable.FarmHorizontalInputLayout_HTitleNeedMargin,0);

        // recycle returns the array to the shared pool, so no attribute may be read from it after
        // this line.
        typedArray.recycle();
    }

    /**
     * Builds the 1 px underline and the hidden error tip and appends both at the end of this
     * vertical layout. Callers that rebuild the pair must remove the old one first.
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

        // errorTipSize is already in pixels, so the unit is PX to avoid scaling it a second time.
        mErrorTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTipSize);
        mErrorTipView.setTextColor(errorTipColor);
        mErrorTipView.setVisibility(GONE);
        addView(mErrorTipView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Zero children and two or more children both throw, because the row has a slot for
        // exactly one content view.
        if (getChildCount() != 1) {
            throw new RuntimeException(FarmInputLayout.class.getSimpleName()+"必须有且只有一个子控件");
        }
        //获取子控件
        childView = getChildAt(0);
        //移除子控件
        removeView(childView);

        if(editLineEnable) {
            addLineView();
        }

        //标题
        mTitleLayout = new LinearLayout(mContext);
        mTitleLayout.setOrientation(HORIZONTAL);
        mTitleLayout.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams titleLayerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        mTitleLayout.setLayoutParams(titleLayerParams);

        mTitleNameView = new TextView(mContext);
        LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTitleNameView.setLayoutParams(titleParams);
        mTitleNameView.setTextColor(titleColor);
        mTitleNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        mTitleLayout.addView(mTitleNameView);


        mInfoLayout = new LinearLayout(mContext);
        mInfoLayout.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams infoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mInfoLayout.setLayoutParams(infoParams);
        mInfoLayout.setPadding(0,paddingTopValue,0,paddingBottomValue);
        mInfoLayout.addView(mTitleLayout);

        //处理子控件的
        LinearLayout.LayoutParams childParams = (LayoutParams) childView.getLayoutParams();
        // Weight 1 in the horizontal row makes the child take all the width left after the title.
        childParams.weight = 1.0f;
        childParams.height = LayoutParams.WRAP_CONTENT;
        // The left margin is overridden only when HTContentMargin is set, so a margin from the
        // child's own XML survives otherwise.
        if(titleContentMargin != 0){
            childParams.leftMargin = titleContentMargin;
        }
        childView.setLayoutParams(childParams);
        mInfoLayout.addView(childView);

        // Example: title "Name", flag "*", required and no flag color gives "Name*" in the title
        // color. With a flag color the title reads "Name" and the star comes from
        // needFlagTitleView.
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


        if (titleNeedColor != 0) {
            needFlagTitleView = new TextView(mContext);

            // Without a margin the flag view gets default params from mTitleLayout when it is
            // added.
            if(titleNeedMargin != 0){
                LinearLayout.LayoutParams needFlagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                needFlagParams.leftMargin = titleNeedMargin;
                needFlagTitleView.setLayoutParams(needFlagParams);
            }

            needFlagTitleView.setTextColor(titleNeedColor);
            needFlagTitleView.setText(needFlag);
            // A flag size of 0 (unset) falls back to the title size so both texts line up.
            if (titleNeedSize == 0) {
                needFlagTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            } else {
                needFlagTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleNeedSize);
            }

            mTitleLayout.addView(needFlagTitleView);

            if (titleNeedInput) {
                needFlagTitleView.setVisibility(VISIBLE);
            } else {
                needFlagTitleView.setVisibility(GONE);
            }

        }

        // Index 0 puts the row above the line and tip, which were added earlier.
        addView(mInfoLayout, 0);
    }


    /**
     * Hides the whole title block, flag included, and the weighted child then takes the full row
     * width.
     */
    public void setTitleVisible(boolean isShow) {
        if (isShow) {
            mTitleLayout.setVisibility(VISIBLE);
        } else {
            mTitleLayout.setVisibility(GONE);
        }
    }


    /**
     * Mirrors the title logic of onFinishInflate. Testing needFlagTitleView for null matches the
     * earlier titleNeedColor test because the view exists exactly when that color is nonzero.
     * Visibility is forced on, even for an empty string.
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
     * 设置标题是否显示必输入*
     */
    public void setTitleNeedInput(boolean isNeed){
        // An inline flag is added or dropped by rebuilding the title text; a separate flag view is
        // only shown or hidden.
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
     * Takes a color resource id, not a color value; it is resolved through the context resources.
     */
    public void setTitleNameColor(int colorID){
        if(mTitleNameView != null){
            mTitleNameView.setTextColor(mContext.getResources().getColor(colorID));
        }
    }

    public void setNeedFlagColor(int colorID){
        // Does nothing when the flag is inlined, since it then shares the title's color.
        if(needFlagTitleView != null){
            needFlagTitleView.setTextColor(mContext.getResources().getColor(colorID));
        }
    }

    /**
     * 设置错误，给出提示
     */
    public void setError(String text) {
        // With the line disabled there is no tip to show, so errors are ignored.
        if (mLineView == null) {
            return;
        }
        // Null or empty text clears the error rather than showing an empty tip.
        if (TextUtils.isEmpty(text)) {
            hideError();
        } else {
            mLineView.setBackgroundColor(editLineErrorColor);
            mErrorTipView.setVisibility(VISIBLE);
            mErrorTipView.setText(text);
        }
    }

    /**
     * Takes a string resource id, and unlike the String overload it has no empty check.
     */
    public void setError(int errorStr) {
        if (mLineView == null) {
            return;
        }
        mErrorTipView.setVisibility(VISIBLE);
        mErrorTipView.setText(errorStr);
        mLineView.setBackgroundColor(editLineErrorColor);
    }

    /**
     * 隐藏错误提示
     */
    public void hideError() {
        if (mLineView == null) {
            return;
        }
        // Hiding the tip and emptying its text together leaves nothing stale for the next
        // setError.
        mErrorTipView.setVisibility(GONE);
        mErrorTipView.setText("");
        mLineView.setBackgroundColor(editLineColor);
    }


    /**
     * 切换编辑框线条*
     */
    public void setEditLineEnable(boolean isEdit) {
        if (isEdit) {
            // Re-enabling rebuilds the pair with normal colors and a hidden tip, so a shown error
            // is dropped.
            if (mLineView != null) {
                removeView(mLineView);
                removeView(mErrorTipView);

                addLineView();
            }else {
                addLineView();
            }

        } else {
            // Disabling only detaches the line and tip from the layout.
            if (mLineView != null) {
                removeView(mLineView);
                removeView(mErrorTipView);
            }
        }
    }

}
