/*
 * Pages through ShuntBean items for the history view through MvpPagePresenter, and sends arrival
 * reports for individual shunts, passing the shunt id back to the view on success so the matching
 * item can be updated.
 */
package com.dortelix.chaseflower.ui.shunt.presenter;

import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpPagePresenter;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntBean;
import com.dortelix.chaseflower.ui.shunt.view.ShuntHistoryView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShuntHistoryPresenter extends MvpPagePresenter<ShuntBean, ShuntHistoryView> {
    public ShuntHistoryPresenter(ShuntHistoryView view) {
        super(view);
    }


    /**
     * shuntId is final because the anonymous subscriber below reads it when the response arrives.
     */
    public void operateShuntArrive(final long shuntId, long arriveTime) {
        ApiParams apiParams = new ApiParams();
        apiParams.with("shuntId", shuntId + "");
        apiParams.with("arriveTime", arriveTime);
        Observable<ResultVoidBean> observable = ApiEngine.getInstance().getProxy(CommonApi.class).operateResultVoidServer("https://gateway.bee-service.example/fc-bee/mobile/shunt/arrive", apiParams);
        // Fragment lifecycle first, then activity, as in the cancel and confirm requests.
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().<ResultVoidBean>bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().<ResultVoidBean>bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(), true) {
            @Override
            public void onNext(ResultVoidBean bean) {
                // Passes back the id captured when the request was made, since the response itself
                // carries no data.
                mView.changeShuntStatusOk(shuntId);
            }
        });
    }
}
