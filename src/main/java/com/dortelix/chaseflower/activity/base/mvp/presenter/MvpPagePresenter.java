/*
 * Runs a paged list screen: the view supplies the adapter, RecyclerView, SmartRefreshLayout and
 * request Observable, and this presenter turns each response page into list, refresh-state and
 * empty-view updates. requestData and requestDataUser first call setUpRecycleView, which installs
 * the pull-to-refresh and load-more listeners. Every entry point and both listeners funnel into
 * requestDataServer, which writes paging parameters, binds the stream to the view's lifecycle and
 * handles the result in one subscriber. setUpRecycleView must run before requestDataServer,
 * because the latter dereferences mRefreshLayout and mAdapter. mResultPageBean, loadMoreAble and
 * footerView carry state from one response to the next.
 */
package com.dortelix.chaseflower.activity.base.mvp.presenter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.activity.base.mvp.view.MvpPageView;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.dortelix.chaseflower.widget.DefaultErrorView;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public abstract class MvpPagePresenter<T, V extends MvpPageView> extends BasePresenterImpl<V> {

    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mRefreshLayout;
    protected View mCustomEmptyView;
    protected View mCustomNetErrorView;
    protected DefaultEmptyView mDefaultEmptyView;
    protected DefaultErrorView mDefaultErrorView;
    /**
     * 结果数据源
     */
    protected PageBean<T> mResultPageBean;
    /**
     * requestDataServer writes the page number and page size into this map under mKeyOfPageNum and
     * mKeyOfPageSize; getApiParams exposes it.
     */
    protected ApiParams mApiParams = new ApiParams();
    /**
     * Also the "more pages" threshold: a returned page of 20 items with size 20 sets loadMoreAble
     * true, while 19 items sets it false.
     */
    protected int mPageSize = 20;
    /**
     * Taken from the response's page number rather than the requested one, and it decides between
     * replacing and appending list data.
     */
    protected int mCurrentPage = 1;
    protected String mKeyOfPageSize = "ps";
    protected String mKeyOfPageNum = "pn";
    /**
     * Gates the load-more listener; it is recomputed on each response with data and forced false
     * when a response has no source list.
     */
    protected boolean loadMoreAble = false;
    /**
     * Overwritten by every new subscription, so it only ever refers to the latest request.
     */
    private Disposable mRequestDisposable;
    /**
     * Holds the footer currently attached, so it can be removed once a later response reports more
     * pages.
     */
    protected View footerView;
    public MvpPagePresenter(V view) {
        super(view);
        // Both default views are built once, from the view's activity, so mView must already
        // return a usable activity during construction.
        mDefaultEmptyView = new DefaultEmptyView(mView.getBaseActivity());
        mDefaultErrorView = new DefaultErrorView(mView.getBaseActivity());
        // Tapping the default error view reloads page 1 through the refresh listener, but only
        // after setUpRecycleView has created the adapter and refresh layout.
        mDefaultErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检查Adapter是否存在
                if (null != mAdapter && null != mRefreshLayout) {
                    //主动请求第一页
                    mRefreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * The name takes effect on the next request; an entry already written under the old name stays
     * in mApiParams until resetApiParams clears it.
     */
    public void setKeyOfPageSize(String key) {
        mKeyOfPageSize = key;
    }

    public void setKeyOfPageNum(String key) {
        mKeyOfPageNum = key;
    }

    /**
     * 构建默认Adapter，非懒加载时主动请求第一页
     */
    public void requestData() {
        // Each call builds a new adapter and rebinds the widgets, replacing whatever list content
        // was shown.
        setUpRecycleView();
        // With lazy loading the first page is not fetched here, and a later requestDataUser call
        // has to trigger it.
        if (!getLazyRequest()) {
            //主动请求第一页
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Adapter未构建时先构建默认Adapter，复位列表位置并请求第一页
     */
    public void requestDataUser() {
        // Unlike requestData, an existing adapter is reused, so the old items stay visible until
        // the new page replaces them.
        if (null == mAdapter) {
            //构建默认Adapter
            setUpRecycleView();
        }
        //复位列表位置
        if (null != mRecyclerView && (null != mAdapter && mAdapter.getData().size() > 0)) {
            // Scrolling only when items exist avoids scrolling an empty list.
            mRecyclerView.scrollToPosition(0);
        }
        //主动请求第一页
        mRefreshLayout.autoRefresh();
    }

    /**
     * Adapter未构建时先构建默认Adapter，并请求指定页数据
     */
    public void requestDataUser(int num, boolean showLoading) {
        // The widgets are built only if missing, so this overload can be called before
        // requestData.
        if (null == mAdapter) {
            //构建默认Adapter
            setUpRecycleView();
        }
        // Calls the request directly instead of autoRefresh, so no pull-down animation runs;
        // showLoading controls the subscriber's loading dialog.
        requestDataServer(num, showLoading);
    }

    /**
     * 设置RecyclerView
     */
    public void setUpRecycleView() {
        //创建新的Adapter
        mAdapter = mView.genAdapter();
        //创建RecyclerView
        mRecyclerView = mView.genRecyclerView();
        //创建SmartRefreshLayout
        mRefreshLayout = mView.genSmartRefreshLayout();
        //禁用加载更多
        mRefreshLayout.setEnableLoadMore(false);
        // Load-more stays off until a first page with at least one item arrives in onNext.
        mRefreshLayout.setEnableAutoLoadMore(false);
        //配置RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mView.getBaseActivity()));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(animator);
        //设置Adapter
        mRecyclerView.setAdapter(mAdapter);
        //设置下拉刷新
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            //复位列表位置
            mRecyclerView.scrollToPosition(0);
            // Pull-to-refresh always reloads page 1 without a loading dialog.
            requestDataServer(1, false);
        });
        //设置加载更多
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // The next page number comes from the last response: if page 3 was returned, page 4 is
            // requested. With no result yet, or after a short page, the spinner is simply stopped.
            if (loadMoreAble && null != mResultPageBean) {
                requestDataServer(mResultPageBean.getPageNumber() + 1, false);
            } else {
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Requests page num; a value of 0 or below sends the request without touching the paging
     * parameters.
     */
    public void requestDataServer(int num, boolean showLoading) {
        //配置刷新组件
        if (num == 1) {
            //禁用加载更多
            mRefreshLayout.setEnableAutoLoadMore(false);
            // A page-1 request turns load-more off until its response decides whether more pages
            // exist.
            mRefreshLayout.setEnableLoadMore(false);
        }
        //获取请求的Observable
        Observable observable = mView.getRequestObservable();
        //为null，直接显示空视图
        if (null == observable) {
            //更新列表
            mRefreshLayout.finishRefresh();
            // A missing Observable is treated as an empty result: both spinners stop and the empty
            // view is set, but the adapter's current data is not cleared.
            mRefreshLayout.finishLoadMore();
            //顺存在的ViewHeader加入EmptyView所在父容器
            checkAdapterHeaderEmpty();
            //显示空视图
            if (null != mCustomEmptyView) {
                //使用自定义空视图
                mAdapter.setEmptyView(mCustomEmptyView);
            } else {
                //使用默认空视图
                mAdapter.setEmptyView(mDefaultEmptyView);
            }

            // The footer is shown here only when the view enables it and supplies one.
            if(mView.getFooterEnable()){
                if(null!=mView.getFooterView()){
                    footerView = mView.getFooterView();
                    mAdapter.setFooterView(footerView);
                }
            }
            // Passing null tells the view that no request was made.
            mView.onGetNext(null);
            //绑定默认分割线
            initItemDecoration();
            return;
        }
        //页码有效时更新到请求参数中
        if (num > 0) {
            mApiParams.put(mKeyOfPageNum, String.valueOf(num));
            mApiParams.put(mKeyOfPageSize, String.valueOf(mPageSize));
        }

        Observable compose;
        //绑定生命周期
        if (null != mView.getBaseFragment()) {
            // A fragment takes priority over the activity for lifecycle binding, so the stream
            // ends at the fragment's destroy event.
            compose = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            compose = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        //使用Subscriber处理回调，传递进showLoading参数用以控制加载框
        compose.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<PageBean<T>>(getBaseContext(), showLoading) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so that callers can cancel the request through
                        // getRequestDisposable.
                        mRequestDisposable = d;
                    }

                    @Override
                    public void onNext(PageBean<T> update) {
                        super.onNext(update);
                        mResultPageBean = update;
                        mCurrentPage = mResultPageBean.getPageNumber();
                        //处理数据
                        if (null != mResultPageBean.getSource()) {
                            // Uses >=, so a page exactly mPageSize long still allows load-more,
                            // and the next request may return an empty list.
                            loadMoreAble = mResultPageBean.getSource().size() >= mPageSize;
                            //更新列表
                            if (mCurrentPage == 1) {
                                //替换并刷新
                                mAdapter.replaceData(mResultPageBean.getSource());
                                //如果获取到数据,重新设置LoadMore属性
                                if (mResultPageBean.getSource().size() > 0) {
                                    // An empty first page leaves load-more disabled, as set at the
                                    // start of the page-1 request.
                                    mRefreshLayout.setEnableLoadMore(true);
                                    mRefreshLayout.setEnableAutoLoadMore(true);
                                }
                                //是否可以加载更多
                                if (loadMoreAble) {
                                    mRefreshLayout.finishRefresh();
                                } else {
                                    // Marks the list as having no further data, so load-more stops
                                    // triggering.
                                    mRefreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                //数据追加
                                mAdapter.addData(mResultPageBean.getSource());
                                //是否可以加载更多
                                if (loadMoreAble) {
                                    mRefreshLayout.finishLoadMore(true);
                                } else {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            // On the last page the footer is attached; when a later response again
                            // allows more pages, the stored footer is removed and forgotten.
                            if(mView.getFooterEnable()&&!loadMoreAble){
                                footerView = mView.getFooterView();
                                if(null!=footerView){
                                    mAdapter.setFooterView(footerView);
                                }
                            }else if(mView.getFooterEnable()&&(mAdapter.getFooterLayoutCount()>0)&&footerView!=null){
                                mAdapter.removeFooterView(footerView);
                                footerView=null;
                            }
                            //顺存在的ViewHeader加入EmptyView所在父容器
                            checkAdapterHeaderEmpty();
                            //显示空视图
                            if (null != mCustomEmptyView) {
                                //使用自定义空视图
                                mAdapter.setEmptyView(mCustomEmptyView);
                            } else {
                                //使用默认空视图
                                mAdapter.setEmptyView(mDefaultEmptyView);
                            }
                        } else {
                            //更新列表状态
                            mRefreshLayout.finishRefresh();
                            // A response without a source list ends both spinners, whichever page
                            // was requested.
                            mRefreshLayout.finishLoadMore();
                            //无后续页
                            loadMoreAble = false;
                            // Only a page-1 response clears the list; an empty later page leaves
                            // the earlier items in place.
                            if (mCurrentPage == 1) {
                                //顺存在的ViewHeader加入EmptyView所在父容器
                                checkAdapterHeaderEmpty();
                                //显示空视图
                                if (null != mCustomEmptyView) {
                                    //使用自定义空视图
                                    mAdapter.setEmptyView(mCustomEmptyView);
                                } else {
                                    //使用默认空视图
                                    mAdapter.setEmptyView(mDefaultEmptyView);
                                }
                                //重置Adapter并刷新
                                mAdapter.replaceData(new ArrayList<T>());
                            }
                        }
                        //绑定默认分割线
                        initItemDecoration();
                        //可在Activity销毁状态时不使用回调页面方法
                        if (null != mView.getBaseFragment()
                                && mView.getBaseFragment().isAdded()
                                && !mView.getBaseFragment().isDetached()) {
                            // The view is only called back while its fragment is attached, or its
                            // activity is not destroyed.
                            mView.onGetNext(mResultPageBean);
                        } else if (null != mView.getBaseActivity()
                                && !mView.getBaseActivity().isDestroyed()) {
                            mView.onGetNext(mResultPageBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page 1 ends the refresh; a failed later page ends load-more
                        // with the failure flag.
                        if (num == 1) {
                            //更新列表
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            // loadMoreAble here still holds the value from the previous successful
                            // response.
                            if (!loadMoreAble) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            //更新列表
                            mRefreshLayout.finishLoadMore(false);
                        }
                        //顺存在的ViewHeader加入EmptyView所在父容器
                        checkAdapterHeaderEmpty();
                        //显示空视图
                        if (null != mCustomEmptyView) {
                            //使用自定义空视图
                            mAdapter.setEmptyView(mCustomEmptyView);
                        } else {
                            //使用默认空视图
                            mAdapter.setEmptyView(mDefaultEmptyView);
                        }
                        // The base handling runs after the empty view is set, and the page
                        // callback runs after both.
                        super.onError(e);
                        //可在Activity销毁状态时不使用回调页面方法
                        if (null != mView.getBaseFragment()
                                && mView.getBaseFragment().isAdded()
                                && !mView.getBaseFragment().isDetached()) {
                            mView.onGetError(e);
                        } else if (null != mView.getBaseActivity()
                                && !mView.getBaseActivity().isDestroyed()) {
                            mView.onGetError(e);
                        }
                    }

                    @Override
                    public void onNetError() {
                        // Unlike onError, a network error swaps in the error view and never calls
                        // the view's error callback.
                        super.onNetError();
                        if (num == 1) {
                            //更新列表
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            if (!loadMoreAble) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            //更新列表
                            mRefreshLayout.finishLoadMore(false);
                        }
                        //顺存在的ViewHeader加入EmptyView所在父容器
                        checkAdapterHeaderEmpty();
                        //显示空视图
                        if (null != mCustomNetErrorView) {
                            //使用自定义断网视图
                            mAdapter.setEmptyView(mCustomNetErrorView);
                        } else {
                            //使用默认断网视图
                            mAdapter.setEmptyView(mDefaultErrorView);
                        }
                    }
                });

    }

    /**
     * 顺存在的ViewHeader加入EmptyView所在父容器
     */
    private void checkAdapterHeaderEmpty() {
        // Without this, setting an empty view would hide existing headers; it keeps them above the
        // empty view.
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.setHeaderAndEmpty(true);
        }
    }

    /**
     * Returns null until the first request has been subscribed.
     */
    public Disposable getRequestDisposable() {
        return mRequestDisposable;
    }

    /**
     * Adds the view's item decoration once, and skips it while the fragment is detached or the
     * activity is destroyed.
     */
    protected void initItemDecoration() {
        if (mView.getBaseFragment() == null && mView.getBaseActivity() == null) {
            return;
        }
        if (mView.getBaseFragment() != null && (!mView.getBaseFragment().isAdded() || mView.getBaseFragment().isDetached())) {
            return;
        }
        if (mView.getBaseActivity() != null && mView.getBaseActivity().isDestroyed()) {
            return;
        }
        // The count check stops the decoration from being added again on every response, and any
        // decoration already present also blocks it.
        if (null != mView.getItemDecoration() && 0 == mRecyclerView.getItemDecorationCount()) {
            mRecyclerView.addItemDecoration(mView.getItemDecoration());
        }
    }

    public boolean getLazyRequest() {
        return mView.getLazyRequest();
    }

    /**
     * @param params 清空后用于重置请求参数的内容
     */
    protected void resetApiParams(ApiParams params) {
        // Clearing also removes the paging keys, which the next request re-adds when its page
        // number is positive.
        mApiParams.clear();
        if (null != params) {
            mApiParams.putAll(params);

        }
    }

    public ApiParams getApiParams() {
        return mApiParams;
    }

    /**
     * 设置每页条目数量
     */
    public void setPageSize(int pageSize) {
        // Changes both the requested size and the loadMoreAble threshold, so set it before the
        // first request.
        mPageSize = pageSize;
    }

    /**
     * 设置自定义空页面
     */
    public void setCustomEmptyView(View emptyView) {
        // Takes effect the next time an empty view is set, replacing the default one.
        mCustomEmptyView = emptyView;
    }

    /**
     * 设置自定义断网页面
     */
    public void setCustomNetErrorView(View netErrorView) {
        // Used instead of the default error view on network errors from then on.
        mCustomNetErrorView = netErrorView;
    }

    /**
     * Exposed so callers can customise the default empty view instead of replacing it.
     */
    public DefaultEmptyView getDefaultEmptyView() {
        return mDefaultEmptyView;
    }

    public DefaultErrorView getDefaultErrorView() {
        return mDefaultErrorView;
    }
}
