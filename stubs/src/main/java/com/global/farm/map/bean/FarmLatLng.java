// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.bean;

import java.io.Serializable;

/**
 * A map position (degrees).
 */
public class FarmLatLng implements Serializable {

    private double farmLat;
    private double farmLng;

    public FarmLatLng() {
    }

    public FarmLatLng(double lat, double lng) {
        this.farmLat = lat;
        this.farmLng = lng;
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
