package com.dortelix.chaseflower.ui.filter.bean;

import java.io.Serializable;

/**
 * A time filter's chosen range, in epoch milliseconds (0 when that end is not chosen).
 */
public class FilterTimeBean implements Serializable {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
