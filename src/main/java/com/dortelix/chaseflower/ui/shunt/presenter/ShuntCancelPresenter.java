/*
 * Sends a shunt cancel request with the shunt id and cancel type and tells the view when it
 * succeeds, or through shuntAuthInfoFail when the server returns the single error code checked
 * here.
 */
package com.dortelix.chaseflower.ui.shunt.presenter;

import android.text.TextUtils;

import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.ui.shunt.view.ShuntCancelView;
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

public class ShuntCancelPresenter extends BasePresenterImpl<ShuntCancelView> {
    public ShuntCancelPresenter(ShuntCancelView view) {
        super(view);
    }

    /**
     * Both values are sent as strings; a null cancelType is sent as the text "null" because of the
     * string concatenation.
     */
    public void shuntCancelServer(long shuntId, String cancelType) {
        ApiParams apiParams = new ApiParams();
        apiParams.with("shuntId", shuntId + "");
        apiParams.with("cancelType", cancelType + "");

        Observable<ResultVoidBean> observable = ApiEngine.getInstance().getProxy(CommonApi.class).operateResultVoidServer("https://gateway.bee-service.example/fc-bee/mobile/shunt/cancel", apiParams);
        // Binds the request to the fragment's lifecycle when there is one, else to the activity's,
        // so no callback reaches the view after it is destroyed.
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().<ResultVoidBean>bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().<ResultVoidBean>bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(), true) {
            @Override
            public void onNext(ResultVoidBean baseBean) {
                mView.cancelShuntOk();
            }

            @Override
            public void onError(Throwable t) {
                // For that one API error code the default handling in super.onError is skipped, so
                // the dialog is dismissed here before the view is told; every other error takes
                // the default path.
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
