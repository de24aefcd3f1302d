/*
 * Holds a help post's id, author id, text and two integer flags, with nothing beyond getters and
 * setters. Being Serializable, it can travel inside an intent or bundle together with whatever
 * holds it.
 */
package com.dortelix.chaseflower.bean;

import java.io.Serializable;

/**
 * The help post a message refers to.
 */
public class HelpInfoBean implements Serializable {

    /**
     * Primitive long fields default to 0, so a post built without an id reads 0 here.
     */
    private long id;
    private long creatorId;
    private String content;
    private int status;  // 0 open, 1 closed
    private int isDelete;  // 0 normal, 1 deleted

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

}
