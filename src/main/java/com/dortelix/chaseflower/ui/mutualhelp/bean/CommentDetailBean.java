package com.dortelix.chaseflower.ui.mutualhelp.bean;

import java.util.List;

/**
 * One entry of a comment thread. The thread's own comment (help-comment/detail) carries its post
 * and its replies (comments), oldest first.
 */
public class CommentDetailBean {

    private long helpCommentId;
    private long helpInfoId;  // the post the thread belongs to
    private String content;
    private long createTime;  // milliseconds
    private CommentUserInfoBean commentUserInfo;  // who wrote it
    private CommentUserInfoBean replyUserInfo;  // whom it answers, or null
    private List<CommentDetailBean> comments;

    public long getHelpCommentId() {
        return helpCommentId;
    }

    public long getHelpInfoId() {
        return helpInfoId;
    }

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

    public List<CommentDetailBean> getComments() {
        return comments;
    }
}
