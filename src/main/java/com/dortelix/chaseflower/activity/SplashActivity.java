/*
 * Runs the launch screen: it shows a version label, asks the server for the latest app version,
 * and either shows the privacy-policy consent dialog or starts a 3-second delayed jump. The jump
 * goes to the weather home screen when a user token is stored, and to login otherwise. The version
 * request runs alongside the consent step. A newer server version cancels the pending jump and
 * shows an update dialog, whose confirm path requests storage permission and starts the download
 * service. Forced updates keep the user on this screen, and refusing permission for them closes
 * the activity.
 */
package com.dortelix.chaseflower.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.bean.AppUpdateBean;
import com.dortelix.chaseflower.service.DownloadAppService;
import com.dortelix.chaseflower.ui.login.activity.LoginHomeActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;
import com.dortelix.chaseflower.util.web.WebPageUtil;
import com.dortelix.chaseflower.widget.SplashPolicyDialog;
import com.dortelix.ui.view.FarmDialog;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.PermissionUtil;
import com.global.farm.scaffold.util.PlatSPUtil;
import com.global.farm.scaffold.util.SPUtil;
import com.global.farm.scaffold.util.ToastUtil;
import com.global.farm.scaffold.view.MvcActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页
 *
 */

public class SplashActivity extends MvcActivity {
    ImageView mSplashView;
    TextView mVersionView;

    /**
     * Update dialog. While it is showing, canJump blocks the delayed jump. It is cleared in
     * onDestroy.
     */
    private FarmDialog farmDialog;
    /**
     * Latest version reply, kept so the permission callbacks can tell whether the update is forced
     * and where to download it. It stays null until a reply arrives.
     */
    private AppUpdateBean mUpdateBean;

    private SplashPolicyDialog policyDialog;

    /**
     * Posted by startSplash. The canJump check matters because the update reply can arrive before
     * the user accepts the policy. In that case removeCallbacks finds nothing, the runnable is
     * posted later, and it must not leave while the update dialog is up.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (canJump()) {
                jumpToMain();
            }
        }
    };

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_splash_layout;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mVersionView.setText("v2.7.5");

        // Started before the consent check, so the version reply can come back during the 3-second
        // wait or while the policy dialog is open.
        fetchAppUpdateServer();

        checkShowPolicy();
    }

    private void checkShowPolicy() {
        // Only the consent dialog's confirm listener writes this flag, so after one acceptance
        // later launches go straight to the delay.
        if (PlatSPUtil.getBoolean("splash_agree_agreement_policy", false)) {
            startSplash();
        } else {
            showPolicyDialog();
        }
    }

    private void showPolicyDialog() {
        // The dialog is created once and reused, but its listeners are set again on each call.
        if (policyDialog == null) {
            policyDialog = new SplashPolicyDialog(this);
        }
        policyDialog.setAgreeClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                WebPageUtil.goToWebPage(SplashActivity.this, "https://app.example/agreement.html");
                return null;
            }
        });
        policyDialog.setPolicyClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                WebPageUtil.goToWebPage(SplashActivity.this, "https://app.example/protocol.html");
                return null;
            }
        });
        policyDialog.setThirdClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                WebPageUtil.goToWebPage(SplashActivity.this, "https://share.example/contract/sharedList");
                return null;
            }
        });
        // Declining the policy shows a toast and closes the splash screen, so nothing past this
        // screen runs without consent.
        policyDialog.setCancelListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ToastUtil.show(R.string.tip_agreement_policy_title_str);

                finish();
                return null;
            }
        });
        policyDialog.setConfirmListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Stored before startSplash so the dialog is skipped on the next launch.
                PlatSPUtil.putBoolean("splash_agree_agreement_policy", true);

                startSplash();
                return null;
            }
        });
        policyDialog.show();
    }

    private void startSplash() {
        // Posted on the version label's queue, so onDestroy and the update reply can cancel it
        // with removeCallbacks on the same view.
        mVersionView.postDelayed(mRunnable, 3000);
    }

    /**
     * Each branch finishes the splash so Back does not return here. A null or empty token sends
     * the user to login.
     */
    private void jumpToMain() {
        String mToken = SPUtil.getString(FarmConstants.USER_TOKEN);
        if (!TextUtils.isEmpty(mToken)) {
            Intent intent = new Intent(SplashActivity.this, WeatherHomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            // 跳到登录页
            Intent intent = new Intent(SplashActivity.this, LoginHomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private boolean canJump() {
        return farmDialog == null || !farmDialog.isShow();
    }

    public void fetchAppUpdateServer() {
        ApiParams params = new ApiParams();
        params.with("appId", "01");

        Observable<AppUpdateBean> observable = ApiEngine.getInstance().getProxy(CommonApi.class).fetchAppUpdate("https://gateway.example/fc-bee/mobile/app-version/get", params);
        // Ties the request to the activity lifecycle so a late reply is not delivered after
        // DESTROY.
        observable = observable.compose(bindUntilEvent(ActivityEvent.DESTROY));
        // onNext touches views, hence the switch to the main thread.
        observable.observeOn(AndroidSchedulers.mainThread()) //切换到主线程
                .subscribe(new FarmSubscriber<AppUpdateBean>(SplashActivity.this, false, false) {
                    @Override
                    public void onNext(AppUpdateBean bean) {
                        super.onNext(bean);

                        mUpdateBean = bean;

                        // An update is offered only when the reply has a download link and a
                        // version code larger than the installed one. For example, installed 27
                        // and server "28" gives 27 < 28, so the pending jump is removed and the
                        // dialog shown. A reply missing either field leaves the delayed jump in
                        // place.
                        if (!TextUtils.isEmpty(bean.getDownloadUrl())
                                && !TextUtils.isEmpty(bean.getVersionCode())
                                && getVersionCode() < Integer.parseInt(bean.getVersionCode())) {
                            mVersionView.removeCallbacks(mRunnable);

                            showUpdateDialog(bean);
                        }
                    }
                });
    }

    /**
     * Returns the installed versionCode, or 0 when package info can't be read, in which case any
     * positive server code counts as newer.
     */
    private int getVersionCode() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return 0;
        }
        return packageInfo.versionCode;
    }

    /**
     * 显示版本更新弹框
     */
    private void showUpdateDialog(final AppUpdateBean updateBean) {
        // A new dialog replaces any earlier one in the field on each call.
        farmDialog = new FarmDialog(this);

        farmDialog.setCanceledOnTouchOutside(false);
        farmDialog.setContentGravity(Gravity.LEFT);

        //如果强制更新版本
        if (updateBean.isForceUpdate()) {
            // A forced update hides the cancel button and makes the dialog not cancelable, so
            // confirm is the only way out.
            farmDialog.setCancleVisible(false);
            farmDialog.setCanceledAble(false);
        }

        farmDialog.setTitle(updateBean.getUpdateTitle())
                .setContent(updateBean.getUpdateMessage())
                .setCancelText(R.string.cancel_str)
                .setConfirmText(R.string.str_update)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel goes on to the main screen without starting a download.
                        jumpToMain();
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A forced update keeps the dialog open so the permission step can turn
                        // its confirm button into a waiting state.
                        if (!updateBean.isForceUpdate()) {
                            farmDialog.dismiss();
                        }

                        requestWriteExternalStoragePermission();
                    }
                });

