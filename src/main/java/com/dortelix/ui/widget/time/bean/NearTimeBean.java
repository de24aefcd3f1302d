package com.dortelix.ui.widget.time.bean;

/**
 * One day of NearTimeDialogFragment's day wheel: the name shown (today, tomorrow, "MM.dd") and the
 * start of that day in milliseconds; current marks today, whose hours start after the present hour.
 */
public class NearTimeBean {
    private String timeName;
    private long timeValue;
    private boolean current;

    public NearTimeBean(String timeName, long timeValue) {
        this.timeName = timeName;
        this.timeValue = timeValue;
    }

    public String getTimeName() {
        return timeName;
    }

    public long getTimeValue() {
        return timeValue;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
