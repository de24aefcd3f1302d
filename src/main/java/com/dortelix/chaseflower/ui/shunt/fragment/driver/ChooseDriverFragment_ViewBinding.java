/*
 * Butter Knife binding for ChooseDriverFragment: the constructor finds the refresh layout and
 * recycler view in the inflated source view and writes them into the fragment's fields, and unbind
 * sets both fields and the stored target back to null.
 */
package com.dortelix.chaseflower.ui.shunt.fragment.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

/**
 * Fills ChooseDriverFragment's refresh layout and driver list from its layout.
 */
public class ChooseDriverFragment_ViewBinding<T extends ChooseDriverFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ChooseDriverFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup fails with an exception that names the field when the id is absent from the
        // layout or the view has another class.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The stored target is null once unbind has run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        this.target = null;
    }
}
