/*
 * Presenter for the nearby-friends map that loads the nearby friend list and follows a friend,
 * reporting results to FriendMapView. Both requests take the same path. Each builds the call
 * through ApiEngine's NearlyFriendApi proxy, binds it to the host's DESTROY event and delivers on
 * the main thread. It then tells the view of success or failure. The host activity is resolved
 * once in the constructor.
 */
package com.dortelix.chaseflower.ui.mineapiary.presenter;

import com.dortelix.chaseflower.api.NearlyFriendApi;
import com.dortelix.chaseflower.ui.mineapiary.bean.NearbyMapBean;
import com.dortelix.chaseflower.ui.mineapiary.view.FriendMapView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * desc 附近好友地图Presenter
 */

public class FriendMapPresenter extends BasePresenterImpl<FriendMapView>{

    /**
     * Takes the view's activity first. If that is null, the view must supply a fragment, and its
     * getMvcActivity becomes mBaseActivity. If the view supplies neither, this throws a
     * NullPointerException.
     */
    public FriendMapPresenter(FriendMapView view) {
        super(view);
        if (view.getBaseActivity() != null) {
            mBaseActivity = view.getBaseActivity();
        } else {
            mBaseActivity = view.getBaseFragment().getMvcActivity();
        }
    }

    public void fetchFriendList(ApiParams params){
        Observable observable = ApiEngine.getInstance().getProxy(NearlyFriendApi.class)
                .fetchNearlyFriendMapList("https://gateway.example/fc-bee/mobile/nearby-bee-friend/list", params);
        // Here the fragment is checked first, the reverse of the constructor, so a view that
        // exposes both binds to the fragment's lifecycle. Once DESTROY fires the stream ends, and
        // no further callback reaches the view.
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        // observeOn moves the callbacks to the main thread so the view can touch its widgets. The
        // subscriber gets its context from getBaseContext.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<List<NearbyMapBean>>(getBaseContext(), true) {

                    @Override
                    public void onNext(List<NearbyMapBean> datas) {
                        mView.fetchSuccess(datas);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // super.onError runs first, so FarmSubscriber's own error handling happens
                        // before the view is told through fetchFailure.
                        super.onError(throwable);
                        mView.fetchFailure();
                    }
                });
    }

    /**
     * Sends the follow request with the given params. The response body is ignored; only success
     * or failure reaches the view, as markSuccess or markFailure.
     */
    public void fetchFriendMark(ApiParams params){
        Observable observable = ApiEngine.getInstance().getProxy(NearlyFriendApi.class)
                .fetchNearlyFriendMark("https://gateway.example/fc-bee/mobile/bee-friend-follow/follow", params);
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(), true) {

                    @Override
                    public void onNext(ResultVoidBean datas) {
                        mView.markSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // As in fetchFriendList, the base error handling runs before markFailure.
                        super.onError(throwable);
                        mView.markFailure();
                    }
                });
    }
}
