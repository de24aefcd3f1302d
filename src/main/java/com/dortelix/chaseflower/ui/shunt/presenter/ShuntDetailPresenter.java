/*
 * Handles three requests for one shunt: loading its details, loading its driver list, and
 * reporting arrival. Each builds ApiParams keyed by shuntId, binds the call to a lifecycle, and
 * delivers results to the view on the main thread. Errors go to FarmSubscriber's default handling,
 * except that the driver list also reports one error code through shuntAuthInfoFail.
 */
package com.dortelix.chaseflower.ui.shunt.presenter;

import android.text.TextUtils;

import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.api.ShuntApi;
import com.dortelix.chaseflower.ui.shunt.bean.DriverBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntBean;
import com.dortelix.chaseflower.ui.shunt.view.ShuntDetailView;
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

import java.util.List;

public class ShuntDetailPresenter extends BasePresenterImpl<ShuntDetailView> {

    public ShuntDetailPresenter(ShuntDetailView view) {
        super(view);
    }

    /**
     * Success goes straight to fetchShuntOk; errors fall through to FarmSubscriber's default
     * onError, since it is not overridden.
     */
    public void fetchShuntInfoServer(long shuntId) {
        ApiParams apiParams = new ApiParams();
        apiParams.with("shuntId", shuntId + "");

        Observable<ShuntBean> observable = ApiEngine.getInstance().getProxy(ShuntApi.class).fetchShuntInfo("https://gateway.bee-service.example/fc-bee/mobile/shunt/detail", apiParams);
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().<ShuntBean>bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().<ShuntBean>bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<ShuntBean>(getBaseContext(), true) {
            @Override
            public void onNext(ShuntBean shuntBean) {
                mView.fetchShuntOk(shuntBean);
            }
        });
    }

    /**
     * Unlike the other requests here, it binds to the activity first and uses the fragment only
     * when no activity is available.
     */
    public void fetchDriverListServer(long shuntId) {
        ApiParams apiParams = new ApiParams();
        apiParams.with("shuntId", shuntId + "");

        Observable<List<DriverBean>> observable = ApiEngine.getInstance().getProxy(ShuntApi.class).fetchDriverListServer("https://gateway.bee-service.example/fc-bee/mobile/shunt/driver-list", apiParams);
        if (mView.getBaseActivity() != null) {
            observable = observable.compose(mView.getBaseActivity().<List<DriverBean>>bindUntilEvent(ActivityEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseFragment().<List<DriverBean>>bindUntilEvent(FragmentEvent.DESTROY));
        }

        // Built with different flags from the other calls in this file, so its error and dialog
        // handling differ from theirs.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<List<DriverBean>>(getBaseContext(), false, false) {
            @Override
            public void onNext(List<DriverBean> driverList) {
                mView.fetchDriverListOk(driverList);
            }

            @Override
            public void onError(Throwable t) {
                // The default error handling always runs first; the auth-info callback is then
                // added only for that one error code, instead of replacing the default handling as
                // the cancel and confirm requests do.
                super.onError(t);
                if (t instanceof ApiException && TextUtils.equals(((ApiException) t).getCode(), "10100504")) {
                    mView.shuntAuthInfoFail();
                }
            }
        });
    }

    /**
     * Reports the arrival time for a shunt and, on success, calls changeShuntStatusOk with no id,
     * leaving the view to know which shunt it was.
     */
    public void operateShuntArrive(long shuntId, long arriveTime) {
        ApiParams apiParams = new ApiParams();
        apiParams.with("shuntId", shuntId + "");
        // arriveTime is passed as a long value, while shuntId is turned into a string first.
        apiParams.with("arriveTime", arriveTime);
        Observable<ResultVoidBean> observable = ApiEngine.getInstance().getProxy(CommonApi.class).operateResultVoidServer("https://gateway.bee-service.example/fc-bee/mobile/shunt/arrive", apiParams);
        if (mView.getBaseActivity() != null) {
            observable = observable.compose(mView.getBaseActivity().<ResultVoidBean>bindUntilEvent(ActivityEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseFragment().<ResultVoidBean>bindUntilEvent(FragmentEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(), true) {
            @Override
            public void onNext(ResultVoidBean bean) {
                mView.changeShuntStatusOk();
            }
        });
    }
}
