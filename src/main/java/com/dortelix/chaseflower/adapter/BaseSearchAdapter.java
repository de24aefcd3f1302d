/*
 * Base adapter that holds a search key and a highlight colour, read from color_c1 at construction
 * time. It gives subclasses a helper that sets a TextView's text with matches of the key coloured
 * through SpanUtil.
 */
package com.dortelix.chaseflower.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.SpanUtil;

public abstract class BaseSearchAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    protected String mSearchKey;
    protected int mHighLightColor;

    public BaseSearchAdapter(Context context,int layoutResId) {
        super(layoutResId);
        mHighLightColor= ContextCompat.getColor(context, R.color.color_c1);
    }

    /**
     * Empty or null text is set as it is and skips the span helper; any other text goes to
     * SpanUtil with the current key, which stays null if setSearchKey was never called.
     */
    protected void setHigLightText(TextView textView, String context){
        if(TextUtils.isEmpty(context)){
            textView.setText(context);
            return;
        }
        textView.setText(SpanUtil.getMatchTextColorSpan(context,mSearchKey,mHighLightColor));
    }


    /**
     * The new key only affects rows bound after this call, because nothing here refreshes the
     * list.
     */
    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    public void setHighLightColor(int highLightColor) {
        mHighLightColor = highLightColor;
    }


}
