package com.dortelix.chaseflower.ui.shunt.bean;

import java.io.Serializable;

/**
 * A driver offered for a shipment or contacted before: name, phone, plate and truck.
 */
public class DriverBean implements Serializable {

    private String driverName;
    private String mobileNumber;
    private String plateNumber;
    private String truckType;
    // Metres; null when unknown
    private Double truckLength;
    // Last contact, epoch millis
    private long contactTime;

    public String getDriverName() {
        return driverName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getTruckType() {
        return truckType;
    }

    public Double getTruckLength() {
        return truckLength;
    }

    public long getContactTime() {
        return contactTime;
    }
}
