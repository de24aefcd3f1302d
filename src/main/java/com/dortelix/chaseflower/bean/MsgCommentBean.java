/*
 * Holds the id, text, creation time and delete flag of one comment, with getters and setters only.
 * It is Serializable, so it can be carried in an intent.
 */
package com.dortelix.chaseflower.bean;

import java.io.Serializable;

/**
 * The comment a help message is about.
 */
public class MsgCommentBean implements Serializable {

    private long id;
    private String content;
    private long createTime;  // milliseconds
    private int isDelete;  // 0 normal, 1 deleted

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the raw milliseconds; turning them into a date is left to the caller.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

}
