/*
 * Fills SelectThemeActivity's list field from the inflated layout and clears it on unbind, adding
 * to the base activity binding, whose constructor and unbind run first.
 */
package com.dortelix.chaseflower.ui.mutualhelp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity_ViewBinding;

/**
 * Binds the theme list after the base binding has bound the title bar.
 */
public class SelectThemeActivity_ViewBinding<T extends SelectThemeActivity> extends FlowerMvcActivity_ViewBinding<T> {
    public SelectThemeActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Throws with a message naming mRecyclerView if recycler_view is missing or is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mRecyclerView = null;
    }
}
