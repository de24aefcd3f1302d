/*
 * A mutable holder that the cargo screen fills through setters and passes on as a Serializable
 * value. Every numeric field is a primitive int, so an unset one reads as 0.
 */
package com.dortelix.chaseflower.ui.shunt.bean;

import com.dortelix.chaseflower.bean.CodeBean;

import java.io.Serializable;

/**
 * The cargo chosen on EditShuntGoodActivity: its kind (a cargo-name code), count, weight range
 * (tons) and volume range (cubic metres). 0 means "not given".
 */
public class SelectShuntGoodBean implements Serializable {
    /**
     * Null until a cargo kind is set.
     */
    private CodeBean goodBean;
    private int amount;
    /**
     * Ranges are held as separate whole numbers and not checked here, so min may exceed max, and a
     * value such as 2.5 tons cannot be held.
     */
    private int minWeight;
    private int maxWeight;
    private int minVolume;
    private int maxVolume;

    public CodeBean getGoodBean() {
        return goodBean;
    }

    public void setGoodBean(CodeBean goodBean) {
        this.goodBean = goodBean;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(int minWeight) {
        this.minWeight = minWeight;
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public int getMinVolume() {
        return minVolume;
    }

    public void setMinVolume(int minVolume) {
        this.minVolume = minVolume;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }
}
