package com.dortelix.chaseflower.ui.trade.bean;

import java.io.Serializable;

/**
 * One quality requirement of a purchase request.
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
}
