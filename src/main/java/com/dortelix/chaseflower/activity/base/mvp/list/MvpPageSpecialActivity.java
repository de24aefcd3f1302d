/*
 * Base for paged screens whose response needs its own handling before the callback, typed by the
 * request result T and the list item CT. Unlike the other bases here, it sets no status-bar color,
 * turns the empty view off by default and creates no presenter. The request observable,
 * RecyclerView, adapter and refresh layout hooks all return null, so a concrete subclass must
 * supply them.
 */
package com.dortelix.chaseflower.activity.base.mvp.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity;
import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpPageSpecialPresenter;
import com.dortelix.chaseflower.activity.base.mvp.view.MvpSpecialPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

/**
 * 分页数据，在回调前处理特殊数据结构
 */
public abstract class MvpPageSpecialActivity<P extends MvpPageSpecialPresenter, T, CT> extends FlowerBaseMvpActivity<P> implements MvpSpecialPageView<T, CT> {

    /*******************
     * 子类判空所需方法
     ********************/

    @Override
    public boolean getEmptyEnable() {
        // This defaults to false, while the other list bases in this package return true.
        return false;
    }

    @Override
    public boolean getFooterEnable() {
        return false;
    }

    @Override
    public View getFooterView() {
        // Returns null after the activity is destroyed, so whatever uses the footer must allow for
        // null.
        if (isDestroyed()) {
            return null;
        }
        return LayoutInflater.from(this).inflate(R.layout.footer_common_layout, null);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public boolean getLazyRequest() {
        return false;
    }

    /**
     * Returns null here; a subclass supplies the Observable<T> that emits the raw result of type
     * T.
     */
    @Override
    public Observable<T> getRequestObservable() {
        return null;
    }

    @Override
    public RecyclerView genRecyclerView() {
        return null;
    }

    /**
     * The adapter holds items of type CT, which is kept separate from T, the type the request
     * observable emits.
     */
    @Override
    public BaseQuickAdapter<CT, BaseViewHolder> genAdapter() {
        return null;
    }

    @Override
    public SmartRefreshLayout genSmartRefreshLayout() {
        return null;
    }

    /*******************
     * 实现父类方法
     ********************/

    @Override
    public void onGetError(Throwable e) {

    }

    /**
     * Left empty, so no presenter is assigned here; a subclass that needs one overrides this.
     */
    @Override
    protected void initPresenter() {

    }
}
