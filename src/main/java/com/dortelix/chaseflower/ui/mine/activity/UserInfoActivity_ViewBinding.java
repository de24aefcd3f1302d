/*
 * Connects UserInfoActivity's annotated fields to the views of its inflated layout, and releases
 * them again. The constructor runs the superclass binding first, then looks up each required view
 * by id, checks its type and assigns it to the matching field on the target. unbind reverses this
 * after the superclass unbind. The activity's listeners and handView write to these fields, so
 * binding must happen before they run, and none may be touched after unbind.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.dortelix.ui.widget.DataChangeLinearLayout;
import com.dortelix.ui.widget.RoundProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> extends FlowerMvpActivity_ViewBinding<T> {

    /**
     * Must run on the UI thread; source is the root view in which every id is looked up.
     */
    @UiThread
    public UserInfoActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Each lookup throws with the quoted field description if the id is missing from the
        // layout or the view has a different class. The layout must therefore contain every one of
        // these views.
        target.btnOperate = Utils.findRequiredViewAsType(source, 2131296364, "field 'btnOperate'", TextView.class);
        target.rightTitleLayout = Utils.findRequiredViewAsType(source, 2131297222, "field 'rightTitleLayout'", RelativeLayout.class);
        target.mDataChangeLinearLayout = Utils.findRequiredViewAsType(source, R.id.data_listener, "field 'mDataChangeLinearLayout'", DataChangeLinearLayout.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
        target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'uploadProgress'", RoundProgressBar.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, 2131297764, "field 'tvUserName'", TextView.class);
        target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
        target.tvJobView = Utils.findRequiredViewAsType(source, R.id.tv_job_view, "field 'tvJobView'", TextView.class);
        target.tvScaleBreeding = Utils.findRequiredViewAsType(source, R.id.tv_scale_breeding, "field 'tvScaleBreeding'", TextView.class);
        target.tvBeesHelper = Utils.findRequiredViewAsType(source, R.id.tv_bees_helper, "field 'tvBeesHelper'", TextView.class);
        target.tvBeesNumberOfYear = Utils.findRequiredViewAsType(source, R.id.tv_bees_number_of_year, "field 'tvBeesNumberOfYear'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
        target.llJob = Utils.findRequiredViewAsType(source, R.id.ll_job, "field 'llJob'", LinearLayout.class);
        target.llScale = Utils.findRequiredViewAsType(source, R.id.ll_scale, "field 'llScale'", LinearLayout.class);
        target.llHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
        target.ll_age = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    }

    /**
     * Nulls every field bound above, so the activity keeps no references to its views after
     * release. A field added to the constructor needs a matching line here.
     */
    @Override
    public void unbind() {
        // The target is captured before super.unbind runs.
        UserInfoActivity target = (UserInfoActivity)this.target;

        super.unbind();
        target.btnOperate = null;
        target.rightTitleLayout = null;
        target.mDataChangeLinearLayout = null;
        target.ivPhoto = null;
        target.uploadProgress = null;
        target.tvUserName = null;
        target.tvUserAge = null;
        target.tvJobView = null;
        target.tvScaleBreeding = null;
        target.tvBeesHelper = null;
        target.tvBeesNumberOfYear = null;
        target.tvUserAddress = null;
        target.ll_more = null;
        target.llJob = null;
        target.llScale = null;
        target.llHelp = null;
        target.ll_age = null;
    }
}
