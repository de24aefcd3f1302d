/*
 * Binds the confirm screen's indicator, pager and operate button from the inflated view after the
 * parent binding's own fields. On unbind the parent unbinds first, and then the three references
 * are nulled.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShuntConfirmActivity_ViewBinding<T extends ShuntConfirmActivity> extends FlowerMvpActivity_ViewBinding<T> {



    public ShuntConfirmActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vg_content_view, "field 'mViewPager'", ViewPager.class);
        target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate_view, "field 'mBtnOperate'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind() runs, so the fields can still be
        // cleared afterward.
        T target = this.target;

        super.unbind();

        target.mIndicator = null;
        target.mViewPager = null;
        target.mBtnOperate = null;
    }
}
