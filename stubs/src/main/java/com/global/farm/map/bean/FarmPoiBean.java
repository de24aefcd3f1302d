// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.bean;

import java.io.Serializable;

/**
 * A place found by a search: id, name, address, region names and codes, and its point.
 * Text fields are never null.
 */
public class FarmPoiBean implements Serializable {
    private final String poiId;
    private final String title;
    private final String address;
    private final String proviceName;
    private final String proviceCode;
    private final String cityName;
    private final String adName;
    private final String adCode;
    private final FarmLatLng latLng;

    public FarmPoiBean(String poiId, String title, String address, String proviceName, String proviceCode,
                       String cityName, String adName, String adCode, FarmLatLng latLng) {
        this.poiId = text(poiId);
        this.title = text(title);
        this.address = text(address);
        this.proviceName = text(proviceName);
        this.proviceCode = text(proviceCode);
        this.cityName = text(cityName);
        this.adName = text(adName);
        this.adCode = text(adCode);
        this.latLng = latLng;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getProviceName() {
        return proviceName;
    }

    public String getProviceCode() {
        return proviceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public FarmLatLng getLatLng() {
        return latLng;
    }
}
