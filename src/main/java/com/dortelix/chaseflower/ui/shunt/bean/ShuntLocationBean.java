/*
 * Mirrored send and receive halves of a shunt route, each with an address bean, a book id, a map
 * POI and an int source, exposed by plain getters and setters. Java serialization of this bean
 * only succeeds if ShuntAddressBean and FarmPoiBean are serializable too.
 */
package com.dortelix.chaseflower.ui.shunt.bean;

import com.global.farm.map.bean.FarmPoiBean;

import java.io.Serializable;

public class ShuntLocationBean implements Serializable {
    private ShuntAddressBean sendLocation;
    /**
     * The send and receive book ids start at -1 rather than 0, and keep that value until a setter
     * runs.
     */
    private long sendBookId = -1;
    private FarmPoiBean sendPoi;

    /**
     * The receive fields repeat the send fields one for one, so any change to one side should be
     * matched on the other.
     */
    private ShuntAddressBean receiveLocation;
    private long receiveBookId = -1;
    private FarmPoiBean receivePoi;

    /**
     * Both source ints keep the default 0 until they are set.
     */
    private int sendLocationSource;
    private int receiveLocationSource;

    public ShuntAddressBean getSendLocation() {
        return sendLocation;
    }

    public void setSendLocation(ShuntAddressBean sendLocation) {
        this.sendLocation = sendLocation;
    }

    public long getSendBookId() {
        return sendBookId;
    }

    public void setSendBookId(long sendBookId) {
        this.sendBookId = sendBookId;
    }

    public FarmPoiBean getSendPoi() {
        return sendPoi;
    }

    public void setSendPoi(FarmPoiBean sendPoi) {
        this.sendPoi = sendPoi;
    }

    public int getSendLocationSource() {
        return sendLocationSource;
    }

    public void setSendLocationSource(int sendLocationSource) {
        this.sendLocationSource = sendLocationSource;
    }

    public ShuntAddressBean getReceiveLocation() {
        return receiveLocation;
    }

    public void setReceiveLocation(ShuntAddressBean receiveLocation) {
        this.receiveLocation = receiveLocation;
    }

    public long getReceiveBookId() {
        return receiveBookId;
    }

    public void setReceiveBookId(long receiveBookId) {
        this.receiveBookId = receiveBookId;
    }

    public FarmPoiBean getReceivePoi() {
        return receivePoi;
    }

    public void setReceivePoi(FarmPoiBean receivePoi) {
        this.receivePoi = receivePoi;
    }

    public int getReceiveLocationSource() {
        return receiveLocationSource;
    }

    public void setReceiveLocationSource(int receiveLocationSource) {
        this.receiveLocationSource = receiveLocationSource;
    }
}
