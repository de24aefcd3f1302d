package com.dortelix.chaseflower.ui.filter.bean;

import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.util.db.City;
import com.global.farm.map.bean.FarmLatLng;

/**
 * The location filter's choice: either a distance from the position, or a province with an
 * optional city and county; with the position the choice was made at.
 */
public class SelectLocationBean {

    private City province;
    private City city;
    private City county;
    private CodeBean distanceCode;
    private FarmLatLng latLng;

    public City getProvince() {
        return province;
    }

    public void setProvince(City province) {
        this.province = province;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public City getCounty() {
        return county;
    }

    public void setCounty(City county) {
        this.county = county;
    }

    public CodeBean getDistanceCode() {
        return distanceCode;
    }

    public void setDistanceCode(CodeBean distanceCode) {
        this.distanceCode = distanceCode;
    }

    public FarmLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(FarmLatLng latLng) {
        this.latLng = latLng;
    }
}
