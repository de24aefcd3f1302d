/*
 * LinearLayoutManager whose vertical scrolling can be switched off at runtime through
 * setScrollEnabled; scrolling starts enabled.
 */
package com.dortelix.chaseflower.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class MyRecycleviewManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public MyRecycleviewManager(Context context) {
        super(context);
    }

    public MyRecycleviewManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyRecycleviewManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 是否能垂直滚动
     */
    public void setScrollEnabled(boolean enabled) {
        isScrollEnabled = enabled;
    }

    /**
     * Both the flag and the base check must allow scrolling, so disabling it blocks vertical drags
     * and scrolls in a vertical list, while horizontal scrolling is untouched.
     */
    @Override
    public boolean canScrollVertically() {
        //关闭时禁止垂直滑动
        return isScrollEnabled && super.canScrollVertically();
    }
}
