package com.dortelix.chaseflower.bean;

import java.io.Serializable;

/**
 * One photo in a read-only photo grid: its URL and the caption of its type (front, back...).
 */
public class CommonPhotoBean implements Serializable {

    private String url;
    private String bizTypeStr;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBizTypeStr() {
        return bizTypeStr;
    }

    public void setBizTypeStr(String bizTypeStr) {
        this.bizTypeStr = bizTypeStr;
    }
}
