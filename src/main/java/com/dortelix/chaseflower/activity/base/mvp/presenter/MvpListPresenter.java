/*
 * Drives a pull-to-refresh RecyclerView list for an MVP view. setUpRecycleView must run first: it
 * takes the adapter, RecyclerView and SmartRefreshLayout from the view and wires the refresh
 * listener. After that, requestData or requestDataUser start a load through autoRefresh. Each
 * refresh calls requestDataServer, which takes the view's Observable, ties it to the fragment's or
 * activity's DESTROY event and subscribes on the main thread. Results replace the adapter data,
 * close the refresh spinner, pick a custom or default empty or error view, and reach the view only
 * while its host is alive.
 */
package com.dortelix.chaseflower.activity.base.mvp.presenter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.activity.base.mvp.view.MvpListView;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.dortelix.chaseflower.widget.DefaultErrorView;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 列表加载
 */

public abstract class MvpListPresenter<T, V extends MvpListView> extends BasePresenterImpl<V> {

    /**
     * The default views are built once in the constructor. A custom view, when set, takes
     * precedence in the response handlers: the custom empty view for data and general errors, and
     * the custom net-error view for network failures.
     */
    private DefaultEmptyView mDefaultEmptyView;//默认空视图
    private DefaultErrorView mDefaultErrorView;//默认网络不可用视图
    private View             mCustomEmptyView;//空view
    private View             mCustomNetErrorView;//网络不可用视图

    /**
     * A single instance kept for the presenter's life; resetApiParams refills it in place, so a
     * reference obtained from getApiParams stays current.
     */
    private ApiParams                 mApiParams = new ApiParams();//请求参数
    private SmartRefreshLayout        mRefreshLayout;
    private RecyclerView              mRecyclerView;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    /**
     * The last list received by onNext, handed to the view through onGetNext.
     */
    private List<T> mResultPageBean;

