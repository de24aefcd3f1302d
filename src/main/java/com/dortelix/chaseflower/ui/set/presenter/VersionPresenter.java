/*
 * Checks the server for a newer app build and either asks the view to show the update or tells the
 * user the app is current. fetchAppUpdateServer requests the update record and binds it to the
 * fragment or activity lifecycle. On the main thread it compares the server's versionCode with the
 * installed one from getVersionCode. The showDialog flag feeds the subscriber and controls the
 * "already latest" toast, so a quiet check shows nothing unless an update exists.
 */
package com.dortelix.chaseflower.ui.set.presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.bean.AppUpdateBean;
import com.dortelix.chaseflower.ui.set.view.VersionView;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VersionPresenter extends BasePresenterImpl<VersionView> {

    public VersionPresenter(VersionView baseView) {
        super(baseView);
    }

    /**
     * 获取app更新信息
     * @param showDialog 是否显示加载框及已是最新版本提示
     */
    public void fetchAppUpdateServer(boolean showDialog){
        ApiParams params = new ApiParams();
        params.with("appId","01");
        Observable<AppUpdateBean> observable = ApiEngine.getInstance().getProxy(CommonApi.class)
                .fetchAppUpdate("https://api.sample.example/fc-bee/mobile/app-version/get", params);
        if(mView.getBaseFragment() != null){
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        }else{
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<AppUpdateBean>(getBaseContext(),showDialog,showDialog){
                    @Override
                    public void onNext(AppUpdateBean o) {
                        super.onNext(o);
                        // An update is offered only when a download URL exists and the server code
                        // is strictly greater than the installed one. With installed 12, server
                        // "13" shows the update, while "12" or an empty code falls through to the
                        // toast.
                        if(!TextUtils.isEmpty(o.getDownloadUrl())){
                            boolean isUpdate = false;
                            if(!TextUtils.isEmpty(o.getVersionCode())){
                                //版本号
                                int versionNumber = getVersionCode();
                                if(versionNumber < Integer.parseInt(o.getVersionCode())){
                                    isUpdate = true;
                                }
                            }
                            if(isUpdate){
                                mView.showUpdateApp(o);
                            }else if(showDialog){
                                ToastUtil.showSafe(R.string.current_new_version_str);
                            }
                        }else if(showDialog){
                            ToastUtil.showSafe(R.string.current_new_version_str);
                        }
                    }
                });
    }


    //获取版本号
    private int getVersionCode() {
        // Returns 0 when the package can't be found, so any positive server code then counts as
        // newer.
        int versionCode = 0;
        PackageManager packageManager = mBaseActivity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(mBaseActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageInfo != null){
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

}
