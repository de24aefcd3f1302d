/*
 * Adds camera, gallery, optional crop and single-upload handling on top of FlowerMvpActivity,
 * driven through the presenter whenever it is an UploadPhotoPresenter. Granted permissions open
 * the camera or the gallery. The result either goes through handleCrop, which produces a second
 * result carrying the cropped file, or goes directly to compressPhoto. takePhotoUrl carries the
 * camera target path from takePhoto to the camera result and survives activity recreation through
 * the saved instance state. handleCrop is protected, so subclasses can also start a crop
 * themselves.
 */
package com.dortelix.chaseflower.ui.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.PublishPhotoBean;
import com.dortelix.chaseflower.ui.common.presenter.UploadPhotoPresenter;
import com.dortelix.chaseflower.ui.common.view.UploadPhotoView;
import com.global.farm.scaffold.crop.util.FarmUCrop;
import com.global.farm.scaffold.presenter.BasePresenter;
import com.global.farm.scaffold.util.PlatFormUtil;
import com.global.farm.scaffold.util.UriUtils;

import java.io.File;
import java.util.List;

public abstract class FlowerMvpPhotoActivity<P extends BasePresenter> extends FlowerMvpActivity<P>
        implements UploadPhotoView {

    /**
     * Path of the camera output file; it stays empty until takePhoto runs, and the camera result
     * case depends on it.
     */
    public String takePhotoUrl = "";
    /**
     * Tested only against 256 in handleCrop; every other value gives a 16:9 crop box.
     */
    private int CropSytle = 256;// 256 为 1:1 裁剪，其他为 16:9

    public void setCropSytle(int cropSytle) {
        CropSytle = cropSytle;
    }


    @Override
    public void takePhoto(String path) {
        // Stores the path for the camera result case that arrives later in onActivityResult.
        takePhotoUrl = path;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that the camera result can still find its file after the activity has been
        // recreated.
        outState.putString("takePhotoUrl", takePhotoUrl);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the current value when the key is absent.
        takePhotoUrl = savedInstanceState.getString("takePhotoUrl", takePhotoUrl);
    }


    @Override
    public void uploadPhotoSuccess(Object mEntity, String response) {
        // Records the server response only on a PublishPhotoBean; other entities, or null, are
        // left untouched.
        if (mEntity != null && mEntity instanceof PublishPhotoBean) {
            PublishPhotoBean photoBean = (PublishPhotoBean) mEntity;
            photoBean.setServerPhotoUrl(response);
        }
    }


    @Override
    public void LoadLocalPhoto(Object mEntity, String fileUrl) {
        // Uploads only through an UploadPhotoPresenter; with any other presenter the call is
        // silently dropped.
        UploadPhotoPresenter presenter = (mPresenter != null && mPresenter instanceof UploadPhotoPresenter) ? (UploadPhotoPresenter) mPresenter : null;
        if (presenter != null) {
            presenter.uploadPhotoServer(mEntity, fileUrl);
        }
    }

    @Override
    public void refreshUploadProgress(Object mEntity, int progress) {
        // 在活动中重写该方法监听进度变化
    }

    @Override
    public void uploadFail(Object mEntity, String flag) {
        // 在活动中重写该方法监听上传失败
    }

    @Override
    protected void initPresenter() {

    }

    public boolean isCropAble() {
        // Returns false here; a subclass returns true to crop every picked or shot image before it
        // is compressed.
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Request codes other than the two tested below fall through with no action.
        UploadPhotoPresenter presenter = (mPresenter != null && mPresenter instanceof UploadPhotoPresenter) ? (UploadPhotoPresenter) mPresenter : null;
        if (requestCode == 1029) {//拍照
            if (presenter != null) {
                presenter.openCamera();
            }
        } else if (requestCode == 1026) {//相册
            if (presenter != null) {
                presenter.openGallery();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UploadPhotoPresenter presenter = (mPresenter != null && mPresenter instanceof UploadPhotoPresenter) ? (UploadPhotoPresenter) mPresenter : null;
        // Results other than RESULT_OK are ignored in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12817://相机
                    if (presenter != null) {
                        if (isCropAble()) {
                            // Cropping replaces direct compression, and the crop request code
                            // chosen here decides which crop case handles the result.
                            handleCrop(takePhotoUrl, 13329);
                        } else {
                            presenter.compressPhoto(null, takePhotoUrl);
                        }
                    }
                    break;
                case 13090://相册
                    // Only the first selected image is processed; a null or empty list stops the
                    // flow.
                    List<String> list = data.getStringArrayListExtra("image_list");
                    if (list != null && list.size() > 0 && presenter != null) {
                        if (isCropAble()) {
                            handleCrop(list.get(0), 13602);
                        } else {
                            presenter.compressPhoto(null, list.get(0));
                        }

                    }
                    break;
                case 13329://相机裁剪返回
                case 13602://相册裁剪返回
                    if (presenter != null) {
                        // For both crop cases, the output URI is resolved to a path before
                        // compression.
                        Uri resultUri = FarmUCrop.getOutput(data);

                        String path = UriUtils.getUriPath(this, resultUri);
                        presenter.compressPhoto(null, path);
                    }
                    break;
            }
        }
    }

    /**
     * When the path is empty or the file is missing, no cropper starts and the result chain stops
     * here. A CropSytle of 256 asks for 1:1; otherwise the crop uses 16:9.
     */
    protected void handleCrop(String newPath, int REQUEST) {
        if (!TextUtils.isEmpty(newPath) && new File(newPath).exists()) {
            Uri uri = Uri.fromFile(new File(newPath));
            if (CropSytle == 256) {
                PlatFormUtil.startCropWithAspect(this, uri, 1, 1, REQUEST);
            } else {
                PlatFormUtil.startCropWithAspect(this, uri, 16, 9, REQUEST);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any uploads still running in the presenter when the activity is destroyed.
        if (mPresenter != null && mPresenter instanceof UploadPhotoPresenter) {
            ((UploadPhotoPresenter) mPresenter).shutDownUpload();
        }
    }
}
