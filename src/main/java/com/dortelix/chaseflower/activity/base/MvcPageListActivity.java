/*
 * Paged list activity that shows the first page of a PageBean on pull-to-refresh and appends later
 * pages on load-more. requestData writes the page number and page size into the shared ApiParams
 * under configurable keys before it calls getRequestObservable, so the subclass has to build each
 * request from getApiParams. Each response sets mCurrentPage from the page bean and sets
 * loadMoreAble by comparing the page's item count with mPageSize; that flag gates the load-more
 * listener and the footer. The error and net-error callbacks end the matching animation and show
 * an empty or error view only while the adapter holds no items.
 */
package com.dortelix.chaseflower.activity.base;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 请求框架的封装
 */
public abstract class MvcPageListActivity<T> extends FlowerMvcActivity {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private SmartRefreshLayout mRefreshLayout;

    private View mCustomNetErrorView;//自定义的网络错误
    private View mCustomEmptyView;//自定义空数据的显示
    private DefaultEmptyView mDefaultEmptyView;//默认空数据view
    private DefaultErrorView mDefaultErrorView;//默认的网络错误

    /**
     * Also the threshold for more data: with 20, a page of 20 items allows load-more, while a page
     * of 7 ends paging with no more data.
     */
    protected int mPageSize = 20;
    /**
     * Taken from the page bean of each successful response rather than from the number that was
     * requested.
     */
    protected int mCurrentPage = 1;

