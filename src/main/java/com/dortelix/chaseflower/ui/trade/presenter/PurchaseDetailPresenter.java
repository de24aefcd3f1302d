/*
 * Loads a purchase-request detail screen by running two requests at once and merging them into one
 * PurchaseHomeResponse. For the user's own request, the detail is paired with the
 * consultation-user list. For another user's request, it is paired with user info fetched by
 * userId. The three private helpers each build one request on the io scheduler. Observable.zip
 * waits for both results before the merged response reaches the view on the main thread. An
 * ApiException with code 10100003 also triggers orderHasDelete.
 */
package com.dortelix.chaseflower.ui.trade.presenter;

import android.text.TextUtils;

import com.dortelix.chaseflower.api.TradeApi;
import com.dortelix.chaseflower.ui.trade.bean.ConsultationUserResponse;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseHomeResponse;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.ui.trade.bean.TradeUserInfo;
import com.dortelix.chaseflower.ui.trade.view.PurchaseDetailView;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/** 采购求购详情Presenter
 */
public class PurchaseDetailPresenter extends BasePresenterImpl<PurchaseDetailView> {

    public PurchaseDetailPresenter(PurchaseDetailView view) {
        super(view);
    }


    public void fetchMePurchaseInfo(long id){

        // zip emits only after both sources emit. If either request fails, the whole stream
        // errors, so a failed consultation list also loses the detail.
        Observable server = Observable.zip(getPurchaseDetailObservable(id), getConsultationObservable(id), (PurchaseOrderDetailBean bean, List<ConsultationUserResponse> list) -> {
            PurchaseHomeResponse purchaseHomeResponse = new PurchaseHomeResponse();
            // A missing detail is replaced by an empty bean, so requestOk never gets a response
            // without a detail bean.
            if(bean != null){
                purchaseHomeResponse.setInfoBuyerDetailBean(bean);
            } else {
                purchaseHomeResponse.setInfoBuyerDetailBean(new PurchaseOrderDetailBean());
            }

            // Unlike the detail, a null list is not replaced, so the user list keeps whatever
            // PurchaseHomeResponse starts with.
            if(list != null){
                purchaseHomeResponse.setUserResponses(list);
            }
            return purchaseHomeResponse;
        });

        // The merged stream is tied to the fragment's destroy event if there is a fragment, else
        // to the activity's.
        if(mView.getBaseFragment() != null){
            server = server.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            server = server.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        server.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<PurchaseHomeResponse>(getBaseContext(), true){

                    @Override
                    public void onNext(PurchaseHomeResponse basePage) {
                        // super.onNext runs first, so FarmSubscriber's own handling happens before
                        // the view update.
                        super.onNext(basePage);
                        mView.requestOk(basePage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The code is compared as a string. For 10100003, orderHasDelete runs
                        // after FarmSubscriber's handling; other errors get only that handling.
                        if(e instanceof ApiException && TextUtils.equals(((ApiException) e).getCode(), "10100003")){
                            mView.orderHasDelete();
                        }

                    }
                });
    }


    /**
     * @param  id 采购id
     * @param userId 用户id
     *   包含其他人的详情与user信息
     */
    public void fetchOtherPurchaseInfo(long id, long userId){

        // The detail comes from the purchase id, while the user info comes from the separately
        // passed userId.
        Observable server = Observable.zip(getPurchaseDetailObservable(id), getPurchaseUserInfoObservable(userId), (PurchaseOrderDetailBean bean, TradeUserInfo info) -> {
            PurchaseHomeResponse purchaseHomeResponse = new PurchaseHomeResponse();
            if(bean != null){
                purchaseHomeResponse.setInfoBuyerDetailBean(bean);
            } else {
                purchaseHomeResponse.setInfoBuyerDetailBean(new PurchaseOrderDetailBean());
            }

            // Here both halves get empty defaults, unlike fetchMePurchaseInfo, which leaves a null
            // list unset.
            if(info != null){
                purchaseHomeResponse.setTradeUserInfo(info);
            } else {
                purchaseHomeResponse.setTradeUserInfo(new TradeUserInfo());
            }
            return purchaseHomeResponse;
        });

        if(mView.getBaseFragment() != null){
            server = server.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            server = server.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        server.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<PurchaseHomeResponse>(getBaseContext(), true){

                    @Override
                    public void onNext(PurchaseHomeResponse bean) {
                        super.onNext(bean);
                        mView.requestOk(bean);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The same 10100003 check applies as in fetchMePurchaseInfo, after the
                        // base error handling.
                        if(e instanceof ApiException && TextUtils.equals(((ApiException) e).getCode(), "10100003")){
                            mView.orderHasDelete();
                        }
                    }
                });
    }

    private Observable<TradeUserInfo> getPurchaseUserInfoObservable(long userId){
        ApiParams profileParams = new ApiParams();
        // Ids are sent as strings; for example, userId 42 becomes "42".
        profileParams.with("userId", ""+ userId);

        // subscribeOn(io) puts each source on an io thread, so the two requests zipped together
        // run at the same time.
        return ApiEngine.getInstance().getProxy(TradeApi.class).fetchPurchaseUser("https://gateway.example/fc-trade/mobile/hall/purchase/info/detail/user", profileParams)
                .subscribeOn(Schedulers.io());
    }

    private Observable<PurchaseOrderDetailBean> getPurchaseDetailObservable(long id){
        ApiParams profileParams = new ApiParams();
        profileParams.with("id", ""+ id);

        // The purchase id is sent as a string under "id".
        return ApiEngine.getInstance().getProxy(TradeApi.class).fetchPurchaseDetail("https://gateway.example/fc-trade/mobile/hall/purchase/info/detail", profileParams)
                .subscribeOn(Schedulers.io());
    }

    private Observable<List<ConsultationUserResponse>> getConsultationObservable(long buyInfoId){
        ApiParams params = new ApiParams();
        // The purchase id is sent under the key buyInfoId, not "id".
        params.with("buyInfoId", ""+buyInfoId);

        return ApiEngine.getInstance().getProxy(TradeApi.class).fetchConsultationUserList("https://gateway.example/fc-trade/mobile/hall/purchase/consultation-user/list", params)
                .subscribeOn(Schedulers.io());
    }

}
