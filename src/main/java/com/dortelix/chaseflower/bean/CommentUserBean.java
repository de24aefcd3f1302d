package com.dortelix.chaseflower.bean;

import java.io.Serializable;

/**
 * The user who wrote the comment of a help message.
 */
public class CommentUserBean implements Serializable {

    private String name;
    private String headImg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

}
