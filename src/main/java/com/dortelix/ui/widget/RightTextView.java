/*
 * Text view that aligns single-line text to the right and wrapped text to the left, deciding again
 * after every setText.
 */
package com.dortelix.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

public class RightTextView extends AppCompatTextView {
    public RightTextView(Context context) {
        super(context);
    }

    public RightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        /**
         * 等布局完成后再判断行数：多行左对齐，单行右对齐
         */
        post(() -> {
            if (getLineCount() > 1) {
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else {
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }
        });
    }
}
