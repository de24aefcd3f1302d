package com.dortelix.chaseflower.ui.shunt.bean;

import java.io.Serializable;

/**
 * One end of a shipment: the place name, the street address, its coordinates and region ids.
 * A list of these goes to the server as JSON (shuntAddressInputs), so every field has a getter.
 */
public class ShuntAddressBean implements Serializable {

    private String locationName;
    private String address;
    private double lat;
    private double lng;
    // Region ids; 0 when unknown
    private int province;
    private int city;
    private int county;
    // ShuntEnumType.SHUNT_ADDRESS_TYPE: load (send) or unload (receive) side
    private int addressType;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getCounty() {
        return county;
    }

    public void setCounty(int county) {
        this.county = county;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }
}
