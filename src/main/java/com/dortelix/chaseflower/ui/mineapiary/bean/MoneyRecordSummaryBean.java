/*
 * Summarises money records for one year. It holds the device deposit, deposit, unpaid and total
 * amounts as longs, the bound bank card, and the record list. The entries sit one level down, in
 * MonthRecordListBean's datas list, which matches the nested records object in the sample above.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean;

/**
 * @desc 金额明细慨述信息
 */

public class MoneyRecordSummaryBean {

    /**
     * deviceDeposit : 0
     * deposit : 0
     * unpaid : 0
     * bankCardInfo : {"bankNumEnd":"string","bankCode":"string","bankName":"string"}
     * year : 0
     * total : 0
     * records : {"datas":[{"actualAmount":0,"orderAmount":0,"orderNo":"string","payTime":0,"orderType":"string","ydType":"string","title":{"firstTitle":"string","secondTitle":"string","thirdTitle":"string"}}]}
     */

    private long deviceDeposit;
    private long deposit;
    private long unpaid;
    /**
     * A nested object that stays null until it is set.
     */
    private BankCardInfo bankCardInfo;
    /**
     * Only year is an int; every amount field is a long.
     */
    private int year;
    private long total;
    /**
     * Reach the entries through getRecords().getDatas(). Either step may return null when that
     * part was never set.
     */
    private MonthRecordListBean records;

    public long getDeviceDeposit() {
        return deviceDeposit;
    }

    public void setDeviceDeposit(long deviceDeposit) {
        this.deviceDeposit = deviceDeposit;
    }

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public long getUnpaid() {
        return unpaid;
    }

    public void setUnpaid(long unpaid) {
        this.unpaid = unpaid;
    }

    public BankCardInfo getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(BankCardInfo bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public MonthRecordListBean getRecords() {
        return records;
    }

    public void setRecords(MonthRecordListBean records) {
        this.records = records;
    }


}
