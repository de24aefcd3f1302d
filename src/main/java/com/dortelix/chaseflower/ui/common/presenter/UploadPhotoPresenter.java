/*
 * Drives photo capture, gallery picking, compression and multipart upload for a view hosted by a
 * fragment or an activity; every launch and permission request goes through the fragment when the
 * view has one. Camera and gallery entry points check a permission first; when it is missing they
 * request it under code 1029 or 1026, and EasyPermissions re-runs the matching
 * @AfterPermissionGranted method after the grant. The view passes chosen files to compressPhoto,
 * which enforces the size limit, and then to uploadPhotoServer, which queues an
 * UploadPhotoRunnable on a nine-thread pool that reports progress and results back on the UI
 * thread.
 */
package com.dortelix.chaseflower.ui.common.presenter;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.ui.common.view.UploadPhotoView;
import com.dortelix.chaseflower.util.FileUtil;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.ApiPartParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.PermissionUtil;
import com.global.farm.scaffold.util.PlatFormUtil;
import com.mobile.farm.photopicker.ImageChooseActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class UploadPhotoPresenter<T extends UploadPhotoView> extends BasePresenterImpl<T> {
    private String CAMERA_PERMISSION = "android.permission.CAMERA";
    private String READ_EXTERNAL = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * Default upload endpoint. Each UploadPhotoRunnable copies it when constructed, so changing it
     * later does not affect uploads already queued.
     */
    private String uploadPhotoUrl = "https://api.example/fc-bee/config/common/pic-upload";
    /**
     * Multipart part name for the image. Unlike the URL and the type, run() reads it when the
     * upload executes, so a change also reaches queued uploads.
     */
    private String fileParam = "file";
    /**
     * Read by run() when each job executes and passed to FarmSubscriber. It is public, so callers
     * may also set it directly instead of using the setter.
     */
    public boolean errorTipEnable = true;
    /** 拍照图表标志 */
    public static final int TAKE_PHOTO_FLAG = 0x3211;
    /** 拍照裁剪标志 */
    public static final int TAKE_PHOTO_CROP_FLAG = 0x3411;
    /** 相册选择图表标志 */
    public static final int GALLERY_PHOTO_FLAG = 0x3322;
    /** 相册选择裁剪标志 */
    public static final int GALLERY_PHOTO_CROP_FLAG = 0x3522;

    /** 裁剪格式-1:1 */
    public static final int CROPSTYLE_1_1 = 1 << 8;
    /** 裁剪格式-16:9 */
    public static final int CROPSTYLE_16_9 = 1 << 9;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. compressPhoto rejects any larger file, whether it is
     * the compressed result or the original used as a fallback.
     */
    public static final long MAX_PHOTO_SIZE = 10 * 1024 * 1024;//上传图片最大

    /**
     * Request codes for the dynamic camera and gallery launches. They are stored in fields so the
     * no-argument open methods can read them, including when EasyPermissions re-runs those methods
     * after a grant.
     */
    public int mDynamicTakePhotoFlag, mDynamicGalleryFlag;
    /**
     * Upload type sent with each upload. EMPTY_PHOTO_TYPE (-1) means no type part is added to the
     * request.
     */
    private int photoType;
    private String photoTypeParam = "type";
    public static final int EMPTY_PHOTO_TYPE = -1;
    private ExecutorService mExcutorService;

    public UploadPhotoPresenter(T view) {
        super(view);
        // Up to nine uploads run at once, and further submissions wait in the pool's queue. The
        // pool is created only here, so after shutDownUpload this presenter accepts no more
        // uploads.
        mExcutorService = Executors.newFixedThreadPool(9);
        photoType = EMPTY_PHOTO_TYPE;
    }

    /**
     * 上传服务器地址
     * @param uploadPhotoUrl
     */
    public void setUploadPhotoUrl(String uploadPhotoUrl) {
        this.uploadPhotoUrl = uploadPhotoUrl;
    }

    public String getUploadPhotoUrl() {
        return uploadPhotoUrl;
    }

    /**
     * 设置上传图片参数名
     * @param uploadPhotoUrl
     * @param fileParam
     */
    public void setUploadPhotoUrl(String uploadPhotoUrl, String fileParam) {
        // The new part name is read by run() at execution time, so uploads that are queued but not
        // yet running also use it.
        this.uploadPhotoUrl = uploadPhotoUrl;
        this.fileParam = fileParam;
    }

    public void setUploadPhotoType(int type){
        // Only runnables created after this call pick up the type, since each one copies photoType
        // in its constructor.
        this.photoType = type;
    }

    public void setUploadPhotoTypeParam(String typeParamName){
        this.photoTypeParam = typeParamName;
    }

    /**
     * 动态调用相机标志
     *
     * @param flag
     */
    public void takePhotoFlag(int flag) {
        // The flag is stored before opening so that openCameraDynamicFlag, which takes no
        // argument, uses this request code both now and when it is re-run after the permission is
        // granted.
        this.mDynamicTakePhotoFlag = flag;
        openCameraDynamicFlag();
    }

    /**
     * 动态调用相册标志
     *
     * @param flag
     */
    public void openGalleryFlag(int flag) {
        this.mDynamicGalleryFlag = flag;
        openGalleryDynamicFlag();
    }

    public void openGalleryFlag(int flag, int crop) {
        // The crop value is passed straight through and, unlike the flag, is not stored.
        this.mDynamicGalleryFlag = flag;
        openGalleryDynamicFlag(crop);
    }

    public void setErrorTipEnable(boolean errorTipEnable){
        this.errorTipEnable = errorTipEnable;
    }

    @AfterPermissionGranted(1026)
    public void openGalleryDynamicFlag(int crop) {
        // The permission check uses mBaseActivity, while the request itself is made from the
        // fragment when the view has one.
        if (!EasyPermissions.hasPermissions(mBaseActivity, READ_EXTERNAL)) {
            if(mView.getBaseFragment() != null) {
                PermissionUtil.requestPermissions(mView.getBaseFragment(), R.string.permission_request_external, 1026, READ_EXTERNAL);
            }else {
                PermissionUtil.requestPermissions(mView.getBaseActivity(), R.string.permission_request_external, 1026, READ_EXTERNAL);
            }
        } else {
            if(mView.getBaseFragment() != null) {
                // With the permission held, the picker opens with the stored gallery flag as its
                // request code and the caller's crop value.
                ImageChooseActivity.startMe(mView.getBaseFragment(), mDynamicGalleryFlag, crop);
            }else {
                ImageChooseActivity.startMe(mView.getBaseActivity(), mDynamicGalleryFlag, crop);
            }
        }
    }

    /**
     * 相机调用接口——动态标志
     */
    @AfterPermissionGranted(1029)
    public void openCameraDynamicFlag() {
        if (!EasyPermissions.hasPermissions(mBaseActivity, CAMERA_PERMISSION)) {
            if(mView.getBaseFragment() != null) {
                PermissionUtil.requestPermissions(mView.getBaseFragment(), R.string.permission_request_camera, 1029, CAMERA_PERMISSION);
            }else {
                PermissionUtil.requestPermissions(mView.getBaseActivity(), R.string.permission_request_camera, 1029, CAMERA_PERMISSION);
            }
        } else {
            // The path returned by PlatFormUtil.takePhoto for photo.jpg is passed to the view
            // straight away, before any camera result arrives.
            String photoPath;
            if(mView.getBaseFragment() != null) {
                photoPath = PlatFormUtil.takePhoto(mView.getBaseFragment(), "photo.jpg", mDynamicTakePhotoFlag);
            }else {
                photoPath = PlatFormUtil.takePhoto(mView.getBaseActivity(), "photo.jpg", mDynamicTakePhotoFlag);
            }
            mView.takePhoto(photoPath);
        }
    }

    @AfterPermissionGranted(1026)
    public void openGalleryDynamicFlag() {
        if (!EasyPermissions.hasPermissions(mBaseActivity, READ_EXTERNAL)) {
            if(mView.getBaseFragment() != null) {
                PermissionUtil.requestPermissions(mView.getBaseFragment(), R.string.permission_request_external, 1026, READ_EXTERNAL);
            }else {
                PermissionUtil.requestPermissions(mView.getBaseActivity(), R.string.permission_request_external, 1026, READ_EXTERNAL);
            }
        } else {
            if(mView.getBaseFragment() != null) {
                ImageChooseActivity.startMe(mView.getBaseFragment(), mDynamicGalleryFlag, 1);
            }else {
                ImageChooseActivity.startMe(mView.getBaseActivity(), mDynamicGalleryFlag, 1);
            }
        }
    }


    /**
     * Same flow as openCameraDynamicFlag, but it always uses the fixed TAKE_PHOTO_FLAG request
     * code.
     */
    @AfterPermissionGranted(1029)
    public void openCamera() {
        if (!EasyPermissions.hasPermissions(mBaseActivity, CAMERA_PERMISSION)) {
            if(mView.getBaseFragment() != null) {
                PermissionUtil.requestPermissions(mView.getBaseFragment(), R.string.permission_request_camera, 1029, CAMERA_PERMISSION);
            }else {
                PermissionUtil.requestPermissions(mView.getBaseActivity(), R.string.permission_request_camera, 1029, CAMERA_PERMISSION);
            }
        } else {
            String photoPath;
            if(mView.getBaseFragment() != null) {
                photoPath = PlatFormUtil.takePhoto(mView.getBaseFragment(), "photo.jpg", TAKE_PHOTO_FLAG);
            }else {
                photoPath = PlatFormUtil.takePhoto(mView.getBaseActivity(), "photo.jpg", TAKE_PHOTO_FLAG);
            }
            mView.takePhoto(photoPath);
        }
    }

    /**
     * Fixed-flag gallery entry. It uses GALLERY_PHOTO_FLAG and passes 1 as the picker's third
     * argument, the same value that openGalleryDynamicFlag() passes.
     */
    @AfterPermissionGranted(1026)
    public void openGallery() {
        if (!EasyPermissions.hasPermissions(mBaseActivity, READ_EXTERNAL)) {
            if(mView.getBaseFragment() != null) {
                PermissionUtil.requestPermissions(mView.getBaseFragment(), R.string.permission_request_external, 1026, READ_EXTERNAL);
            }else {
                PermissionUtil.requestPermissions(mView.getBaseActivity(), R.string.permission_request_external, 1026, READ_EXTERNAL);
            }
        } else {
            if(mView.getBaseFragment() != null) {
                ImageChooseActivity.startMe(mView.getBaseFragment(), GALLERY_PHOTO_FLAG, 1);
            }else {
                ImageChooseActivity.startMe(mView.getBaseActivity(), GALLERY_PHOTO_FLAG, 1);
            }
        }
    }

    /**
     * 压缩图片
     * @param localUrl
     */
    public void compressPhoto(final Object flagObject, String localUrl){
        // Luban compresses the file asynchronously and reports through the listener. Files under
        // the 500 KB ignoreBy threshold are left as they are, and output goes to the directory
        // from FileUtil.getCatchZone(). Both success and failure end in either the size tip or
        // LoadLocalPhoto with flagObject, so the view can match the result to its request.
        Luban.with(mBaseActivity)
                .load(localUrl)
                .ignoreBy(500)
                .setTargetDir(FileUtil.getCatchZone())
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Example: a 12 MB result (12,582,912 bytes) exceeds 10,485,760, so the
                        // view shows the size tip and receives no path.
                        if(file.length() > MAX_PHOTO_SIZE){
                            mView.showMsg(R.string.upload_max_photo_tip);
                        }else {
                            mView.LoadLocalPhoto(flagObject, file.getAbsolutePath());
                        }
                    }

                    // When compression fails, the original file is used under the same size
                    // limit.
                    @Override
                    public void onError(Throwable e) {
                        File original = new File(localUrl);
                        if(original.length() > MAX_PHOTO_SIZE){
                            mView.showMsg(R.string.upload_max_photo_tip);
                        }else {
                            mView.LoadLocalPhoto(flagObject, original.getAbsolutePath());
                        }
                    }
                }).launch();
    }

    /**
     * 上传图片服务器
     * @param localUrl
     */
    public void uploadPhotoServer(final Object flagObject, final String localUrl){
        // The pool check makes this a silent no-op after shutDownUpload, and nothing reports the
        // dropped upload to the view.
        if(mExcutorService != null && !mExcutorService.isShutdown()) {
            mExcutorService.submit(new UploadPhotoRunnable(flagObject, localUrl));
        }
    }

    /**
     * 上传图片服务器
     * @param localUrl
     */
    public void uploadPhotoServer(Object flagObject,final String localUrl, ApiParams params){
        // Each entry of params is sent as an extra text part, converted with toString(), and added
        // ahead of the file part.
        if(mExcutorService != null && !mExcutorService.isShutdown()) {
            mExcutorService.submit(new UploadPhotoRunnable(flagObject, localUrl, params));
        }
    }

    /**
     * 上传图片服务器
     * @param localUrl
     */
    public void uploadPhotoServer(Object flagObject,final String localUrl, String serverUrl){
        // serverUrl replaces the presenter's default URL for this upload only.
        if(mExcutorService != null && !mExcutorService.isShutdown()) {
            mExcutorService.submit(new UploadPhotoRunnable(flagObject, localUrl, serverUrl));
        }
    }

    /**
     * 上传图片服务器
     * @param localUrl
     */
    public void uploadPhotoServer(Object flagObject,final String localUrl, int photoType){
        // photoType overrides the presenter-wide type for this upload only. The name of the type
        // part still comes from the presenter.
        if(mExcutorService != null && !mExcutorService.isShutdown()) {
            mExcutorService.submit(new UploadPhotoRunnable(flagObject, localUrl, photoType));
        }
    }

    /**
     * 中断线程
     */
    public void shutDownUpload(){
        // shutdownNow attempts to interrupt running uploads and drops queued ones, and the pool is
        // never recreated.
        if(mExcutorService != null && !mExcutorService.isShutdown()) {
            mExcutorService.shutdownNow();
        }
    }

    /**
     * One upload job. Its constructors copy the presenter's URL, type and type-part name at
     * creation time and then apply the caller's overrides, so later setter calls do not change a
     * queued job.
     */
    private class UploadPhotoRunnable implements Runnable{
        private String uploadPhotoServerUrl;
        private String localUrl;
        Object flagObject;
        private int uploadPhotoType;
        private String uploadPhotoTypeParam;
        private ApiParams typeParams;

        public UploadPhotoRunnable(Object obj, String url){
            uploadPhotoServerUrl = uploadPhotoUrl;
            uploadPhotoType = photoType;
            uploadPhotoTypeParam = photoTypeParam;
            this.flagObject = obj;
            this.localUrl = url;
        }

        public UploadPhotoRunnable(Object obj, String url, int type){
            uploadPhotoServerUrl = uploadPhotoUrl;
            uploadPhotoType = photoType;
            uploadPhotoTypeParam = photoTypeParam;
            this.flagObject = obj;
            this.localUrl = url;
            this.uploadPhotoType = type;
        }

        /**
         * Overrides both the type value and the name of its part.
         */
        public UploadPhotoRunnable(Object obj, String url, int type, String typeParam){
            uploadPhotoServerUrl = uploadPhotoUrl;
            uploadPhotoType = photoType;
            uploadPhotoTypeParam = photoTypeParam;
            this.flagObject = obj;
            this.localUrl = url;
            this.uploadPhotoType = type;
            this.uploadPhotoTypeParam = typeParam;
        }

        public UploadPhotoRunnable(Object obj, String url, ApiParams params){
            uploadPhotoServerUrl = uploadPhotoUrl;
            uploadPhotoType = photoType;
            uploadPhotoTypeParam = photoTypeParam;
            this.flagObject = obj;
            this.localUrl = url;
            // typeParams stays null in the other constructors, and in that case run() adds no
            // extra text parts.
            this.typeParams = params;
        }

        public UploadPhotoRunnable(Object obj, String url, String serverUrl){
            uploadPhotoServerUrl = uploadPhotoUrl;
            uploadPhotoType = photoType;
            uploadPhotoTypeParam = photoTypeParam;
            this.flagObject = obj;
            this.localUrl = url;
            this.uploadPhotoServerUrl = serverUrl;
        }

        @Override
        public void run() {
            // Runs on a pool thread. It builds the multipart body, starts the request, and reaches
            // the view on the main thread through observeOn and runOnUiThread.
            File file = new File(localUrl);
            ApiPartParams partParams = new ApiPartParams();
            if(typeParams != null){
                for(String key : typeParams.keySet()){
                        partParams.with(key, typeParams.get(key).toString());
                }
            }
            partParams.with(fileParam, file, (written, total, done)-> {
                // Example: 2,621,440 written of 5,242,880 total gives 2,621,440 * 100 / 5,242,880
                // = 50. Multiplying before dividing keeps integer division from truncating the
                // ratio to 0.
                int pro = (int)(written * 100 / total);
                // 进度最多显示98，直到服务器返回结果
                int finalPro = pro >= 100 ? 98 : pro;
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.refreshUploadProgress(flagObject, finalPro);
                    }
                });
            });
            // Parts are added in this order: the extra params, then the file, then the type, which
            // is skipped for EMPTY_PHOTO_TYPE.
            if(uploadPhotoType != EMPTY_PHOTO_TYPE)
            partParams.with(uploadPhotoTypeParam, uploadPhotoType + "");
            Observable<String> observable = ApiEngine.getInstance().getProxy(CommonApi.class).uploadAlbum(uploadPhotoServerUrl, partParams);
            // Binding to the host's DESTROY event disposes the request when the fragment or
            // activity is destroyed, so no callbacks arrive after that.
            if(mView.getBaseFragment() != null) {
                observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
            }else{
                observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
            }
            // errorTipEnable is read here, when the job runs, not when the job was queued.
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<String>(getBaseContext(), false, errorTipEnable) {
                @Override
                public void onNext(String url) {
                    super.onNext(url);
                    // Results are dropped once the host fragment is detached, even before its
                    // DESTROY event disposes the stream.
                    if(mView.getBaseFragment() != null && mView.getBaseFragment().isDetached()){
                        return;
                    }
                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.uploadPhotoSuccess(flagObject, url);
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if(mView.getBaseFragment() != null && mView.getBaseFragment().isDetached()){
                        return;
                    }
                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.uploadFail(flagObject, localUrl);
                        }
                    });
                }
            });
        }

    }
}