        // The reply can come back while the activity is being torn down, and a dialog must not be
        // shown on a destroyed activity.
        if (!isDestroyed()) {
            farmDialog.show();
        }
    }

    /**
     * 申请内存卡读写权限
     */
    @AfterPermissionGranted(1026)
    private void requestWriteExternalStoragePermission() {
        // The @AfterPermissionGranted code 1026 equals the code passed to requestPermissions
        // below. This lets EasyPermissions call this method again once both permissions are
        // granted, and the download then starts.
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(this, permission)) {
            // With no stored reply, nothing happens even when permission is held.
            if (mUpdateBean != null) {
                if (mUpdateBean.isForceUpdate()) {
                    if (farmDialog != null) {
                        // For a forced update the confirm button shows the waiting text and stops
                        // responding, so the download is not started twice while the user waits
                        // here.
                        farmDialog.setConfirmText(R.string.update_wait_str);
                        farmDialog.setConfirmClickAble(false);
                    }
                }
                //申请权限成功，下载更新包
                DownloadAppService.startDownload(SplashActivity.this, mUpdateBean.getDownloadUrl());
                //如果非强制更新并且用户点击更新的话直接跳转到主页面下载
                if (mUpdateBean != null && !mUpdateBean.isForceUpdate()) {
                    // A non-forced update downloads in the service while the user moves on to the
                    // main screen.
                    jumpToMain();
                }
            }
        } else {
            PermissionUtil.requestPermissions(this, R.string.please_open_read_write_permission,
                    1026, permission);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // When permission is refused, an optional update continues to the main screen. A forced
        // update, or a missing reply, closes the activity because the required package cannot be
        // downloaded.
        if (mUpdateBean != null && !mUpdateBean.isForceUpdate()) {
            jumpToMain();
        } else {
            //当拒绝获取文件读写权限时，不能够下载更新APP，直接关闭APP
            finish();
        }

    }

    @Override
    public void onSomePermissionDenied(int requestCode) {
        super.onSomePermissionDenied(requestCode);
        // Same outcome as onPermissionsDenied, for the partial-denial callback from the base
        // class.
        if (mUpdateBean != null && !mUpdateBean.isForceUpdate()) {
            jumpToMain();
        } else {
            //当拒绝获取文件读写权限时，不能够下载更新APP，直接关闭APP
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Removes the pending jump so it cannot start another activity after this screen is gone.
        mVersionView.removeCallbacks(mRunnable);
        super.onDestroy();
        farmDialog = null;
    }
}
