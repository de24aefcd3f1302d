/*
 * Drives a full-screen pull-to-refresh list that loads data page by page. Subclasses supply the
 * adapter, RecyclerView, refresh layout and a request observable. processLogic wires these
 * together and may start a refresh. requestData writes the page number and size into the shared
 * ApiParams, subscribes on the main thread until destroy, and then replaces or appends the items.
 * The page size decides when further loading stops, and after each result the empty or error view
 * is set on the adapter.
 */
package com.dortelix.chaseflower.activity.base;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.dortelix.chaseflower.widget.DefaultErrorView;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 描述：全屏的分页页面
 */

public abstract class FullScreenPageListActivity<T> extends FlowerBaseActivity {
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Last page returned; its page number, not mCurrentPage, is the base for the next load-more
     * request.
     */
    private PageBean<T> mResultPageBean;
    /**
     * Sent as ps; a page with fewer items than this marks the end of the list.
     */
    private int mPageSize = 10;
    /**
     * Starts at 1. Refresh resets it to DEFAULT_PAGE, and onNext compares against it to choose
     * between replacing and appending.
     */
    private int mCurrentPage = 1;

    protected static final int DEFAULT_PAGE = 1;
    private View mCustomEmptyView;
    private View mCustomNetErrorView;

    /**
     * Shared request parameters; requestData overwrites pn and ps on every call, so other keys set
     * by subclasses persist between pages.
     */
    private ApiParams mApiParams = new ApiParams();

    private DefaultErrorView mDefaultErrorView;
    private DefaultEmptyView mDefaultEmptyView;

