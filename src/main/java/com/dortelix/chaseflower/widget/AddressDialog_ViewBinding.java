/*
 * Connects AddressDialog to its inflated layout. The constructor looks up each view by id, stores
 * it in the dialog's package-visible fields, and routes clicks on ll_cancle to
 * AddressDialog.onClick through a debouncing listener. unbind clears those fields and the
 * listener, and throws if it is called a second time.
 */
package com.dortelix.chaseflower.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.ui.widget.WheelView.WheelView;

public class AddressDialog_ViewBinding<T extends AddressDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the cancel view.
     */
    private View llCancleView;

    public AddressDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup fails with an exception when the id is absent from the layout, so the
        // layout must contain all five views.
        target.mWheelViewPro = Utils.findRequiredViewAsType(source, R.id.wheelviewpro, "field 'mWheelViewPro'", WheelView.class);
        target.mWheelViewCity = Utils.findRequiredViewAsType(source, R.id.wheelviewcity, "field 'mWheelViewCity'", WheelView.class);
        target.mWheelViewCounty = Utils.findRequiredViewAsType(source, R.id.wheelviewcounty, "field 'mWheelViewCounty'", WheelView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.ll_cancle, "method 'onClick'");
        llCancleView = view;
        // The debouncing listener drops clicks that arrive in quick succession before forwarding
        // the view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run; it is used as the one-shot guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mWheelViewPro = null;
        target.mWheelViewCity = null;
        target.mWheelViewCounty = null;
        target.mTvConfirm = null;
        target.mTvTitle = null;

        llCancleView.setOnClickListener(null);
        llCancleView = null;

        this.target = null;
    }
}