    public MvpListPresenter(V view) {
        super(view);
        mDefaultEmptyView = new DefaultEmptyView(mView.getBaseActivity());
        mDefaultErrorView = new DefaultErrorView(mView.getBaseActivity());
        // Tapping the default network-error view retries with an auto-refresh, but only after
        // setUpRecycleView has assigned the adapter and refresh layout; before that, a tap does
        // nothing.
        mDefaultErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null && mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * 数据请求
     */
    public void requestData(){
        //布局设置
        setUpRecycleView();
        // When the view opts into lazy loading, the list is wired up but no request starts; a
        // later call such as requestDataUser triggers it.
        if (!getLazyRequest()) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 回到顶部并重新请求
     */
    public void requestDataUser(){
        // Runs setup when requestData was never called, so this method can be the first entry
        // point.
        if (mAdapter == null) {
            setUpRecycleView();
        }
        if (mRecyclerView != null && mAdapter != null) {
            // Scrolls back to the top only when the list already holds items.
            if (mAdapter.getData().size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
        }
        mRefreshLayout.autoRefresh();
    }

    /**
     * 加载recycleView相关设置
     */
    public void setUpRecycleView() {
        mAdapter = mView.genAdapter();
        mRecyclerView = mView.genRecyclerView();
        mRefreshLayout = mView.genSmartRefreshLayout();
        // Load-more is off, so each refresh reloads the whole list and replaceData swaps it
        // entirely.
        mRefreshLayout.setEnableLoadMore(false);//设置加载更多不可用
        mRefreshLayout.setEnableAutoLoadMore(false);//设置是否开启自动加载更多
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mView.getBaseActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // 刷新监听相关
        mRefreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            mRecyclerView.scrollToPosition(0);
            requestDataServer(false);
        });
    }

    /**
     * 网络请求
     */
    public void requestDataServer(final boolean showDialog) {
        Observable observable;
        observable = mView.getRequestObservable();
        // A null Observable means there is nothing to fetch. The spinners are closed, the view
        // receives onGetNext(null), and decorations are still applied.
        if (observable == null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mView.onGetNext(null);
            initItemDecoration();
            return;
        } else {
            // Binding to DESTROY ends the subscription when the host goes away. The fragment's
            // lifecycle is preferred when a fragment exists.
            if (mView.getBaseFragment() != null) {
                observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
            } else {
                observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
            }
        }
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<List<T>>(getBaseContext(), showDialog, true) {
                    @Override
                    public void onNext(List<T> list) {
                        super.onNext(list);
                        mResultPageBean = list;
                        // A footer is attached only when the view enables it and the result is
                        // non-empty; an empty list gets no footer.
                        if (mView.getFooterEnable() && list.size() > 0) {
                           View footView = mView.getFooterView();
                           if (footView != null) {
                               mAdapter.setFooterView(footView);
                           }
                        }
                        mAdapter.replaceData(list);
                        mRefreshLayout.finishRefresh();
                        // A custom empty view wins. Otherwise the default empty view is used only
                        // when getEmptyEnable returns true.
                        if (mCustomEmptyView != null) {
                            checkAdapterHeaderEmpty();
                            mAdapter.setEmptyView(mCustomEmptyView);
                        } else {
                            if (mView.getEmptyEnable()) {
                                checkAdapterHeaderEmpty();
                                mAdapter.setEmptyView(mDefaultEmptyView);
                            }
                        }
                        initItemDecoration();
                        // The result is delivered if the fragment is added and not detached.
                        // Failing that, it is delivered if the activity exists and is not
                        // destroyed.
                        if (mView.getBaseFragment() != null && mView.getBaseFragment().isAdded() && !mView.getBaseFragment()
                                                                                                         .isDetached()) {
                            mView.onGetNext(mResultPageBean);
                        } else if (mView.getBaseActivity() != null && !mView.getBaseActivity().isDestroyed()) {
                            mView.onGetNext(mResultPageBean);
                       }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Marks load-more as having no more data and stops the refresh before an
                        // empty view is chosen.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.finishRefresh();
                        if (mCustomEmptyView != null) {
                            checkAdapterHeaderEmpty();
                            mAdapter.setEmptyView(mCustomEmptyView);
                        } else {
                            if (mView.getEmptyEnable()) {
                                checkAdapterHeaderEmpty();
                                mAdapter.setEmptyView(mDefaultEmptyView);
                            }
                        }
                        // The superclass handling runs after the list UI is reset and before the
                        // view hears about the error.
                        super.onError(e);
                        if (mView.getBaseFragment() != null && mView.getBaseFragment().isAdded() && !mView.getBaseFragment()
                                                                                                           .isDetached()) {
                            mView.onGetError(e);
                        } else if (mView.getBaseActivity() != null && !mView.getBaseActivity().isDestroyed()) {
                            mView.onGetError(e);
                        }
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        mRefreshLayout.finishRefresh();
                        // Network failures use the net-error view: the custom one if set,
                        // otherwise the default retry view when empty views are enabled.
                        if (mCustomNetErrorView != null) {
                            checkAdapterHeaderEmpty();
                            mAdapter.setEmptyView(mCustomNetErrorView);
                        } else {
                            if (mView.getEmptyEnable()) {
                                checkAdapterHeaderEmpty();
                                mAdapter.setEmptyView(mDefaultErrorView);
                            }
                        }
                    }
                });
    }

    private void checkAdapterHeaderEmpty() {
        // With at least one header present, setHeaderAndEmpty(true) is applied before an empty
        // view is set.
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.setHeaderAndEmpty(true);
        }
    }

    /**
     * 添加分割线
     */
    protected void initItemDecoration() {
        // Skips decoration when neither host exists, when the fragment is not added or is
        // detached, or when the activity is destroyed.
        if (mView.getBaseFragment() == null && mView.getBaseActivity() == null) {
            return;
        }
        if (mView.getBaseFragment() != null && (!mView.getBaseFragment().isAdded() || mView.getBaseFragment()
                                                                                           .isDetached())) {
            return;
        }
        if (mView.getBaseActivity() != null && mView.getBaseActivity().isDestroyed()) {
            return;
        }

        // Adding only when the count is zero keeps repeated refreshes from stacking the same
        // divider.
        if (mView.getItemDecoration() != null && mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(mView.getItemDecoration());
        }
    }

    /***启用懒加载策略--默认会主动触发请求
     */
    public boolean getLazyRequest(){
       // Delegates to the view; true defers the first request.
       return mView.getLazyRequest();
    }

    public void setCustomEmptyView(View emptyView) {
        this.mCustomEmptyView = emptyView;
    }
    public void setCustomNetErrorView(View netErrorView) {
        this.mCustomNetErrorView = netErrorView;
    }
    public DefaultEmptyView getDefaultEmptyView(){return mDefaultEmptyView;}
    public DefaultErrorView getDefaultErrorView(){return mDefaultErrorView;}

    //设置请求参数
    public void resetApiParams(ApiParams params) {
        // Clears before copying, so a null argument leaves the parameters empty.
        mApiParams.clear();
        if(params != null) {
            mApiParams.putAll(params);
        }
    }

    public ApiParams getApiParams() {
        return mApiParams;
    }
}
