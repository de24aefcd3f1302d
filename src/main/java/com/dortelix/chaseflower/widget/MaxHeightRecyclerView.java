/*
 * Caps a RecyclerView's height at a maxHeight attribute. When the value is positive, onMeasure
 * swaps in an AT_MOST spec of that size, so the list grows with its content up to the cap and
 * scrolls beyond it.
 */
package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dortelix.chaseflower.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Stays 0, meaning no cap, with the one-argument constructor or without the attribute.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent and wrap_content, which come back negative
        // and so keep the parent's spec.
        mMaxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight,mMaxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec,int heightSpec){

        // For maxHeight 300px the spec becomes AT_MOST 300 whatever the parent passed, so the
        // parent's own height limit is not consulted.
        super.onMeasure(widthSpec,mMaxHeight>0
        ?MeasureSpec.makeMeasureSpec(mMaxHeight,MeasureSpec.AT_MOST)
        : heightSpec);
    }


}
