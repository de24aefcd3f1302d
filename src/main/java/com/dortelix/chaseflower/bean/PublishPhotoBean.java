/*
 * Tracks the upload state of one photo in a publish gallery: its slot, its local and server paths,
 * its progress and three flags. Each setter changes only its own field and checks nothing, so
 * progress is not clamped to any range. Callers keep the flags in step themselves.
 */
package com.dortelix.chaseflower.bean;

import java.io.Serializable;

/**
 * @desc 发布日志图片上传状态
 */

public class PublishPhotoBean implements Serializable {
    private int position;               //图集中的位置
    private String localPhotoUrl;       //本地路径
    private String serverPhotoUrl;      //服务器路径
    private int progress;               // 进度
    /**
     * Nothing here ties uploadFail to uploadStatus. A finished success means uploadStatus true and
     * uploadFail false, and a finished failure means both true, so a caller must set both.
     */
    private boolean uploadFail = false; //上传失败
    private boolean uploadStatus = false;     //上传完成：成功/失败都算完成
    private boolean isEmptyPhoto = false;     //是否为空图片


    public boolean isEmptyPhoto() {
        return isEmptyPhoto;
    }

    /**
     * The setter drops the "is" from the field name, and the getter keeps it as isEmptyPhoto().
     */
    public void setEmptyPhoto(boolean emptyPhoto) {
        isEmptyPhoto = emptyPhoto;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLocalPhotoUrl() {
        return localPhotoUrl;
    }

    public void setLocalPhotoUrl(String localPhotoUrl) {
        this.localPhotoUrl = localPhotoUrl;
    }

    public String getServerPhotoUrl() {
        return serverPhotoUrl;
    }

    public void setServerPhotoUrl(String serverPhotoUrl) {
        this.serverPhotoUrl = serverPhotoUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isUploadFail() {
        return uploadFail;
    }

    public void setUploadFail(boolean uploadFail) {
        this.uploadFail = uploadFail;
    }

    public boolean isUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(boolean uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
