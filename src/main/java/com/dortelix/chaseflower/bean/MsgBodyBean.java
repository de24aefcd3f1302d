/*
 * Bundles four separately set references (help info, a comment, the commenting user and a reply
 * comment) with one getter and setter each. All four start null and stay null until their setter
 * runs. Since the class is Serializable, Java serialization throws NotSerializableException if any
 * non-null field's type is not serializable.
 */
package com.dortelix.chaseflower.bean;

import java.io.Serializable;

/**
 * @desc 消息中心列表
 */

public class MsgBodyBean implements Serializable {
    private HelpInfoBean helpInfo;// 求助信息
    private MsgCommentBean comment;  //回复
    /**评论人*/
    private CommentUserBean commentUser;
    private MsgReplyCommentBean replyComment;

    public HelpInfoBean getHelpInfo() {
        return helpInfo;
    }

    public void setHelpInfo(HelpInfoBean helpInfo) {
        this.helpInfo = helpInfo;
    }

    public MsgCommentBean getComment() {
        return comment;
    }

    public void setComment(MsgCommentBean comment) {
        this.comment = comment;
    }

    public CommentUserBean getCommentUser() {
        return commentUser;
    }

    public void setCommentUser(CommentUserBean commentUser) {
        this.commentUser = commentUser;
    }

    public MsgReplyCommentBean getReplyComment() {
        return replyComment;
    }

    public void setReplyComment(MsgReplyCommentBean replyComment) {
        this.replyComment = replyComment;
    }
}
