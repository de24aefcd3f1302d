/*
 * Connects CustomerHelpDialog to its inflated layout. The constructor assigns the RecyclerView
 * field and routes clicks on the cancel and confirm views to the dialog's onClick, and unbind
 * reverses all of it. It is created by the ButterKnife.bind call in the dialog's constructor, and
 * that call fails if any required id is missing.
 */
package com.dortelix.chaseflower.widget;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class CustomerHelpDialog_ViewBinding<T extends CustomerHelpDialog> implements Unbinder {
    protected T target;

    /**
     * The click views are kept so that unbind can detach their listeners.
     */
    private View view2131297487;
    private View view2131297511;

    @UiThread
    public CustomerHelpDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClick'");
        view2131297487 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        view2131297511 = view;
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
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        view2131297487.setOnClickListener(null);
        view2131297487 = null;
        view2131297511.setOnClickListener(null);
        view2131297511 = null;

        this.target = null;
    }
}
