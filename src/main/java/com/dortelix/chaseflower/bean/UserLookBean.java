package com.dortelix.chaseflower.bean;

import com.dortelix.chaseflower.offline.bean.OfflineLiteSupport;

/**
 * A mark, kept on the device per user, that the user has seen something: the thing's id and what
 * kind of thing it is (TradeEnumType.LOOK_TYPE).
 */
public class UserLookBean extends OfflineLiteSupport {

    private long serviceId;
    private String lookType;

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getLookType() {
        return lookType;
    }

    public void setLookType(String lookType) {
        this.lookType = lookType;
    }
}
