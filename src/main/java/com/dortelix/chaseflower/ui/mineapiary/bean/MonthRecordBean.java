package com.dortelix.chaseflower.ui.mineapiary.bean;

import java.util.List;

/** One month of payment receipts: its name, total and receipts (may be null). */
public class MonthRecordBean {
    private String month;
    private long total;
    private List<DayRecordBean> records;

    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
    public List<DayRecordBean> getRecords() { return records; }
    public void setRecords(List<DayRecordBean> records) { this.records = records; }
}
