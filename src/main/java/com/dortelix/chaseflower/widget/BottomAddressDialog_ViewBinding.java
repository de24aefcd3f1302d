/*
 * Connects BottomAddressDialog to its inflated layout. The constructor stores the two text
 * buttons, the title view and the content container in the dialog's fields by id. unbind clears
 * the fields and throws if called again. No click handlers are wired here; the dialog sets its own
 * listeners.
 */
package com.dortelix.chaseflower.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class BottomAddressDialog_ViewBinding<T extends BottomAddressDialog> implements Unbinder {
    protected T target;



    public BottomAddressDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in the layout with the stated view type.
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        // content must be a LinearLayout because the dialog appends the selector's root view to
        // it.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);


    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target makes a second unbind call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.btnCancel = null;
        target.titleView = null;
        target.btnConfirm = null;
        target.content = null;



        this.target = null;
    }
}
