/*
 * Limits drag and swipe in a list backed by a BaseItemDraggableAdapter. getMovementFlags decides
 * whether a gesture can start on an item, and onMove then decides each swap during a drag. Items
 * of view type 100 stay fixed, and other items swap only with items of their own view type.
 */
package com.dortelix.chaseflower.util;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

public class CustomItemTouchCallback extends ItemDragAndSwipeCallback {
    public CustomItemTouchCallback(BaseItemDraggableAdapter adapter) {
        super(adapter);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //视图类型为100表示不能移动，且只能与同类型的项交换
        int itemViewType = source.getItemViewType();
        int itemViewType1 = target.getItemViewType();
        // Both ends are checked, so a fixed item cannot be a drop target either. For example,
        // types 1 and 1 give true, 1 and 2 give false, and 1 and 100 give false.
        return itemViewType != 100 && itemViewType1 != 100 && source.getItemViewType() == target.getItemViewType();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //视图类型为100表示不能拖动或滑动
        int itemViewType = viewHolder.getItemViewType();
        if (itemViewType == 100) {
            // Zero flags for both drag and swipe stop the helper from starting any gesture on this
            // item.
            return makeMovementFlags(0, 0);
        } else {
            return super.getMovementFlags(recyclerView, viewHolder);
        }
    }
}
