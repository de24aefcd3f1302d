// Stand-in for the maker's base library (its IM part; not served): only the members the app calls.
package com.global.farm.bean;

/**
 * An IM event on the EventBus: its type (e.g. "im_login_status") and data (for that one, a
 * Boolean).
 */
public class IMNotifyBean {
    private final String notifyType;
    private final Object notifyData;

    public IMNotifyBean(String notifyType, Object notifyData) {
        this.notifyType = notifyType;
        this.notifyData = notifyData;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public Object getNotifyData() {
        return notifyData;
    }
}
