// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.bean;

/**
 * A location fix from the map.
 */
public class FarmLocationBean {

    private double lat;
    private double lng;
    /** Null when the fix has no altitude. */
    private Double altitude;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }
}
