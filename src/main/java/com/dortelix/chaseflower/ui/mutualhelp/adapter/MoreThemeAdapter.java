/*
 * Lists theme ConfigBeans as chips and highlights one of them: the entry whose key equals the
 * selected theme's key, or the first row while no theme is chosen. setSelectTheme stores the
 * choice and redraws every row, so convert decides each chip's look from selectTheme alone.
 */
package com.dortelix.chaseflower.ui.mutualhelp.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;

/**
 * 更多的主题
 */
public class MoreThemeAdapter extends BaseQuickAdapter<ConfigBean,BaseViewHolder> {
    /**
     * Null until setSelectTheme is called; keys are compared with TextUtils.equals, so two null
     * keys count as a match.
     */
    private ConfigBean selectTheme;

    public MoreThemeAdapter() {
        super(R.layout.item_more_theme_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean item) {
        TextView textView = helper.getView(R.id.tv_theme);
        textView.setText(item.getValue());
        if (selectTheme!=null){
            if (TextUtils.equals(item.getKey(),selectTheme.getKey())){
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_c1));
                textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_c1_white_2dp));
            }else {
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_g2));
                textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_f1f1f1_2dp));
            }
        }else {
            // With no selection yet, position 0 is styled as the selected chip.
            if (helper.getAdapterPosition()==0){
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_c1));
                textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_c1_white_2dp));
            }else {
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_g2));
                textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_f1f1f1_2dp));
            }
        }
    }

    public void setSelectTheme(ConfigBean theme) {
        this.selectTheme = theme;
        // A full refresh rebinds both the previously and the newly selected rows, so their styles
        // swap.
        notifyDataSetChanged();
    }
}
