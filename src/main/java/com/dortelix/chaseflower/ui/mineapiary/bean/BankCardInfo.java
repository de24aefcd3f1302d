package com.dortelix.chaseflower.ui.mineapiary.bean;

import java.io.Serializable;

/**
 * The bank card bound to the user, as returned by the bank-info endpoint. The two photo fields
 * hold the uploaded URLs of the card's front and back.
 */
public class BankCardInfo implements Serializable {

    private String realName;
    private String cardNo;
    private String bankName;
    private String branchName;
    private String branchNo;
    private String bankFront;
    private String bankBack;

    public String getRealName() {
        return realName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public String getBankFront() {
        return bankFront;
    }

    public String getBankBack() {
        return bankBack;
    }
}
