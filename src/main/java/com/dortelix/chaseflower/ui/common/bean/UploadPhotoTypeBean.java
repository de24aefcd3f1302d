/*
 * Extends the upload bean with a photo type code, its display name, a boolean flag and its own
 * ApiParams, all kept as plain properties.
 */
package com.dortelix.chaseflower.ui.common.bean;

import com.global.farm.scaffold.net.ApiParams;

import java.io.Serializable;

/**
 * Serializable is already inherited from UploadPhotoBean, so naming it again here changes nothing.
 */
public class UploadPhotoTypeBean extends UploadPhotoBean implements Serializable {

    /**
     * A primitive int, so the type reads 0 until setPhotoType is called.
     */
    private int photoType; //照片类型
    private String photoTypeName; //照片类型名称
    private boolean needFlag = false;
    private ApiParams apiParams;

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public String getPhotoTypeName() {
        return photoTypeName;
    }

    public void setPhotoTypeName(String photoTypeName) {
        this.photoTypeName = photoTypeName;
    }

    public boolean isNeedFlag() {
        return needFlag;
    }

    public void setNeedFlag(boolean needFlag) {
        this.needFlag = needFlag;
    }

    public ApiParams getApiParams() {
        return apiParams;
    }

    public void setApiParams(ApiParams apiParams) {
        this.apiParams = apiParams;
    }
}
