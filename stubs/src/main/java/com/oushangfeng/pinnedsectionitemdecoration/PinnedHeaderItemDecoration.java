// Stand-in for PinnedSectionItemDecoration (not served at a matching version): only the members the app calls.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the section row (the nearest row above the first visible one whose view type is the
 * pinned type) drawn at the top of the list; the next section row pushes it up.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int pinnedType;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private RecyclerView.Adapter observedAdapter;

    /** Any data change makes the pinned row bind again. */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    private PinnedHeaderItemDecoration(int pinnedType) {
        this.pinnedType = pinnedType;
    }

    public static class Builder {
        private final int type;

        public Builder(int type) {
            this.type = type;
        }

        /**
         * Only the pinned view type is taken here; the library's Builder also offers divider and
         * header-click options, which this stub lacks, so its pinned header is only drawn over the
         * list and never receives touches.
         */
        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(type);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(observer);
            }
            adapter.registerAdapterDataObserver(observer);
            observedAdapter = adapter;
            pinnedHolder = null;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int section = RecyclerView.NO_POSITION;
        for (int p = Math.min(first, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == pinnedType) {
                section = p;
                break;
            }
        }
        if (section == RecyclerView.NO_POSITION) {
            return;
        }
        if (pinnedHolder == null || pinnedPosition != section) {
            if (pinnedHolder == null) {
                pinnedHolder = adapter.createViewHolder(parent, pinnedType);
            }
            adapter.bindViewHolder(pinnedHolder, section);
            pinnedPosition = section;
            View view = pinnedHolder.itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        View pinned = pinnedHolder.itemView;
        int offset = 0;
        // The next section row on screen pushes the pinned one up as it reaches it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > section && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == pinnedType) {
                offset = Math.min(0, child.getTop() - pinned.getHeight());
                break;
            }
        }
        if (first == section && parent.getChildAt(0).getTop() >= parent.getPaddingTop()) {
            return;
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        pinned.draw(c);
        c.restore();
    }
}
