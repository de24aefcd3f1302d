/*
 * Declares a paged screen contract whose request emits a raw response of type T rather than rows.
 * The implementer's onGetNext turns that response into a PageBean of CT, which is the row type the
 * adapter binds. The implementer therefore owns the mapping from response to rows.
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

/**
 * @param <T> base 数据类
 * @param <CT> 子条目数据类
 */

public interface MvpSpecialPageView<T,CT> extends BaseView {
    boolean getFooterEnable();

    boolean getEmptyEnable();

    boolean getLazyRequest();

    View getFooterView();

    /**
     * Emits the whole response object; the adapter's rows only exist once onGetNext has converted
     * it.
     */
    Observable<T> getRequestObservable();

    /**
     * Must return the rows as a PageBean of CT, since the adapter from genAdapter is typed on CT,
     * not T.
     */
    PageBean<CT> onGetNext(T bean);

    void onGetError(Throwable e);

    /**
     * 生成adapter 类型
     */
    BaseQuickAdapter<CT, BaseViewHolder> genAdapter();

    RecyclerView genRecyclerView();

    RecyclerView.ItemDecoration getItemDecoration();

    SmartRefreshLayout genSmartRefreshLayout();

}
