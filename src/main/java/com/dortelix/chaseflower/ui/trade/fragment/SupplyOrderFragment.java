/*
 * Shows a paged list of supply orders inside a pull-to-refresh RecyclerView by filling the hooks
 * of MvpSamplePageFragment: the adapter, the list view, the refresh layout, the item divider and
 * the request observable. initView runs the base setup first and then changes the empty-view text.
 * processLogic then starts loading through the presenter. The adapter exists only once genAdapter
 * has been called.
 */
package com.dortelix.chaseflower.ui.trade.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.fragment.base.mvp.list.MvpSamplePageFragment;
import com.dortelix.chaseflower.ui.trade.adapter.SupplyOrderAdapter;
import com.dortelix.chaseflower.widget.RecycleViewDivider;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.util.UIUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.BindView;
import io.reactivex.Observable;

public class SupplyOrderFragment extends MvpSamplePageFragment<Object> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private SupplyOrderAdapter mAdapter = null;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Only the empty view's text is replaced, after the base setup has run, so the presenter's
        // default empty view is otherwise kept; it shows the no-order string when the list is
        // empty.
        mPresenter.getDefaultEmptyView().setTextResId(R.string.now_no_order_str);
    }

    @Override
    protected void processLogic(@Nullable Bundle savedInstanceState) {
        // Loading is handed to the presenter's requestDataUser; the fragment issues no request of
        // its own here.
        mPresenter.requestDataUser();
    }

    @Override
    public BaseQuickAdapter genAdapter() {
        // Each call builds a fresh adapter and stores it in mAdapter, so the field refers to the
        // last adapter returned.
        mAdapter = new SupplyOrderAdapter();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        return mAdapter;
    }

    @Override
    public RecyclerView genRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public SmartRefreshLayout genSmartRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public Observable<PageBean<Object>> getRequestObservable() {
        return null;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Puts an 8 dp gap, converted to pixels by UIUtil.dp2px, in the gap_divider colour between
        // the items of the vertical list.
        return new RecycleViewDivider(getActivity(), LinearLayout.VERTICAL, UIUtil.dp2px(8), getResources().getColor(R.color.gap_divider));
    }

    @Override
    protected int getRootLayoutResID() {
        // This shared layout must contain recycler_view and smart_refresh_layout for the @BindView
        // fields above.
        return R.layout.common_smart_refresh_layout;
    }
}
