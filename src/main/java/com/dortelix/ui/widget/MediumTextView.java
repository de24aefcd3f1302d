/*
 * Text view that, when built with attributes, loads a bundled font from the assets and applies it
 * in normal style; the context-only constructor keeps the default typeface.
 */
package com.dortelix.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MediumTextView extends AppCompatTextView {
    public MediumTextView(Context context) {
        super(context);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // A new Typeface is loaded from the asset for every instance.
        Typeface typeface =Typeface.createFromAsset (context.getAssets(), "fonts/jaf-bernino-sans_normal_700.ttf");
        setTypeface(typeface, Typeface.NORMAL);
    }
}
