/*
 * Finds the indicator and pager views by id in the inflated layout and assigns them to the
 * activity's fields, after the superclass has made its own bindings; unbind clears both fields
 * again.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShuntHomeActivity_ViewBinding<T extends ShuntHomeActivity> extends FlowerMvpActivity_ViewBinding<T> {
    public ShuntHomeActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The required lookup fails at bind time if the id is missing or the view has another
        // type, instead of leaving a null field.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, so the fields below can be
        // cleared whatever the superclass does with its reference.
        T target = this.target;

        super.unbind();

        target.mIndicator = null;
        target.mViewPager = null;
    }
}
