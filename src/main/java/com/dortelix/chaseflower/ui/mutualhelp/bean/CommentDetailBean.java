package com.dortelix.chaseflower.ui.mutualhelp.bean;

/**
 * One entry of a comment thread.
 */
public class CommentDetailBean {

    private String content;
    private long createTime;  // milliseconds
    private CommentUserInfoBean commentUserInfo;  // who wrote it
    private CommentUserInfoBean replyUserInfo;  // whom it answers, or null

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public CommentUserInfoBean getCommentUserInfo() {
        return commentUserInfo;
    }

    public CommentUserInfoBean getReplyUserInfo() {
        return replyUserInfo;
    }
}
