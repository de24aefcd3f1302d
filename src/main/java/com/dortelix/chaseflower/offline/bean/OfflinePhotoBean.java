/*
 * Offline photo record that ties a business object, given by bizId and bizType, to a locally taken
 * photo path and the path the server returned. It extends OfflineLiteSupport directly, so
 * OfflineLiteUtil finds if_identifier on its superclass and limits queries and deletes to the
 * current user.
 */
package com.dortelix.chaseflower.offline.bean;

import java.io.Serializable;

/**
 * 离线照片
 */
public class OfflinePhotoBean extends OfflineLiteSupport implements Serializable {

    /**
     * 照片对应的数据类型id
     */
    private String bizId;

    /**
     * 照片关联的业务
     */
    private int bizType;

    /**
     * 照片类型，定义在 OfflineEnum.OFFLINE_PHOTO_TYPE里
     */
    private int photoType;

    /**
     * 本次操作的本地路径
     */
    private String localPhoto;

    /**
     * 线上获得的路径
     */
    private String serverPhoto;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getLocalPhoto() {
        return localPhoto;
    }

    public void setLocalPhoto(String localPhoto) {
        this.localPhoto = localPhoto;
    }

    public String getServerPhoto() {
        return serverPhoto;
    }

    public void setServerPhoto(String serverPhoto) {
        this.serverPhoto = serverPhoto;
    }

    /**
     * Holds a type code such as 10 rather than the enum itself, so it is stored as a plain integer
     * column.
     */
    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }
}
