/*
 * The eight string fields travel by plain Java serialization or through a Parcel. In a Parcel,
 * writeToParcel writes them in a fixed order and the protected constructor reads them back in that
 * same order. CREATOR is how the platform rebuilds single instances and arrays from a Parcel.
 */
package com.dortelix.chaseflower.ui.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A beehive camera of the apiary (`/fc-bee/mobile/apiary/camera`): its serial number, the hive
 * (device) it watches, the gateway and channel that carry its picture, its last still frame, the
 * hive's temperature and humidity and where it stands. Passed on both as Serializable and as
 * Parcelable, as its two lists take it.
 */
public class CameraBean implements Serializable, Parcelable {
    private String serialNo;
    private String deviceNo;
    private String gatewayNo;
    private String channel;
    private String captureImg;
    private String temp;
    private String hum;
    private String address;

    /**
     * The empty constructor leaves every field null until its setter is called.
     */
    public CameraBean() {
    }

    /**
     * The read order must match writeToParcel field for field. If one field were added to only one
     * side, or two fields were swapped, each later value would land in the wrong field: temp would
     * come back as hum, for example.
     */
    protected CameraBean(Parcel in) {
        serialNo = in.readString();
        deviceNo = in.readString();
        gatewayNo = in.readString();
        channel = in.readString();
        captureImg = in.readString();
        temp = in.readString();
        hum = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serialNo);
        dest.writeString(deviceNo);
        dest.writeString(gatewayNo);
        dest.writeString(channel);
        dest.writeString(captureImg);
        dest.writeString(temp);
        dest.writeString(hum);
        dest.writeString(address);
    }

    /**
     * 0 means the parcel holds no file descriptors, only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this creator by the exact name CREATOR, so it has to stay public, static
     * and final under that name.
     */
    public static final Creator<CameraBean> CREATOR = new Creator<CameraBean>() {
        @Override
        public CameraBean createFromParcel(Parcel in) {
            return new CameraBean(in);
        }

        @Override
        public CameraBean[] newArray(int size) {
            return new CameraBean[size];
        }
    };

    /**
     * The accessors do no checking or conversion, so temp and hum stay text exactly as they were
     * set.
     */
    public String getSerialNo() { return serialNo; }
    public void setSerialNo(String serialNo) { this.serialNo = serialNo; }
    public String getDeviceNo() { return deviceNo; }
    public void setDeviceNo(String deviceNo) { this.deviceNo = deviceNo; }
    public String getGatewayNo() { return gatewayNo; }
    public void setGatewayNo(String gatewayNo) { this.gatewayNo = gatewayNo; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getCaptureImg() { return captureImg; }
    public void setCaptureImg(String captureImg) { this.captureImg = captureImg; }
    public String getTemp() { return temp; }
    public void setTemp(String temp) { this.temp = temp; }
    public String getHum() { return hum; }
    public void setHum(String hum) { this.hum = hum; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
