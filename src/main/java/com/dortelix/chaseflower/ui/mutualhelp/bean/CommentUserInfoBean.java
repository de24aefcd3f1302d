package com.dortelix.chaseflower.ui.mutualhelp.bean;

import java.io.Serializable;

/**
 * The author of a help post or comment, as the help screens show it.
 */
public class CommentUserInfoBean implements Serializable {

    private long userId;
    private String userName;
    private String headImg;
    private int seniority;  // years of beekeeping

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getSeniority() {
        return seniority;
    }
}
