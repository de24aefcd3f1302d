/*
 * Sends a new password for the current user and tells a ModifyAccountView when the server accepts
 * it. modifyPasswordServer posts only the new password and binds the request to the fragment or
 * activity lifecycle, so it stops at DESTROY. It calls modifyOk on the main thread. Errors go only
 * to FarmSubscriber's own handling, so the view gets no failure callback.
 */
package com.dortelix.chaseflower.ui.set.presenter;

import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.ui.set.view.ModifyAccountView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ModifyPwdPresenter extends BasePresenterImpl<ModifyAccountView> {

    public ModifyPwdPresenter(ModifyAccountView baseView) {
        super(baseView);
    }

    public void modifyPasswordServer(String password) {
        ApiParams params = new ApiParams();
        // Only the new value is sent, under newPassword; no current password is part of this
        // request.
        params.with("newPassword",password);
        Observable<ResultVoidBean> observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .modifyPwd("https://api.sample.example/fc-bee/fc/mobile/user/update-password", params);
        if(mView.getBaseFragment() != null){
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        }else{
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(),true,true){
                    @Override
                    public void onNext(ResultVoidBean o) {
                        super.onNext(o);
                        mView.modifyOk();
                    }
                });
    }
}
