// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.bean;

import java.io.Serializable;

/**
 * The farm card a message can carry (FarmExtraViewHolder shows it): the farm, its first photo, its
 * area and prices. This app attaches none.
 */
public class FarmExtraBean implements Serializable {
    private long farmId;
    private String farmName;
    private String firstImgUrl;
    private String area;
    private String areaUnit;
    private String unitPrefix;
    private long unitPrice;
    private String totalPrice;

    public long getFarmId() {
        return farmId;
    }

    public String getFarmName() {
        return farmName;
    }

    public String getFirstImgUrl() {
        return firstImgUrl;
    }

    public String getArea() {
        return area;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public String getUnitPrefix() {
        return unitPrefix;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
