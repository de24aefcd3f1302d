/*
 * Sends two trade requests about a purchase listing and routes the replies back to a
 * PurchaseInfoView. Each method builds ApiParams and gets an Observable from the ApiEngine proxy.
 * It ties the stream to the destroy event of the view's fragment, or of its activity when there is
 * no fragment, and then subscribes on the Android main thread. Only the IM account lookup reports
 * back to the view; the consultation request is sent, and its reply is not passed on.
 */
package com.dortelix.chaseflower.ui.trade.presenter;

import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.api.TradeApi;
import com.dortelix.chaseflower.ui.trade.view.PurchaseInfoView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PurchaseInfoPresenter extends BasePresenterImpl<PurchaseInfoView> {
    public PurchaseInfoPresenter(PurchaseInfoView mView) {
        super(mView);
    }

    public void consultUserServer(long buyInfoId, int type){
        ApiParams params = new ApiParams();
        // Numbers go out as decimal strings, so a buyInfoId of 42 is sent as "42".
        params.with("buyInfoId", "" + buyInfoId);
        params.with("type", "" + type);
        Observable<ResultVoidBean> observable = ApiEngine.getInstance().getProxy(CommonApi.class).operateResultVoidServer("https://gateway.agrohub.example/fc-trade/mobile/hall/purchase/consultation-user/add", params);

        // Binding to DESTROY ends the stream when the fragment, or else the activity, is
        // destroyed, so no callback reaches a view that is gone.
        if(mView.getBaseFragment() != null){
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else{
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(), false, false) {
                    @Override
                    public void onNext(ResultVoidBean bean) {

                    }
                });
    }

    /**
     * 获取对方的IM账号
     */
    public void fetchOtherImAccount(long toUserId, final boolean fromList){
        // The only parameter is the other user's id, sent as a decimal string.
        ApiParams params = new ApiParams();
        params.with("toUserId", "" + toUserId);
        Observable<String> observable = ApiEngine.getInstance().getProxy(TradeApi.class).fetchUserImAccount("https://gateway.agrohub.example/world-user/mobile/bee/im/get-seller-accid", params);

        if(mView.getBaseFragment() != null){
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else{
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<String>(getBaseContext(), true) {
                    @Override
                    public void onNext(String accId) {
                        // The base handler runs first. Then the account id goes to the view, with
                        // fromList passed through unchanged from the caller.
                        super.onNext(accId);
                        mView.requestImAccountOk(accId, fromList);
                    }
                });
    }

}
