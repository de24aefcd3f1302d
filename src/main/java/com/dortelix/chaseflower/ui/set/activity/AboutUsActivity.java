/*
 * Shows the about screen, with fixed version text, agreement and privacy page links, a
 * customer-contact row and a version row that asks VersionPresenter for an update. When the
 * presenter calls showUpdateApp, the bean is stored in mUpdateBean and a FarmDialog is shown.
 * Confirming leads to the storage-permission check. Once both read and write permissions are held,
 * that check starts DownloadAppService with the bean's download URL.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.AppUpdateBean;
import com.dortelix.chaseflower.service.DownloadAppService;
import com.dortelix.chaseflower.ui.set.presenter.VersionPresenter;
import com.dortelix.chaseflower.ui.set.view.VersionView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.web.WebPageUtil;
import com.dortelix.ui.view.FarmDialog;
import com.global.farm.scaffold.util.PermissionUtil;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AboutUsActivity extends FlowerMvpActivity<VersionPresenter> implements VersionView{
    TextView mVersionView;

    /**
     * Holds the last update info from showUpdateApp. requestWriteExternalStoragePermission reads
     * the download URL from here, so it must be set before the dialog's confirm button can run.
     */
    private AppUpdateBean mUpdateBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.about_us_str);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VersionPresenter(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mVersionView.setText("v2.7.5");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // A tap on the version row asks the presenter to check for an update, and any result comes
        // back through showUpdateApp.
        setOnClick(R.id.ll_version,o -> mPresenter.fetchAppUpdateServer(true));
        setOnClick(R.id.ll_agreement , o-> WebPageUtil.goToWebPage(this , "https://www.app-site.example/agreement.html", R.string.agreement_str));
        setOnClick(R.id.ll_privacy , o-> WebPageUtil.goToWebPage(this , "https://www.app-site.example/protocol.html", R.string.privacy_str));
        setOnClick(R.id.rl_link_customer , o -> FlowerUtil.goToCallCustomer(this));
    }

    private void showUpdateDialog(final AppUpdateBean updateBean){
        final FarmDialog farmDialog = new FarmDialog(this);
        farmDialog.setContentGravity(Gravity.LEFT);
        // A forced update hides cancel and blocks dismissal by the back key and by outside touch,
        // so the confirm button is the only way out of the dialog.
        if(updateBean.isForceUpdate()){
            farmDialog.setCancleVisible(false);
            farmDialog.setCanceledAble(false);
            farmDialog.setCanceledOnTouchOutside(false);
        }
        farmDialog.setTitle(updateBean.getUpdateTitle())
                .setContent(updateBean.getUpdateMessage())
                .setCancelText(R.string.cancel_str)
                .setConfirmText(R.string.str_update)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a forced update the dialog stays open after confirm, so it remains
                        // on screen while the permission check and download start and can be
                        // confirmed again.
                        if(!updateBean.isForceUpdate()){
                            farmDialog.dismiss();
                        }
                        requestWriteExternalStoragePermission();
                    }
                });
        farmDialog.show();
    }

    /**
     * EasyPermissions calls this method again under request code 1026 once the user grants both
     * permissions. Both the grant path and the already-granted path therefore end in the download.
     */
    @AfterPermissionGranted(1026)
    private void requestWriteExternalStoragePermission(){
        String[] perms = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {// 已经有这些权限了
            DownloadAppService.startDownload(this, mUpdateBean.getDownloadUrl());
        } else {
            // The request code must match the 1026 in the annotation, or the grant would not lead
            // back into this method.
            PermissionUtil.requestPermissions(this, R.string.please_open_read_write_permission, 1026 , perms);
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_about_us_layout;
    }

    @Override
    public void showUpdateApp(AppUpdateBean updateBean) {
        // Store the bean before showing the dialog, because the permission path reads mUpdateBean
        // rather than the dialog's parameter.
        mUpdateBean = updateBean;
        showUpdateDialog(updateBean);
    }

    /**
     * Starts this screen with a plain intent and no extras, since its content comes from resources
     * and the presenter.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }
}
