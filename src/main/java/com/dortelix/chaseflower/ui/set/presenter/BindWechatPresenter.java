/*
 * Links a WeChat account to the signed-in user, then refreshes the cached user profile.
 * bindWxToServer sends the authorization code to the bind endpoint and chains a profile fetch with
 * flatMap. It ties the stream to the hosting fragment's or activity's lifecycle. On the main
 * thread it stores the fresh UserInfoBean in FlowerApplication, then tells the view through bindOk
 * or bindFail.
 */
package com.dortelix.chaseflower.ui.set.presenter;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.ui.set.view.BindWeChatView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class BindWechatPresenter extends BasePresenterImpl<BindWeChatView> {

    public BindWechatPresenter(BindWeChatView baseView) {
        super(baseView);
    }

    /**
     * 绑定微信
     * @param code 微信授权返回的code
     */
    public void bindWxToServer(String code){
        ApiParams params = new ApiParams();
        // Concatenating with an empty string turns a null code into the text "null" rather than
        // passing null into the params.
        params.with("code",""+code);
        Observable<UserInfoBean> observable = ApiEngine.getInstance().getProxy(CommonApi.class)
                .operateResultVoidServer("https://api.sample.example/fc-bee/mobile/fc-user/change-weichat", params)
                .flatMap(new Function<ResultVoidBean, ObservableSource<UserInfoBean>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(ResultVoidBean resultVoidBean) throws Exception {
                        return ApiEngine.getInstance().getProxy(UserApi.class)
                                .getUserInfo("https://api.sample.example/fc-bee/mobile/fc-user/info", new ApiParams())
                                .subscribeOn(Schedulers.io());
                    }
                });
        // The fragment's lifecycle is used when the view is hosted in one, otherwise the
        // activity's; either way the stream is disposed at DESTROY so callbacks never reach a
        // destroyed view.
        if(mView.getBaseFragment() != null){
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        }else{
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<UserInfoBean>(getBaseContext(),false,false) {
                    @Override
                    public void onNext(UserInfoBean o) {
                        super.onNext(o);
                        // The application-wide user cache is updated before the view is notified,
                        // so bindOk handlers already read the new profile.
                        FlowerApplication.getInstance().setUserInfo(o);
                        mView.bindOk();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only ApiException failures reach bindFail; other errors are handled by
                        // the base subscriber alone and the view gets no callback.
                        if(e instanceof ApiException){
                            ApiException ex = (ApiException) e;
                            mView.bindFail(ex);
                        }
                    }
                });
    }
}
