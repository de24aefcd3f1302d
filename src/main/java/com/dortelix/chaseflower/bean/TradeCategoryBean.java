package com.dortelix.chaseflower.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One trade hall category from /fc-trade/mobile/hall/purchase/category/list, cached in the local
 * LitePal table. code is the list it belongs to (ConfigEnumType.CONFIG_TYPE), key identifies the
 * entry, value and remark are its texts, isHot is 1 for a hot (suggested) entry.
 */
public class TradeCategoryBean extends LitePalSupport {

    private String code;
    private String key;
    private String value;
    private String remark;
    private int isHot;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }
}
