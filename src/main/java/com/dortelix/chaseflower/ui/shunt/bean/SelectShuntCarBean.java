/*
 * A serializable holder for a vehicle choice: one use type plus lists of chosen truck types and
 * truck lengths, all as ConfigBean entries.
 */
package com.dortelix.chaseflower.ui.shunt.bean;

import com.dortelix.chaseflower.bean.ConfigBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectShuntCarBean implements Serializable{
    private ConfigBean useType;
    /**
     * Both lists start empty, so a fresh bean returns empty lists rather than null; the setters
     * store the given list object itself, and that reference can be null.
     */
    private List<ConfigBean> truckTypeList = new ArrayList<>();
    private List<ConfigBean> truckLengthList = new ArrayList<>();

    public ConfigBean getUseType() {
        return useType;
    }

    public void setUseType(ConfigBean useType) {
        this.useType = useType;
    }

    public List<ConfigBean> getTruckTypeList() {
        return truckTypeList;
    }

    public void setTruckTypeList(List<ConfigBean> truckTypeList) {
        this.truckTypeList = truckTypeList;
    }

    public List<ConfigBean> getTruckLengthList() {
        return truckLengthList;
    }

    public void setTruckLengthList(List<ConfigBean> truckLengthList) {
        this.truckLengthList = truckLengthList;
    }
}
