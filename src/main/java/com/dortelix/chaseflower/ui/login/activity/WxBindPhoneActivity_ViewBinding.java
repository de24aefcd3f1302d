/*
 * Binds seven widgets from this activity's layout into its fields, on top of the bindings made by
 * the base MVP activity binding class, and clears them again in unbind. Each lookup goes through
 * Butter Knife's Utils.findRequiredViewAsType. That call fails, naming the quoted field, if the id
 * is missing from the view tree or the view has a different type.
 */
package com.dortelix.chaseflower.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.dortelix.chaseflower.widget.CheckCodeTextView;
import com.dortelix.chaseflower.widget.ClearPhoneEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class WxBindPhoneActivity_ViewBinding<T extends WxBindPhoneActivity> extends FlowerMvpActivity_ViewBinding<T> {

    public WxBindPhoneActivity_ViewBinding(T target, View source) {
        // The base constructor runs first, so the inherited fields are bound before the fields of
        // this subclass are looked up.
        super(target, source);

        target.mUserPhotoView = Utils.findRequiredViewAsType(source,
                R.id.img_wx_photo, "field 'mUserPhotoView'", CircleImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_wx_name,
                "field 'mNameView'", TextView.class);
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.ev_phone,
                "field 'mPhoneView'", ClearPhoneEditText.class);
        target.mCodeView = Utils.findRequiredViewAsType(source, R.id.tv_phone_code,
                "field 'mCodeView'", EditText.class);
        target.mSendCodeView = Utils.findRequiredViewAsType(source, R.id.tv_send_code,
                "field 'mSendCodeView'", CheckCodeTextView.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source,
                R.id.btn_confirm, "field 'mBtnLogin'", TextView.class);
        target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mCodeLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the nulling below does not
        // depend on the inherited field after the base class has unbound.
        WxBindPhoneActivity target = (WxBindPhoneActivity) this.target;
        super.unbind();

        // Clearing every field drops the activity's references to the views, so they cannot be
        // used or held through these fields after unbinding.
        target.mUserPhotoView = null;
        target.mNameView = null;
        target.mPhoneView = null;
        target.mCodeView = null;
        target.mSendCodeView = null;
        target.mBtnLogin = null;
        target.mCodeLayout = null;
    }
}
