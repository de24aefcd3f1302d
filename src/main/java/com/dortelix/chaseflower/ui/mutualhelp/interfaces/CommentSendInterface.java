package com.dortelix.chaseflower.ui.mutualhelp.interfaces;

/**
 * 信息回复发送信息回调
 */
public interface CommentSendInterface {

    /**
     * 发送评论
     * @param content
     */
    void sendComment(String content);
}
