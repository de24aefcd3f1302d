/*
 * Connects MessageCenterActivity to its layout for ButterKnife. The constructor looks up each
 * bound field by view id. Utils.findRequiredViewAsType throws if a view is missing or has the
 * wrong type. unbind() clears every field and then the stored target.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.ui.widget.MediumTextView;
import com.dortelix.ui.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the activity until unbind() sets it to null. That null is what marks these bindings as
 * cleared.
 */
public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MessageCenterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", MediumTextView.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        target.ivRightBtn = Utils.findRequiredViewAsType(source, R.id.iv_right_btn, "field 'ivRightBtn'", ImageView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    }

    /**
     * A second call finds target null and throws, so each binding can be cleared just once.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backView = null;
        target.tvTitleCenter = null;
        target.tvTitleRight = null;
        target.ivRightBtn = null;
        target.layoutTitle = null;
        target.magicIndicator = null;
        target.viewPager = null;

        this.target = null;
    }
}
