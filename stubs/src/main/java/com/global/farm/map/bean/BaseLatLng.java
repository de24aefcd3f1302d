// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.bean;

import java.io.Serializable;

/**
 * Base of marker data: the marker's position.
 */
public class BaseLatLng implements Serializable {

    private double lat;
    private double lng;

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
}
