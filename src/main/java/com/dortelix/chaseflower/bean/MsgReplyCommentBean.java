package com.dortelix.chaseflower.bean;

import java.io.Serializable;

/**
 * The comment that a help message's comment replies to.
 */
public class MsgReplyCommentBean implements Serializable {

    private String content;
    private int isDelete;  // 0 normal, 1 deleted

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

}
