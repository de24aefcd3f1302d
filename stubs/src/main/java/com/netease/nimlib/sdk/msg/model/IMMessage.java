// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

/**
 * One message of a session (sessionId is the other account, or the team / room id). Made by
 * MessageBuilder, or by MsgService from what the IM server hands over.
 */
public class IMMessage implements Serializable {
    private final String uuid;
    private final long time;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final MsgDirectionEnum direct;
    private final MsgAttachment attachment;
    private String content;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private CustomMessageConfig config;
    private MemberPushOption memberPushOption;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private Map<String, Object> remoteExtension;

    /**
     * Unlike the NIM SDK, where IMMessage is an interface and messages come only from
     * MessageBuilder or the SDK itself, this stub is a plain class whose constructor stamps a
     * random UUID and the current wall-clock time on each new message.
     */
    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, MsgDirectionEnum direct,
                     String content, MsgAttachment attachment) {
        this(UUID.randomUUID().toString(), System.currentTimeMillis(), sessionId, sessionType, msgType, direct, content,
                attachment);
    }

    /**
     * A message as the server hands it over (received, or sent from this account before).
     */
    public IMMessage(String uuid, long time, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                     MsgDirectionEnum direct, String content, MsgAttachment attachment) {
        this.uuid = uuid;
        this.time = time;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.direct = direct;
        this.content = content;
        this.attachment = attachment;
    }

    public String getUuid() {
        return uuid;
    }

    public long getTime() {
        return time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public CustomMessageConfig getConfig() {
        return config;
    }

    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    public void setMemberPushOption(MemberPushOption memberPushOption) {
        this.memberPushOption = memberPushOption;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
