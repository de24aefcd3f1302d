/*
 * Drives the change-phone flow: sending a verification code, checking whether a mobile number is
 * acceptable, and updating the number. Every request is bound to the hosting fragment's or
 * activity's DESTROY event and observed on the main thread. After a successful update,
 * modifyPhoneServer chains getRequestUserInfoObservable, which zips the profile and auth-status
 * requests into one UserInfoAuthStatus. Both parts are stored in FlowerApplication before modifyOk
 * is called. The three public request methods don't depend on each other here, so the view decides
 * their order.
 */
package com.dortelix.chaseflower.ui.set.presenter;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.api.UserAuthApi;
import com.dortelix.chaseflower.bean.UserInfoAuthStatus;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.ui.set.view.ModifyPhoneView;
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
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ModifyPhonePresenter extends BasePresenterImpl<ModifyPhoneView> {

    public ModifyPhonePresenter(ModifyPhoneView baseView) {
        super(baseView);
    }

    public void sendCodeServer(String phone){
        ApiParams params = new ApiParams();
        params.with("mobile",phone);
        // The code goes to the number given here; success only triggers sendCodeOk, and errors are
        // left to the base subscriber.
        Observable<ResultVoidBean> observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .sendCode("https://api.sample.example/fc-bee/mobile/fc-user/change-verify-code", params);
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
                        mView.sendCodeOk();
                    }
                });
    }

    /**
     * Results come back through a single callback: check(null) means the server accepted the
     * number, and check(ex) carries the server's ApiException. Errors of other types end in the
     * base subscriber without calling check.
     */
    public void chechPhoneService(String phone){
        ApiParams params = new ApiParams();
        params.with("mobile",phone);
        Observable<ResultVoidBean> observable = ApiEngine.getInstance().getProxy(CommonApi.class)
                .operateResultVoidServer("https://api.sample.example/fc-bee/mobile/fc-user/mobile-check", params);
        if(mView.getBaseFragment() != null){
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        }else{
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(),true,false) {
                    @Override
                    public void onNext(ResultVoidBean o) {
                        super.onNext(o);
                        mView.check(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(e instanceof ApiException){
                            ApiException ex = (ApiException) e;
                            mView.check(ex);
                        }
                    }
                });
    }

    /**
     * 修改手机
     * @param phone 新手机号
     * @param verifyCode 验证码
     */
    public void modifyPhoneServer(String phone, String verifyCode) {
        ApiParams params = new ApiParams();
        params.with("mobile",phone);
        params.with("verifyCode",verifyCode);
        // The update and the refresh run in sequence: the combined profile request starts only
        // after the update emits, so a rejected code or number skips it.
        Observable<UserInfoAuthStatus> observable = ApiEngine.getInstance().getProxy(CommonApi.class)
                .operateResultVoidServer("https://api.sample.example/fc-bee/mobile/fc-user/update-mobile", params)
                .flatMap(new Function<ResultVoidBean, ObservableSource<UserInfoAuthStatus>>() {
                    @Override
                    public ObservableSource<UserInfoAuthStatus> apply(ResultVoidBean resultVoidBean) throws Exception {
                        return getRequestUserInfoObservable();
                    }

                });
        if(mView.getBaseFragment() != null){
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        }else{
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<UserInfoAuthStatus>(getBaseContext(),true) {
                    @Override
                    public void onNext(UserInfoAuthStatus o) {
                        super.onNext(o);
                        // Both cached values are replaced from the zipped result before modifyOk,
                        // so screens reading FlowerApplication see the new number and auth status.
                        FlowerApplication.getInstance().setUserInfo(o.getUserInfo());
                        FlowerApplication.getInstance().setUserAuthStatus(o.getStatusBean());
                        mView.modifyOk();
                    }
                });
    }


    /**
     * Returned as a raw Observable, which lets the flatMap above use it as an
     * ObservableSource<UserInfoAuthStatus> without a cast. zip subscribes to both requests, each
     * on the IO scheduler so they run side by side. It pairs their first emissions and emits one
     * merged object. If either request fails, the zip fails and nothing is merged.
     */
    public Observable getRequestUserInfoObservable(){
        return Observable.zip(getUserInfoObservable(), getUserAuthStatusObservable(), new BiFunction<UserInfoBean, UserAuthStatusBean, UserInfoAuthStatus>() {
            @Override
            public UserInfoAuthStatus apply(UserInfoBean userInfoBean, UserAuthStatusBean authStatusBean) throws Exception {
                UserInfoAuthStatus auth = new UserInfoAuthStatus();
                // Each part is copied only when present, so a missing bean leaves that field of
                // the result unset rather than failing the merge.
                if(userInfoBean != null){
                    auth.setUserInfo(userInfoBean);
                }
                if(authStatusBean != null){
                    auth.setStatusBean(authStatusBean);
                }
                return auth;
            }
        });
    }

    //用户信息
    private Observable<UserInfoBean> getUserInfoObservable(){
        // The profile request used by the zip; it sends no parameters.
        return ApiEngine.getInstance().getProxy(UserApi.class)
                .getUserInfo("https://api.sample.example/fc-bee/mobile/fc-user/info",new ApiParams())
                .subscribeOn(Schedulers.io());
    }

    //用户认证状态
    private Observable<UserAuthStatusBean> getUserAuthStatusObservable(){
        // Fetches the current verification status that is paired with the profile; like the
        // profile call, it subscribes on the IO scheduler.
        return ApiEngine.getInstance().getProxy(UserAuthApi.class)
                .fetchUserAuthStatus("https://api.sample.example/fc-bee/mobile/user-auth/get-status",new ApiParams())
                .subscribeOn(Schedulers.io());
    }
}
