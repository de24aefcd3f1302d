/*
 * Submits a new or edited help item for a PublishInfoView, on top of the photo-upload presenter it
 * extends. The request goes to whatever URL addAndEditServer holds, is bound to the fragment's or
 * activity's DESTROY event and observed on the main thread, and the caller's editMode flag picks
 * the success callback.
 */
package com.dortelix.chaseflower.ui.mutualhelp.presenter;

import com.dortelix.chaseflower.api.MultualHelpApi;
import com.dortelix.chaseflower.ui.common.presenter.UploadPhotoPresenter;
import com.dortelix.chaseflower.ui.mutualhelp.view.PublishInfoView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.view.MvcActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 发布互助信息
 */
public class PublishInfoPresenter extends UploadPhotoPresenter<PublishInfoView> {

    //默认是新增
    private String addAndEditServer = "https://gateway.api.example/fc-bee/mobile/help-info/add";
    /**
     * Resolved once at construction from the view's activity, or from its fragment's MvcActivity
     * when the view has no activity.
     */
    private MvcActivity mBaseActivity;

    public PublishInfoPresenter(PublishInfoView view) {
        super(view);
        if (view.getBaseActivity() != null) {
            mBaseActivity = view.getBaseActivity();
        } else {
            // Requires a fragment here; a view with neither activity nor fragment throws at
            // construction.
            mBaseActivity = view.getBaseFragment().getMvcActivity();
        }
    }

    /**
     * Must be called before addMutualInfo to target an endpoint other than the default add URL;
     * the value stays for later calls.
     */
    public void setAddAndEditServer(String server){
        addAndEditServer = server;
    }

    /**
     * 添加互助信息--编辑互助信息
     */
    public void addMutualInfo(ApiParams params, boolean editMode) {
        Observable<ResultVoidBean> data = ApiEngine.getInstance().getProxy(MultualHelpApi.class).addMutualInfo(addAndEditServer, params);

        if (mView.getBaseFragment() != null) {
            data = data.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            data = data.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        data.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(),true) {
                    @Override
                    public void onNext(ResultVoidBean resultBean) {
                        // editMode only chooses the callback; the URL comes from addAndEditServer,
                        // so the caller keeps the two consistent.
                        if (editMode){
                            mView.editInfoSuccess();
                        }else {
                            mView.addInfoSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.failure();
                    }
                });
    }
}
