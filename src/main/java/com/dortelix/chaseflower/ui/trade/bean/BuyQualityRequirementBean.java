package com.dortelix.chaseflower.ui.trade.bean;

import java.io.Serializable;

/**
 * One quality requirement of a purchase request.
 */
public class BuyQualityRequirementBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
