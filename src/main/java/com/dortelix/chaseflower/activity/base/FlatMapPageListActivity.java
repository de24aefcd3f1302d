/*
 * Loads a list one page at a time. Each request writes the page number and size into mApiParams
 * under configurable keys, then subscribes to getRequestObservable, which yields a PageBean whose
 * items flatMapResult turns into adapter rows. Page 1 replaces the list and later pages are
 * appended. A page holding at least mPageSize items sets loadMoreAble, which lets the load-more
 * listener request the page after the last one received. Pull-to-refresh and the optional lazy
 * first load both go through requestData(1, false). Results, empty views, footer and decoration
 * are handled on the main thread until the activity is destroyed.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public abstract class FlatMapPageListActivity<T,B> extends FlowerMvcActivity {

    /**
     * Expected rows per page; sent with each request and compared against the size of each
     * returned page to decide whether more pages exist.
     */
    protected int  mPageSize      = 20;
    /**
     * Page number from the last successful response.
     */
    protected int  mCurrentPage   = 1;

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mRefreshLayout;
    private BaseQuickAdapter<B, BaseViewHolder> mAdapter;
    /**
     * Last page received; the load-more listener reads its page number to ask for the next one.
     */
    private PageBean<T> mResultPageBean;

    private DefaultEmptyView mDefaultEmptyView;
    private View mCustomEmptyView;

    private View                mCustomNetErrorView;
    private DefaultErrorView mDefaultErrorView;

    private ApiParams          mApiParams      = new ApiParams();
    /**
     * Parameter names under which requestData stores page size and page number; change them with
     * the setters before a request is made.
     */
    private String             mKeyOfPageSize  = "ps";
    private String             mKeyOfPageNum   = "pn";
    private boolean            loadMoreAble    = false;
    private boolean            needLazyRequest = true;
    private View               footerView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mDefaultEmptyView = new DefaultEmptyView(this);
        // Built here because processLogic puts a click listener on the error view and requestData
        // falls back to both views.
        mDefaultErrorView = new DefaultErrorView(this);
    }

    /**
     * 是否需要懒加载，就是代码开启完后是否直接请求数据，默认是需要的真，如果是false，就需要你自己手动去执行顶部刷新请求
     * */
    protected boolean getLazyRequest(){
        return needLazyRequest;
    }

    /**
     * 返回recycleView的itemDecoration,默认的是null，你需要在返回具体的值
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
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
        // A null return falls back to a vertical LinearLayoutManager in processLogic.
        return null;
    }

    /**
     * 设置请求每页条数的具体的key
     */
    public void setKeyOfPageSize(String keyOfPageSize) {
        mKeyOfPageSize = keyOfPageSize;
    }

    /**
     * 设置请求当前页码的所在的key
     */
    public void setKeyOfPageNum(String keyOfPageNum) {
        mKeyOfPageNum = keyOfPageNum;
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The hooks are used immediately, so none may return null.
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

        mRefreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            // Pull-down always restarts at page 1 and scrolls to the top so the replaced list is
            // seen from its start.
            mRecyclerView.scrollToPosition(0);
            requestData(1, false);//这里不显示加载图标，因为顶部已经有一个下载刷新图标显示了
        });
        mRefreshLayout.setOnLoadMoreListener((RefreshLayout refreshlayout) -> {
            // Load-more requests only when the last page was full and a page has arrived; for
            // example, last page number 2 with loadMoreAble true asks for page 3.
            if (loadMoreAble && mResultPageBean != null) {
                requestData(mResultPageBean.getPageNumber() + 1, false);//这里不显示加载图标，因为底部已经有一个下载刷新图标显示了
            }
        });

        if (getLazyRequest()){
            // autoRefresh fires the refresh listener, so the first load also enters requestData(1,
            // false).
            mRefreshLayout.autoRefresh();
        }

        mDefaultErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the default error view retries from page 1.
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 动态添加ItemDecoration，只在列表还没有ItemDecoration时添加
     */
    protected void initItemDecoration(PageBean<T> pageBean) {
        if (getItemDecoration() != null) {
            int itemDecoCount = mRecyclerView.getItemDecorationCount();
            // Added only while none is present, so repeated pages do not stack decorations.
            if (itemDecoCount == 0)
                mRecyclerView.addItemDecoration(getItemDecoration());
        }
    }

    /**展示FooterView的开关，默认的关闭的，当需要展示时需要重写定义*/
    protected boolean getFooterEnable() {
        return false;
    }

    protected View getFooterView(){
        return LayoutInflater.from(this).inflate(R.layout.footer_common_layout, null);
    }

    /**
     * 将Model转List对象
     */
    protected abstract List<B> flatMapResult(PageBean<T> pageBean);

    /**
     * 真正请求服务得到结果的 Observable
     */
    protected abstract Observable<PageBean<T>> getRequestObservable();

    /**
     * 获取到数据结果,请不要在此进行页面的UI值修改
     */
    protected void onGetNext(PageBean<T> pageBean) {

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
        // Numbers are stored as text under the configured keys, overwriting the previous request's
        // values; page 3 with size 20 stores 3 and 20.
        mApiParams.put(mKeyOfPageNum, pageNum + "");
        mApiParams.put(mKeyOfPageSize, mPageSize + "");

        if (pageNum == 1) {
            mRefreshLayout.setEnableAutoLoadMore(false);//默认禁止自动加载更多
            mRefreshLayout.setEnableLoadMore(false);//默认禁止加载更多
        }

        // Without an observable nothing is fetched: the indicators close, the empty view is set
        // and onGetNext gets null, so overrides must handle null.
        if (getRequestObservable() == null){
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

        // bindUntilEvent drops the subscription when the activity is destroyed; observeOn keeps
        // the callbacks on the main thread where views are changed.
        getRequestObservable()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<PageBean<T>>(this, showLoading) {
                    @Override
                    public void onNext(PageBean<T> bean) {
                        super.onNext(bean);
                        mResultPageBean = bean;
                        // Branching below uses the page number from the response, not the pageNum
                        // argument.
                        mCurrentPage = mResultPageBean.getPageNumber();
                        // A full page suggests more may follow: with mPageSize 20, 20 items set
                        // loadMoreAble true, while 7 items set it false and the list is closed
                        // with no more data.
                        loadMoreAble = mResultPageBean.getSource().size() >= mPageSize;
                        if (mCurrentPage == 1) {
                            mAdapter.replaceData(flatMapResult(mResultPageBean));
                            // Load-more is switched on only when the first page has items, so an
                            // empty first page leaves it disabled.
                            if (mResultPageBean.getSource().size() > 0) {
                                mRefreshLayout.setEnableLoadMore(true);
                                mRefreshLayout.setEnableAutoLoadMore(true);
                            }
                            if (loadMoreAble) {
                                mRefreshLayout.finishRefresh();
                            } else {
                                // A short first page ends the refresh in the no-more-data state,
                                // so loading further is not offered.
                                mRefreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            // Later pages are appended behind the rows already shown.
                            mAdapter.addData(flatMapResult(mResultPageBean));
                            if (loadMoreAble) {
                                mRefreshLayout.finishLoadMore(true);
                            } else {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                        // With footers enabled, a fresh footer appears once the last page is
                        // reached; when more pages remain, an existing footer is removed.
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

                        // The empty view is set after the data so the adapter shows it only when
                        // the list ends up empty; checkAdapterHeaderEmpty keeps headers visible
                        // with it.
                        checkAdapterHeaderEmpty();
                        if (null != mCustomEmptyView) {
                            mAdapter.setEmptyView(mCustomEmptyView);
                        } else {
                            mAdapter.setEmptyView(mDefaultEmptyView);
                        }

                        // Decoration and the subclass hook run after the adapter holds the new
                        // rows.
                        initItemDecoration(mResultPageBean);
                        onGetNext(mResultPageBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failing page 1 closes both indicators and, while loadMoreAble is false
                        // (initially, or after a short page), keeps the no-more-data state;
                        // failing a later page calls finishLoadMore(false), so earlier pages stay.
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
                        // the subclass hook receives the throwable.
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
        // With headers present, headerAndEmpty keeps them visible alongside the empty view.
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.setHeaderAndEmpty(true);
        }
    }


    /**
     * 重新设置ApiParams参数
     */
    protected void resetApiParams(ApiParams apiParams) {
        // Clears first, so null leaves no parameters; the next requestData adds the page keys
        // back.
        this.mApiParams.clear();
        if (apiParams != null)
            this.mApiParams.putAll(apiParams);
    }

    /**
     * 获取当前列表的参数
     */
    public ApiParams getApiParams() {
        // Returns the live instance that requestData writes page keys into.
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
        // Picked up by the next completed request, since the empty view is chosen on each
        // response.
        this.mCustomEmptyView = customEmptyView;
    }

    /**
     * 设置自定义的网络错误的的界面
     */
    public void setCustomNetErrorView(View customNetErrorView) {
        // Replaces the default error view on the next network failure.
        this.mCustomNetErrorView = customNetErrorView;
    }

    /**
     * 返回默认的空视图
     */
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
