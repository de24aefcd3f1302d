/*
 * Posts shunt confirmation parameters built by the caller and reports success to the view,
 * treating one server error code as an auth-info failure and leaving every other error to the
 * subscriber's default handling.
 */
package com.dortelix.chaseflower.ui.shunt.presenter;

import android.text.TextUtils;

import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.ui.shunt.view.ShuntConfirmView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShuntConfirmPresenter extends BasePresenterImpl<ShuntConfirmView> {

    public ShuntConfirmPresenter(ShuntConfirmView view) {
        super(view);
    }

    /**
     * The caller's ApiParams are sent unchanged; this method adds no fields of its own.
     */
    public void shuntConfirmServer(ApiParams apiParams) {
        Observable<ResultVoidBean> observable = ApiEngine.getInstance().getProxy(CommonApi.class).operateResultVoidServer("https://gateway.bee-service.example/fc-bee/mobile/shunt/confirm", apiParams);
        // Prefers the fragment lifecycle, falling back to the activity, so the request stops when
        // that owner is destroyed.
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().<ResultVoidBean>bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().<ResultVoidBean>bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(), true) {
            @Override
            public void onNext(ResultVoidBean baseBean) {
                mView.confirmShuntOk();
            }

            @Override
            public void onError(Throwable t) {
                // Same special case as the cancel request: skip super.onError, dismiss the dialog
                // here and call shuntAuthInfoFail.
                if (t instanceof ApiException && TextUtils.equals(((ApiException) t).getCode(), "10100504")) {
                    dismissDialog();
                    mView.shuntAuthInfoFail();
                } else {
                    super.onError(t);
                }
            }
        });
    }
}
