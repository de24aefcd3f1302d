package com.dortelix.chaseflower.ui.home.bean;

import java.io.Serializable;

/**
 * Answer of the WeChat login. When the WeChat user has no bound phone, errcode is 10020040 and the
 * WeChat fields (openid, access_token, nickname, headImg) are kept to bind a phone; otherwise token
 * and encryptedPwd hold the session. Passed between screens in an intent.
 */
public class WXTokenBean implements Serializable {

    private long errcode;
    private String token;
    private String encryptedPwd;
    private String openid;
    private String access_token;
    private String nickname;
    private String headImg;

    public long getErrcode() {
        return errcode;
    }

    public void setErrcode(long errcode) {
        this.errcode = errcode;
    }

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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

}
