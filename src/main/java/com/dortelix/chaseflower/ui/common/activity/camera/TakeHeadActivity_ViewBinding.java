/*
 * Binds the head-photo screen's image view and camera TextureView onto TakeHeadActivity, and nulls
 * them again on unbind.
 */
package com.dortelix.chaseflower.ui.common.activity.camera;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class TakeHeadActivity_ViewBinding<T extends TakeHeadActivity> implements Unbinder {
    protected T target;

    public TakeHeadActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if either id is missing from the layout or
        // has another view type.
        target.mHeadPreview = Utils.findRequiredViewAsType(source, R.id.iv_head_preview, "field 'mHeadPreview'", ImageView.class);
        target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameraPreview'", TextureView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadPreview = null;
        target.mCameraPreview = null;
    }
}
