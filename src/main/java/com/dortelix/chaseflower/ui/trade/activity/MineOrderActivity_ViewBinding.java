/*
 * Adds this screen's pager and indicator to the views bound by the FlowerMvpActivity base binding.
 * Missing views make the lookup throw.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MineOrderActivity_ViewBinding<T extends MineOrderActivity> extends FlowerMvpActivity_ViewBinding<T> {
    @UiThread
    public MineOrderActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mIndicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        // Kept in a local variable so the fields below can still be cleared even if the parent's
        // unbind() clears this.target.
        T target = this.target;

        super.unbind();

        target.mViewPager = null;
        target.mIndicator = null;
    }
}
