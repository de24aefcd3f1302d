/*
 * Paged screen that needs no presenter of its own. initPresenter() makes an MvpPageSamplePresenter
 * tied to this fragment, and processLogic() asks it for the first data at once. Each result comes
 * back as a PageBean through onGetNext(), and failures through onGetError(). Both are empty here
 * for subclasses to fill.
 */
package com.dortelix.chaseflower.fragment.base.mvp.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpPageSamplePresenter;
import com.dortelix.chaseflower.activity.base.mvp.view.MvpPageView;
import com.dortelix.chaseflower.fragment.base.mvp.FlowerMvpFragment;
import com.global.farm.scaffold.bean.PageBean;

public abstract class MvpSamplePageFragment<T> extends FlowerMvpFragment<MvpPageSamplePresenter>
        implements MvpPageView<T> {

    @Override
    protected void initPresenter() {
        // Runs from FlowerMvpFragment.initView(). It must set mPresenter before processLogic()
        // uses it.
        mPresenter = new MvpPageSamplePresenter(this);
    }

    /** 加载更多是否可用  */
    @Override
    public boolean getFooterEnable() {
        return false;
    }

    /** 加载更多布局  */
    @Override
    public View getFooterView() {
        // The check uses getBaseActivity(), but the inflating context is getActivity(). A footer
        // is inflated on each call.
        return getBaseActivity() == null || getBaseActivity().isDestroyed() ? null :
                LayoutInflater.from(getActivity()).inflate(R.layout.footer_common_layout, null);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Requests data right away whatever getLazyRequest() returns.
        mPresenter.requestData();
    }

    /** 空页面是否可见 */
    @Override
    public boolean getEmptyEnable() {
        return true;
    }

    /** 是否延时请求数据 */
    @Override
    public boolean getLazyRequest(){
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * Empty by default; subclasses read the page here.
     */
    @Override
    public void onGetNext(PageBean<T> tPageBean) {

    }

    /**
     * Failures are dropped unless a subclass overrides this.
     */
    @Override
    public void onGetError(Throwable e) {

    }
}
