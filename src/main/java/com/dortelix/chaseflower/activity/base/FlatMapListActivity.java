/*
 * Loads a list from one request: the result of type T goes through flatMapResult to become items
 * of type B, shown in a RecyclerView inside a SmartRefreshLayout. processLogic takes the adapter,
 * list and refresh layout from subclass hooks, wires pull-to-refresh to requestData(1, false) and,
 * if getLazyRequest is true, starts that refresh at once. requestData subscribes on the main
 * thread until destroy. Success replaces the list and updates the footer, empty view and
 * decoration. Failures close the indicators and show the empty or network-error view. processLogic
 * needs the default views that initView builds.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public abstract class FlatMapListActivity<T,B> extends FlowerMvcActivity {

    protected int  mPageSize      = 20;
    protected int  mCurrentPage   = 1;

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mRefreshLayout;
    private BaseQuickAdapter<B, BaseViewHolder> mAdapter;

    private DefaultEmptyView mDefaultEmptyView;
    private View mCustomEmptyView;

    private View                mCustomNetErrorView;
    private DefaultErrorView mDefaultErrorView;

    /**
     * Shared parameter holder; resetApiParams replaces its contents in place and getApiParams
     * hands out this same instance.
     */
    private ApiParams          mApiParams      = new ApiParams();
    private boolean            loadMoreAble    = false;
    private boolean            needLazyRequest = true;
    private View               footerView;
    /**
     * Last successful result; handed to initItemDecoration and onGetNext after each load.
     */
    private T mResultBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Built here because processLogic attaches a click listener to the error view and
        // requestData falls back to both views.
        mDefaultEmptyView = new DefaultEmptyView(this);
        mDefaultErrorView = new DefaultErrorView(this);
    }

    /**
     * 返回recycleView的itemDecoration,默认的是null，你需要在返回具体的值
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returning null means initItemDecoration never adds a decoration.
        return null;
    }

    /**
     * 返回当前的顶部控件,默认的是书局刷新的控件
     */
    protected abstract SmartRefreshLayout genSmartRefreshLayout();

    /**
     * 返回列表的recycleView，因为这个一般都会在xml的直接写好的列表，而不是代码里面生成，需要返回相应的id
     */
    protected abstract RecyclerView genRecyclerView();

    /**
     * 创建适配器，列表的适配器一般都不同
     */
    protected abstract BaseQuickAdapter<B, BaseViewHolder> genAdapter();

    /**
     * 构建列表布局管理样式
     */
    protected RecyclerView.LayoutManager getDefaultLayoutManager() {
        // A null return makes processLogic fall back to a vertical LinearLayoutManager.
        return null;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The three hooks are used immediately below, so none of them may return null.
        mAdapter = genAdapter();
        mRecyclerView = genRecyclerView();
        mRefreshLayout = genSmartRefreshLayout();
        mRefreshLayout.setEnableLoadMore(false);//默认不支持加载更多的，需要具体的根据分页来进行修改
        mRefreshLayout.setEnableAutoLoadMore(false);//默认不支持自动加载更多，需要具体的根据分页来进行修改
        RecyclerView.LayoutManager manager = getDefaultLayoutManager();
        if (manager == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mRecyclerView.setLayoutManager(manager);
        }

        //获取当前的列表管理器后需要处理的操作
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // Each pull-down reloads from page 1; scrolling to the top first keeps the fresh list in
        // view from its start.
        mRefreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            mRecyclerView.scrollToPosition(0);
            requestData(1, false);//这里不显示加载图标，因为顶部已经有一个下载刷新图标显示了
        });

        if (getLazyRequest()) {
            // autoRefresh plays the pull-down animation and fires the refresh listener above, so
            // the first load also goes through requestData(1, false).
            mRefreshLayout.autoRefresh();
        }

        mDefaultErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the default error view retries through the same refresh path.
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 是否需要懒加载，就是代码开启完后是否直接请求数据，默认是需要的真，如果是false，就需要你自己手动去执行顶部刷新请求
     */
    protected boolean getLazyRequest() {
        return needLazyRequest;
    }

    /**
     * 动态添加ItemDecoration，只在列表还没有ItemDecoration时添加
     */
    protected void initItemDecoration(T source) {
        if (getItemDecoration() != null) {
            int itemDecoCount = mRecyclerView.getItemDecorationCount();
            // Decoration is added only while the list has none, so repeated loads do not stack it.
            if (itemDecoCount == 0)
                mRecyclerView.addItemDecoration(getItemDecoration());
        }
    }

    /**
     * 展示FooterView的开关，默认的关闭的，当需要展示时需要重写定义
     */
    protected boolean getFooterEnable() {
        return false;
    }

    protected View getFooterView() {
        // Inflated without a parent, so each call returns a new, detached footer view.
        return LayoutInflater.from(this).inflate(R.layout.footer_common_layout, null);
    }

    /**
     * 将Model转List对象
     */
    protected abstract List<B> flatMapResult(T source);

    /**
     * 真正请求服务得到结果的 Observable
     */
    protected abstract Observable<T> getRequestObservable();

    /**
     * 获取到数据结果,请不要在此进行页面的UI值修改
     */
    protected void onGetNext(T source) {

    }

    /**
     * 请求错误回调
     */
    protected void onGetError(Throwable throwable) {

    }


    /**
     * @param pageNum     当前数据的页码
     * @param showLoading 是否需要展示Loading的对话框，注意请不要和SmartRefreshLayout顶部刷新能同时使用
     */
    protected void requestData(final int pageNum, boolean showLoading) {
        if (pageNum == 1) {
            mRefreshLayout.setEnableAutoLoadMore(false);//默认禁止自动加载更多
            mRefreshLayout.setEnableLoadMore(false);//默认禁止加载更多
        }

        // With no observable there is nothing to fetch: the indicators are closed, the empty view
        // is installed and onGetNext receives null, so overrides must accept null.
        if (getRequestObservable() == null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            checkAdapterHeaderEmpty();
            if (null != mCustomEmptyView) {
                mAdapter.setEmptyView(mCustomEmptyView);
            } else {
                mAdapter.setEmptyView(mDefaultEmptyView);
            }
            onGetNext(null);
            return;
        }

        // bindUntilEvent disposes the subscription when the activity is destroyed, and observeOn
        // delivers callbacks on the main thread, where the adapter and refresh layout may be
        // touched.
        getRequestObservable()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<T>(this, showLoading) {
                    @Override
                    public void onNext(T t) {
                        super.onNext(t);
                        mResultBean = t;
                        // The whole list is swapped for the items derived from this result;
                        // nothing is appended.
                        mAdapter.replaceData(flatMapResult(mResultBean));
                        mRefreshLayout.finishRefresh();

                        // With footers enabled and load-more unavailable, a new footer is inflated
                        // and set; otherwise, if footers are enabled and one is showing, it is
                        // removed and forgotten.
                        if (getFooterEnable() && !loadMoreAble) {
                            //添加footer
                            footerView = getFooterView();
                            mAdapter.setFooterView(footerView);
                        } else if (getFooterEnable()
                                && mAdapter.getFooterLayoutCount() > 0
                                && footerView != null) {
                            mAdapter.removeFooterView(footerView);
                            footerView = null;
                        }

                        checkAdapterHeaderEmpty();
                        // Setting the empty view after the data lets the adapter show it only when
                        // the new list is empty.
                        if (null != mCustomEmptyView) {
                            mAdapter.setEmptyView(mCustomEmptyView);
                        } else {
                            mAdapter.setEmptyView(mDefaultEmptyView);
                        }

                        // Decoration and the subclass hook run last, after the adapter already
                        // holds the new items.
                        initItemDecoration(mResultBean);
                        onGetNext(mResultBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed first page closes both indicators; a failed later page only
                        // reports the load-more failure with finishLoadMore(false), keeping rows
                        // already shown.
                        if (pageNum == 1) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            if (!loadMoreAble)
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }

                        checkAdapterHeaderEmpty();
                        if (null != mCustomEmptyView) {
                            mAdapter.setEmptyView(mCustomEmptyView);
                        } else {
                            mAdapter.setEmptyView(mDefaultEmptyView);
                        }

                        // The base subscriber's handling runs after the list state is reset, then
                        // the subclass hook gets the same throwable.
                        super.onError(throwable);
                        onGetError(throwable);
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        if (pageNum == 1) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            if (!loadMoreAble)
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                        checkAdapterHeaderEmpty();
                        if (null != mCustomNetErrorView) {
                            mAdapter.setEmptyView(mCustomNetErrorView);
                        } else {
                            mAdapter.setEmptyView(mDefaultErrorView);
                        }
                    }
                });
    }

    private void checkAdapterHeaderEmpty() {
        // When the adapter has headers, headerAndEmpty lets them stay visible together with the
        // empty view.
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.setHeaderAndEmpty(true);
        }
    }


    /**
     * 重新设置ApiParams参数
     */
    protected void resetApiParams(ApiParams apiParams) {
        // Clears first, so passing null leaves the parameters empty rather than unchanged.
        this.mApiParams.clear();
        if (apiParams != null)
            this.mApiParams.putAll(apiParams);
    }

    /**
     * 获取当前列表的参数
     */
    public ApiParams getApiParams() {
        return mApiParams;
    }

    /**
     * 设置每页数据条数
     */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * 设置自定义的空视图
     */
    public void setCustomEmptyView(View customEmptyView) {
        // Takes effect on the next completed or failed request, since requestData picks the empty
        // view each time.
        this.mCustomEmptyView = customEmptyView;
    }

    /**
     * 设置自定义的网络错误的的界面
     */
    public void setCustomNetErrorView(View customNetErrorView) {
        // Used instead of the default error view on the next network failure.
        this.mCustomNetErrorView = customNetErrorView;
    }

    public DefaultEmptyView getDefaultEmptyView() {
        return mDefaultEmptyView;
    }

    /**
     * 返回默认的网络错误视图
     */
    public DefaultErrorView getDefaultErrorView() {
        return mDefaultErrorView;
    }
}
