package com.dortelix.chaseflower.bean;

/**
 * Answer of the login calls (SMS, email, WeChat bind): the session token, the encrypted password
 * kept for the session, and whether the account was created by this login.
 */
public class TokenBean {

    private String token;
    private String encryptedPwd;
    private boolean newAccount;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEncryptedPwd() {
        return encryptedPwd;
    }

    public void setEncryptedPwd(String encryptedPwd) {
        this.encryptedPwd = encryptedPwd;
    }

    public boolean isNewAccount() {
        return newAccount;
    }

    public void setNewAccount(boolean newAccount) {
        this.newAccount = newAccount;
    }

}
