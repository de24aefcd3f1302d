/*
 * Sends purchase-request create, update and detail calls to the trade gateway and reports results
 * to an EditPurchaseRequestView. Each method gets an observable from an ApiEngine proxy and binds
 * it to the destroy event of the view's fragment, or of its activity when there is no fragment. It
 * then observes on the main thread through a FarmSubscriber. Success calls the matching view
 * callback. Errors go only to FarmSubscriber's own handling.
 */
package com.dortelix.chaseflower.ui.trade.presenter;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.api.TradeApi;
import com.dortelix.chaseflower.ui.trade.bean.AddPurchaseResponse;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.ui.trade.view.EditPurchaseRequestView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** 编辑采购需求Presenter
 */
public class EditPurchaseRequestPresenter extends BasePresenterImpl<EditPurchaseRequestView> {

    public EditPurchaseRequestPresenter(EditPurchaseRequestView view) {
        super(view);
    }

    /**
     * @param  params 发布采购请求参数
     */
    public void addPurchaseInfoServer(ApiParams params){

        // The full gateway URL is passed on each call, together with the caller's params.
        Observable server = ApiEngine.getInstance().getProxy(TradeApi.class).operateAddPurchaseServer("https://gateway.example/fc-trade/mobile/hall/purchase/info/add", params);

        // The fragment binding takes precedence. The activity branch relies on getBaseActivity
        // being non-null whenever there is no fragment.
        if(mView.getBaseFragment() != null){
            // Binding until DESTROY disposes the request when the screen is destroyed, so no
            // callback reaches a dead view.
            server = server.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            server = server.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        // Only the observe thread is chosen here; this method applies no subscribeOn.
        server.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<AddPurchaseResponse>(getBaseContext(), true){

                    @Override
                    public void onNext(AddPurchaseResponse bean) {
                        // The success toast is shown before the view receives the created
                        // response.
                        mView.showMsg(R.string.trade_send_success_str);
                        mView.showAddSuccess(bean);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // This only defers to FarmSubscriber, so the view gets no failure
                        // callback.
                        super.onError(e);
                    }
                });
    }

    /**
     * @param  params 编辑采购请求参数
     */
    public void EditPurchaseInfoServer(ApiParams params){

        // The update returns no payload, so the generic CommonApi void call is used and the result
        // is a ResultVoidBean.
        Observable server = ApiEngine.getInstance().getProxy(CommonApi.class).operateResultVoidServer("https://gateway.example/fc-trade/mobile/hall/purchase/info/update", params);

        if(mView.getBaseFragment() != null){
            server = server.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            server = server.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        server.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(), true){

                    @Override
                    public void onNext(ResultVoidBean bean) {
                        mView.showMsg(R.string.edit_success_str);
                        // showEditSuccess takes no argument, since the void result has nothing to
                        // pass on.
                        mView.showEditSuccess();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * @param  params 获取采购详情
     */
    public void fetchPurchaseInfoServer(ApiParams params){

        // This is the same detail endpoint that PurchaseDetailPresenter uses, with the params
        // supplied by the caller.
        Observable server = ApiEngine.getInstance().getProxy(TradeApi.class).fetchPurchaseDetail("https://gateway.example/fc-trade/mobile/hall/purchase/info/detail", params);

        if(mView.getBaseFragment() != null){
            server = server.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            server = server.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        server.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<PurchaseOrderDetailBean>(getBaseContext(), true){

                    @Override
                    public void onNext(PurchaseOrderDetailBean bean) {
                        // Only the view is notified; no message is shown for a fetch.
                        mView.showPurchaseInfo(bean);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
