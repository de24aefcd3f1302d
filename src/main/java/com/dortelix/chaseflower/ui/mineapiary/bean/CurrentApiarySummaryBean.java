/*
 * Carries the current hive's queen bee species and swarm count. BeehiveManageSummary.CurrentBean
 * holds the same pair plus a join date. Here the fields default only to null and 0.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean;

public class CurrentApiarySummaryBean {

    /**
     * queenBeeSpecies : SDDSD
     * swarmNum : 0
     */

    private String queenBeeSpecies;
    private int swarmNum;

    public String getQueenBeeSpecies() {
        return queenBeeSpecies;
    }

    public void setQueenBeeSpecies(String queenBeeSpecies) {
        this.queenBeeSpecies = queenBeeSpecies;
    }

    public int getSwarmNum() {
        return swarmNum;
    }

    public void setSwarmNum(int swarmNum) {
        this.swarmNum = swarmNum;
    }
}
