/*
 * Builds a scrollable grid panel from three lists: a horizontal header, a horizontal content list
 * in which every item is itself a vertical list, and a vertical date column. setPanelAdapter plugs
 * in a header adapter and a PanelAdapter. PanelContentAdapter turns the PanelAdapter into one
 * vertical inner list per outer index, each served by a PanelItemAdapter. Two sets of recyclers
 * keep scrolling in step: horizontal motion of the header or content list is replayed on the
 * other, and vertical motion of the date list or any inner list is replayed on the rest. Each
 * inner list is aligned to the date list's current scroll when it is created or bound.
 */
package com.dortelix.chaseflower.widget.weather;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.widget.UnTouchableRecyclerView;

import java.util.HashSet;

/**
 * 带列表头和竖向的日期，横向内容具有统一的滚动控制
 */
public class WeatherPanelLayout extends FrameLayout {

    private RecyclerView mHeaderRecycler;
    private RecyclerView mContentRecycler;
    private UnTouchableRecyclerView mDateRecycler;
    private PanelContentAdapter mPanelContentAdapter;

    public WeatherPanelLayout(@NonNull Context context) {
        this(context, null);
    }

    public WeatherPanelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherPanelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three layout managers are set here, and PanelContentAdapter later casts the date list's
     * manager to LinearLayoutManager.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_scroll_panel, this);
        mHeaderRecycler = findViewById(R.id.recycler_header);
        mContentRecycler = findViewById(R.id.recycler_content);
        mDateRecycler = findViewById(R.id.recycler_date);
        mHeaderRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mContentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mDateRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 设置面板数据
     *
     * @param panelAdapter 该适配器只需要提供item类型，以及具体对应的数据
     * @param headerAdapter 对应默认header部分，不进行修改
     */
    public void setPanelAdapter(PanelAdapter panelAdapter, BaseQuickAdapter<?, BaseViewHolder> headerAdapter) {
        // Resetting the old adapter also sends the date list back to position 0.
        if (mPanelContentAdapter != null){
            mPanelContentAdapter.reset();
        }
        //如果有旧的适配器需要重置
        headerAdapter.bindToRecyclerView(mHeaderRecycler);
        mHeaderRecycler.setAdapter(headerAdapter);
        // The new adapter attaches its scroll listeners in its constructor, so the old adapter's
        // reset must come first; a reset afterwards would clear the new listeners.
        mPanelContentAdapter = new PanelContentAdapter(panelAdapter, mHeaderRecycler, mContentRecycler, mDateRecycler);
        mContentRecycler.setAdapter(mPanelContentAdapter);
    }

    public void reset() {
        if (mPanelContentAdapter != null){
            mPanelContentAdapter.reset();
        }
    }

    /**
     * 设置日期列表内容的适配器
     */
    public void setDateRecyclerAdapter(BaseQuickAdapter<?, BaseViewHolder> dateAdapter) {
        mDateRecycler.setAdapter(dateAdapter);
    }

    /**
     * Supplies the grid data: getRowCount is the number of inner vertical lists across the content
     * list and getColumnCount the number of cells in each. View type, holder creation and binding
     * are requested per (row, col) cell.
     */
    public interface PanelAdapter {

        int getRowCount();

        int getColumnCount();

        int getItemViewType(int row, int col);

        BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(BaseViewHolder baseViewHolder, int row, int col);

    }

    private static class PanelContentAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * Horizontal set: the header and content recyclers, whose scrolls are relayed to each
         * other.
         */
        private HashSet<RecyclerView> mParentRecyclerHashSet = new HashSet<>();
        /**
         * Vertical set: the date recycler plus every inner recycler created since the last reset;
         * nothing removes an inner recycler when its holder is recycled.
         */
        private HashSet<RecyclerView> mItemRecyclerHashSet = new HashSet<>();
        private PanelAdapter mPanelAdapter;
        private RecyclerView mHeaderRecycler;
        private RecyclerView mContentRecycler;
        private RecyclerView mDateRecycler;

        PanelContentAdapter(PanelAdapter panelOutParams, RecyclerView headerRecycler, RecyclerView contentRecycler, RecyclerView dateRecycler) {
            mPanelAdapter = panelOutParams;
            mHeaderRecycler = headerRecycler;
            mContentRecycler = contentRecycler;
            mDateRecycler = dateRecycler;
            mParentRecyclerHashSet.add(headerRecycler);
            mParentRecyclerHashSet.add(contentRecycler);
            initAddScrollByYListener(dateRecycler);
            initHeaderAdapter();
        }

        /**
         * After this the sets are empty and the three outer recyclers have no scroll listeners, so
         * no scroll is relayed. Inner recyclers keep their listeners, but the set they relay to is
         * empty.
         */
        public void reset() {
            mItemRecyclerHashSet.clear();
            mParentRecyclerHashSet.clear();
            mHeaderRecycler.clearOnScrollListeners();
            mContentRecycler.clearOnScrollListeners();
            mDateRecycler.clearOnScrollListeners();
            mDateRecycler.scrollToPosition(0);//默认把滚动坐标情况
        }

        /**
         * Replays one scroll delta on every other recycler in the given set.
         */
        private void disPatchScroll(RecyclerView target, int dx, int dy, HashSet<RecyclerView> recyclerViewHashSet) {
            // A recycler moved by scrollBy from this method is not dragging or flinging and
            // reports idle, so this check stops its own onScrolled from relaying the same delta
            // back.
            if (target.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                //防止重复反馈
                return;
            }
            for (RecyclerView recyclerView : recyclerViewHashSet) {
                if (target == recyclerView) {
                    continue;
                }
                recyclerView.scrollBy(dx, dy);
            }
        }

        private void initAddScrollByYListener(RecyclerView recyclerView) {
            mItemRecyclerHashSet.add(recyclerView);
            // Clearing first leaves only this relay listener on the recycler.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    disPatchScroll(recyclerView, dx, dy, mItemRecyclerHashSet);
                }
            });

        }

        private void initHeaderAdapter() {
            // The header and content listeners are added without clearing, and reset removes them
            // before a new adapter adds its own.
            mHeaderRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    disPatchScroll(recyclerView, dx, dy, mParentRecyclerHashSet);
                }
            });
            mContentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    disPatchScroll(recyclerView, dx, dy, mParentRecyclerHashSet);
                }
            });
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_panel_item, parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(itemView);
            RecyclerView itemRecycler = viewHolder.itemRecycler;
            // Each inner list scrolls vertically, in step with the date list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parent.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            itemRecycler.setLayoutManager(linearLayoutManager);
            initAddScrollByYListener(itemRecycler);
            // Aligning here at creation and again at bind places every inner list at the date
            // list's current vertical offset.
            initScrollPositionAndOffset(itemRecycler);
            return viewHolder;
        }

        private void initScrollPositionAndOffset(RecyclerView itemRecycler) {
            // The date list's first attached child gives the adapter position, and its top gives
            // the pixel offset to copy into the inner list. Example: if date item 3 is first with
            // top -20, the inner list shows its item 3 starting 20 px above its top edge.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mDateRecycler.getLayoutManager();
            View childAt = linearLayoutManager.getChildAt(0);
            // When the date list has no attached child, as before its first layout, the inner list
            // keeps its current position.
            if (childAt == null) {
                return;
            }
            int position = linearLayoutManager.getPosition(childAt);
            LinearLayoutManager targetLayoutManager = (LinearLayoutManager) itemRecycler.getLayoutManager();
            targetLayoutManager.scrollToPositionWithOffset(position, childAt.getTop());
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            RecyclerView itemRecycler = holder.itemRecycler;
            initScrollPositionAndOffset(itemRecycler);
            PanelItemAdapter adapter = (PanelItemAdapter) itemRecycler.getAdapter();
            // A recycled holder keeps its inner adapter, so only the row changes, and
            // notifyDataSetChanged makes it re-read view types and rebind every cell for that row.
            if (adapter == null) {
                adapter = new PanelItemAdapter(mPanelAdapter, position);
                itemRecycler.setAdapter(adapter);
            } else {
                adapter.setRow(position);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // One inner vertical list per row, laid out horizontally.
            return mPanelAdapter.getRowCount();
        }
    }


    private static class PanelItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * Outer index this inner list shows; every view-type and bind call passes it along with
         * the cell index.
         */
        private int mRow;
        private PanelAdapter mPanelAdapter;

        public PanelItemAdapter(PanelAdapter panelOutParams, int row) {
            this.mPanelAdapter = panelOutParams;
            mRow = row;
        }

        public void setRow(int row) {
            mRow = row;
        }

        @Override
        public int getItemViewType(int position) {
            return mPanelAdapter.getItemViewType(mRow, position);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return mPanelAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int col) {
            mPanelAdapter.onBindViewHolder(holder, mRow, col);
        }

        @Override
        public int getItemCount() {
            // Every row's inner list has the same getColumnCount cells.
            return mPanelAdapter.getColumnCount();
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemRecycler;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inner vertical list inflated from adapter_panel_item, found by id recycler_item.
            itemRecycler = itemView.findViewById(R.id.recycler_item);
        }
    }

}
