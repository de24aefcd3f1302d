// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.presenter;

import android.content.Context;

import com.global.farm.scaffold.view.BaseView;
import com.global.farm.scaffold.view.MvcActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

/**
 * Base presenter: keeps the view and the activity that hosts it.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter {

    protected V mView;
    protected MvcActivity mBaseActivity;

    public BasePresenterImpl(V view) {
        mView = view;
        if (view.getBaseActivity() != null) {
            mBaseActivity = view.getBaseActivity();
        } else if (view.getBaseFragment() != null) {
            mBaseActivity = view.getBaseFragment().getMvcActivity();
        }
    }

    protected Context getBaseContext() {
        if (mBaseActivity != null) {
            return mBaseActivity;
        }
        return mView.getBaseFragment() != null ? mView.getBaseFragment().getActivity() : null;
    }

    /**
     * Ends the observable when the hosting fragment (or else activity) is destroyed.
     */
    protected <T> Observable<T> bindObservableEvent(Observable<T> observable) {
        if (mView.getBaseFragment() != null) {
            return observable.compose(mView.getBaseFragment().<T>bindUntilEvent(FragmentEvent.DESTROY));
        } else if (mView.getBaseActivity() != null) {
            return observable.compose(mView.getBaseActivity().<T>bindUntilEvent(ActivityEvent.DESTROY));
        }
        return observable;
    }
}
