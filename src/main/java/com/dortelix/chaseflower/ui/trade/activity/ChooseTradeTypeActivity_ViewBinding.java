/*
 * Binds the seven title-bar and list views of ChooseTradeTypeActivity by id, and clears them again
 * on unbind. Unlike the other bindings it implements Unbinder directly instead of extending a
 * parent binding, so it holds the target reference itself. Each lookup is required, so a layout
 * missing any of these ids fails while binding. unbind may run only once: it throws if the
 * bindings were already cleared, then nulls the fields and the stored target.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.ui.widget.MediumTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseTradeTypeActivity_ViewBinding<T extends ChooseTradeTypeActivity> implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    protected T target;

    public ChooseTradeTypeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backView = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'backView'", ImageView.class);
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", MediumTextView.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        target.ivRightBtn = Utils.findRequiredViewAsType(source, R.id.iv_right_btn, "field 'ivRightBtn'", ImageView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backView = null;
        target.tvTitleCenter = null;
        target.tvTitleRight = null;
        target.ivRightBtn = null;
        target.layoutTitle = null;
        target.recycler = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
