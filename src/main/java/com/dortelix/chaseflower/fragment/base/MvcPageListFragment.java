/*
 * Runs a paged list screen in which subclasses supply the adapter, RecyclerView,
 * SmartRefreshLayout and request Observable, and this class drives paging. processLogic wires
 * pull-to-refresh to requestData for page 1 and load-more to requestData for the next page.
 * requestData writes "pn" and "ps" into the shared mApiParams, then subscribes on the main thread
 * until DETACH. Each result replaces or appends adapter data, updates loadMoreAble, the footer and
 * the empty view, then calls the onGetNext hook. processLogic must run before onLazyLoadOnce,
 * since that method calls autoRefresh on mRefreshLayout.
 */
package com.dortelix.chaseflower.fragment.base;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.dortelix.chaseflower.widget.DefaultErrorView;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.view.MvcFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 分页请求列表数据
 */
public abstract class MvcPageListFragment<T> extends MvcFragment {

    /**
     * First page number: a request for it resets the load-more state, and a result carrying it
     * replaces the list instead of appending.
     */
    private static final int DEFAULT_PAGE = 1;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    //默认的错误view
    private DefaultErrorView mDefaultErrorView;
    //默认的空白view
    private DefaultEmptyView mDefaultEmptyView;
    //请求分页数据参数
    private ApiParams mApiParams = new ApiParams();
    //自定义空白view
    private View mCustomEmptyView;
    //自定义网络错误view
    private View mCustomNetErrorView;


    /**
     * Sent as "ps" and also used as the fullness threshold: with 20, a page of 20 items sets
     * loadMoreAble true, and a page of 13 ends paging.
     */
    private int mPageSize = 20;
    /**
     * Copied from the page number the server returns, not from the number that was requested.
     */
    private int mCurrentPage = 1;
    //列表Adapter
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    /**
     * Last page received. Load-more derives the next page number from it, so load-more does
     * nothing before the first successful result.
     */
    private PageBean<T> mResultPageBean;
    /**
     * True only when the last page was full. It gates the load-more listener and decides whether
     * an error on page 1 also ends load-more.
     */
    private boolean loadMoreAble = false;//是否可以显示 加载更多

    private boolean needLazyRequest = true;
    /**
     * Kept so that exactly this footer instance can be removed once more data is available again.
     */
    private View footerView;

