/*
 * Butterknife-style binding for the photo viewer that looks up the pager, page counter, title
 * layout and save button by id and assigns them into the activity. Unlike the other bindings, it
 * implements Unbinder directly and keeps its own target reference. unbind clears the four fields
 * and the reference. It can run only once.
 */
package com.dortelix.chaseflower.ui.common.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.widget.CustomViewPager;

public class PhotoPreviewActivity_ViewBinding<T extends PhotoPreviewActivity> implements Unbinder {
    protected T target;

    public PhotoPreviewActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
        target.mPageView = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'mPageView'", TextView.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'mTitleLayout'", RelativeLayout.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of this method, so a second call ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.mPageView = null;
        target.mTitleLayout = null;
        target.mBtnSave=null;

        this.target = null;
    }
}
