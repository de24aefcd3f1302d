/*
 * Photo capture and upload callbacks for a view: the load, progress, success and failure callbacks
 * each carry an Object key for the photo.
 */
package com.dortelix.chaseflower.ui.common.view;

import com.global.farm.scaffold.view.BaseView;

public interface UploadPhotoView extends BaseView {
    void takePhoto(String photoPath);
    void LoadLocalPhoto(Object key,String path);
    void refreshUploadProgress(Object key,int progress);
    void uploadPhotoSuccess(Object key,String url);
    void uploadFail(Object key,String reason);
}
