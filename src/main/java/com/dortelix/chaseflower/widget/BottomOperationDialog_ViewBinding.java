/*
 * Connects BottomOperationDialog to its inflated layout. The constructor stores the cancel row and
 * the RecyclerView in the dialog's fields, and routes cancel clicks to
 * BottomOperationDialog.onClick through a debouncing listener. unbind clears the fields and the
 * listener, and throws on a second call.
 */
package com.dortelix.chaseflower.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class BottomOperationDialog_ViewBinding<T extends BottomOperationDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener after the target field is cleared.
     */
    private View llCancleView;

    public BottomOperationDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // A single lookup serves both the mLlCancle field and the click binding.
        View view = Utils.findRequiredView(source, R.id.ll_cancle, "field 'mLlCancle' and method 'onClick'");
        // castView fails if the ll_cancle view is not a LinearLayout.
        target.mLlCancle = Utils.castView(view, R.id.ll_cancle, "field 'mLlCancle'", LinearLayout.class);
        llCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mLlCancle = null;

        // Removing the listener stops a late click from reaching the dialog after unbinding.
        llCancleView.setOnClickListener(null);
        llCancleView = null;

        target.mRecyclerView = null;

        this.target = null;
    }
}
