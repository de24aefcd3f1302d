/*
 * Binds the views of the user verification screen to fields of a UserVerifyActivity and clears
 * them again. The parent binding runs first, then each view is looked up in the source view by
 * resource id and cast to its field's type. unbind clears the parent's bindings before nulling the
 * fields declared here.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.dortelix.ui.widget.RoundProgressBar;

public class UserVerifyActivity_ViewBinding<T extends UserVerifyActivity> extends FlowerMvpActivity_ViewBinding<T> {

    public UserVerifyActivity_ViewBinding(T target, View source) {
        // The parent's views are bound before this class's own fields. Each lookup is required: a
        // missing id or a view of the wrong class makes ButterKnife throw, with the quoted field
        // name in the message.
        super(target, source);
        target.mCallCustomer = Utils.findRequiredViewAsType(source, R.id.btn_call_customer, "field 'mCallCustomer'", TextView.class);
        target.mUserPhotoView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mUserPhotoView'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'mProgressBar'", RoundProgressBar.class);
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneView'", EditText.class);
        target.mIdCardPhotoView = Utils.findRequiredViewAsType(source, R.id.iv_idcard, "field 'mIdCardPhotoView'", ImageView.class);
        target.mIdCardView = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'mIdCardView'", EditText.class);
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.ev_username, "field 'mUserNameView'", EditText.class);
        target.mIdcardLayout = Utils.findRequiredViewAsType(source, R.id.fl_idcard, "field 'mIdcardLayout'", FrameLayout.class);
        target.mCardDelteView = Utils.findRequiredViewAsType(source, R.id.iv_delete_card, "field 'mCardDelteView'", ImageView.class);
        target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
        target.mCardProgressBar = Utils.findRequiredViewAsType(source, R.id.card_upload_progress, "field 'mCardProgressBar'", RoundProgressBar.class);
        target.mReuploadLayout = Utils.findRequiredViewAsType(source, R.id.ll_reupload, "field 'mReuploadLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so the fields below can still be cleared even if
        // the parent drops its own reference in super.unbind().
        T target = this.target;

        super.unbind();

        // Nulling every bound field lets the activity be kept without holding on to its views
        // after unbind.
        target.mCallCustomer = null;
        target.mUserPhotoView = null;
        target.mProgressBar = null;
        target.mPhoneView = null;
        target.mIdCardPhotoView = null;
        target.mIdCardView = null;
        target.mUserNameView = null;
        target.mIdcardLayout = null;
        target.mCardDelteView = null;
        target.mBtnOperate = null;
        target.mCardProgressBar = null;
        target.mReuploadLayout = null;
    }
}
