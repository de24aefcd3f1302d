/*
 * Declares the contract a list screen offers to the code that drives it. It covers flags for
 * footer, empty view and lazy loading, an observable that fetches a whole List of items, hooks for
 * the result and the error, and factories for the adapter, RecyclerView, item decoration and
 * refresh layout.
 */
package com.dortelix.chaseflower.activity.base.mvp.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.global.farm.scaffold.view.BaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

public interface MvpListView<T> extends BaseView {
    boolean getFooterEnable();

    boolean getEmptyEnable();

    boolean getLazyRequest();

    View getFooterView();

    Observable<List<T>> getRequestObservable();

    /**
     * Receives the same List type that the request observable emits.
     */
    void onGetNext(List<T> bean);

    void onGetError(Throwable e);

    /**
     * 生成adapter 类型
     */
    BaseQuickAdapter<T, BaseViewHolder> genAdapter();

    RecyclerView genRecyclerView();

    RecyclerView.ItemDecoration getItemDecoration();

    SmartRefreshLayout genSmartRefreshLayout();

}
