/*
 * Butterknife-style binding that finds btnOperate and content in the inflated layout by id and
 * assigns them into the activity, on top of whatever the parent binding does. Required lookups
 * fail at bind time if the layout lacks either view.
 */
package com.dortelix.chaseflower.ui.common.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class NativePlaceActivity_ViewBinding<T extends NativePlaceActivity> extends FlowerMvpActivity_ViewBinding<T> {
    public NativePlaceActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btnOperate, "field 'btnOperate'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Taken before super.unbind() so this class still has the activity reference to clear its
        // own two fields.
        T target = this.target;
        super.unbind();

        target.btnOperate = null;
        target.content = null;
    }
}
