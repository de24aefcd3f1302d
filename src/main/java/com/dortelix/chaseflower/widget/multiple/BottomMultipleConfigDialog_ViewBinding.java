/*
 * Connects BottomMultipleConfigDialog to its inflated layout. It looks up the title, the list and
 * the two buttons by id, stores them in the dialog's fields and routes clicks on both buttons to
 * the dialog's onClick. ButterKnife.bind in the dialog constructor creates this class, and unbind
 * reverses each step.
 */
package com.dortelix.chaseflower.widget.multiple;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class BottomMultipleConfigDialog_ViewBinding<T extends BottomMultipleConfigDialog> implements Unbinder {
    protected T target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public BottomMultipleConfigDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // points to a different view type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores repeated taps in quick succession, so a fast double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.recyclerview = null;
        target.btnCancel = null;
        target.btnConfirm = null;

        // The listeners are removed so the views no longer call back into the dialog after
        // unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
