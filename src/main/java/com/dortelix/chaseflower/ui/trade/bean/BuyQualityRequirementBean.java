package com.dortelix.chaseflower.ui.trade.bean;

import java.io.Serializable;

/**
 * One quality requirement of a purchase request. The setters let fastjson read it back from a
 * chat's trade card (FlowerAttachParser).
 */
public class BuyQualityRequirementBean implements Serializable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
