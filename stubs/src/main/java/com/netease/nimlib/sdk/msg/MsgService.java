// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message store, kept in memory: each session's messages and the recent-session list. Sending
 * stores the message as delivered, since there is no server to deliver it to.
 */
public class MsgService {

    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    private final MsgServiceObserve observe;
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private final Map<String, RecentContact> recents = new LinkedHashMap<>();

    public MsgService(MsgServiceObserve observe) {
        this.observe = observe;
    }

    /**
     * Parses the custom attachments of messages from a server; none arrive here, and local
     * messages keep their attachment objects.
     */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
    }

    /**
     * The session on screen. Nothing arrives from others here, so nothing is counted as unread.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        message.setStatus(MsgStatusEnum.success);
        if (!resend) {
            store(message);
        }
        return new InvocationFuture<>(null);
    }

    /**
     * Stores a message; with notify the message observers receive it.
     */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        store(message);
        if (notify) {
            observe.notifyReceive(Collections.singletonList(message));
        }
        return new InvocationFuture<>(null);
    }

    public void updateIMMessageStatus(IMMessage message) {
        List<IMMessage> list = sessions.get(key(message.getSessionId(), message.getSessionType()));
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUuid().equals(message.getUuid())) {
                    list.set(i, message);
                }
            }
        }
    }

    /**
     * A session's messages, oldest first.
     */
    public List<IMMessage> queryMessageList(String account, SessionTypeEnum sessionType) {
        List<IMMessage> list = sessions.get(key(account, sessionType));
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    /**
     * The recent sessions, latest first.
     */
    public List<RecentContact> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    /**
     * Removes the session from the recent list (its messages stay).
     */
    public void deleteRecentContact(RecentContact recent) {
        recents.remove(key(recent.getContactId(), recent.getSessionType()));
    }

    private void store(IMMessage message) {
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = sessions.get(key);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(key, list);
        }
        list.add(message);
        recents.put(key, new RecentContact(message));
    }

    private static String key(String account, SessionTypeEnum sessionType) {
        return sessionType + "/" + account;
    }
}
