/*
 * Shows a TextView whose layout text has its first occurrence of a configured substring colored,
 * and can make that part or other ranges tappable. Construction reads the substring, the color and
 * a click flag from XML attributes. It then copies the current text into one shared
 * SpannableStringBuilder and, when the click flag is off, colors the match right away. Later calls
 * add text or spans to that same builder. setClickListener and addClickListener push the builder
 * back into the view with a link movement method, while addContent only changes the builder until
 * build() is called.
 */
package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.dortelix.chaseflower.R;

/**
 * 高亮某个字体
 */

public class HighlightTextView extends AppCompatTextView {
    /**
     * Start of the first match of spanText in the initial text, or -1 when it is absent; it stays
     * 0 when no spanText was configured.
     */
    private int startIndex;
    /**
     * Exclusive end of the match, startIndex plus the match length; for a missing match it is -1
     * plus that length, so it is only used after checking startIndex.
     */
    private int endIndex;
    private String spanText;
    /**
     * Text the view held at construction, the base that startIndex and endIndex point into.
     */
    private String mText;
    /**
     * 文本点击事件
     */
    public interface OnHighlightClickListener {
        /**
         * The spans built in this class always pass -1 as type, together with the tapped view.
         */
        void onTextClick(int type, View view);
    }

    /**
     * span的标识
     */
    private int mSpanFlag;
    /**
     * 默认的span标识
     */
    private final int DEF_SPAN_FLAG = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    /**
     * Holds all text and spans; each setText in this class passes this object, so edits made
     * through getSpanBuilder or addContent appear at the next setText.
     */
    private SpannableStringBuilder mBuilder;

    public HighlightTextView(Context context) {
        super(context);
        init(context, null);
    }

    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HighlightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private boolean spanClick = false;
    /**
     * Used by the color span and by the clickable spans; it stays 0, a fully transparent color,
     * when the view is built without attributes.
     */
    private int colorSpanColor;

    private void init(Context context, AttributeSet attrs) {
        //初始化属性
        if (attrs!=null) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.HighlightTextView);
            if (mTypedArray != null) {
                spanText = mTypedArray.getString(R.styleable.HighlightTextView_hlts_content);
                colorSpanColor = mTypedArray.getColor(R.styleable.HighlightTextView_hlts_color, Color.BLACK);
                spanClick = mTypedArray.getBoolean(R.styleable.HighlightTextView_hlts_click, false);
                mTypedArray.recycle();
            }
        }
        //默认的flag
        mSpanFlag = DEF_SPAN_FLAG;
        mBuilder = new SpannableStringBuilder();
        //获取当前内容
        mText = getText().toString();
        // An empty initial text leaves the builder empty, so any span range set later must fit
        // text added through addContent.
        if (!TextUtils.isEmpty(mText)){
            mBuilder.append(mText);
        }
        if (!TextUtils.isEmpty(spanText)){
            // indexOf finds only the first occurrence: for text "abcab" and spanText "ab" the
            // range is 0 to 2.
            startIndex = mText.indexOf(spanText);
            endIndex = startIndex + spanText.length();

            // With the click flag set, no color is applied here and the text stays plain until
            // setClickListener adds a ClickableSpan that draws in colorSpanColor.
            if (!spanClick && startIndex >= 0){
                //设置该段时候的颜色
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorSpanColor);
                mBuilder.setSpan(colorSpan, startIndex, endIndex, mSpanFlag);
                setText(mBuilder);
            }


        }


    }

    /**
     * 设定span的标识
     *
     * @param spanFlag
     * @return HighLightTextView
     */
    public HighlightTextView setSpanFlag(int spanFlag) {
        // Only spans set after this call use the new flag; a color span added during construction
        // keeps the default.
        this.mSpanFlag = spanFlag;
        return this;
    }

    /**
     * 添加内容
     */
    public HighlightTextView addContent(CharSequence text) {
        // Appends without refreshing the view; call build() or one of the click methods to show
        // the result.
        mBuilder.append(text);
        return this;
    }


    /**
     * 设置高亮文本的点击事件
     *
     * @param onHighlightClickListener
     * @param isNeedUnderLine          是否需要下划线
     * @return HighLightTextView
     */
    public HighlightTextView setClickListener(final OnHighlightClickListener onHighlightClickListener, final boolean isNeedUnderLine) {
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去掉下划线
                if (!isNeedUnderLine) {
                    ds.setUnderlineText(false);
                }
                // Replaces the theme's link color with the attribute color, so a clickable part
                // looks like the plain highlight.
                ds.setColor(colorSpanColor);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(View v) {
                if (onHighlightClickListener != null) {
                    onHighlightClickListener.onTextClick(-1, v);
                }
            }
        };
        // A missing match adds no span, but the builder is still set as the text and made
        // clickable.
        if (startIndex >= 0) {
            mBuilder.setSpan(clickSpan, startIndex, endIndex, mSpanFlag);
        }
        setText(mBuilder);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public HighlightTextView addClickListener(final OnHighlightClickListener onHighlightClickListener, final boolean isNeedUnderLine,int start,int end) {
        // Same as the five-argument form, without bold.
        return addClickListener(onHighlightClickListener,isNeedUnderLine,start,end,false);
    }

    public HighlightTextView addClickListener(final OnHighlightClickListener onHighlightClickListener, final boolean isNeedUnderLine,int start,int end,boolean boldStyle){
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去掉下划线
                if (!isNeedUnderLine) {
                    ds.setUnderlineText(false);
                }
                ds.setColor(colorSpanColor);
                if (boldStyle){
                    // Fake bold thickens the strokes through the paint rather than switching to a
                    // bold typeface.
                    ds.setFakeBoldText(true);
                }
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(View v) {
                if (onHighlightClickListener != null) {
                    onHighlightClickListener.onTextClick(-1, v);
                }
            }
        };
        // start and end index the builder's current content, including text added with addContent;
        // a range outside it makes setSpan throw IndexOutOfBoundsException.
        mBuilder.setSpan(clickSpan, start, end, mSpanFlag);
        setText(mBuilder);
        setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /**
     * 绘制文本
     */
    public void build() {
        setText(mBuilder);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 返回mBuilder
     */
    public SpannableStringBuilder getSpanBuilder() {
        return mBuilder;
    }
}
