/*
 * Base activity that loads one whole list through an Rx request and shows it in a RecyclerView
 * inside a pull-to-refresh layout, with load-more switched off. processLogic takes the adapter,
 * list and refresh layout from the subclass's gen methods and wires them together. When
 * getLazyRequest is true it starts a refresh, and every refresh calls requestData, which builds a
 * new FarmSubscriber and subscribes it to getRequestObservable until the activity is destroyed.
 * Each of the subscriber's callbacks stops the refresh animation and chooses which empty or error
 * view the adapter shows, then the onGetNext or onGetError hooks run.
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
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 请求框架的封装
 */
public abstract class MvcListActivity<T> extends FlowerBaseActivity {
    /**
     * Filled in processLogic from the subclass's gen methods and null before that, so requestData
     * and the subscriber callbacks must not run earlier.
     */
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private SmartRefreshLayout mRefreshLayout;

    private View mCustomNetErrorView;//自定义的网络错误
    private View mCustomEmptyView;//自定义空数据的显示
    private DefaultEmptyView mDefaultEmptyView;//默认空数据view
    private DefaultErrorView mDefaultErrorView;//默认的网络错误

    /**
     * Holds the last list passed to onNext; it is handed on to initItemDecoration and onGetNext.
     */
    private List<T> mResultPageBean;//数据源

    /**
     * Replaced on every initSubscribe call, so it refers to the subscriber of the latest request
     * or getSubscriber call.
     */
    private FarmSubscriber<List<T>> mSubscriber;

    /**
     * Shared request parameters; resetApiParams changes their content in place, so a reference
     * obtained from getApiParams stays current.
     */
    private ApiParams mApiParams = new ApiParams();

    private boolean needLazyRequest = true;

