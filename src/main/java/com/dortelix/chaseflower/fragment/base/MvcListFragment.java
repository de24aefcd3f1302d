/*
 * Base for fragments that show one list, fetched from an Observable, in a RecyclerView inside a
 * SmartRefreshLayout. Subclasses supply the three views through the gen methods and the request
 * through getRequestObservable. processLogic wires them together, and each refresh scrolls to the
 * top and calls requestData. Results replace the adapter data whole, since load-more is turned
 * off. After every outcome the adapter's empty view is reset: the custom or default empty view
 * after data or an error, and the custom or default error view after a network error.
 */
package com.dortelix.chaseflower.fragment.base;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.dortelix.chaseflower.widget.DefaultErrorView;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.view.MvcFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public abstract class MvcListFragment<T> extends MvcFragment {

    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;

    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    /**
     * Not read by this class; subclasses reach it through getApiParams, and resetApiParams refills
     * it in place.
     */
    private ApiParams mApiParams = new ApiParams();

    /**
     * Last list delivered by onNext; only passed on to onGetNext.
     */
    private List<T> mResultPageBean;

    private View mCustomEmptyView;

    private View mCustomNetErrorView;

    private DefaultEmptyView mDefaultEmptyView;

    private DefaultErrorView mDefaultErrorView;

    /**
     * Never changed here; subclasses override getLazyRequest to skip the first automatic refresh.
     */
    private boolean needLazyRequest=true;

    public boolean getLazyRequest() {
        return needLazyRequest;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mDefaultEmptyView = new DefaultEmptyView(getContext());
        // processLogic attaches click listeners to these, so it relies on initView having created
        // them.
        mDefaultErrorView = new DefaultErrorView(getContext());
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        if (getLazyRequest()) {
            // autoRefresh fires the refresh listener, which calls requestData(false).
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mAdapter = genAdapter();
        mRecyclerView = genRecyclerView();
        mRefreshLayout = genSmartRefreshLayout();

        mRefreshLayout.setEnableRefresh(isRefreshEnable());

        // 分页可以直接使用此属性,还可以调用`setEnableAutoLoadMore`让滚动到底部自动加载下一页
        mRefreshLayout.setEnableLoadMore(false);
        // Paging is fully off, so every request replaces the whole list.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        RecyclerView.LayoutManager recyclerViewLayoutManager = getDefaultLayoutManager();
        // A null layout manager falls back to a vertical LinearLayoutManager.
        if (recyclerViewLayoutManager == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            mRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        }
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRecyclerView.scrollToPosition(0);
            // Passes false as the subscriber's mutex flag for pull-to-refresh requests.
            requestData(false);
        });
        // Tapping either default view retries through the same refresh path as a pull.
        mDefaultEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        mDefaultErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });

    }

    protected boolean isRefreshEnable() {
        return true;
    }

    protected abstract SmartRefreshLayout genSmartRefreshLayout();

    protected abstract RecyclerView genRecyclerView();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> genAdapter();

    protected RecyclerView.LayoutManager getDefaultLayoutManager() {
        return null;
    }

    protected abstract Observable<List<T>> getRequestObservable();

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    protected void initItemDecoration(List<T> resultPageBean) {
        // getItemDecoration is called for the check and again for the add; adding only when none
        // exists keeps repeated loads from stacking decorations.
        if (getItemDecoration() != null && mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(getItemDecoration());
        }
    }

    protected void requestData(boolean mutex) {
        // A null observable counts as an immediate empty result: both spinners stop, the empty
        // view is set and onGetNext receives null, while existing adapter items stay.
        if (getRequestObservable() == null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            checkAdapterHeaderEmpty();
            if (mCustomEmptyView != null) {
                mAdapter.setEmptyView(mCustomEmptyView);
            } else {
                mAdapter.setEmptyView(mDefaultEmptyView);
            }
            onGetNext(null);
        } else {
            // The subscription is disposed when the view is destroyed, and results arrive on the
            // main thread.
            getRequestObservable().compose(this.<List<T>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FarmSubscriber<List<T>>(getActivity(), mutex) {
                        @Override
                        public void onNext(List<T> resultPageBean) {
                            super.onNext(resultPageBean);
                            mResultPageBean = resultPageBean;
                            // An empty list clears the adapter, so the empty view set below is
                            // what the user sees.
                            mAdapter.replaceData(resultPageBean);
                            mRefreshLayout.finishRefresh();
                            // Runs before setEmptyView so that, with a header present, header and
                            // empty view can show together.
                            checkAdapterHeaderEmpty();
                            if (mCustomEmptyView != null) {
                                mAdapter.setEmptyView(mCustomEmptyView);
                            } else {
                                mAdapter.setEmptyView(mDefaultEmptyView);
                            }
                            initItemDecoration(resultPageBean);
                            onGetNext(mResultPageBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Existing items stay; the empty view, not the error view, is set,
                            // then onGetError is called.
                            super.onError(e);
                            mRefreshLayout.finishRefresh();
                            checkAdapterHeaderEmpty();
                            if (mCustomEmptyView != null) {
                                mAdapter.setEmptyView(mCustomEmptyView);
                            } else {
                                mAdapter.setEmptyView(mDefaultEmptyView);
                            }
                            onGetError(e);
                        }

                        @Override
                        public void onNetError() {
                            super.onNetError();
                            mRefreshLayout.finishRefresh();
                            checkAdapterHeaderEmpty();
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
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.setHeaderAndEmpty(true);
        }
    }

    /**
     * Hook called after each successful load; receives null when there is no observable.
     */
    protected void onGetNext(List<T> resultPageBean) {

    }

    protected void onGetError(Throwable e) {

    }

    /**
     * Clears then copies, so a null argument leaves the params empty.
     */
    protected void resetApiParams(ApiParams apiParams) {
        mApiParams.clear();
        if (apiParams != null) {
            mApiParams.putAll(apiParams);
        }
    }

    public BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    public ApiParams getApiParams() {
        return mApiParams;
    }

    /**
     * Read at each request outcome, so it takes effect from the next completed request.
     */
    public void setCustomEmptyView(View mCustomEmptyView) {
        this.mCustomEmptyView = mCustomEmptyView;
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
