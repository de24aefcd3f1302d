/*
 * Runs a paged search through a request that the view supplies, and feeds the results into the
 * adapter and refresh layout inherited from the superclass. requestDataUser makes sure the list
 * exists, scrolls it back to the top and starts a SearchRequest for page 1. Each SearchRequest
 * keeps its own search text, so a late first-page reply can be checked against the view's current
 * query through onCheckSearch. Replies, errors and network failures each reset the refresh and
 * load-more state and pick an empty view. The fields mAdapter, mRefreshLayout, mApiParams,
 * mCurrentPage, loadMoreAble and footerView are shared with the superclass.
 */
package com.dortelix.chaseflower.activity.base.mvp.presenter;

import com.dortelix.chaseflower.activity.base.mvp.view.MvpSearchPageView;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * 搜索公用
 */
public class MvpPageSearchPresenter<T, V extends MvpSearchPageView> extends MvpPagePresenter<T, V> {

    public MvpPageSearchPresenter(V view) {
        super(view);
    }

    /**
     * Builds the list the first time it is needed, then starts a page-1 search without a loading
     * indicator. Each call creates a new SearchRequest, so a request still in flight keeps the
     * text it was started with.
     */
    public void requestDataUser(String searchContent) {
        if (mAdapter == null) {
            setUpRecycleView();
        }
        // Scrolling is skipped when the recycler or adapter is missing or the list is empty, so a
        // new search always starts from the top of the old results.
        if (mRecyclerView != null && mAdapter != null && mAdapter.getData().size() > 0) {
            mRecyclerView.scrollToPosition(0);
        }

        new SearchRequest(searchContent).doSearch();
    }

