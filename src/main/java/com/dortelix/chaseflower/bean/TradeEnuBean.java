/*
 * Holds six lists of CodeBean entries, each created empty at declaration, so a new instance never
 * returns null from a getter. Each getter returns the stored list itself, not a copy, and each
 * setter replaces the stored reference unchanged, null included. No method relates one list to
 * another.
 */
package com.dortelix.chaseflower.bean;

import java.util.ArrayList;
import java.util.List;

public class TradeEnuBean {

    private List<CodeBean> extractApplyCancelTypeList = new ArrayList<>();
    private List<CodeBean> extractApplyConfirmTypeList = new ArrayList<>();
    /**
     * The names of this list, productStatusList and priceCategoryTypeList match fields in
     * CommonEnuBean, but each bean owns its own ArrayList. Filling one leaves the other empty.
     */
    private List<CodeBean> extractApplyStatusList = new ArrayList<>();
    private List<CodeBean> productStatusList = new ArrayList<>();
    private List<CodeBean> purchaseOrderStatusList = new ArrayList<>();
    private List<CodeBean> priceCategoryTypeList = new ArrayList<>();

    public List<CodeBean> getExtractApplyCancelTypeList() {
        return extractApplyCancelTypeList;
    }

    public void setExtractApplyCancelTypeList(List<CodeBean> extractApplyCancelTypeList) {
        this.extractApplyCancelTypeList = extractApplyCancelTypeList;
    }

    public List<CodeBean> getExtractApplyConfirmTypeList() {
        return extractApplyConfirmTypeList;
    }

    public void setExtractApplyConfirmTypeList(List<CodeBean> extractApplyConfirmTypeList) {
        this.extractApplyConfirmTypeList = extractApplyConfirmTypeList;
    }

    public List<CodeBean> getExtractApplyStatusList() {
        return extractApplyStatusList;
    }

    public void setExtractApplyStatusList(List<CodeBean> extractApplyStatusList) {
        this.extractApplyStatusList = extractApplyStatusList;
    }

    public List<CodeBean> getProductStatusList() {
        return productStatusList;
    }

    public void setProductStatusList(List<CodeBean> productStatusList) {
        this.productStatusList = productStatusList;
    }

    public List<CodeBean> getPurchaseOrderStatusList() {
        return purchaseOrderStatusList;
    }

    public void setPurchaseOrderStatusList(List<CodeBean> purchaseOrderStatusList) {
        this.purchaseOrderStatusList = purchaseOrderStatusList;
    }

    public List<CodeBean> getPriceCategoryTypeList() {
        return priceCategoryTypeList;
    }

    public void setPriceCategoryTypeList(List<CodeBean> priceCategoryTypeList) {
        this.priceCategoryTypeList = priceCategoryTypeList;
    }
}
