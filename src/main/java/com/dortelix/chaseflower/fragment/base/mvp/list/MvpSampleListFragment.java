/*
 * List screen that needs no presenter of its own. It makes an MvpListSamplePresenter bound to
 * itself and asks it for data as soon as processLogic() runs. Results come back through
 * onGetNext(), and errors through onGetError(), which subclasses override.
 */
package com.dortelix.chaseflower.fragment.base.mvp.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpListSamplePresenter;
import com.dortelix.chaseflower.activity.base.mvp.view.MvpListView;
import com.dortelix.chaseflower.fragment.base.mvp.FlowerMvpFragment;

import java.util.List;

/**
 * 简单的list页面
 */
public abstract class MvpSampleListFragment<T> extends FlowerMvpFragment<MvpListSamplePresenter>
        implements MvpListView<T> {

    @Override
    protected void initPresenter() {
        // Called from FlowerMvpFragment.initView(). The presenter keeps this fragment as its view.
        mPresenter = new MvpListSamplePresenter<>(this);
    }

    /** 加载更多是否可用  */
    @Override
    public boolean getFooterEnable() {
        return false;
    }

    /** 加载更多布局  */
    @Override
    public View getFooterView() {
        // The destroyed check is made on getBaseActivity(), but the inflater comes from
        // getActivity().
        return getBaseActivity() == null || getBaseActivity().isDestroyed() ? null :
                LayoutInflater.from(getActivity()).inflate(R.layout.footer_common_layout, null);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Loads at once and does not look at getLazyRequest(). It relies on mPresenter already
        // being set by initPresenter().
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
     * Empty by default; subclasses fill their list here.
     */
    @Override
    public void onGetNext(List<T> list) {

    }

    /**
     * Errors are ignored unless a subclass overrides this.
     */
    @Override
    public void onGetError(Throwable e) {

    }
}
