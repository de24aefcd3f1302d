/*
 * A read-only view of one shipment as the server sends it, with getters only. Boxed Integer and
 * Double mark values that may be absent, and primitives are used elsewhere. Codes such as status,
 * use type and loading type sit beside text or config lists, and the trip's two ends are nested
 * ShuntAddressBookBean objects.
 */
package com.dortelix.chaseflower.ui.shunt.bean;

import java.io.Serializable;

/**
 * A published shipment (transport-car order) as the list and detail endpoints return it.
 */
public class ShuntBean implements Serializable {

    private long shuntId;
    // ShuntEnumType.SHUNT_STATUS
    private int shuntStatus;
    /**
     * Text for shuntStatus, used as sent; no mapping from the code happens here.
     */
    private String shuntStatusDesc;
    // Epoch millis
    private long useTime;
    /**
     * Primitive longs, so a time the server leaves out reads as 0 rather than null.
     */
    private long createTime;
    private long arrivalTime;
    private long editTime;
    private String cargoName;
    // Car count; null when not given
    private Integer amount;
    private String unit;
    // Weight and volume ranges; null when not given
    private Double minWeight;
    /**
     * Boxed so a missing bound stays null, and callers must check before unboxing, because
     * auto-unboxing a null throws NullPointerException.
     */
    private Double maxWeight;
    private Double minCapacity;
    private Double maxCapacity;
    // Truck use conCode (config TYPE_TRUCK_USE)
    private Integer useType;
    // Comma-separated conCodes (config TYPE_CAR_LENGTH)
    private String truckLengthList;
    // Comma-separated conCodes (config TYPE_TRUCK)
    private String truckTypeList;
    // Handling mode code (CODE_TYPE.TYPE_LOADING) and its text
    private int loadingType;
    /**
     * Text that goes with loadingType.
     */
    private String loadingDesc;
    private String remark;
    private String cancelReasons;
    private String driverName;
    private String driverTelephone;
    private String plateNumber;
    /**
     * Object fields, so either end is null unless filled; each carries bookId plus the
     * ShuntAddressBean fields.
     */
    private ShuntAddressBookBean loadAddressOutput;
    private ShuntAddressBookBean unloadAddressOutput;

    public long getShuntId() {
        return shuntId;
    }

    public int getShuntStatus() {
        return shuntStatus;
    }

    public String getShuntStatusDesc() {
        return shuntStatusDesc;
    }

    public long getUseTime() {
        return useTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getArrivalTime() {
        return arrivalTime;
    }

    public long getEditTime() {
        return editTime;
    }

    public String getCargoName() {
        return cargoName;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }

    public Double getMinWeight() {
        return minWeight;
    }

    public Double getMaxWeight() {
        return maxWeight;
    }

    public Double getMinCapacity() {
        return minCapacity;
    }

    public Double getMaxCapacity() {
        return maxCapacity;
    }

    /**
     * Boxed, so comparing two values with == compares references, and equals is needed instead.
     */
    public Integer getUseType() {
        return useType;
    }

    /**
     * Raw comma-separated string; splitting it into codes is left to callers.
     */
    public String getTruckLengthList() {
        return truckLengthList;
    }

    public String getTruckTypeList() {
        return truckTypeList;
    }

    public int getLoadingType() {
        return loadingType;
    }

    public String getLoadingDesc() {
        return loadingDesc;
    }

    public String getRemark() {
        return remark;
    }

    public String getCancelReasons() {
        return cancelReasons;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTelephone() {
        return driverTelephone;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public ShuntAddressBookBean getLoadAddressOutput() {
        return loadAddressOutput;
    }

    public ShuntAddressBookBean getUnloadAddressOutput() {
        return unloadAddressOutput;
    }
}
