/*
 * Declares the same screen contract as the plain list variant, except that the request and the
 * result hook carry a PageBean of items rather than a bare List.
 */
package com.dortelix.chaseflower.activity.base.mvp.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.view.BaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

public interface MvpPageView<T> extends BaseView {
    boolean getFooterEnable();

    boolean getEmptyEnable();

    boolean getLazyRequest();

    View getFooterView();

    /**
     * The response comes wrapped in PageBean, so implementers read the rows from it and do not
     * receive them directly.
     */
    Observable<PageBean<T>> getRequestObservable();

    /**
     * Takes the same PageBean type the request observable emits.
     */
    void onGetNext(PageBean<T> bean);

    void onGetError(Throwable e);

    /**
     * 生成adapter 类型
     */
    BaseQuickAdapter<T, BaseViewHolder> genAdapter();

    RecyclerView genRecyclerView();

    RecyclerView.ItemDecoration getItemDecoration();

    SmartRefreshLayout genSmartRefreshLayout();

}
