/*
 * Supplies LabelsView with each LabelListBean's labelStr as the label text. In the same call it
 * styles the label TextView with the shape_lable_ffedda background and color_c1 text.
 */
package com.dortelix.chaseflower.ui.mutualhelp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.mutualhelp.bean.LabelListBean;
import com.donkingliang.labels.LabelsView;

public class LabelListBeanProvider implements LabelsView.LabelTextProvider<LabelListBean> {

    /**
     * Used only to resolve the color_c1 resource when styling each label.
     */
    private Context mContext;
    public LabelListBeanProvider(Context context){
        this.mContext=context;
    }
    @Override
    public CharSequence getLabelText(TextView label, int position, LabelListBean data) {
        label.setBackgroundResource(R.drawable.shape_lable_ffedda);
        label.setTextColor(mContext.getResources().getColor(R.color.color_c1));
        return data.getLabelStr();
    }
}
