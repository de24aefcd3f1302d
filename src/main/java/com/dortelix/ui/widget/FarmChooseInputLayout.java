/*
 * Wraps exactly one XML child in a labelled input row. After inflation it removes the child and
 * rebuilds itself as a vertical stack: a horizontal row holding a weighted column (title above the
 * child) and a right arrow image, then a 1 px underline, then an error text that starts hidden.
 * Styled attributes read in initLayout set the title text, sizes, margin, colors and arrow icon
 * before the rebuild uses them. The public setters change the title's visibility and text and show
 * or hide the error, with the underline switching between its normal and error colors.
 */
package com.dortelix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.ui.R;

public class FarmChooseInputLayout extends LinearLayout {

    /**
     * 标题
     */
    String titleStr = "";

    /**
     * 标题大小 px
     */
    private int titleSize = 12;

    /**
     * 标题marginTop px
     */

    private int titleMarginTop = 10;
    /**
     * 标题颜色
     */
    private int titleColor;

    /**
     * 正常Edit 线颜色
     */
    private int editLineColor;

    /**
     * 错误是 Edit线颜色
     */
    private int editLineErrorColor;
    /**
     * 错误提示的颜色
     */
    private int errorTipColor;
    /**
     * 错误提示的大小
     */
    private int errorTipSize;
    /**
     * 右边的箭头
     */
    private int rightArrowIcon;

    private Context mContext;

    TextView mTitleNameView;

    View mLineView;

    /**
     * 自定义EditText 容器
     */
    private LinearLayout mContentLinearLayout;

    TextView mErrorTipView;


    public FarmChooseInputLayout(Context context) {
        super(context);
    }

    public FarmChooseInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context,attrs);
    }

    public FarmChooseInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context,attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mContext = context;
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.FarmChooseInputLayout);
        titleStr = typedArray.getString(R.styleable.FarmChooseInputLayout_chooseTitleName);
        // Sizes come back in pixels, including ones written in sp, and are applied with
        // COMPLEX_UNIT_PX so they are not scaled again.
        titleSize = (int) typedArray.getDimensionPixelSize(R.styleable.FarmChooseInputLayout_chooseTitleSize,10);
        // default 10px

        titleMarginTop = typedArray.getDimensionPixelOffset(R.styleable.FarmChooseInputLayout_chooseTitleMarginTop, 0);

        // Every color falls back to opaque black when its attribute is missing.
        titleColor = typedArray.getColor(R.styleable.FarmChooseInputLayout_chooseTitleColor, 0xff000000);

        editLineColor = typedArray.getColor(R.styleable.FarmChooseInputLayout_chooseEditLineColor, 0xff000000);
        editLineErrorColor = typedArray.getColor(R.styleable.FarmChooseInputLayout_chooseErrorLineColor, 0xff000000);
        errorTipColor = typedArray.getColor(R.styleable.FarmChooseInputLayout_chooseErrorTipColor, 0xff000000);
        errorTipSize = (int) typedArray.getDimensionPixelSize(R.styleable.FarmChooseInputLayout_chooseErrorTipSize,10);
        // Without a chooseRightArrow attribute the row shows the icon_arrow_next mipmap.
        rightArrowIcon = typedArray.getResourceId(R.styleable.FarmChooseInputLayout_chooseRightArrow,R.mipmap.icon_arrow_next);
        typedArray.recycle();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 把子控件 嵌入到 同一层布局
        if (getChildCount() != 1) {
            throw new RuntimeException(FarmInputLayout.class.getSimpleName()+"必须有且只有一个子控件");
        }
        // The single child checked above is detached by removeAllViews and re-added at the end of
        // the content column.
        View childView = getChildAt(0);
        removeAllViews(); // remove all child

        // now inflate custom layout
        LinearLayout inflaterLinearLayout = new LinearLayout(mContext);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        inflaterLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        inflaterLinearLayout.setOrientation(HORIZONTAL);
        inflaterLinearLayout.setLayoutParams(layoutParams);

        mContentLinearLayout = new LinearLayout(mContext);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT width with weight 1 lets the content column take all the space the arrow
        // image leaves.
        layoutParams.weight = 1;
        mContentLinearLayout.setOrientation(VERTICAL);
        mContentLinearLayout.setLayoutParams(layoutParams);

        inflaterLinearLayout.addView(mContentLinearLayout);

        ImageView rightArrowImageView = new ImageView(mContext);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        rightArrowImageView.setLayoutParams(layoutParams);
        rightArrowImageView.setImageResource(rightArrowIcon);

        inflaterLinearLayout.addView(rightArrowImageView);

        addView(inflaterLinearLayout);

        // end inflate custom layout

        //now add line view
        mLineView = new View(mContext);
        // A 1 px tall underline, recolored by setError(int) and hideError.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,1);
        mLineView.setLayoutParams(layoutParams);
        mLineView.setBackgroundColor(editLineColor);
        addView(mLineView);

        //add error tip
        mErrorTipView = new TextView(mContext);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        mErrorTipView.setLayoutParams(layoutParams);
        mErrorTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTipSize);
        mErrorTipView.setTextColor(errorTipColor);
        // Starts GONE so the error takes no space until setError shows it.
        mErrorTipView.setVisibility(GONE);
        addView(mErrorTipView);

        //now add title name

        mTitleNameView = new TextView(mContext);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = titleMarginTop;
        mTitleNameView.setLayoutParams(layoutParams);
        mTitleNameView.setTextColor(titleColor);
        mTitleNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // A missing or empty title attribute hides the title view so it takes no space.
        if (TextUtils.isEmpty(titleStr)) {
            mTitleNameView.setText("");
            mTitleNameView.setVisibility(GONE);
        } else {
            mTitleNameView.setText(titleStr);
            mTitleNameView.setVisibility(VISIBLE);
        }



        // The title goes in at index 0 and the child after it, so the title sits above the field.
        mContentLinearLayout.addView(mTitleNameView,0);
        mContentLinearLayout.addView(childView);
        // end inflate child
    }

    /**
     * These setters use views built in onFinishInflate and throw NullPointerException if called
     * before it.
     */
    public void setTitleVisible(boolean visible) {
        if (visible) {
            mTitleNameView.setVisibility(VISIBLE);
        } else {
            mTitleNameView.setVisibility(GONE);
        }
    }

    /**
     * Always shows the title, even for an empty string, unlike inflation, which hides an empty
     * title.
     */
    public void setTitleNameValue(String title) {
        titleStr = title;
        mTitleNameView.setVisibility(VISIBLE);
        mTitleNameView.setText(titleStr);
    }

    public void setTitleNameValue(int id) {
        titleStr = getResources().getString(id);
        mTitleNameView.setVisibility(VISIBLE);
        mTitleNameView.setText(titleStr);
    }

    public void setError(String error) {
        // A null or empty message hides the tip and restores the normal underline; a non-empty one
        // shows the text but leaves the underline color unchanged.
        if (TextUtils.isEmpty(error)) {
            hideError();
        } else {
            mErrorTipView.setVisibility(VISIBLE);
            mErrorTipView.setText(error);
        }
    }

    public void setError(int id) {
        // Unlike the String form, the resource form always shows the tip and also turns the
        // underline to editLineErrorColor.
        mErrorTipView.setVisibility(VISIBLE);
        mErrorTipView.setText(id);
        mLineView.setBackgroundColor(editLineErrorColor);
    }

    public void hideError() {
        // Clears the tip text as well as hiding it, and restores editLineColor on the underline.
        mErrorTipView.setVisibility(GONE);
        mErrorTipView.setText("");
        mLineView.setBackgroundColor(editLineColor);
    }
}
