/*
 * Paged counterpart of MvpListFragment, with a matching presenter and view interface. Results
 * arrive as a PageBean and not as a bare list. The defaults are the same: no load-more footer,
 * empty view on, no lazy loading and no decoration.
 */
package com.dortelix.chaseflower.fragment.base.mvp.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpPagePresenter;
import com.dortelix.chaseflower.activity.base.mvp.view.MvpPageView;
import com.dortelix.chaseflower.fragment.base.mvp.FlowerMvpFragment;
import com.global.farm.scaffold.bean.PageBean;

public abstract class MvpPageFragment<P extends MvpPagePresenter, T> extends FlowerMvpFragment<P> implements MvpPageView<T> {

    /** 加载更多是否可用  */
    @Override
    public boolean getFooterEnable() {
        return false;
    }

    /** 加载更多布局  */
    @Override
    public View getFooterView() {
        // Null once the activity is gone or destroyed; otherwise a fresh footer is inflated with
        // no parent on every call.
        return getBaseActivity() == null || getBaseActivity().isDestroyed() ? null :
                LayoutInflater.from(getBaseActivity()).inflate(R.layout.footer_common_layout, null);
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
     * Empty by default; subclasses read the page's items here.
     */
    @Override
    public void onGetNext(PageBean<T> tPageBean) {

    }

    /**
     * Errors are dropped unless a subclass overrides this.
     */
    @Override
    public void onGetError(Throwable e) {

    }

}
