/*
 * Binds the ID-card screen's preview, frame image, tip text and operation bar onto
 * TakeIdCardActivity, and nulls them on unbind. The frame image and the tip text feed the crop
 * calculation, so both must be present in the layout. Butter Knife's findRequiredViewAsType throws
 * at bind time if an id is missing or has another view type.
 */
package com.dortelix.chaseflower.ui.common.activity.camera;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class TakeIdCardActivity_ViewBinding<T extends TakeIdCardActivity> implements Unbinder {
    protected T target;

    public TakeIdCardActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameraPreview'", TextureView.class);
        target.mRectangleView = Utils.findRequiredViewAsType(source, R.id.iv_rectage, "field 'mRectangleView'", ImageView.class);
        target.mTopTipView = Utils.findRequiredViewAsType(source, R.id.iv_top_tip, "field 'mTopTipView'", TextView.class);
        target.mOperateLayout = Utils.findRequiredViewAsType(source, R.id.layout_take_idcard_operate, "field 'mOperateLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared on the first call, so calling unbind twice throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraPreview = null;
        target.mRectangleView = null;
        target.mTopTipView = null;
        target.mOperateLayout = null;
    }
}
