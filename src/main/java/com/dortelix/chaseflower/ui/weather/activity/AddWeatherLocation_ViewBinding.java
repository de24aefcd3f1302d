/*
 * Binds the activity's view fields to views in the inflated layout by id, after the base binding
 * has run, and clears them on unbind. Each findRequiredViewAsType call looks up an id in source
 * and casts it to the given class. The string names the field for the error raised when the view
 * is missing or has another type. Every field assigned here must exist in the layout, so renaming
 * an id or changing a view's type means updating this class too.
 */
package com.dortelix.chaseflower.ui.weather.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.dortelix.chaseflower.widget.PageStateView;
import com.dortelix.ui.widget.MediumTextView;
import com.donkingliang.labels.LabelsView;

public class AddWeatherLocation_ViewBinding<T extends AddWeatherLocation> extends FlowerMvpActivity_ViewBinding<T> {
    /**
     * The base binding runs first, then this activity's views are bound.
     */
    public AddWeatherLocation_ViewBinding(T target, View source) {
        super(target, source);
        target.mHintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'mHintView'", TextView.class);
        target.mSearchRootLayout = Utils.findRequiredViewAsType(source, R.id.search_root_layout, "field 'mSearchRootLayout'", LinearLayout.class);
        target.mTvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'mTvCurrentLocation'", TextView.class);
        target.mImgRelocation = Utils.findRequiredViewAsType(source, R.id.img_relocation, "field 'mImgRelocation'", ImageView.class);
        target.mLabelsHot = Utils.findRequiredViewAsType(source, R.id.labels_hot, "field 'mLabelsHot'", LabelsView.class);
        target.mTvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTvTitleCenter'", MediumTextView.class);
        target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
        target.mIvRightBtn = Utils.findRequiredViewAsType(source, R.id.iv_right_btn, "field 'mIvRightBtn'", ImageView.class);
        target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
        target.mTvLocationTip = Utils.findRequiredViewAsType(source, R.id.tv_location_tip, "field 'mTvLocationTip'", TextView.class);
        target.mTvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'mTvStartLocation'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.mPageStateView = Utils.findRequiredViewAsType(source, R.id.page_state_view, "field 'mPageStateView'", PageStateView.class);
        target.mTvNoLocationTip = Utils.findRequiredViewAsType(source, R.id.tv_no_location_tip, "field 'mTvNoLocationTip'", TextView.class);
        target.mRecyclerAdded = Utils.findRequiredViewAsType(source, R.id.recycler_added, "field 'mRecyclerAdded'", RecyclerView.class);
    }


    /**
     * The target is read into a local before super.unbind. After that call, each view field is set
     * to null, so the activity no longer holds its views.
     */
    @Override
    public void unbind() {
        AddWeatherLocation target = (AddWeatherLocation) this.target;
        super.unbind();

        target.mHintView=null;
        target.mSearchRootLayout=null;
        target.mTvCurrentLocation=null;
        target.mImgRelocation=null;
        target.mLabelsHot=null;
        target.mTvTitleCenter=null;
        target.mTvTitleRight=null;
        target.mIvRightBtn=null;
        target.mLayoutTitle=null;
        target.mTvLocationTip=null;
        target.mTvStartLocation=null;
        target.mImgBack=null;
        target.mPageStateView=null;
        target.mTvNoLocationTip=null;
        target.mRecyclerAdded=null;
    }
}
