/*
 * Base for list screens whose presenter delivers whole lists. The defaults turn off load-more,
 * show the empty view, load at once and add no item decoration. Subclasses still supply
 * initPresenter().
 */
package com.dortelix.chaseflower.fragment.base.mvp.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpListPresenter;
import com.dortelix.chaseflower.activity.base.mvp.view.MvpListView;
import com.dortelix.chaseflower.fragment.base.mvp.FlowerMvpFragment;

import java.util.List;

public abstract class MvpListFragment<P extends MvpListPresenter,T> extends
        FlowerMvpFragment<P> implements MvpListView<T> {

    /**
     * 加载更多是否可用
     * @return
     */
    @Override
    public boolean getFooterEnable(){
        return false;
    }

    /**
     * 加载更多布局
     * @return
     */
    @Override
    public View getFooterView(){
        // Returns null when the activity is gone or destroyed. Otherwise it inflates with no
        // parent, so the footer root's layout params are not applied.
        return getBaseActivity() == null || getBaseActivity().isDestroyed() ? null:
                LayoutInflater.from(getBaseActivity()).inflate(R.layout.footer_common_layout,null);
    }
    /**
     * 空页面是否可见
     * @return
     */
    @Override
    public boolean getEmptyEnable(){
        return true;
    }

    /**
     * 是否延时请求数据
     * @return
     */
    @Override
    public boolean getLazyRequest(){
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * Empty hook; subclasses override it to show each delivered list.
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
