/*
 * Holds one tracking device's data: serial and name, two dates, the region and street address, a
 * latitude and longitude with their GPS time, and a list of ItemsBean readings. Every field has a
 * plain getter and setter, and nothing is checked or converted.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A hive-tracking ("crane") device (`/fc-bee/mobile/crane/list`): its numbers and dates, its last
 * position and its readings.
 */
public class CraneDeviceInfoBean {
    private String shortSerialNo;
    private String name;
    /**
     * The three time fields are longs and stay 0 when never set; the doubles lat and lng likewise
     * start at 0.0, which cannot be told apart from a real 0 coordinate.
     */
    private long manufactureDate;
    private long joinTime;
    /**
     * Region names and the address line are kept separately; none of them is joined here.
     */
    private String provinceStr;
    private String cityStr;
    private String countyStr;
    private String address;
    private double lat;
    private double lng;
    private long gpsTime;
    /**
     * Starts as an empty list, so getItems is non-null unless setItems is handed null.
     */
    private List<ItemsBean> items = new ArrayList<>();

    public String getShortSerialNo() { return shortSerialNo; }
    public void setShortSerialNo(String shortSerialNo) { this.shortSerialNo = shortSerialNo; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getManufactureDate() { return manufactureDate; }
    public void setManufactureDate(long manufactureDate) { this.manufactureDate = manufactureDate; }
    public long getJoinTime() { return joinTime; }
    public void setJoinTime(long joinTime) { this.joinTime = joinTime; }
    public String getProvinceStr() { return provinceStr; }
    public void setProvinceStr(String provinceStr) { this.provinceStr = provinceStr; }
    public String getCityStr() { return cityStr; }
    public void setCityStr(String cityStr) { this.cityStr = cityStr; }
    public String getCountyStr() { return countyStr; }
    public void setCountyStr(String countyStr) { this.countyStr = countyStr; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public long getGpsTime() { return gpsTime; }
    public void setGpsTime(long gpsTime) { this.gpsTime = gpsTime; }
    public List<ItemsBean> getItems() { return items; }
    /**
     * Stores the given list itself, so later changes to that list show through getItems.
     */
    public void setItems(List<ItemsBean> items) { this.items = items; }

    /** One reading of the device: its kind, icon and the two values shown. */
    public static class ItemsBean {
        /**
         * All four values are strings, kept as given without parsing.
         */
        private String icon;
        private String typeStr;
        private String firstValueStr;
        private String secondValueStr;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getTypeStr() { return typeStr; }
        public void setTypeStr(String typeStr) { this.typeStr = typeStr; }
        public String getFirstValueStr() { return firstValueStr; }
        public void setFirstValueStr(String firstValueStr) { this.firstValueStr = firstValueStr; }
        public String getSecondValueStr() { return secondValueStr; }
        public void setSecondValueStr(String secondValueStr) { this.secondValueStr = secondValueStr; }
    }
}
