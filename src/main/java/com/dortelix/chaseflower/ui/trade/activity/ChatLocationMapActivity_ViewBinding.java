/*
 * Binds four views of ChatLocationMapActivity by id on top of the parent binding, and clears them
 * on unbind. Each lookup is required, so a layout missing one of these ids fails during
 * construction. unbind captures the target before calling super.unbind, so it can still null these
 * fields after the parent's unbind has run.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity_ViewBinding;
import com.dortelix.ui.widget.MediumTextView;

public class ChatLocationMapActivity_ViewBinding<T extends ChatLocationMapActivity> extends FlowerMvcActivity_ViewBinding<T> {

    public ChatLocationMapActivity_ViewBinding(T target, View view) {
        super(target, view);

        target.imgLocation = Utils.findRequiredViewAsType(view, R.id.img_location, "field 'imgLocation'", ImageView.class);
        target.tvAddressTitle = Utils.findRequiredViewAsType(view, R.id.tv_address_title, "field 'tvAddressTitle'", MediumTextView.class);
        target.tvAddressDesc = Utils.findRequiredViewAsType(view, R.id.tv_address_desc, "field 'tvAddressDesc'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind so the fields can still be cleared afterwards.
        T target = this.target;

        super.unbind();
        target.imgLocation = null;
        target.tvAddressTitle = null;
        target.tvAddressDesc = null;
        target.llBottom = null;
    }
}
