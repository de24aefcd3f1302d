package com.dortelix.chaseflower.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One entry of the server's configuration lists, kept in the local LitePal table. code is the
 * list it belongs to (ConfigEnumType.CONFIG_TYPE), key and conCode identify the entry, parentKey
 * links a child to its parent's key, value/valueEn and remark/remarkEn are the Chinese and English
 * texts. select is screen state only, not a column.
 */
public class ConfigBean extends LitePalSupport implements Serializable {

    private String code;
    private String key;
    private String conCode;
    private String parentKey;
    private String value;
    private String valueEn;
    private String remark;
    private String remarkEn;
    // Labels separated by "、"
    private String description;
    // Image URL
    private String icon;
    // 1 marks a hot (suggested) entry
    private int isHot;
    // Selection state in lists and dialogs; transient so it is neither a column nor JSON
    private transient boolean select;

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

    public String getConCode() {
        return conCode;
    }

    public void setConCode(String conCode) {
        this.conCode = conCode;
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueEn() {
        return valueEn;
    }

    public void setValueEn(String valueEn) {
        this.valueEn = valueEn;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarkEn() {
        return remarkEn;
    }

    public void setRemarkEn(String remarkEn) {
        this.remarkEn = remarkEn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Same as isSelect; gives Kotlin callers the property name select besides isSelect.
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
