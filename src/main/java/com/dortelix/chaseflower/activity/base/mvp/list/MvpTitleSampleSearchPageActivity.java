/*
 * Paged search screen base on FlowerMvpActivity that fixes the presenter to MvpPageSearchPresenter
 * and implements MvpSearchPageView<T>. initPresenter creates the presenter with this activity as
 * its view, and processLogic calls requestData, which depends on that presenter already existing.
 * Each page arrives as a PageBean<T> in onGetNext and errors arrive in onGetError, and both are
 * empty by default. The other methods are overridable defaults.
 */
package com.dortelix.chaseflower.activity.base.mvp.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpPageSearchPresenter;
import com.dortelix.chaseflower.activity.base.mvp.view.MvpSearchPageView;
import com.global.farm.scaffold.bean.PageBean;
import com.jaeger.library.StatusBarUtil;

/**
 * 分页数据基类 使用默认的Presenter MvpPageSearchPresenter
 */
public abstract class MvpTitleSampleSearchPageActivity<T> extends FlowerMvpActivity<MvpPageSearchPresenter> implements MvpSearchPageView<T> {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (!getStatusbarWhite()) {
            // The status bar is tinted with color_c1 only when getStatusbarWhite() is false.
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_c1), 0);
        }
    }

    @Override
    protected void initPresenter() {
        // The activity is handed to the presenter as its MvpSearchPageView<T>, so results come
        // back to this class.
        mPresenter = new MvpPageSearchPresenter<>(this);
    }

    @Override
    public View getFooterView() {
        // Once the activity is destroyed this returns null, so whoever adds the footer must check
        // for null.
        if (isDestroyed()) {
            return null;
        }
        return LayoutInflater.from(this).inflate(R.layout.footer_common_layout, null);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // mPresenter has to be set by initPresenter before this runs, or the call fails on null.
        mPresenter.requestData();
    }

    /*******************
     * 子类判空所需方法
     ********************/

    @Override
    public boolean getEmptyEnable() {
        //默认开启无数据显示
        return true;
    }

    @Override
    public boolean getFooterEnable() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public boolean getLazyRequest() {
        return false;
    }

    /*******************
     * 实现父类方法
     ********************/

    @Override
    public void onGetNext(PageBean<T> data) {

    }

    /**
     * Empty by default, like onGetNext, so errors are dropped unless a subclass overrides this.
     */
    @Override
    public void onGetError(Throwable e) {

    }
}
