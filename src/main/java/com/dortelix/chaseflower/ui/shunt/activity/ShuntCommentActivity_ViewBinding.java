/*
 * Binds the remark screen's five views from the inflated view, one of them by a raw id number. On
 * unbind it nulls each field and then drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.donkingliang.labels.LabelsView;

public class ShuntCommentActivity_ViewBinding<T extends ShuntCommentActivity> implements Unbinder {

    /**
     * Set by the constructor and nulled at the end of unbind; a null value marks bindings already
     * cleared.
     */
    protected T target;

    public ShuntCommentActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_view, "field 'mTitleView'", TextView.class);
        target.mBtnSure = Utils.findRequiredViewAsType(source, 2131297741, "field 'mBtnSure'", TextView.class);
        target.mInputNumberView = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'mInputNumberView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content_view, "field 'mContentView'", EditText.class);
        target.mLabelView = Utils.findRequiredViewAsType(source, R.id.label_view, "field 'mLabelView'", LabelsView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitleView = null;
        target.mBtnSure = null;
        target.mInputNumberView = null;
        target.mContentView = null;
        target.mLabelView = null;

        this.target = null;
    }
}
