/*
 * Assigns the four bound views of GoodsAddressDialog from its inflated layout, failing if any id
 * is absent, and unbind sets them back to null. Click handling is wired by the dialog itself.
 */
package com.dortelix.chaseflower.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.ui.widget.WheelView.WheelView;

public class GoodsAddressDialog_ViewBinding<T extends GoodsAddressDialog> implements Unbinder {
    protected T target;

    @UiThread
    public GoodsAddressDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Because of the TextView cast, ll_cancle must be a TextView in the layout.
        target.llCancle = Utils.findRequiredViewAsType(source, R.id.ll_cancle, "field 'llCancle'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.wheelviewpro = Utils.findRequiredViewAsType(source, R.id.wheelviewpro, "field 'wheelviewpro'", WheelView.class);
        target.wheelviewcity = Utils.findRequiredViewAsType(source, R.id.wheelviewcity, "field 'wheelviewcity'", WheelView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llCancle = null;
        target.tvConfirm = null;
        target.wheelviewpro = null;
        target.wheelviewcity = null;

        this.target = null;
    }
}
