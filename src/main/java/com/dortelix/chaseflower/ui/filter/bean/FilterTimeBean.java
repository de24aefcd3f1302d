package com.dortelix.chaseflower.ui.filter.bean;

import java.io.Serializable;

/**
 * A date range picked in the time filter: start and end in milliseconds, 0 while unset.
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