    /**
     * autoRefresh fires the refresh listener set in processLogic, which requests page 1.
     * Subclasses can suppress this by overriding getLazyRequest.
     */
    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        if (getLazyRequest()) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The default views are created here because processLogic attaches retry click listeners
        // to them.
        mDefaultEmptyView = new DefaultEmptyView(getContext());
        mDefaultErrorView = new DefaultErrorView(getContext());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mAdapter = genAdapter();
        mRecyclerView = genRecyclerView();
        mRefreshLayout = genSmartRefreshLayout();
        // Load-more stays off until a non-empty first page arrives in onNext.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        RecyclerView.LayoutManager defaultLayoutManager = getDefaultLayoutManager();
        // A null layout manager from the overridable hook falls back to a vertical
        // LinearLayoutManager.
        if (defaultLayoutManager == null)
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        else
            mRecyclerView.setLayoutManager(defaultLayoutManager);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Scrolls to the top first, because page 1 replaces the whole list.
            mRecyclerView.scrollToPosition(0);
            requestData(DEFAULT_PAGE, false);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (loadMoreAble)
                if (mResultPageBean != null) {
                    // The next page is derived from the server's page number, for example 3 after
                    // a result for page 2.
                    requestData(mResultPageBean.getPageNumber() + 1, false);
                }
        });

        // Tapping either default placeholder retries by running the same refresh path as a pull.
        mDefaultEmptyView.setOnClickListener(view -> mRefreshLayout.autoRefresh());
        mDefaultErrorView.setOnClickListener(view -> mRefreshLayout.autoRefresh());
    }

    protected RecyclerView.LayoutManager getDefaultLayoutManager() {
        return null;
    }

    protected boolean getFooterEnable() {
        return false;
    }

    protected View getFooterView() {
        // Inflates a new view on every call, so each list end gets a fresh footer instance.
        return LayoutInflater.from(getContext()).inflate(R.layout.footer_common_layout, null);
    }

    public boolean getLazyRequest() {
        return needLazyRequest;
    }

    protected abstract BaseQuickAdapter<T, BaseViewHolder> genAdapter();

    protected abstract RecyclerView genRecyclerView();

    protected abstract SmartRefreshLayout genSmartRefreshLayout();

    /**
     * Returning null means there is nothing to request. requestData then finishes both indicators,
     * shows the empty view and calls onGetNext(null).
     */
    protected abstract Observable<PageBean<T>> getRequestObservable();

    //请求数据
    protected void requestData(final int pageNum, boolean showProgress) {
        // Page parameters are written into the shared params object before the Observable is
        // obtained. Any values under "pn" and "ps" added by subclasses are overwritten here.
        mApiParams.put("pn", String.valueOf(pageNum));//page_number
        mApiParams.put("ps", String.valueOf(mPageSize));//page_size
        // A page-1 request clears any earlier no-more-data state, so a refresh can page again.
        if (pageNum == DEFAULT_PAGE) {
            mRefreshLayout.setEnableAutoLoadMore(false);
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setNoMoreData(false);
        }
        if (getRequestObservable() == null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            checkAdapterHeaderEmpty();
            if (mCustomEmptyView != null)
                mAdapter.setEmptyView(mCustomEmptyView);
            else
                mAdapter.setEmptyView(mDefaultEmptyView);
            onGetNext(null);
            return;
        }
        getRequestObservable()
                .compose(this.bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<PageBean<T>>(getActivity(), showProgress) {
                    @Override
                    public void onNext(PageBean<T> result) {
                        super.onNext(result);
                        mResultPageBean = result;
                        mCurrentPage = result.getPageNumber();
                        // A short page means the server has no more data. This assumes a non-null
                        // source list.
                        loadMoreAble = mResultPageBean.getSource().size() >= mPageSize;
                        if (mCurrentPage == DEFAULT_PAGE) {
                            //第一页数据
                            mAdapter.replaceData(mResultPageBean.getSource());
                            // An empty first page keeps load-more disabled, so the empty view
                            // shows alone.
                            if (mResultPageBean.getSource().size() > 0) {
                                mRefreshLayout.setEnableLoadMore(true);
                                mRefreshLayout.setEnableAutoLoadMore(true);
                            }

                            if (loadMoreAble) {
                                mRefreshLayout.finishRefresh();
                            } else {
                                // This finish also marks no more data, so the load-more footer
                                // shows its end state.
                                mRefreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            mAdapter.addData(mResultPageBean.getSource());
                            if (loadMoreAble) {
                                mRefreshLayout.finishLoadMore(true);
                            } else {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // The footer appears only when paging has ended. If a later refresh yields
                        // a full page, the stored footer is removed.
                        if (getFooterEnable() && !loadMoreAble) {
                            footerView = getFooterView();
                            mAdapter.setFooterView(footerView);
                        } else if (getFooterEnable() && mAdapter.getFooterLayoutCount() > 0 && footerView != null) {
                            mAdapter.removeFooterView(footerView);
                            footerView = null;
                        }

                        // With a header present, setHeaderAndEmpty keeps the header visible
                        // alongside the empty view.
                        checkAdapterHeaderEmpty();
                        if (mCustomEmptyView != null)
                            mAdapter.setEmptyView(mCustomEmptyView);
                        else
                            mAdapter.setEmptyView(mDefaultEmptyView);

                        // Runs after every page but adds a decoration only once, because of the
                        // count check in initItemDecoration.
                        initItemDecoration(result);
                        onGetNext(mResultPageBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (pageNum == DEFAULT_PAGE) {
                            // On page 1, loadMoreAble still reflects the previous successful
                            // result, so a failed refresh after a short page keeps the
                            // no-more-data state.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            if (!loadMoreAble)
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else
                            mRefreshLayout.finishLoadMore(false);
                        checkAdapterHeaderEmpty();
                        if (mCustomEmptyView != null)
                            mAdapter.setEmptyView(mCustomEmptyView);
                        else
                            mAdapter.setEmptyView(mDefaultEmptyView);
                        // The superclass handles the error first, then the subclass hook runs.
                        super.onError(e);
                        onGetError(e);
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        if (pageNum == DEFAULT_PAGE) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            if (!loadMoreAble)
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else
                            mRefreshLayout.finishLoadMore(false);
                        checkAdapterHeaderEmpty();
                        if (mCustomNetErrorView != null)
                            mAdapter.setEmptyView(mCustomNetErrorView);
                        else
                            mAdapter.setEmptyView(mDefaultErrorView);
                    }
                });
    }

    /**
     * Without this flag, the adapter shows the empty view without the header when the list has no
     * items.
     */
    private void checkAdapterHeaderEmpty() {
         if (mAdapter.getHeaderLayoutCount() > 0)
            mAdapter.setHeaderAndEmpty(true);
    }

    protected void initItemDecoration(PageBean<T> result) {
        // The zero-count check prevents stacking a new decoration on each page load.
        if (getItemDecoration() != null && mRecyclerView.getItemDecorationCount() == 0)
            mRecyclerView.addItemDecoration(getItemDecoration());
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    protected void onGetNext(PageBean<T> data) {

    }

    protected void onGetError(Throwable e) {

    }

    //重置请求数据
    protected void resetApiParams(ApiParams masterParams) {
        mApiParams.clear();
        if (masterParams != null)
            mApiParams.putAll(masterParams);
    }

    //==============================get/set===========================

    public BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    public ApiParams getApiParams() {
        return mApiParams;
    }

    /**
     * Takes effect on the next request, both as "ps" and as the fullness threshold.
     */
    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public void setCustomEmptyView(View customEmptyView) {
        this.mCustomEmptyView = customEmptyView;
    }

    public void setCustomNetErrorView(View mCustomNetErrorView) {
        this.mCustomNetErrorView = mCustomNetErrorView;
    }

    public View getCustomEmptyView() {
        return mCustomEmptyView;
    }

    public View getCustomNetErrorView() {
        return mCustomNetErrorView;
    }

    public DefaultEmptyView getDefaultEmptyView() {
        return mDefaultEmptyView;
    }

    public DefaultErrorView getDefaultErrorView() {
        return mDefaultErrorView;
    }
}
