/*
 * Takes a purchase listing off the shelves. soldOutServer posts the listing id and a reason to the
 * off-shelves endpoint and binds the call to the destroy event of the view's fragment or activity.
 * On success it shows a message and calls soldOutSuccess on the OutSoldView.
 */
package com.dortelix.chaseflower.ui.trade.presenter;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.TradeApi;
import com.dortelix.chaseflower.ui.trade.view.OutSoldView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** 下架Presenter
 */
public class OutSoldPresenter extends BasePresenterImpl<OutSoldView> {

    public OutSoldPresenter(OutSoldView view) {
        super(view);
    }


    public void soldOutServer(long id, String content){
        ApiParams params = new ApiParams();
        // The id is sent as a long under "id", and the caller's text is sent under "reason".
        params.with("id", id);
        params.with("reason", content);

        Observable server = ApiEngine.getInstance().getProxy(TradeApi.class).soldOut2Server("https://gateway.example/fc-trade/mobile/hall/purchase/info/off-shelves", params);

        // The fragment's destroy event is used when a fragment exists; otherwise the activity's is
        // used.
        if(mView.getBaseFragment() != null){
            server = server.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            server = server.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        server.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(), true){

                    @Override
                    public void onNext(ResultVoidBean bean) {
                        // The toast comes first, then the view's success callback.
                        mView.showMsg(R.string.sold_out_sucess_str);
                        mView.soldOutSuccess();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Failures are left to FarmSubscriber, so OutSoldView gets no error
                        // callback.
                        super.onError(e);
                    }
                });
    }




}
