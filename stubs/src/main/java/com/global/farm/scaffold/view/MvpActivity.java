// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.view;

import com.global.farm.scaffold.presenter.BasePresenter;

/**
 * Base MVP activity: subclasses assign mPresenter.
 */
public abstract class MvpActivity<P extends BasePresenter> extends MvcActivity {

    protected P mPresenter;
}
