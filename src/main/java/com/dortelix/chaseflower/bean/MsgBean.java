package com.dortelix.chaseflower.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One message of the message list. Help messages (comments and replies) carry their parts in body;
 * system messages show title and content, and may carry a jumpUrl opened through the router.
 * itemType is the row type chosen by the adapter. Passed to the help detail screen in an intent.
 */
public class MsgBean implements Serializable, MultiItemEntity {

    private String title;
    private String content;
    private long createTime;  // milliseconds
    private String jumpUrl;
    private MsgBodyBean body;
    private int itemType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public MsgBodyBean getBody() {
        return body;
    }

    public void setBody(MsgBodyBean body) {
        this.body = body;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
