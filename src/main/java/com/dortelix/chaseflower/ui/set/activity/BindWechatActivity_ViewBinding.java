/*
 * Fills BindWechatActivity's tvBindPhone and tvChangeBind from the views with ids tv_bind_phone
 * and tv_change_bind, and fails if either view is missing or has another type. On unbind it clears
 * both fields after the superclass has unbound its own fields.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.dortelix.ui.widget.MediumTextView;

public class BindWechatActivity_ViewBinding<T extends BindWechatActivity> extends FlowerMvpActivity_ViewBinding<T> {

    public BindWechatActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", MediumTextView.class);
        target.tvChangeBind = Utils.findRequiredViewAsType(source, R.id.tv_change_bind, "field 'tvChangeBind'", TextView.class);
    }


    @Override
    public void unbind() {
        // The target is read before super.unbind(), so the fields can still be cleared through
        // this local reference afterwards.
        BindWechatActivity target = (BindWechatActivity) this.target;
        super.unbind();

        target.tvBindPhone = null;
        target.tvChangeBind = null;
    }
}
