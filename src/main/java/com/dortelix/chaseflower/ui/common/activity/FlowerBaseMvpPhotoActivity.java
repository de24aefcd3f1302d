/*
 * Adds camera capture, gallery picking, optional cropping and single-photo upload handling to an
 * MVP activity whose presenter may be an UploadPhotoPresenter. When a permission is granted, the
 * presenter opens the camera or the gallery. onActivityResult then either sends the image to
 * handleCrop, which starts a cropper whose result comes back through onActivityResult a second
 * time, or passes the image path straight to the presenter's compressPhoto. takePhotoUrl is the
 * shared state: takePhoto sets it, the instance state keeps it, and the camera result reads it.
 * Every presenter call is skipped unless mPresenter is an UploadPhotoPresenter.
 */
package com.dortelix.chaseflower.ui.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity;
import com.dortelix.chaseflower.bean.PublishPhotoBean;
import com.dortelix.chaseflower.ui.common.presenter.UploadPhotoPresenter;
import com.dortelix.chaseflower.ui.common.view.UploadPhotoView;
import com.global.farm.scaffold.crop.util.FarmUCrop;
import com.global.farm.scaffold.presenter.BasePresenter;
import com.global.farm.scaffold.util.PlatFormUtil;
import com.global.farm.scaffold.util.UriUtils;

import java.io.File;
import java.util.List;

/**
 * 基础类继承
 * 增加处理拍照调用
 * 增加裁剪功能
 */

public abstract class FlowerBaseMvpPhotoActivity<P extends BasePresenter> extends FlowerBaseMvpActivity<P> implements UploadPhotoView {

    /**
     * Empty until takePhoto stores the camera output path; the camera result reads it back, so it
     * must be set before the camera returns.
     */
    public String takePhotoUrl = "";//要上传的照片url
    /**
     * Only the value 256 is tested in handleCrop; any other value, such as 0, gives a 16:9 crop
     * box.
     */
    private int CropSytle = 256;// 256 为 1:1 裁剪，其他为 16:9

    /**
     * handleCrop reads the style when it starts a crop, so a change made after a crop has started
     * has no effect on that crop.
     */
    public void setCropSytle(int cropSytle) {
        CropSytle = cropSytle;
    }


    @Override
    public void takePhoto(String path) {
        takePhotoUrl = path;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera path if the activity is recreated while another app is in front;
        // without it, a new instance would receive the camera result with an empty path.
        outState.putString("takePhotoUrl", takePhotoUrl);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The current value is the fallback, so a bundle without the key leaves takePhotoUrl
        // unchanged.
        takePhotoUrl = savedInstanceState.getString("takePhotoUrl", takePhotoUrl);
    }


    /**
     * 一张图片的上传
     */
    @Override
    public void uploadPhotoSuccess(Object mEntity, String response) {
        // Only a PublishPhotoBean stores the server response as its server photo URL; a null
        // entity or any other type is ignored.
        if (mEntity != null && mEntity instanceof PublishPhotoBean) {
            PublishPhotoBean photoBean = (PublishPhotoBean) mEntity;
            photoBean.setServerPhotoUrl(response);
        }
    }


    /**
     * 加载本地图片
     */
    @Override
    public void LoadLocalPhoto(Object mEntity, String fileUrl) {
        // Hands the local file to the presenter for upload, and does nothing when mPresenter is
        // null or of another type.
        UploadPhotoPresenter presenter = (mPresenter != null && mPresenter instanceof UploadPhotoPresenter) ? (UploadPhotoPresenter) mPresenter : null;
        if (presenter != null) {
            presenter.uploadPhotoServer(mEntity, fileUrl);
        }
    }

    /**
     * 刷新进度条
     */
    @Override
    public void refreshUploadProgress(Object mEntity, int progress) {
        // 在活动中重写该方法监听进度变化
    }

    /**
     * 上传失败
     */
    @Override
    public void uploadFail(Object mEntity, String flag) {
        // 在活动中重写该方法监听上传失败
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * 是否允许裁剪
     */
    public boolean isCropAble() {
        // Subclasses return true to send every camera and gallery result through handleCrop before
        // compression.
        return false;
    }

    /**
     * 权限处理
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // The same presenter check applies here: a request code other than the two below, or a
        // presenter that is not an UploadPhotoPresenter, opens nothing.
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

    /**
     * 处理activity回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UploadPhotoPresenter presenter = (mPresenter != null && mPresenter instanceof UploadPhotoPresenter) ? (UploadPhotoPresenter) mPresenter : null;
        // Cancelled results are dropped, and takePhotoUrl keeps its value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12817://相机
                    if (presenter != null) {
                        if (isCropAble()) {
                            // The request code passed here comes back as the crop case below,
                            // which compresses the cropped output instead of the original photo.
                            handleCrop(takePhotoUrl, 13329);
                        } else {
                            presenter.compressPhoto(null, takePhotoUrl);
                        }
                    }
                    break;
                case 13090://相册
                    // Only the first path in the returned list is used; a missing or empty list
                    // ends the flow.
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
                        // Both crop results share this path: the cropper's output URI is turned
                        // into a file path, which is then passed to compressPhoto with a null
                        // entity.
                        Uri resultUri = FarmUCrop.getOutput(data);

                        String path = UriUtils.getUriPath(this, resultUri);
                        presenter.compressPhoto(null, path);
                    }
                    break;
            }
        }
    }

    /**
     * Starts a crop only when the path is non-empty and the file exists; otherwise it returns
     * quietly, and no crop result or compression follows. For example, CropSytle 256 gives an
     * aspect of 1:1, and any other value gives 16:9.
     */
    private void handleCrop(String newPath, int REQUEST) {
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
        // Stops any uploads the presenter still has running once the activity is torn down.
        if (mPresenter != null && mPresenter instanceof UploadPhotoPresenter) {
            ((UploadPhotoPresenter) mPresenter).shutDownUpload();
        }
    }
}