    /**
     * Set from the size of the last page. It starts false, so load more does nothing until a full
     * page has arrived.
     */
    private boolean loadMoreAble = false;
    private boolean needLazyRequest = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // These must exist before processLogic, which attaches a click listener to the error view.
        mDefaultEmptyView = new DefaultEmptyView(this);
        mDefaultErrorView = new DefaultErrorView(this);
    }

    protected abstract BaseQuickAdapter<T, BaseViewHolder> genAdapter();

    protected abstract RecyclerView genRecyclerView();
    protected abstract SmartRefreshLayout genSmartRefreshLayout();

    public boolean getLazyRequest(){
        return needLazyRequest;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mAdapter = genAdapter();
        mRecyclerView = genRecyclerView();
        mRefreshLayout = genSmartRefreshLayout();

        // Load more stays off until the first page returns items; onNext turns it on.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // A refresh always restarts at the first page and scrolls back to the top; the new first
        // page then replaces the adapter data.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRecyclerView.scrollToPosition(0);
            mCurrentPage = DEFAULT_PAGE;
            requestData(mCurrentPage, false);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {

            // Ignored when the previous page was short or no page has arrived yet. Example: the
            // last page reported pageNumber 2, so page 3 is requested.
            if (loadMoreAble) {
                if (mResultPageBean != null) {
                    mCurrentPage = mResultPageBean.getPageNumber() + 1;
                    requestData(mCurrentPage, false);
                }
            }
        });

        // 是否需要请求数据
        if (getLazyRequest())
            mRefreshLayout.autoRefresh();
        // Tapping the default error view retries by starting a full refresh from page 1.
        mDefaultErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Called after pn and ps are written, so an observable built from getApiParams() carries the
     * current page and size. It is called twice per request and should give the same null or
     * non-null answer both times.
     */
    protected abstract Observable<PageBean<T>> getRequestObservable();

    /**
     * Hook run with each received page before the adapter is updated; it receives null when
     * getRequestObservable returns null.
     */
    protected void onGetNext(PageBean<T> pageBean) {

    }

    protected void onGetError(Throwable e) {

    }

    /**
     * isloading is only passed through to FarmSubscriber.
     */
    protected void requestData(int page, boolean isloading) {
        mApiParams.put("pn", String.valueOf(page));
        mApiParams.put("ps", String.valueOf(mPageSize));
        // A first-page request resets load more and the no-more-data flag, so a list that had
        // ended can load further pages again.
        if (page == DEFAULT_PAGE) {
            mRefreshLayout.setEnableAutoLoadMore(false);
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setNoMoreData(false);
        }

        // Without an observable the request ends at once: both indicators stop, the empty view is
        // set, and onGetNext receives null.
        if (getRequestObservable() == null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (mCustomEmptyView != null) {
                mAdapter.setEmptyView(mCustomEmptyView);
            } else {
                mAdapter.setEmptyView(mDefaultEmptyView);
            }
            onGetNext(null);
        } else {
            getRequestObservable()
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FarmSubscriber<PageBean<T>>(this, isloading) {
                        @Override
                        public void onNext(PageBean<T> pageBean) {
                            super.onNext(pageBean);
                            mResultPageBean = pageBean;
                            onGetNext(mResultPageBean);
                            // Follows mCurrentPage, not the page argument, so setCurrentPage
                            // decides whether results replace or append.
                            if (mCurrentPage == DEFAULT_PAGE) {
                                mAdapter.replaceData(mResultPageBean.getSource());
                                mRefreshLayout.finishRefresh();
                                // An empty first page leaves load more disabled.
                                if (mResultPageBean.getSource().size() > 0) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                    mRefreshLayout.setEnableAutoLoadMore(true);
                                }
                            } else {
                                mAdapter.addData(mResultPageBean.getSource());
                                mRefreshLayout.finishLoadMore(true);
                            }
                            // Example with mPageSize 10: 10 items keeps loadMoreAble true, while 7
                            // items sets it false and shows the no-more-data footer.
                            loadMoreAble = !(mResultPageBean.getSource().size() < mPageSize);
                            if (!loadMoreAble) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            checkAdapterHeaderEmpty();
                            if (mCustomEmptyView != null) {
                                mAdapter.setEmptyView(mCustomEmptyView);
                            } else {
                                mAdapter.setEmptyView(mDefaultEmptyView);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed first page stops both indicators; a failed later page
                            // reports the load as unsuccessful and keeps the items already shown.
                            if (mCurrentPage == DEFAULT_PAGE) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                if (!loadMoreAble) {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                mRefreshLayout.finishLoadMore(false);
                            }
                            checkAdapterHeaderEmpty();
                            if (mCustomEmptyView != null) {
                                mAdapter.setEmptyView(mCustomEmptyView);
                            } else {
                                mAdapter.setEmptyView(mDefaultEmptyView);
                            }

                            // The base handling and the onGetError hook run only after the list
                            // state has been restored.
                            super.onError(e);
                            onGetError(e);
                        }

                        @Override
                        public void onNetError() {
                            super.onNetError();

                            if (mCurrentPage == DEFAULT_PAGE) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                if (!loadMoreAble) {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                mRefreshLayout.finishLoadMore(false);
                            }
                            checkAdapterHeaderEmpty();
                            // Network failures show the error view instead of the empty view; the
                            // default error view retries on tap.
                            if (mCustomNetErrorView != null) {
                                mAdapter.setEmptyView(mCustomNetErrorView);
                            } else {
                                mAdapter.setEmptyView(mDefaultErrorView);
                            }
                        }
                    });
        }
    }

    private void checkAdapterHeaderEmpty() {
        // 有头布局的情况下,无论是否有数据,都需要显示到页面上
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.setHeaderAndEmpty(true);
        }
    }

    /**
     * Only stores the value; the next result is replaced or appended according to it.
     */
    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * 重置接口相关的key-value
     * 先清空原有参数，如果传入的apiParams不为空，再放入其中的值
     * 如果只需清空，可以传入null
     */
    protected void resetApiParams(ApiParams apiParams) {
        // Clearing also removes pn and ps, which requestData writes again on the next call.
        mApiParams.clear();
        if (apiParams != null) {
            mApiParams.putAll(apiParams);
        }
    }

    public ApiParams getApiParams() {
        return mApiParams;
    }

    /**
     * Changes the ps value and the short-page test from the next request on.
     */
    public void setPageSize(int pageSize){
        mPageSize = pageSize;
    }

    public void setCustomEmptyView(View view) {
        this.mCustomEmptyView = view;
    }

    public void setCustomNetErrorView(View view) {
        this.mCustomNetErrorView = view;
    }

    public View getCustomEmptyView() {
        return mCustomEmptyView;
    }

    public DefaultEmptyView getDefaultEmptyView() {
        return mDefaultEmptyView;
    }

    public DefaultErrorView getDefaultErrorView() {
        return mDefaultErrorView;
    }
}
