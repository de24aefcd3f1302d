/*
 * Pairs a crane count with a crane address. It has the same two fields as
 * BeehiveManageSummary.CraneBean, but here the address starts as null, not "".
 */
package com.dortelix.chaseflower.ui.mineapiary.bean;

/**
 * desc 吊车数量字段与当前吊车详细地址字段组成实体
 */
public class CraneNumBean {
    private int craneNum;//吊车数量
    private String address;//吊车详细地址

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCraneNum() {
        return this.craneNum;
    }

    public void setCraneNum(int craneNum) {
        this.craneNum = craneNum;
    }


}
