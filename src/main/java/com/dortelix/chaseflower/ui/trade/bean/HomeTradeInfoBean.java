package com.dortelix.chaseflower.ui.trade.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A purchase request in the trade hall list. Coded fields come with their display names.
 */
public class HomeTradeInfoBean implements Serializable {

    private String category;
    private String concentrationName;
    private String purityName;
    private String seasonName;
    private String colony;
    private String colonyName;
    private String queenTypeName;
    private List<BuyQualityRequirementBean> qualityRequirementOutputs;

    public String getCategory() {
        return category;
    }

    public String getConcentrationName() {
        return concentrationName;
    }

    public String getPurityName() {
        return purityName;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getColony() {
        return colony;
    }

    public String getColonyName() {
        return colonyName;
    }

    public String getQueenTypeName() {
        return queenTypeName;
    }

    public List<BuyQualityRequirementBean> getQualityRequirementOutputs() {
        return qualityRequirementOutputs;
    }
}
