package com.dortelix.chaseflower.ui.mutualhelp.bean;

import java.util.List;

/**
 * A comment on a help post, with the replies under it (comments).
 */
public class CommentBean {

    private long helpCommentId;
    private String content;
    private long createTime;  // milliseconds
    private CommentUserInfoBean commentUserInfo;  // who wrote it
    private CommentUserInfoBean replyUserInfo;  // whom it answers, or null
    private List<CommentBean> comments;

    public long getHelpCommentId() {
        return helpCommentId;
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

    public List<CommentBean> getComments() {
        return comments;
    }
}
