/*
 * Plain holder of filter choices: lists of types, statuses, provinces, varieties and purposes, one
 * time selection and a nearby flag, with a getter and setter for each.
 */
package com.dortelix.chaseflower.ui.filter.bean;

import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件
 */
public class FilterSelectBean {
    /**
     * Every list starts empty rather than null, so a fresh bean can be iterated or sized without
     * checks.
     */
    private List<ConfigBean> selectType = new ArrayList<>();//交易类型
    private List<CodeBean> selectStatus = new ArrayList<>();//仨状态
    private List<ProvinceBean> selectProvince = new ArrayList<>();//省市
    private List<CodeBean> selectVariety = new ArrayList<>();//品种
    private List<CodeBean> selectPurpose = new ArrayList<>();//用途
    /**
     * Null until setSelectTime is called, so readers must handle a missing time choice.
     */
    private FilterTimeBean selectTime;//时间选择结果
    private boolean isNearly = false;//附近
    /**
     * Returns the stored list itself, so adding to or clearing it changes this bean's selection.
     */
    public List<ConfigBean> getSelectType() {
        return selectType;
    }

    /**
     * Stores the given reference as is, with no copy, so later changes to the caller's list show
     * here, and null is kept as null.
     */
    public void setSelectType(List<ConfigBean> selectType) {
        this.selectType = selectType;
    }

    public List<CodeBean> getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(List<CodeBean> selectStatus) {
        this.selectStatus = selectStatus;
    }

    public List<ProvinceBean> getSelectProvince() {
        return selectProvince;
    }

    public void setSelectProvince(List<ProvinceBean> selectProvince) {
        this.selectProvince = selectProvince;
    }

    public FilterTimeBean getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(FilterTimeBean selectTime) {
        this.selectTime = selectTime;
    }

    public boolean isNearly() {
        return isNearly;
    }

    public void setNearly(boolean nearly) {
        isNearly = nearly;
    }

    public List<CodeBean> getSelectVariety() {
        return selectVariety;
    }

    public void setSelectVariety(List<CodeBean> selectVariety) {
        this.selectVariety = selectVariety;
    }

    public List<CodeBean> getSelectPurpose() {
        return selectPurpose;
    }

    public void setSelectPurpose(List<CodeBean> selectPurpose) {
        this.selectPurpose = selectPurpose;
    }
}
