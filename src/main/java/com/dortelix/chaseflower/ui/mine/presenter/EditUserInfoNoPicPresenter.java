/*
 * Saves profile changes that involve no photo. Each update method posts its params to a server
 * endpoint and then chains a fetch of fresh user info. The chain is tied to the destruction of the
 * hosting fragment or activity. On the main thread it stores the result app-wide, tells the view,
 * and posts an EventBus notice. The two update methods differ only in the endpoint they post to.
 */
package com.dortelix.chaseflower.ui.mine.presenter;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.ui.mine.view.EditUserInfoNoPicView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.view.MvcActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息编辑
 */
public class EditUserInfoNoPicPresenter extends BasePresenterImpl<EditUserInfoNoPicView> {

    /**
     * Holds the activity behind this presenter: the view's own activity, or else the host of the
     * view's fragment.
     */
    private MvcActivity mBaseActivity;

    public EditUserInfoNoPicPresenter(EditUserInfoNoPicView view) {
        super(view);

        // The view must supply either an activity or a fragment; the activity is preferred when
        // both exist.
        if(view.getBaseActivity() != null) {
            mBaseActivity = view.getBaseActivity();
        } else {
            mBaseActivity = view.getBaseFragment().getMvcActivity();
        }
    }

    public void updateUserServer(ApiParams params){

        // The flatMap ignores the update result and only serves as ordering. The info fetch starts
        // after the update emits, and an error from the update skips the fetch and goes to the
        // subscriber.
        Observable observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .updateUserInfoServer("https://api.beekeeper.example/fc-bee/mobile/fc-user/update", params)
                .flatMap(new Function<ResultVoidBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(ResultVoidBean resultVoidBean) throws Exception {
                        return ApiEngine.getInstance().getProxy(UserApi.class)
                                .getUserInfo("https://api.beekeeper.example/fc-bee/mobile/fc-user/info", new ApiParams());
                    }
                });

        // The fragment is checked first, so a fragment-backed view ends the request at the
        // fragment's DESTROY rather than the activity's. Either way no callback reaches a
        // destroyed view.
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        // Results are delivered on the main thread, so the cache update, the view callback and the
        // EventBus post below all run on the UI thread.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<UserInfoBean>(getBaseContext(), true) {
                    @Override
                    public void onNext(UserInfoBean bean) {
                        super.onNext(bean);

                        // The cache is updated before the view is told, so anything the view reads
                        // back from FlowerApplication already holds the new data.
                        FlowerApplication.getInstance().setUserInfo(bean);

                        // The view is always told "name" with an empty value, whatever fields the
                        // params changed.
                        mView.modifyUserInfoSuccess("name", "");

                        sendEventNotify();
                    }
                });
    }

    /**
     * Sets business labels, then refetches user info. It handles the result exactly like
     * updateUserServer, including the "name" report and the notice.
     */
    public void updateUserHelpServer(ApiParams params){

        Observable observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .updateUserInfoServer("https://api.beekeeper.example/fc-bee/mobile/label/business/set", params)
                .flatMap(new Function<ResultVoidBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(ResultVoidBean resultVoidBean) throws Exception {
                        return ApiEngine.getInstance().getProxy(UserApi.class)
                                .getUserInfo("https://api.beekeeper.example/fc-bee/mobile/fc-user/info", new ApiParams());
                    }
                });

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

                        mView.modifyUserInfoSuccess("name", "");

                        sendEventNotify();
                    }
                });
    }

    /**
     * Other screens react to a profile change by matching this notify type string on the default
     * EventBus, so the string must stay in step with their subscribers.
     */
    private void sendEventNotify() {
        FarmNotifyBean notifyBean = new FarmNotifyBean();
        notifyBean.setNotifyType("notify_userevent_modify_user_ok");

        EventBus.getDefault().post(notifyBean);
    }
}
