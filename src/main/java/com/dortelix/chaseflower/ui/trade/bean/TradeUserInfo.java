/*
 * Plain holder for a publisher's profile as served: every field has a getter and a setter, and
 * nothing is derived or checked.
 */
package com.dortelix.chaseflower.ui.trade.bean;

import java.io.Serializable;

/**
 * The user who published a purchase request, as the request's viewer sees them: name, head image,
 * phone, how many requests they published and trades they made, and their verification flags
 * (1 verified, 0 not).
 */
public class TradeUserInfo implements Serializable {

    /**
     * The publisher's numeric id, held apart from the name shown.
     */
    private long id;
    private String name;
    private String headImg;
    private String phone;
    /**
     * Both counts default to 0 when absent.
     */
    private int publishCount;
    private int transactionCount;
    /**
     * Stored as an int and 0 when absent. No setter limits it to 0 or 1, so any number passes
     * through.
     */
    private int qualityBuyer;
    /**
     * Follows the same int rule as qualityBuyer.
     */
    private int realNameAuthentication;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPublishCount() {
        return publishCount;
    }

    public void setPublishCount(int publishCount) {
        this.publishCount = publishCount;
    }

    public int getTransactionCount() {
        return transactionCount;
    }

    public void setTransactionCount(int transactionCount) {
        this.transactionCount = transactionCount;
    }

    public int getQualityBuyer() {
        return qualityBuyer;
    }

    public void setQualityBuyer(int qualityBuyer) {
        this.qualityBuyer = qualityBuyer;
    }

    public int getRealNameAuthentication() {
        return realNameAuthentication;
    }

    public void setRealNameAuthentication(int realNameAuthentication) {
        this.realNameAuthentication = realNameAuthentication;
    }

}
