package com.dortelix.chaseflower.ui.mineapiary.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One receipt of the payment records (`/fc-trade/mobile/friend/pay-apply/receipt`), or a month's
 * header row (itemType 1: month and total), or the bank-card header (itemType 2: the year's
 * totals and the card).
 */
public class DayRecordBean implements MultiItemEntity {
    private int itemType;
    private String title;
    private String desc;
    private long receiptTime;
    private String receiptDate;
    private long amount;
    private long deposit;
    private long unpaid;
    private long deviceDeposit;
    private BankCardInfo bankCardInfo;

    @Override
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public long getReceiptTime() { return receiptTime; }
    public void setReceiptTime(long receiptTime) { this.receiptTime = receiptTime; }
    public String getReceiptDate() { return receiptDate; }
    public void setReceiptDate(String receiptDate) { this.receiptDate = receiptDate; }
    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }
    public long getDeposit() { return deposit; }
    public void setDeposit(long deposit) { this.deposit = deposit; }
    public long getUnpaid() { return unpaid; }
    public void setUnpaid(long unpaid) { this.unpaid = unpaid; }
    public long getDeviceDeposit() { return deviceDeposit; }
    public void setDeviceDeposit(long deviceDeposit) { this.deviceDeposit = deviceDeposit; }
    public BankCardInfo getBankCardInfo() { return bankCardInfo; }
    public void setBankCardInfo(BankCardInfo bankCardInfo) { this.bankCardInfo = bankCardInfo; }
}