    /**
     * With the default true, initView leaves the status bar color alone; a subclass returning
     * false gets the bar tinted with color_c1.
     */
    @Override
    protected boolean getStatusbarWhite() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (!getStatusbarWhite())
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_c1), 0);
        // Created once per activity and reused as the default view for every request's empty or
        // error state.
        mDefaultEmptyView = new DefaultEmptyView(this);
        mDefaultErrorView = new DefaultErrorView(this);
    }

    /**
     * needLazyRequest is private and never reassigned here, so this returns true unless
     * overridden; returning false skips the automatic first refresh.
     */
    public boolean getLazyRequest() {
        return needLazyRequest;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mAdapter = genAdapter();
        mRecyclerView = genRecyclerView();
        mRefreshLayout = genSmartRefreshLayout();
        // Load-more is disabled because the whole list arrives in one request with no paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // A pull jumps back to the top and requests again, passing false for showLoading.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRecyclerView.scrollToPosition(0);
            requestData(false);
        });

        // autoRefresh fires the refresh listener above, so the first load takes the same path as a
        // manual pull.
        if (getLazyRequest())
            mRefreshLayout.autoRefresh();

        // Tapping the default error view retries through a refresh; a custom net error view gets
        // no listener here.
        mDefaultErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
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

    /**
     * A non-null decoration is added by initItemDecoration after a successful load, once only.
     */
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
     * 是否显示空布局
     *
     * @return
     */
    protected boolean getEmptyEnable() {
        // When false and no custom empty view is set, onNext, onError and onNetError leave the
        // adapter's empty view unchanged.
        return true;
    }

    /**
     * 如果显示footerview，子类重写此方法，并修改其中的某些数据
     *
     * @return
     */
    protected View getFooterView() {
        // Inflated with a null parent, so the layout params of the XML root are not applied; a new
        // view is made on every call.
        View view = LayoutInflater.from(this).inflate(R.layout.footer_common_layout, null);
        return view;
    }

    /**
     * 请求的数据观察者
     *
     * @return
     */
    protected abstract Observable<List<T>> getRequestObservable();

    /**
     * 请求数据
     *
     * @param showLoading
     */
    protected void requestData(boolean showLoading) {
        // With no observable the refresh and load-more animations end, the custom or default empty
        // view is set without checking getEmptyEnable, and onGetNext receives null.
        if (getRequestObservable() == null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (mCustomEmptyView != null)
                mAdapter.setEmptyView(mCustomEmptyView);
            else
                mAdapter.setEmptyView(mDefaultEmptyView);

            onGetNext(null);
            return;
        }

        initSubscribe(showLoading);

        // Bound to DESTROY so the stream stops when the activity is destroyed; observed on the
        // main thread because the callbacks change views.
        getRequestObservable()
                .compose(this.<List<T>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);

    }

    private void initSubscribe(boolean showLoading) {
        mSubscriber = new FarmSubscriber<List<T>>(this, showLoading, true) {
            @Override
            public void onNext(List<T> datas) {
                super.onNext(datas);
                mResultPageBean = datas;
                // datas.size() is read only when footers are enabled, and the footer is attached
                // only when the list has at least one item.
                if (getFooterEnable()) {
                    if (datas.size() > 0) {
                        View footerView = getFooterView();
                        mAdapter.setFooterView(footerView);
                    }
                }
                // replaceData swaps out the whole adapter content, since each request returns the
                // complete list.
                mAdapter.replaceData(datas);

                mRefreshLayout.finishRefresh();

                // A custom empty view takes priority and is set even when getEmptyEnable is false;
                // the empty view shows only while the adapter has no items.
                if (mCustomEmptyView != null) {
                    checkAdapterHeaderEmpty();
                    mAdapter.setEmptyView(mCustomEmptyView);
                } else if (getEmptyEnable()) {
                    checkAdapterHeaderEmpty();
                    mAdapter.setEmptyView(mDefaultEmptyView);
                }

                initItemDecoration(mResultPageBean);

                onGetNext(mResultPageBean);
            }

            @Override
            public void onError(Throwable e) {
                // Ends both refresh and load-more, marking no more data, and applies the same
                // empty-view choice as onNext before FarmSubscriber's own handling and the
                // onGetError hook run.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                mRefreshLayout.finishRefresh();
                if (mCustomEmptyView != null) {
                    checkAdapterHeaderEmpty();
                    mAdapter.setEmptyView(mCustomEmptyView);
                } else if (getEmptyEnable()) {
                    checkAdapterHeaderEmpty();
                    mAdapter.setEmptyView(mDefaultEmptyView);
                }
                super.onError(e);
                onGetError(e);
            }

            @Override
            public void onNetError() {
                // Shows the net error view instead of the empty view; unlike onError this does not
                // call onGetError.
                super.onNetError();
                mRefreshLayout.finishRefresh();
                if (mCustomNetErrorView != null) {
                    checkAdapterHeaderEmpty();
                    mAdapter.setEmptyView(mCustomNetErrorView);
                } else if (getEmptyEnable()) {
                    checkAdapterHeaderEmpty();
                    mAdapter.setEmptyView(mDefaultErrorView);
                }
            }
        };
    }

    /**
     * When the adapter has headers, setHeaderAndEmpty(true) keeps the header visible together with
     * the empty or error view.
     */
    private void checkAdapterHeaderEmpty() {
        if (mAdapter.getHeaderLayoutCount() > 0)
            mAdapter.setHeaderAndEmpty(true);
    }

    /**
     * Also replaces mSubscriber; callers can subscribe their own observable to it and get the same
     * view handling as requestData, with showLoading set to true.
     */
    public FarmSubscriber<List<T>> getSubscriber() {
        initSubscribe(true);
        return mSubscriber;
    }

    /**
     * Runs after each successful load, or with null when getRequestObservable returns null.
     */
    protected void onGetNext(List<T> resultPageBean) {
    }

    protected void onGetError(Throwable e) {
    }

    protected void initItemDecoration(final List<T> pageBean) {
        if (getItemDecoration() != null) {
            if (mRecyclerView.getItemDecorationCount() == 0)
                mRecyclerView.addItemDecoration(getItemDecoration());
        }
    }

    /**
     * Clears first so that keys missing from apiParams do not survive; a null argument just
     * empties the params.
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
