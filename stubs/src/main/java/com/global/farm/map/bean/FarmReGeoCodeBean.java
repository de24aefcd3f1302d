// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.bean;

/**
 * Result of a reverse geocode: the region names and codes of a point, and the queried point itself.
 */
public class FarmReGeoCodeBean {

    private String proviceName = "";
    private String cityName = "";
    private String adName = "";
    private String addressName = "";
    private String adCode = "";
    private double farmLat;
    private double farmLng;

    public String getProviceName() {
        return proviceName;
    }

    public void setProviceName(String proviceName) {
        this.proviceName = proviceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    /** The full formatted address. */
    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public double getFarmLat() {
        return farmLat;
    }

    public void setFarmLat(double farmLat) {
        this.farmLat = farmLat;
    }

    public double getFarmLng() {
        return farmLng;
    }

    public void setFarmLng(double farmLng) {
        this.farmLng = farmLng;
    }
}
