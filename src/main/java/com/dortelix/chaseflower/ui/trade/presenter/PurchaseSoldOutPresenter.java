/*
 * Deletes or republishes a purchase listing for a PurchaseSoldOutView. It uses the same two
 * requests, parameters and success callbacks as PurchaseOrderPresenter, but extends the plain
 * BasePresenterImpl rather than a paged presenter. Each request is tied to the destroy event of
 * the view's fragment, or of its activity when no fragment is present. Its result is observed on
 * the Android main thread before the view is called.
 */
package com.dortelix.chaseflower.ui.trade.presenter;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.ui.trade.view.PurchaseSoldOutView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PurchaseSoldOutPresenter extends BasePresenterImpl<PurchaseSoldOutView> {
    public PurchaseSoldOutPresenter(PurchaseSoldOutView mView) {
        super(mView);
    }

    public void deleteOrderServer(long id){
        ApiParams params = new ApiParams();
        // The id is the only parameter, sent as a decimal string.
        params.with("id", "" + id);
        Observable<ResultVoidBean> observable = ApiEngine.getInstance().getProxy(CommonApi.class).operateResultVoidServer("https://gateway.agrohub.example/fc-trade/mobile/hall/purchase/info/del", params);

        // The lifecycle binding disposes the request on DESTROY, so the onNext below never runs
        // against a destroyed fragment or activity.
        if(mView.getBaseFragment() != null){
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else{
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(), true) {
                    @Override
                    public void onNext(ResultVoidBean bean) {
                        // The delete message is shown before the view is told to drop the listing.
                        mView.showMsg(R.string.delete_success_str);
                        mView.deletePurchaseOk();
                    }
                });
    }

    /**
     * Republish reports only through rePublishOk; no message is shown here.
     */
    public void rePublishOrderServer(long id){
        ApiParams params = new ApiParams();
        params.with("id", "" + id);
        Observable<ResultVoidBean> observable = ApiEngine.getInstance().getProxy(CommonApi.class).operateResultVoidServer("https://gateway.agrohub.example/fc-trade/mobile/hall/purchase/info/on-shelves", params);

        if(mView.getBaseFragment() != null){
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else{
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(), true) {
                    @Override
                    public void onNext(ResultVoidBean bean) {
                        mView.rePublishOk();
                    }
                });
    }
}
