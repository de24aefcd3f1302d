package com.dortelix.chaseflower.ui.shunt.bean;

import java.io.Serializable;

/**
 * The load (send) and unload (receive) points handed to the shipment map as a fragment argument.
 */
public class ShuntMapLocation implements Serializable {

    private double sendLat;
    private double sendLng;
    private double receiveLat;
    private double receiveLng;
    // Whether the map may be dragged; nothing turns it on, so the map stays fixed.
    private boolean dragAble;

    public void setSendLocation(double lat, double lng) {
        this.sendLat = lat;
        this.sendLng = lng;
    }

    public void setReceiveLocation(double lat, double lng) {
        this.receiveLat = lat;
        this.receiveLng = lng;
    }

    public double getSendLat() {
        return sendLat;
    }

    public double getSendLng() {
        return sendLng;
    }

    public double getReceiveLat() {
        return receiveLat;
    }

    public double getReceiveLng() {
        return receiveLng;
    }

    public boolean isDragAble() {
        return dragAble;
    }
}
