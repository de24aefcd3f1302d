package com.dortelix.chaseflower.ui.trade.bean;

/**
 * One service guarantee of the trade hall: its title and what it promises.
 */
public class ServiceSafeBean {

    private final String title;
    private final String remark;

    public ServiceSafeBean(String title, String remark) {
        this.title = title;
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }
}
