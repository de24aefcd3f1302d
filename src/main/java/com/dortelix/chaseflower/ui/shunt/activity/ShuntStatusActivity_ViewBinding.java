/*
 * Looks up the five status views by id, assigns them to the activity's fields and keeps the
 * activity as its target. unbind clears those fields and drops the target, so each binding can be
 * released only once.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class ShuntStatusActivity_ViewBinding<T extends ShuntStatusActivity> implements Unbinder {
    protected T target;

    public ShuntStatusActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the view is missing from the layout or has another type.
        target.mStatusLogoView = Utils.findRequiredViewAsType(source, R.id.iv_status_logo, "field 'mStatusLogoView'", ImageView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusView'", TextView.class);
        target.mReasonView = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mReasonView'", TextView.class);
        target.mBtnShunt = Utils.findRequiredViewAsType(source, R.id.btn_reshunt, "field 'mBtnShunt'", TextView.class);
        target.mBtnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'mBtnFinish'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStatusLogoView = null;
        target.mStatusView = null;
        target.mReasonView = null;
        target.mBtnShunt = null;
        target.mBtnFinish = null;

        // Dropping the reference lets the activity be collected and arms the check above.
        this.target = null;
    }
}
