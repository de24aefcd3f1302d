/*
 * Holds the state of one photo upload: the owning document id, local and server image paths,
 * progress and three boolean flags. Every member is a plain getter or setter with no checks, so
 * callers decide how the flags relate to each other and to progress.
 */
package com.dortelix.chaseflower.ui.common.bean;

import java.io.Serializable;

public class UploadPhotoBean implements Serializable {
    //单据id
    private Long bizId;
    //本地图片地址
    private String localPhotoUrl;
    //服务器的图片地址
    private String serverPhotoUrl;
    //上传进度
    private int progress;
    /**
     * All three flags start false until a caller sets them.
     */
    private boolean uploadFail = false;
    private boolean uploadStatus = false; //上传状态
    private boolean isEmptyPhoto = false;

    /**
     * bizId is a boxed Long, so this returns null until setBizId has been called.
     */
    public Long getBizId() {
        return bizId;
    }

    public void setBizId(Long bizId) {
        this.bizId = bizId;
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

    /**
     * No range is enforced, so any int, including negatives or values above 100, is stored as
     * given.
     */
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

    public boolean isEmptyPhoto() {
        return isEmptyPhoto;
    }

    public void setEmptyPhoto(boolean emptyPhoto) {
        isEmptyPhoto = emptyPhoto;
    }
}
