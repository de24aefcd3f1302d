package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row drawn as a speech bubble (its background gives the shape), e.g. the tip above the chat
 * button of a purchase request.
 */
public class BubbleLayout extends LinearLayout {

    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
