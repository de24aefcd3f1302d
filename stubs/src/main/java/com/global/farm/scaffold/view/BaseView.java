// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.view;

import android.support.annotation.StringRes;

/**
 * View side of an MVP screen. A fragment-hosted view returns a non-null getBaseFragment(); an
 * activity-hosted one returns null there and itself from getBaseActivity().
 */
public interface BaseView {

    void showMsg(@StringRes int resId);

    void showMsg(String msg);

    MvcActivity getBaseActivity();

    MvcFragment getBaseFragment();
}
