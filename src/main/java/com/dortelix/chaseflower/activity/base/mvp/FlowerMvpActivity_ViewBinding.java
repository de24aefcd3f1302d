/*
 * Fills the title-bar and root view fields of a FlowerMvpActivity from the inflated view and
 * empties them again on unbind. The target is protected so that subclass bindings can reach it.
 * unbind sets the target to null at the end, so each binding can be unbound only once.
 */
package com.dortelix.chaseflower.activity.base.mvp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class FlowerMvpActivity_ViewBinding<T extends FlowerMvpActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FlowerMvpActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, so every id must
        // exist in the source view.
        target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", LinearLayout.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
        target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'mRightLayout'", LinearLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
        target.mBackView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'mBackView'", ImageView.class);
        // The divider is bound as a plain View, so any view type is accepted for it.
        target.mTitleDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'mTitleDivider'");
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.farm_root_layout, "field 'mRootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mBackLayout = null;
        target.mTitleLayout = null;
        target.mRightLayout = null;
        target.mTitleView = null;
        target.mBackView = null;
        target.mTitleDivider = null;
        target.mRootLayout = null;

        this.target = null;
    }
}
