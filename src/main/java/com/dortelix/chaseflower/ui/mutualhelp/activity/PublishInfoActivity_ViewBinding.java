/*
 * Binds nine views of the question form in addition to the base activity binding: a top-bar title,
 * the photo list, the address and theme texts with their companion views, the content field, an
 * input counter and the publish button. Every lookup is checked and typed, and unbind clears every
 * one of them after the base unbinds.
 */
package com.dortelix.chaseflower.ui.mutualhelp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.dortelix.ui.widget.MediumTextView;

/**
 * Binds the question form's own top bar, text, photo list, theme and place views after the base
 * binding has bound the (hidden) title bar.
 */
public class PublishInfoActivity_ViewBinding<T extends PublishInfoActivity> extends FlowerMvpActivity_ViewBinding<T> {
    public PublishInfoActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Typed lookup: tv_publish_title must be a MediumTextView, or the binding fails with a
        // message naming mTitleview.
        target.mTitleview = Utils.findRequiredViewAsType(source, R.id.tv_publish_title, "field 'mTitleview'", MediumTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvAddressTemp = Utils.findRequiredViewAsType(source, R.id.tv_address_temp, "field 'mTvAddressTemp'", TextView.class);
        target.mTvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
        target.mTvThemeTemp = Utils.findRequiredViewAsType(source, R.id.tv_theme_temp, "field 'mTvThemeTemp'", TextView.class);
        // et_content is bound as an EditText, the only editable view among these.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentView'", EditText.class);
        target.mInputNumberView = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'mInputNumberView'", TextView.class);
        // btn_publish is bound as a TextView, so any TextView subclass, such as a Button, passes
        // the check.
        target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'mBtnOperate'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind() so that the nine fields below are cleared on this target.
        T target = this.target;
        super.unbind();

        target.mTitleview = null;
        target.mRecyclerView = null;
        target.mTvAddress = null;
        target.mTvAddressTemp = null;
        target.mTvTheme = null;
        target.mTvThemeTemp = null;
        target.mContentView = null;
        target.mInputNumberView = null;
        target.mBtnOperate = null;
    }
}
