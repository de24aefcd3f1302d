/*
 * Supplies the label text for each location in a LabelsView, the location's name, and when built
 * with a true flag also gives each label a clear icon at its end and marks it selected.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.donkingliang.labels.LabelsView;
import com.global.farm.scaffold.util.UIUtil;

public class LocationLabelTextProvider implements LabelsView.LabelTextProvider<WeatherLocationBean> {
    private boolean mHadDelete;

    public LocationLabelTextProvider(boolean hadDelete) {
        this.mHadDelete = hadDelete;
    }

    @Override
    public CharSequence getLabelText(TextView label, int position, WeatherLocationBean data) {
        // With a false flag the label's drawable, padding and selected state are left untouched.
        if (mHadDelete) {
            label.setCompoundDrawablePadding(UIUtil.dp2px(4));
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_clear, 0);
            label.setSelected(true);
        }
        return data.getName();
    }
}