    /**
     * Last page bean received; load-more asks for its page number plus one.
     */
    private PageBean<T> mResultPageBean;//数据源
    private ApiParams mApiParams = new ApiParams();
    /**
     * Names of the parameters under which requestData sends page size and page number; change them
     * with the setters before the first request.
     */
    private String mKeyOfPageSize = "ps";
    private String mKeyOfPageNum = "pn";
    /**
     * True only when the last page was full; it stays false until a response arrives, so load-more
     * does nothing before then.
     */
    private boolean loadMoreAble = false;
    /**
     * Footer attached by onNext, kept so it can be removed when a later page is full again.
     */
    private View footerView;
    private boolean needLazyRequest = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mDefaultEmptyView = new DefaultEmptyView(this);
        mDefaultErrorView = new DefaultErrorView(this);
    }

    protected boolean getLazyRequest() {
        return needLazyRequest;
    }

    public void setKeyOfPageSize(String keyOfPageSize) {
        mKeyOfPageSize = keyOfPageSize;
    }

    public void setKeyOfPageNum(String keyOfPageNum) {
        mKeyOfPageNum = keyOfPageNum;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mAdapter = genAdapter();
        mRecyclerView = genRecyclerView();
        mRefreshLayout = genSmartRefreshLayout();
        // Load-more starts disabled and is enabled only after a first page with items arrives.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        // Subclasses may supply a grid or other layout manager; null falls back to a vertical
        // linear list.
        RecyclerView.LayoutManager layoutManager = getDefaultLayoutManager();
        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRecyclerView.scrollToPosition(0);
            // A pull always reloads from page 1.
            requestData(1, false);
        });

        // Next page comes from the last response: after page 3 arrives it asks for page 4; nothing
        // happens if the last page was short or none has loaded.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (loadMoreAble && mResultPageBean != null) {
                requestData(mResultPageBean.getPageNumber() + 1, false);
            }
        });

        if (getLazyRequest())
            mRefreshLayout.autoRefresh();

        mDefaultErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });

    }

    protected RecyclerView.LayoutManager getDefaultLayoutManager() {
        return null;
    }

    /**
     * 生成adapter的位置
     *
     * @return
     */
    protected abstract BaseQuickAdapter<T, BaseViewHolder> genAdapter();

    /**
     * recyclerview的生成
     *
     * @return
     */
    protected abstract RecyclerView genRecyclerView();

    /**
     * 生成smartrefresh的位置
     *
     * @return
     */
    protected abstract SmartRefreshLayout genSmartRefreshLayout();

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * 是否显示footer
     *
     * @return
     */
    protected boolean getFooterEnable() {
        return false;
    }

    /**
     * 如果显示footerview，子类重写此方法，并修改其中的某些数据
     *
     * @return
     */
    protected View getFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.footer_common_layout, null);
        return view;
    }

    /**
     * 请求的数据观察者
     *
     * @return
     */
    protected abstract Observable<PageBean<T>> getRequestObservable();

    /**
     * 请求指定页的数据
     *
     * @param pageNum
     * @param showLoading
     */
    protected void requestData(final int pageNum, boolean showLoading) {
        // Written before getRequestObservable is called, so the observable must read them; values
        // from the previous page are overwritten, e.g. page 2 with size 20 puts 2 and 20 under the
        // two keys.
        mApiParams.put(mKeyOfPageNum, String.valueOf(pageNum));
        mApiParams.put(mKeyOfPageSize, String.valueOf(mPageSize));

        // A refresh disables load-more until onNext has the new first page and enables it again.
        if (pageNum == 1) {
            mRefreshLayout.setEnableAutoLoadMore(false);
            mRefreshLayout.setEnableLoadMore(false);
        }

        if (getRequestObservable() == null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // Unlike the unpaged version, this branch also lets the header stay visible with the
            // empty view.
            checkAdapterHeaderEmpty();
            if (mCustomEmptyView != null)
                mAdapter.setEmptyView(mCustomEmptyView);
            else
                mAdapter.setEmptyView(mDefaultEmptyView);

            onGetNext(null);
            return;
        }

        getRequestObservable()
                .compose(this.<PageBean<T>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<PageBean<T>>(this, showLoading) {
                    @Override
                    public void onNext(PageBean<T> datas) {
                        super.onNext(datas);
                        mResultPageBean = datas;
                        // The page number comes from the response, so the next load-more follows
                        // what the server returned, not what was asked.
                        mCurrentPage = mResultPageBean.getPageNumber();
                        // A full page means there may be more: with size 20, 20 items give true
                        // and 19 give false.
                        loadMoreAble = mResultPageBean.getSource().size() >= mPageSize;

                        // Page 1 replaces the content and enables load-more only if it had items;
                        // a short first page ends the refresh with no more data.
                        if (mCurrentPage == 1) {
                            mAdapter.replaceData(mResultPageBean.getSource());
                            if (mResultPageBean.getSource().size() > 0) {
                                mRefreshLayout.setEnableLoadMore(true);
                                mRefreshLayout.setEnableAutoLoadMore(true);
                            }
                            if (loadMoreAble)
                                mRefreshLayout.finishRefresh();
                            else
                                mRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            // Later pages are appended; a short page ends load-more with no more
                            // data.
                            mAdapter.addData(mResultPageBean.getSource());
                            if (loadMoreAble)
                                mRefreshLayout.finishLoadMore(true);
                            else
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        // With footers enabled, the footer appears once paging is exhausted and is
                        // removed again if a later page is full; with footers disabled neither
                        // branch runs.
                        if (getFooterEnable() && !loadMoreAble) {
                            footerView = getFooterView();
                            mAdapter.setFooterView(footerView);
                        } else if (getFooterEnable() && mAdapter.getFooterLayoutCount() > 0 && footerView != null) {
                            mAdapter.removeFooterView(footerView);
                            footerView = null;
                        }

                        // Set on every response, so the empty view shows whenever the resulting
                        // list is empty.
                        checkAdapterHeaderEmpty();
                        if (mCustomEmptyView != null)
                            mAdapter.setEmptyView(mCustomEmptyView);
                        else
                            mAdapter.setEmptyView(mDefaultEmptyView);

                        initItemDecoration(mResultPageBean);

                        onGetNext(mResultPageBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page ends both animations and marks no more data if the
                        // last known state was not a full page; a failed later page ends load-more
                        // as failed.
                        if (pageNum == 1) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();

                            if (!loadMoreAble)
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else
                            mRefreshLayout.finishLoadMore(false);

                        // Items already loaded stay visible after an error; the empty view is set
                        // only when the adapter has none.
                        if (mAdapter.getData().isEmpty()) {
                            checkAdapterHeaderEmpty();
                            if (mCustomEmptyView != null)
                                mAdapter.setEmptyView(mCustomEmptyView);
                            else
                                mAdapter.setEmptyView(mDefaultEmptyView);
                        }

                        super.onError(e);
                        onGetError(e);
                    }

                    @Override
                    public void onNetError() {
                        // Ends the animations in the same way as onError, but shows the net error
                        // view and does not call onGetError.
                        super.onNetError();
                        if (pageNum == 1) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();

                            if (!loadMoreAble)
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else
                            mRefreshLayout.finishLoadMore(false);

                        if (mAdapter.getData().isEmpty()) {
                            checkAdapterHeaderEmpty();
                            if (mCustomNetErrorView != null)
                                mAdapter.setEmptyView(mCustomNetErrorView);
                            else
                                mAdapter.setEmptyView(mDefaultErrorView);
                        }
                    }
                });

    }

    private void checkAdapterHeaderEmpty() {
        if (mAdapter.getHeaderLayoutCount() > 0)
            mAdapter.setHeaderAndEmpty(true);
    }

    protected void onGetNext(PageBean<T> resultPageBean) {
    }

    protected void onGetError(Throwable e) {
    }

    /**
     * Adds the decoration only while the list has none, so later pages do not add it again.
     */
    protected void initItemDecoration(final PageBean<T> pageBean) {
        if (getItemDecoration() != null) {
            if (mRecyclerView.getItemDecorationCount() == 0)
                mRecyclerView.addItemDecoration(getItemDecoration());
        }
    }

    /**
     * Also clears the page keys; requestData writes them again on its next call.
     */
    protected void resetApiParams(ApiParams apiParams) {
        mApiParams.clear();
        if (apiParams != null)
            mApiParams.putAll(apiParams);
    }

    public ApiParams getApiParams() {
        return mApiParams;
    }

    /**
     * 设置每页请求的条数
     *
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        // Takes effect on the next request and also changes the full-page threshold for
        // loadMoreAble.
        mPageSize = pageSize;
    }

    /**
     * 设置自定义的空布局view
     *
     * @param emptyView
     */
    public void setCustomEmptyView(View emptyView) {
        mCustomEmptyView = emptyView;
    }

    /**
     * 设置自定义的网络错误界面
     *
     * @param netErrorView
     */
    public void setCustomNetErrorView(View netErrorView) {
        mCustomNetErrorView = netErrorView;
    }

    public DefaultEmptyView getDefaultEmptyView() {
        return mDefaultEmptyView;
    }

    public DefaultErrorView getDefaultErrorView() {
        return mDefaultErrorView;
    }
}
