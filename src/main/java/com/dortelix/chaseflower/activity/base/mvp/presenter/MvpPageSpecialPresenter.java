/*
 * Drives a paged RecyclerView list inside a SmartRefreshLayout. The view supplies the adapter, the
 * list, the refresh layout, the request Observable and the parsing of each result into a PageBean.
 * The presenter adds page number and page size parameters, binds the request to the fragment or
 * activity lifecycle, and merges each page into the adapter. setUpRecycleView must run before
 * requestDataServer, because the listeners it installs call requestDataServer and every path there
 * dereferences mRefreshLayout and mAdapter. Page 1 replaces the rows and later pages append them,
 * while empty and error states swap the adapter's empty view, preferring the custom views when
 * they are set.
 */
package com.dortelix.chaseflower.activity.base.mvp.presenter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.activity.base.mvp.view.MvpSpecialPageView;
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

import java.util.ArrayList;

/**
 * 支持分页的列表类RecycleView的MVP页面
 *
 * @param <T>  接口返回的JavaBean数据类型，该类解析后需要包含RecycleView的列表数据源List<CT>
 * @param <CT> 列表数据源类型
 * @param <V>  继承自MvpSpecialPageView
 * @see MvpSpecialPageView
 */
public abstract class MvpPageSpecialPresenter<T, CT, V extends MvpSpecialPageView>
        extends BasePresenterImpl<V> {

    //请求参数表，用于请求接口封装带的Map集合参数
    protected ApiParams mApiParams = new ApiParams();
    //列表数据源适配器，需要BaseQuickAdapter类型的继承类
    protected BaseQuickAdapter<CT, BaseViewHolder> mAdapter;
    //列表控件RecyclerView
    protected RecyclerView mRecyclerView;
    //下拉刷新控件SmartRefreshLayout
    protected SmartRefreshLayout mRefreshLayout;
    //每页请求数量，默认为20
    protected int mPageSize = 20;
    //当前请求数据的页数
    protected int mCurrentPage = 1;
    //接口设置中每页请求数量的参数名，如&pn=1&ps=20，该接口中ps=20即每页请求数量，pn=1即页数
    //该字段默认值为ps，mKeyOfPageSize需要和后台约定一致
    protected String mKeyOfPageSize = "ps";
    //接口设置中页数的参数名，如&pn=1&ps=20，该接口中pn=1即页数，ps=20即每页请求数量
    //该字段默认值为pn，mKeyOfPageNum需要和后台约定一致
    protected String mKeyOfPageNum = "pn";
    //判断是否满足上拉加载更多条件请求部分数据，默认为false，根据每次请求结果如果PageBean.source.size < mPageSize刷新该字段为false
    protected boolean loadMoreAble = false;
    //添加指定footerView,通过该View判断是否加载改过footerView
    protected View footerView;
    //协议返回成功，列表数据内容为空显示的默认空View
    protected DefaultEmptyView mDefaultEmptyView;
    //请求协议出现失败或异常默认显示的空View
    protected DefaultErrorView mDefaultErrorView;
    //协议返回成功的分页数据PageBean
    protected PageBean<CT> mResultPageBean;

    //自定义的空数据视图，设置后替代默认的空数据视图mDefaultEmptyView
    protected View mCustomEmptyView;
    //自定义的网络异常视图，设置后替代默认的异常视图mDefaultErrorView
    protected View mCustomNetErrorView;

    public MvpPageSpecialPresenter(V view) {
        super(view);
        //两个异常空界面初始化，默认的Error提供用户点击，重新请求接口
        mDefaultEmptyView = new DefaultEmptyView(mView.getBaseActivity());
        mDefaultErrorView = new DefaultErrorView(mView.getBaseActivity());
        //默认Error
        mDefaultErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before setUpRecycleView has created the list, a click on the error view does
                // nothing; after that it replays the refresh listener, which reloads page 1.
                if (mRefreshLayout != null && mAdapter != null) {
                    mRefreshLayout.autoRefresh();
                }
            }
        });
    }

    //修改请求协议分页参数的每页请求数的字段名，比如分页接口&pageNo=1&pageSize=20修改mKeyOfPageSize为pageSize
    public void setKeyOfPageSize(String mKeyOfPageSize) {
        this.mKeyOfPageSize = mKeyOfPageSize;
    }

    //修改请求协议分页参数的页数字段名，比如分页接口&pageNo=1&pageSize=20修改mKeyOfPageNum为pageNo
    public void setKeyOfPageNum(String mKeyOfPageNum) {
        this.mKeyOfPageNum = mKeyOfPageNum;
    }

    /**
     * 请求数据公共入口方法，多个页签切换用在页签切换之后.
     */
    public void requestData() {
        // 设置基本的列表并初始化适配器、控件等
        setUpRecycleView();
        // setUpRecycleView runs on every call, so any previous adapter is replaced; with a lazy
        // request the caller must trigger the refresh later, for example through requestDataUser.
        if (!getLazyRequest()) {
            //立即请求
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Builds the list only on first use, then autoRefresh fires the refresh listener, which
     * scrolls to the top and requests page 1.
     */
    public void requestDataUser() {
        if (mAdapter == null) {
            // 设置基本的列表并初始化适配器、控件等
            setUpRecycleView();
        }
        if (mRecyclerView != null && mAdapter != null) {
            //刷新列表应该滚动到首位
            if (mAdapter.getData().size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
        }
        mRefreshLayout.autoRefresh();
    }

    /**
     * 直接请求指定页的数据
     *
     * @param pageNum    请求页数
     * @param showDialog 是否显示加载框
     */
    public void requestDataUser(int pageNum, boolean showDialog) {
        if (mAdapter == null) {
            // 设置基本的列表并初始化适配器、控件等
            setUpRecycleView();
        }
        // Skips the refresh animation and requests the page directly; a pageNum of 0 or less sends
        // no paging parameters, so mApiParams keeps whatever values it already holds.
        requestDataServer(pageNum, showDialog);
    }

    /**
     * 基本的列表并且初始化适配器、控件等
     */
    public void setUpRecycleView() {
        //初始化适配器
        mAdapter = mView.genAdapter();
        // Both load-more switches stay off until a first page that contains data arrives in
        // onNext.
        mRecyclerView = mView.genRecyclerView();
        mRefreshLayout = mView.genSmartRefreshLayout();
        //默认为禁止上拉加载更多
        mRefreshLayout.setEnableLoadMore(false);
        //默认禁止自动上拉加载
        mRefreshLayout.setEnableAutoLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mView.getBaseActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // Every pull-down refresh restarts from page 1, whatever page is currently loaded.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            //需要滚动到Item最顶部
            mRecyclerView.scrollToPosition(0);
            requestDataServer(1, false);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (loadMoreAble && mResultPageBean != null) {
                // The next page is derived from the last successful result, not from mCurrentPage:
                // if the result reported page 3, this requests page 4.
                requestDataServer(mResultPageBean.getPageNumber() + 1, false);
            } else {
                // With no further pages, or before any result has arrived, the load-more spinner
                // is closed at once instead of sending a request.
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 设置请求类型并请求服务器数据协议
     *
     * @param pageNum    请求页数
     * @param showDialog 是否显示加载框
     */
    public void requestDataServer(int pageNum, boolean showDialog) {
        // Turning load more off for page 1 keeps a load-more gesture during the reload from
        // stacking on stale paging; onNext turns it back on once the new first page has rows.
        if (pageNum == 1) {
            //下拉刷新会调用，所以都为false
            mRefreshLayout.setEnableAutoLoadMore(false);
            mRefreshLayout.setEnableLoadMore(false);
        }
        Observable requestObservable = mView.getRequestObservable();
        // A null Observable is handled as an empty result; onGetNext(null) is still called so the
        // view can react, but its return value is ignored here.
        if (requestObservable == null) {
            //没有请求时直接展示空视图
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            checkAdapterHeaderEmpty();
            if (mCustomEmptyView != null) {
                mAdapter.setEmptyView(mCustomEmptyView);
            } else {
                mAdapter.setEmptyView(mDefaultEmptyView);
            }
            if (mView.getFooterEnable() && mView.getFooterView() != null) {
                footerView = mView.getFooterView();
                mAdapter.setFooterView(footerView);
            }
            mView.onGetNext(null);
            initItemDecoration();
            return;
        }
        if (pageNum > 0) {
            mApiParams.put(mKeyOfPageNum, String.valueOf(pageNum));
            mApiParams.put(mKeyOfPageSize, String.valueOf(mPageSize));
        }
        // The stream is cut off at DESTROY of the fragment when there is one, otherwise of the
        // activity, so callbacks stop after the host is gone.
        if (mView.getBaseFragment() != null) {
            requestObservable = requestObservable.compose(mView.getBaseFragment().<T>bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            requestObservable = requestObservable.compose(mView.getBaseActivity().<T>bindUntilEvent(ActivityEvent.DESTROY));
        }
        requestObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<T>(getBaseContext(), showDialog) {
                    @Override
                    public void onNext(T o) {
                        super.onNext(o);
                        //请求完第一次数据后为initItemDecoration初始化装饰提供条件
                        initItemDecoration();
                        // Cleared first so that a result arriving after the host is detached or
                        // destroyed falls into the empty branch below.
                        mResultPageBean = null;
                        //避免页面销毁后才返回结果导致的空指针异常
                        if (mView.getBaseFragment() != null && mView.getBaseFragment().isAdded() && !mView.getBaseFragment().isDetached()) {
                            mResultPageBean = mView.onGetNext(o);
                        } else if (mView.getBaseActivity() != null && !mView.getBaseActivity().isDestroyed()) {
                            mResultPageBean = mView.onGetNext(o);
                        }
                        if (mResultPageBean != null && mResultPageBean.getSource() != null) {
                            mCurrentPage = mResultPageBean.getPageNumber();
                            // With mPageSize 20, a page of 20 items keeps load more possible,
                            // while 15 items marks the end of the list.
                            loadMoreAble = mResultPageBean.getSource().size() >= mPageSize;
                            // The branch follows the page number reported by the server result,
                            // not the pageNum that was requested.
                            if (mCurrentPage == 1) {
                                mAdapter.replaceData(mResultPageBean.getSource());
                                if (mResultPageBean.getSource().size() > 0) {
                                    //有数据时开启上拉加载更多
                                    mRefreshLayout.setEnableLoadMore(true);
                                    mRefreshLayout.setEnableAutoLoadMore(true);
                                }
                                if (loadMoreAble) {
                                    mRefreshLayout.finishRefresh();
                                } else {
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
                            // The footer is attached only once the last page is reached, and it is
                            // removed again when a later reload shows that more pages remain.
                            if (mView.getFooterEnable() && !loadMoreAble) {
                                footerView = mView.getFooterView();
                                if (footerView != null) {
                                    mAdapter.setFooterView(footerView);
                                }
                            } else if (mView.getFooterEnable() && mAdapter.getFooterLayoutCount() > 0 && footerView != null) {
                                mAdapter.removeFooterView(footerView);
                                footerView = null;
                            }
                            if (mCustomEmptyView != null) {
                                mAdapter.setEmptyView(mCustomEmptyView);
                            } else {
                                mAdapter.setEmptyView(mDefaultEmptyView);
                            }
                        } else {
                            //数据为空时结束刷新并展示空视图
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            loadMoreAble = false;
                            // mCurrentPage is not updated in this branch, so it still holds the
                            // last successful page: an empty reply after page 1 clears the list,
                            // while an empty reply to a later page keeps the rows already shown.
                            if (mCurrentPage == 1) {
                                checkAdapterHeaderEmpty();
                                if (mCustomEmptyView != null) {
                                    mAdapter.setEmptyView(mCustomEmptyView);
                                } else {
                                    mAdapter.setEmptyView(mDefaultEmptyView);
                                }
                                mAdapter.replaceData(new ArrayList<>());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page 1 failures close both spinners; a failed later page calls
                        // finishLoadMore(false) so the layout marks that load as unsuccessful and
                        // the rows stay in place.
                        if (pageNum == 1) {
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
                        super.onError(e);
                        // onGetError is delivered only while the fragment or activity is still
                        // alive, matching the guard in onNext.
                        if (mView.getBaseFragment() != null && mView.getBaseFragment().isAdded() && !mView.getBaseFragment().isDetached()) {
                            mView.onGetError(e);
                        } else if (mView.getBaseActivity() != null && !mView.getBaseActivity().isDestroyed()) {
                            mView.onGetError(e);
                        }
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        // Same spinner handling as onError, but the empty view becomes the network
                        // error view, whose default version reloads on click.
                        if (pageNum == 1) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            if (!loadMoreAble) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                        checkAdapterHeaderEmpty();
                        //网络协议异常返回自定义网络异常空界面
                        if (mCustomNetErrorView != null) {
                            mAdapter.setEmptyView(mCustomNetErrorView);
                        } else {
                            mAdapter.setEmptyView(mDefaultErrorView);
                        }
                    }
                });
    }

    /**
     * BaseQuickAdapter's setHeaderAndEmpty(true) keeps existing headers visible together with the
     * empty view instead of hiding them.
     */
    private void checkAdapterHeaderEmpty() {
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.setHeaderAndEmpty(true);
        }
    }

    public boolean getLazyRequest() {
        return mView.getLazyRequest();
    }

    /**
     * Replaces all request parameters, or only clears them when given null; the paging keys are
     * written again on the next request with a positive page number.
     */
    protected void resetApiParams(ApiParams apiParams) {
        mApiParams.clear();
        if (apiParams != null) {
            mApiParams.putAll(apiParams);
        }
    }

    /**
     * Adds the view's decoration at most once, when the list has none yet and the host is neither
     * detached nor destroyed; if there is neither fragment nor activity, nothing is added.
     */
    protected void initItemDecoration() {
        //页面已销毁时不再添加装饰，避免空指针异常
        if (mView.getBaseFragment() != null || mView.getBaseActivity() != null) {
            if (mView.getBaseFragment() != null && (!mView.getBaseFragment().isAdded() || mView.getBaseFragment().isDetached())) {
            } else if (mView.getBaseActivity() != null && mView.getBaseActivity().isDestroyed()) {
            } else {
                if (mView.getItemDecoration() != null && mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(mView.getItemDecoration());
                }
            }
        }
    }


    public ApiParams getApiParams() {
        return mApiParams;
    }

    /**
     * The size is both sent as the page-size parameter and used as the threshold that decides
     * whether more pages exist.
     */
    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    //设置自定义的空数据视图
    public void setCustomEmptyView(View customEmptyView) {
        this.mCustomEmptyView = customEmptyView;
    }

    //设置自定义的网络异常视图
    public void setCustomNetErrorView(View customNetErrorView) {
        this.mCustomNetErrorView = customNetErrorView;
    }

    public DefaultEmptyView getDefaultEmptyView() {
        return mDefaultEmptyView;
    }

    public DefaultErrorView getDefaultErrorView() {
        return mDefaultErrorView;
    }
}
