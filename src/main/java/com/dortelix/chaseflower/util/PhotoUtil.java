/*
 * Gathers preview URLs from photo beans and opens PhotoPreviewActivity at the tapped photo, checks
 * that every locally picked photo has a server URL, and saves a remote image to the gallery.
 * Saving runs in two stages: Glide fetches the file on an io thread, then the main thread copies
 * it into DCIM/Camera with save() and compares lengths before showing the success toast.
 */
package com.dortelix.chaseflower.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CommonPhotoBean;
import com.dortelix.chaseflower.bean.PublishPhotoBean;
import com.dortelix.chaseflower.ui.common.activity.PhotoPreviewActivity;
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoBean;
import com.global.farm.scaffold.util.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoUtil {
    //点击预览图
    public static void showPhotoView(Context context, List<UploadPhotoBean> photoBeans,
                                     UploadPhotoBean choosePhoto) {
        ArrayList<String> previewUrls = new ArrayList<>();
        // -1 means no match yet; only the first bean equal to choosePhoto sets it, so a later
        // duplicate does not move the start position.
        int choosePhotoIndex = -1;
        for (UploadPhotoBean photoBean : photoBeans) {
            if (photoBean == null || photoBean.isEmptyPhoto()){
                continue;
            }

            // The server URL is preferred, so an uploaded photo previews from the server even when
            // its local path is still set.
            if (!TextUtils.isEmpty(photoBean.getServerPhotoUrl())) {
                previewUrls.add(photoBean.getServerPhotoUrl());
            } else if (!TextUtils.isEmpty(photoBean.getLocalPhotoUrl())) {
                previewUrls.add(photoBean.getLocalPhotoUrl());
            } else {
                continue;
            }
            if (choosePhotoIndex < 0 && photoBean.equals(choosePhoto)) {
                // Example: beans [empty slot, A with a server URL, B with only a local path] give
                // previewUrls [A, B]; tapping B sets the index to 1.
                choosePhotoIndex = previewUrls.size() - 1;
            }
        }

        // The position is the index of choosePhoto's URL in previewUrls. The preview opens only
        // when choosePhoto is in the list and added a URL.
        if (choosePhotoIndex<0 || choosePhotoIndex>=previewUrls.size()){
            return;
        }

        PhotoPreviewActivity.startMe(context, previewUrls, choosePhotoIndex);
    }

    //点击预览图
    public static void showPhotoView(Context context,
                                     List<PublishPhotoBean> photoBeans, PublishPhotoBean choosePhoto) {
        // Same steps as the UploadPhotoBean overload, except that elements are neither
        // null-checked nor tested for being empty photos; each one is dereferenced directly.
        ArrayList<String> previewUrls = new ArrayList<>();
        int choosePhotoIndex = -1;
        for (PublishPhotoBean photoBean : photoBeans) {
            if (!TextUtils.isEmpty(photoBean.getServerPhotoUrl())) {
                previewUrls.add(photoBean.getServerPhotoUrl());
            } else if (!TextUtils.isEmpty(photoBean.getLocalPhotoUrl())) {
                previewUrls.add(photoBean.getLocalPhotoUrl());
            } else {
                continue;
            }
            if (choosePhotoIndex < 0 && photoBean.equals(choosePhoto)) {
                choosePhotoIndex = previewUrls.size() - 1;
            }
        }

        if (choosePhotoIndex<0 || choosePhotoIndex>=previewUrls.size()){
            return;
        }

        PhotoPreviewActivity.startMe(context, previewUrls, choosePhotoIndex);
    }

    /**
     * 查看所有本地图片是否已上传成服务器地址
     *每个都有链接，或都没选择图片算上传成功
     */
    public static boolean checkChoosePhotoUpload(List<PublishPhotoBean> publishPhotoBeans){
        // Starts true, so an empty list counts as all uploaded. Only beans with a local path are
        // judged, and one with a local path but no server URL makes the result false and ends the
        // scan.
        boolean isAllUpload = true;
        for (PublishPhotoBean photoBean:publishPhotoBeans){
            if (photoBean ==null){
                continue;
            }

            if (!TextUtils.isEmpty(photoBean.getLocalPhotoUrl())){
                if (TextUtils.isEmpty(photoBean.getServerPhotoUrl())){
                    isAllUpload = false;
                    break;
                }
            }
        }

        return isAllUpload;
    }

    public static ArrayList<String> getPreviewCommonPhoto(List<CommonPhotoBean> photoBeans){
        // Keeps list order and drops beans whose URL is null or empty; the list is returned to the
        // caller instead of opening a preview.
        ArrayList<String> previewUrls = new ArrayList<>();
        for (CommonPhotoBean photoBean : photoBeans) {
            if (!TextUtils.isEmpty(photoBean.getUrl())){
                previewUrls.add(photoBean.getUrl());
            }
        }

        return  previewUrls;
    }

    public static void savePhoto(RxAppCompatActivity mActivity, final String path) {
        // The download runs on Schedulers.io, bindUntilEvent cuts the chain off if the activity is
        // destroyed first, and the file is then handed to the main thread.
        Observable.create((ObservableOnSubscribe<File>) emitter -> {
            // submit().get() blocks until Glide has the file, which is why this lambda must stay
            // off the main thread; a failed load throws here and reaches the error consumer, which
            // only prints it.
            File file = Glide.with(mActivity)
                    .asFile()
                    .load(path)
                    .submit().get();//文件路径
            Glide.with(mActivity)
                    .asDrawable()
                    .apply(new RequestOptions());
            emitter.onNext(file);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .compose(mActivity.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // file为获取得到的文件
                        //保存到相册的相机目录
                        String dir = Environment.getExternalStorageDirectory()
                                + File.separator + Environment.DIRECTORY_DCIM
                                + File.separator + "Camera" + File.separator;
                        File fileDir = new File(dir);
                        if (!fileDir.exists()) {
                            // The mkdirs result is not checked; a folder that cannot be made shows
                            // up only when save() fails to write into it.
                            fileDir.mkdirs();
                        }
                        // A millisecond timestamp keeps repeated saves from overwriting one
                        // another; the .jpg suffix is fixed whatever the downloaded content is.
                        String filename = System.currentTimeMillis() + ".jpg";
                        File target = new File(fileDir, filename);
                        save(file, target);
                        // save() catches its own exceptions, so the toast shows only when the
                        // copy has the source's full length.
                        if (target.length() == file.length()) {
                            ToastUtil.show(R.string.save_ok);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 保存文件
     *
     * @param source 源文件
     * @param target 目的文件
     */
    public static void save(File source, File target) {
        // Copies source to target in 1024-byte chunks. An exception while opening or copying is
        // printed and not rethrown, which can leave target missing or partial.
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(target);
            byte[] temp = new byte[1024];
            int len = 0;
            while ((len = is.read(temp)) > 0) {
                os.write(temp, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
