/*
 * Binds the trade home screen's views to fields of the target activity and later clears those
 * fields. The constructor first lets the superclass bind its own views from the same source. It
 * then looks up each view by id and stores it in the matching field of the target. unbind() lets
 * the superclass release its part, then sets each of these fields back to null.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TradeHomeActivity_ViewBinding<T extends TradeHomeActivity>
        extends FlowerMvcActivity_ViewBinding<T> {
    /**
     * Butter Knife's findRequiredViewAsType throws an IllegalStateException, using the quoted
     * field description, when an id is not found or the view has the wrong class. A layout missing
     * any of these ids therefore fails here.
     */
    public TradeHomeActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
        target.recyclerTrade = Utils.findRequiredViewAsType(source, R.id.recycler_trade, "field 'recyclerTrade'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.imgOrderList = Utils.findRequiredViewAsType(source, R.id.img_order_list, "field 'imgOrderList'", ImageView.class);
        target.imgPublish = Utils.findRequiredViewAsType(source, R.id.img_publish, "field 'imgPublish'", ImageView.class);
        target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.message_num, "field 'tvMessageNum'", TextView.class);
        target.mOperateLayout = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'mOperateLayout'", LinearLayout.class);
        target.mRecyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recycler_filter, "field 'mRecyclerViewFilter'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind() runs. The nulling below then
        // does not depend on the inherited field after that call.
        T target = this.target;
        super.unbind();

        target.ivBack = null;
        target.llTop = null;
        target.recyclerTrade = null;
        target.refreshLayout = null;
        target.imgOrderList = null;
        target.imgPublish = null;
        target.tvMessageNum = null;
        target.mOperateLayout = null;
        target.mRecyclerViewFilter = null;
    }
}