    /**
     * When the adapter has a header, this turns on header-and-empty mode so the header stays
     * visible together with the empty view set next.
     */
    private void checkAdapterHeaderEmpty() {
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.setHeaderAndEmpty(true);
        }
    }

    class SearchRequest {

        /**
         * The query this request was made for, compared with the view's current query when the
         * first page comes back.
         */
        String searchContent;

        public SearchRequest(String searchContent) {
            this.searchContent = searchContent;
        }

        public void doSearch() {
            // A new search always asks for page 1 without the loading indicator.
            requestDataServer(1, false);
        }

        protected void requestDataServer(int pageNum, boolean showLoading) {
            // On a first page, load-more is switched off so that a stale page 2 cannot be
            // triggered while the new results load. It is switched back on in onNext only if page
            // 1 returns items.
            if (pageNum == 1) {
                //设置是否可以触发自动加载功能
                mRefreshLayout.setEnableAutoLoadMore(false);
                //设置是否可以上拉加载
                mRefreshLayout.setEnableLoadMore(false);
            }
            //获取接口请求
            Observable requestObservable = mView.getRequestObservable();
            // With no request to run, both refresh states are ended, the empty view and an enabled
            // footer are set, and the view gets onGetNext(null).
            if (requestObservable == null) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                //设置空view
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
                //回调结果给view
                mView.onGetNext(null);
                //增加item间的样式等
                initItemDecoration();
                return;
            }
            //设置当前页码
            if (pageNum > 0) {
                // Page values are stored as strings. For example, page 1 with an mPageSize of 20
                // puts "1" under mKeyOfPageNum and "20" under mKeyOfPageSize; a page number of 0
                // or less leaves the parameters unchanged.
                mApiParams.put(mKeyOfPageNum, String.valueOf(pageNum));
                mApiParams.put(mKeyOfPageSize, String.valueOf(mPageSize));
            }

            //设置fragment lifecycle同生共死

            if (mView.getBaseFragment() != null) {
                // Binding to DESTROY ends the subscription when the fragment, or otherwise the
                // activity, is destroyed, so callbacks stop touching views that are gone.
                requestObservable = requestObservable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
            } else {
                //设置生命周期
                requestObservable = requestObservable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
            }


            // Results are observed on the main thread because every callback updates the adapter
            // and the refresh layout.
            requestObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<PageBean<T>>(getBaseContext(), showLoading) {
                @Override
                public void onNext(PageBean<T> mResultPageBean) {
                    super.onNext(mResultPageBean);
                    //判断输入tag和当前返回数据是否匹配，不匹配不处理返回数据
                    if (mResultPageBean.getPageNumber() == 1 && !mView.onCheckSearch(searchContent)) {
                        mRefreshLayout.finishRefresh();
                        return;
                    }
                    // The page number is taken from the response rather than from the requested
                    // pageNum, and it decides below whether data is replaced or appended.
                    MvpPageSearchPresenter.this.mResultPageBean = mResultPageBean;
                    mCurrentPage = MvpPageSearchPresenter.this.mResultPageBean.getPageNumber();
                    if (MvpPageSearchPresenter.this.mResultPageBean.getSource() != null) {
                        //本次请求的数据达到pageSize的条数，说明还有可能有下一页数据
                        loadMoreAble = MvpPageSearchPresenter.this.mResultPageBean.getSource().size() >= mPageSize;
                        if (mCurrentPage == 1) {
                            //判断输入tag和当前返回数据是否匹配，不匹配不处理返回数据
                            if (mView.onCheckSearch(searchContent)) {
                                //第一页，adapter替换数据
                                mAdapter.replaceData(MvpPageSearchPresenter.this.mResultPageBean.getSource());

                                // Load-more is enabled only for a non-empty first page, so an
                                // empty result cannot trigger paging.
                                if (MvpPageSearchPresenter.this.mResultPageBean.getSource().size() > 0) {
                                    //设置是否可以上拉加载
                                    mRefreshLayout.setEnableLoadMore(true);
                                    //设置可以触发自动加载功能
                                    mRefreshLayout.setEnableAutoLoadMore(true);
                                }

                                if (loadMoreAble) {
                                    //加载更多可用
                                    mRefreshLayout.finishRefresh();
                                } else {
                                    //加载更多不可用
                                    mRefreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            //非第一页，adapter填充数据
                            mAdapter.addData(MvpPageSearchPresenter.this.mResultPageBean.getSource());
                            if (loadMoreAble) {
                                //加载更多可用
                                mRefreshLayout.finishLoadMore(true);
                            } else {
                                //加载更多不可用
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                        //设置footerView
                        if (mView.getFooterEnable() && !loadMoreAble) {
                            footerView = mView.getFooterView();
                            if (footerView != null) {
                                mAdapter.setFooterView(footerView);
                            }
                        } else if (mView.getFooterEnable() && mAdapter.getFooterLayoutCount() > 0 && footerView != null) {
                            //加载更多可用，但之前有footerview，手动移除footerView
                            mAdapter.removeFooterView(footerView);
                            footerView = null;
                        }

                        //设置空view
                        checkAdapterHeaderEmpty();
                        if (mCustomEmptyView != null) {
                            //自定义设置空view
                            mAdapter.setEmptyView(mCustomEmptyView);
                        } else {
                            //原生空view
                            mAdapter.setEmptyView(mDefaultEmptyView);
                        }
                    } else {
                        // A reply with no source ends both refresh states and stops paging. On
                        // page 1 the list is cleared behind the empty view; on later pages the
                        // items already shown are kept.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        loadMoreAble = false;
                        if (mCurrentPage == 1) {
                            //设置空view
                            checkAdapterHeaderEmpty();
                            if (mCustomEmptyView != null) {
                                mAdapter.setEmptyView(mCustomEmptyView);
                            } else {
                                mAdapter.setEmptyView(mDefaultEmptyView);
                            }
                            //第一页，adapter清空数据
                            mAdapter.replaceData(new ArrayList<T>());
                        }
                    }
                    //增加item间的样式等
                    initItemDecoration();
                    //防止返回结果时fragment已经detach
                    if (mView.getBaseFragment() != null && mView.getBaseFragment().isAdded() && !mView.getBaseFragment().isDetached()) {
                        //回调结果给view
                        mView.onGetNext(MvpPageSearchPresenter.this.mResultPageBean);
                    } else if (mView.getBaseActivity() != null && !mView.getBaseActivity().isDestroyed()) {
                        //防止返回结果时activity已经destroy
                        //回调结果给view
                        mView.onGetNext(MvpPageSearchPresenter.this.mResultPageBean);
                    }
                }

                // The refresh state is reset first, then the empty view is set, then super.onError
                // runs. onGetError is sent only while the fragment is added and not detached, or
                // else while the activity is not destroyed.
                @Override
                public void onError(Throwable e) {
                    //第一次加载失败重置refesh状态
                    if (pageNum == 1) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // loadMoreAble here still holds the value from the last reply that had a
                        // source, or whatever the superclass set if no such reply has arrived yet.
                        if (!loadMoreAble) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        //之后的加载失败也需要重置状态
                        mRefreshLayout.finishLoadMore(false);
                    }
                    //设置空view
                    checkAdapterHeaderEmpty();
                    if (mCustomEmptyView != null) {
                        //自定义设置空view
                        mAdapter.setEmptyView(mCustomEmptyView);
                    } else {
                        //原生空view
                        mAdapter.setEmptyView(mDefaultEmptyView);
                    }

                    super.onError(e);
                    //防止返回结果时fragment已经detach
                    if (mView.getBaseFragment() != null && mView.getBaseFragment().isAdded() && !mView.getBaseFragment().isDetached()) {
                        //回调结果给view
                        mView.onGetError(e);
                    } else if (mView.getBaseActivity() != null && !mView.getBaseActivity().isDestroyed()) {
                        mView.onGetError(e);
                    }
                }

                // A network failure resets the refresh state in the same way as onError but shows
                // the network-error view, and it sends no callback to the view.
                @Override
                public void onNetError() {
                    super.onNetError();
                    //第一页重置refesh状态
                    if (pageNum == 1) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (!loadMoreAble) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        //之后的加载失败也需要重置状态
                        mRefreshLayout.finishLoadMore(false);
                    }
                    //设置空view
                    checkAdapterHeaderEmpty();
                    // A custom network-error view takes precedence over the default error view.
                    if (mCustomNetErrorView != null) {
                        //自定义设置空view
                        mAdapter.setEmptyView(mCustomNetErrorView);
                    } else {
                        //设置错误view
                        mAdapter.setEmptyView(mDefaultErrorView);
                    }
                }
            });
        }
    }
}
