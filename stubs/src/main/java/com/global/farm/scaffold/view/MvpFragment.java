// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.view;

import android.support.v4.app.FragmentActivity;

import com.global.farm.scaffold.presenter.BasePresenter;
import com.global.farm.scaffold.util.ToastUtil;

/**
 * Base MVP fragment: subclasses assign mPresenter. As a BaseView it reports itself from
 * getBaseFragment() and its MvcActivity (null when detached) from getBaseActivity().
 */
public abstract class MvpFragment<P extends BasePresenter> extends MvcFragment implements BaseView {

    protected P mPresenter;

    @Override
    public void showMsg(int resId) {
        ToastUtil.showSafe(resId);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showSafe(msg);
    }

    @Override
    public MvcActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof MvcActivity ? (MvcActivity) activity : null;
    }

    @Override
    public MvcFragment getBaseFragment() {
        return this;
    }
}
