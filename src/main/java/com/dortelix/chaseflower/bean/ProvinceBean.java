package com.dortelix.chaseflower.bean;

import com.dortelix.chaseflower.util.db.City;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A province row from the region database with the cities chosen under it in the region filter.
 */
public class ProvinceBean implements Serializable {

    private int id;
    private int parentId;
    private String name;
    private String shortname;
    private int level;
    private double lat;
    private double lng;
    // Chosen cities; starts empty
    private List<City> cityList = new ArrayList<>();
    private boolean select;

    /**
     * Two provinces are equal when their region ids match, so a selection passed through a bundle
     * or a JSON snapshot matches the rows read again from the region database. All fields keep
     * getters and setters because the filter snapshots the selection through fastjson.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProvinceBean)) {
            return false;
        }
        return id == ((ProvinceBean) o).id;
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

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
