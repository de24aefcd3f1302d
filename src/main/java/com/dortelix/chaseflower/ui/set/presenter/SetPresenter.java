/*
 * Backs the settings screen: logging out and loading the user's ID card and bank card details.
 * Each method issues one request, ties it to a lifecycle so it stops at DESTROY, and hands the
 * result to the SetView on the main thread. Logout may bind to a fragment or an activity, while
 * both fetch methods bind to the activity.
 */
package com.dortelix.chaseflower.ui.set.presenter;

import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.ui.mineapiary.bean.BankCardInfo;
import com.dortelix.chaseflower.ui.set.bean.IdCardBean;
import com.dortelix.chaseflower.ui.set.view.SetView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.SPUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SetPresenter extends BasePresenterImpl<SetView> {

    public SetPresenter(SetView baseView) {
        super(baseView);
    }

    /**
     * 退出登录
     */
    public void exitAccountServer() {
        ApiParams params = new ApiParams();
        // The login token saved under USER_TOKEN is read at call time and sent as the token
        // parameter of the logout request.
        params.put("token", SPUtil.getString(FarmConstants.USER_TOKEN));
        Observable<ResultVoidBean> observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .exitAccountServer("https://api.sample.example/world-passport/mobile/sso/logout", params);
        if(mView.getBaseFragment() != null){
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        }else{
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(),true) {
                    @Override
                    public void onNext(ResultVoidBean o) {
                        super.onNext(o);
                        mView.exit();
                    }

                    // exit runs on failure as well as success, so the view leaves the account even
                    // when the server logout fails or the network is down.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.exit();
                    }
                });
    }

    public void fetchIdInfo(){
        Observable<IdCardBean> observable = ApiEngine.getInstance().getProxy(UserApi.class).
                getUserIdCardInfo("https://api.sample.example/fc-bee/mobile/fc-user/id-card-info",new ApiParams());
        // Binds to the activity without checking for a fragment, so getBaseActivity must return a
        // host for this call; the request ends when the activity is destroyed.
        observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<IdCardBean>(getBaseContext(),true) {
                    @Override
                    public void onNext(IdCardBean o) {
                        super.onNext(o);
                        // The bean is forwarded as received; errors reach only the base
                        // subscriber, so fetchIdCardInfo is never called on failure.
                        mView.fetchIdCardInfo(o);
                    }
                });
    }

    public void fetchBankInfo(){
        Observable<BankCardInfo> observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .getUserBankInfo("https://api.sample.example/fc-bee/mobile/fc-user/bank-info",new ApiParams());
        // Uses the same activity-only binding as fetchIdInfo; the result goes to fetchBankInfo,
        // and failures produce no view callback.
        observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<BankCardInfo>(getBaseContext(),true) {
                    @Override
                    public void onNext(BankCardInfo o) {
                        super.onNext(o);
                        mView.fetchBankInfo(o);
                    }
                });
    }
}
