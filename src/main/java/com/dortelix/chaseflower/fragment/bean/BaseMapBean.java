package com.dortelix.chaseflower.fragment.bean;

import java.io.Serializable;

/**
 * One point shown on a map screen (passed as the intent extra "data"): coordinates, a title and
 * address, and when the position was taken (0: unknown, not shown).
 */
public class BaseMapBean implements Serializable {

    private double lat;
    private double lng;
    private String title;
    private String address;
    private long positionTime;
    /** Whether the map under the point can be dragged. */
    private boolean dragAble = true;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getPositionTime() {
        return positionTime;
    }

    public void setPositionTime(long positionTime) {
        this.positionTime = positionTime;
    }

    public boolean isDragAble() {
        return dragAble;
    }
}
