package com.dortelix.chaseflower.bean;

/**
 * An EventBus message between screens: notifyType names the event (e.g.
 * "shunt_status_change_ok") and notifyData carries its optional payload (an id, a bean, a list
 * or a string), which each receiver casts to what the sender put in.
 * Kotlin senders may name the payload type, as in FarmNotifyBean<Long>(type, id): the generic
 * constructor takes that type argument, and the String overload serves the untyped
 * FarmNotifyBean(type, "") calls.
 */
public class FarmNotifyBean {

    private String notifyType;
    private Object notifyData;

    public FarmNotifyBean() {
    }

    public FarmNotifyBean(String notifyType) {
        this.notifyType = notifyType;
    }

    public FarmNotifyBean(String notifyType, String notifyData) {
        this.notifyType = notifyType;
        this.notifyData = notifyData;
    }

    public <T> FarmNotifyBean(String notifyType, Object notifyData) {
        this.notifyType = notifyType;
        this.notifyData = notifyData;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public Object getNotifyData() {
        return notifyData;
    }

    public void setNotifyData(Object notifyData) {
        this.notifyData = notifyData;
    }
}
