/*
 * Loads and saves the user profile for an editing screen whose photo upload comes from
 * UploadPhotoPresenter. updateUserInfoServer posts the changes and then refetches user info, while
 * feachUserInfoServer only fetches. Both cut off the request when the hosting fragment or activity
 * is destroyed. Both store the fetched bean in FlowerApplication on the main thread before calling
 * the view.
 */
package com.dortelix.chaseflower.ui.mine.presenter;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.ui.common.presenter.UploadPhotoPresenter;
import com.dortelix.chaseflower.ui.mine.view.EditUserInfoView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.view.MvcActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

/**
 * 用户信息编辑
 */
public class EditUserInfoPresenter extends UploadPhotoPresenter<EditUserInfoView> {

    /**
     * Resolved once in the constructor: the view's activity, or else the host activity of its
     * fragment.
     */
    private MvcActivity mBaseActivity;

    public EditUserInfoPresenter(EditUserInfoView view) {
        super(view);

        // Either an activity or a fragment must be available from the view, otherwise the else
        // branch has no fragment to ask.
        if(view.getBaseActivity() != null) {
            mBaseActivity = view.getBaseActivity();
        } else {
            mBaseActivity = view.getBaseFragment().getMvcActivity();
        }
    }

    /**
     * The update response is discarded by the flatMap. The view learns of success only after the
     * follow-up info fetch succeeds, and it gets no bean, only modifyUserInfoSuccess.
     */
    public void updateUserInfoServer(ApiParams params){

        Observable observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .updateUserInfoServer("https://api.beekeeper.example/fc-bee/mobile/fc-user/update", params)
                .flatMap(new Function<ResultVoidBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(ResultVoidBean resultVoidBean) throws Exception {
                        return ApiEngine.getInstance().getProxy(UserApi.class)
                                .getUserInfo("https://api.beekeeper.example/fc-bee/mobile/fc-user/info", new ApiParams());
                    }
                });

        // Binding to DESTROY of whichever host exists stops delivery once the screen is gone.
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<UserInfoBean>(getBaseContext(), true) {
                    @Override
                    public void onNext(UserInfoBean bean) {
                        super.onNext(bean);

                        FlowerApplication.getInstance().setUserInfo(bean);

                        mView.modifyUserInfoSuccess();
                    }
                });
    }

    /**
     * Requests the current user info with empty params.
     */
    public void feachUserInfoServer(){

        ApiParams params = new ApiParams();

        Observable observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .getUserInfo("https://api.beekeeper.example/fc-bee/mobile/fc-user/info", params);

        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        // On success the fresh bean replaces the app-wide copy and goes to the view.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<UserInfoBean>(getBaseContext(), true) {
                    @Override
                    public void onNext(UserInfoBean bean) {
                        super.onNext(bean);

                        FlowerApplication.getInstance().setUserInfo(bean);

                        mView.getUserInfoSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Because both onNext and onError call getUserInfoSuccess, the view gets a
                        // bean callback after every fetch, unless the chain was disposed by the
                        // lifecycle binding first.
                        super.onError(e);

                        // fall back to the locally cached user info
                        mView.getUserInfoSuccess(FlowerApplication.getInstance().getUserInfo());
                    }
                });
    }
}
