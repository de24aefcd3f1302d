/*
 * Binds SearchContactActivity's search field and result list from the given view when constructed.
 * unbind nulls both and the target so the binder no longer holds the activity's views.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

/**
 * Fills SearchContactActivity's search box and result list from its layout.
 */
public class SearchContactActivity_ViewBinding<T extends SearchContactActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchContactActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Throws at bind time, naming the field, if et_search or recycler_view is missing or of
        // another view type.
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchView'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call is rejected, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mSearchView = null;
        target.mRecyclerView = null;
        this.target = null;
    }
}
