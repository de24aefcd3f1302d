/*
 * Deletes or republishes a purchase listing on a paged list of PurchaseOrderDetailBean items and
 * reports each success to a PurchaseOrderView. Both methods send only the listing id. Each binds
 * the request to the destroy event of the hosting fragment, or of the activity when there is no
 * fragment, and delivers the reply on the main thread. The view callbacks sit only in onNext, so a
 * request that ends in an error calls neither deletePurchaseOk nor rePublishOk.
 */
package com.dortelix.chaseflower.ui.trade.presenter;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpPagePresenter;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.ui.trade.view.PurchaseOrderView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PurchaseOrderPresenter extends MvpPagePresenter<PurchaseOrderDetailBean, PurchaseOrderView> {
    public PurchaseOrderPresenter(PurchaseOrderView mView) {
        super(mView);
    }

    public void deleteOrderServer(long id){
        ApiParams params = new ApiParams();
        // The long id is sent as its decimal string, so 1007 goes out as "1007".
        params.with("id", "" + id);
        Observable<ResultVoidBean> observable = ApiEngine.getInstance().getProxy(CommonApi.class).operateResultVoidServer("https://gateway.agrohub.example/fc-trade/mobile/hall/purchase/info/del", params);

        // The fragment takes priority; the activity is used only when getBaseFragment returns
        // null.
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
                        // Shows the delete confirmation string first, then tells the view that the
                        // listing is gone.
                        mView.showMsg(R.string.delete_success_str);
                        mView.deletePurchaseOk();
                    }
                });
    }

    /**
     * Republishes a listing by id. Unlike deletion, it shows no message and leaves all feedback to
     * rePublishOk.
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
