package com.dortelix.chaseflower.ui.filter.bean;

import com.dortelix.chaseflower.bean.ProvinceBean;
import com.dortelix.chaseflower.util.db.City;

/**
 * One chosen region tag of the region filter: a province and one of its chosen cities.
 */
public class FilterProvinceBean {

    private ProvinceBean province;
    private City city;

    public ProvinceBean getProvince() {
        return province;
    }

    public void setProvince(ProvinceBean province) {
        this.province = province;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }
}
