/*
 * The constructor finds tv_content in source and stores it in the dialog's mTvContent, throwing if
 * the view is absent or not a TextView; unbind clears that field and the held target.
 */
package com.dortelix.chaseflower.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

/**
 * Fills MessageDeleteDialog's text view from its content layout.
 */
public class MessageDeleteDialog_ViewBinding<T extends MessageDeleteDialog> implements Unbinder {
    protected T target;

    @UiThread
    public MessageDeleteDialog_ViewBinding(T target, View source) {
        this.target = target;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvContent = null;
        this.target = null;
    }
}
