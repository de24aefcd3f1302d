package com.dortelix.chaseflower.util.db;

import java.io.Serializable;

/**
 * A region row (province, city or county) from the bundled region database, also used to carry a
 * chosen address: the picker fills countyId/countyName/provinceName/detailAddress/altitude on it.
 */
public class City implements Serializable {

    private int id;
    private int parentId;
    // Full name and short name
    private String name;
    private String shortname;
    // 0 province, 1 city, 2 county
    private int level;
    private double lat;
    private double lng;
    // Filled when a chosen address carries its county
    private int countyId;
    private String countyName;
    private String provinceName;
    // Street address typed or picked by the user
    private String detailAddress;
    // Metres; null when not measured
    private Double altitude;
    // Selection state in pickers
    private boolean select;

    /**
     * Two cities are equal when their region ids match, so a selection passed through a bundle
     * matches the rows read again from the region database.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof City)) {
            return false;
        }
        return id == ((City) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
