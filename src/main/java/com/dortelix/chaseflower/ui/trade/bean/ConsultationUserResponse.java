/*
 * Plain holder for one consulting user: each field has a getter and a setter, and none is derived
 * or checked.
 */
package com.dortelix.chaseflower.ui.trade.bean;

import java.io.Serializable;

/**
 * A user who asked about a purchase request: who, and how (messageType 1 a message, 2 a call).
 */
public class ConsultationUserResponse implements Serializable {

    private long userId;
    private String userName;
    private String userHeadImg;
    /**
     * Stays 0 when the field is absent, which is neither a message nor a call; the setter keeps
     * any number it receives.
     */
    private int messageType;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

}
