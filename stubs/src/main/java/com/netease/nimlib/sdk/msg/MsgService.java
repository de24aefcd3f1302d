// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The messages of the signed-in account, kept in memory per account as a device keeps them. Sending
 * posts a message to the IM server (the backend stand-in), which hands it to the other account;
 * while signed in, the server is asked every second for the account's new messages (at sign-in:
 * all of them, so the history roams). Received messages go to the receive observers, count as
 * unread unless their session is the one on screen, and every change of the recent sessions goes
 * to the recent-contact observers; all on the main thread.
 */
public class MsgService {

    public static final String MSG_CHATTING_ACCOUNT_NONE = "";
    private static final long POLL_MS = 1000;

    private static final class Store {
        final Map<String, List<IMMessage>> sessions = new HashMap<>();
        final Map<String, RecentContact> recents = new LinkedHashMap<>();
        final Set<String> uuids = new HashSet<>();
        /** The server's sequence number of the last message taken. */
        int synced;
    }

    private final MsgServiceObserve observe;
    private final Map<String, Store> stores = new HashMap<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nim-send");
        t.setDaemon(true);
        return t;
    });
    private Store store = new Store();
    /** The signed-in account (null: none); the poll of an earlier sign-in stops when it changes. */
    private volatile LoginInfo login;
    private File fileDir;
    private MsgAttachmentParser parser;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;

    public MsgService(MsgServiceObserve observe) {
        this.observe = observe;
    }

    /** Parses the custom attachments of messages from the server. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /**
     * The session on screen (MSG_CHATTING_ACCOUNT_NONE: none): its messages are read, and those
     * that arrive while it stays on screen don't count as unread.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        RecentContact recent = store.recents.get(key(account, sessionType));
        if (recent != null && recent.getUnreadCount() > 0) {
            recent.clearUnreadCount();
            notifyRecents();
        }
    }

    public int getTotalUnreadCount() {
        int count = 0;
        for (RecentContact recent : store.recents.values()) {
            count += recent.getUnreadCount();
        }
        return count;
    }

    public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        final InvocationFuture<Void> future = new InvocationFuture<>();
        final LoginInfo session = login;
        message.setStatus(MsgStatusEnum.sending);
        if (!resend) {
            store(message, false);
            notifyRecents();
        }
        if (session == null) {
            message.setStatus(MsgStatusEnum.fail);
            future.fail(ResponseCode.RES_EXCEPTION);
            return future;
        }
        final Map<String, String> form = signedInForm(session);
        form.put("to", message.getSessionId());
        form.put("uuid", message.getUuid());
        form.put("type", message.getMsgType().name());
        form.put("content", message.getContent());
        form.put("attach", message.getAttachment() == null ? null : message.getAttachment().toJson(true));
        form.put("ext", message.getRemoteExtension() == null ? null : new JSONObject(message.getRemoteExtension()).toString());
        sender.execute(() -> {
            int code = 0;
            try {
                if (message.getAttachment() instanceof FileAttachment) {
                    File file = new File(((FileAttachment) message.getAttachment()).getPath());
                    form.put("file", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
                    form.put("fileName", file.getName());
                }
                ImServer.post("/nim/send", form);
            } catch (ImServer.Failure f) {
                code = f.code;
            } catch (IOException e) {
                code = ResponseCode.RES_EXCEPTION;
            }
            final int failCode = code;
            onMain(() -> {
                message.setStatus(failCode == 0 ? MsgStatusEnum.success : MsgStatusEnum.fail);
                if (failCode == 0) {
                    future.succeed(null);
                } else {
                    future.fail(failCode);
                }
            });
        });
        return future;
    }

    /**
     * Stores a message on this device only; with notify the message observers receive it.
     */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        store(message, false);
        notifyRecents();
        if (notify) {
            observe.notifyReceive(Collections.singletonList(message));
        }
        return new InvocationFuture<>(null);
    }

    public void updateIMMessageStatus(IMMessage message) {
        List<IMMessage> list = store.sessions.get(key(message.getSessionId(), message.getSessionType()));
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
        List<IMMessage> list = store.sessions.get(key(account, sessionType));
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    /**
     * The recent sessions, latest first.
     */
    public List<RecentContact> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(store.recents.values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    /**
     * Removes the session from the recent list (its messages stay); a new message brings it back.
     */
    public void deleteRecentContact(RecentContact recent) {
        store.recents.remove(key(recent.getContactId(), recent.getSessionType()));
        notifyRecents();
    }

    /**
     * Signs the account in (AuthService): its messages on this device, then what the server holds
     * for it. The future succeeds with the server's first answer, or fails with its code.
     */
    public void signIn(final LoginInfo info, File fileDir, final InvocationFuture<LoginInfo> future) {
        Store own = stores.get(info.getAccount());
        if (own == null) {
            own = new Store();
            stores.put(info.getAccount(), own);
        }
        store = own;
        this.fileDir = fileDir;
        chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
        login = info;
        notifyRecents();
        final int from = own.synced;
        Thread poll = new Thread(() -> poll(info, from, future), "nim-sync");
        poll.setDaemon(true);
        poll.start();
    }

    /** Signs out: no account's messages show until the next sign-in. */
    public void signOut() {
        login = null;
        store = new Store();
        chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
        notifyRecents();
    }

    private void poll(final LoginInfo session, int after, final InvocationFuture<LoginInfo> future) {
        boolean first = true;
        while (login == session) {
            try {
                Map<String, String> form = signedInForm(session);
                form.put("after", String.valueOf(after));
                JSONArray list = (JSONArray) ImServer.post("/nim/sync", form);
                final List<JSONObject> items = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    after = Math.max(after, item.getInt("seq"));
                    fetchFile(item);
                    items.add(item);
                }
                final boolean signedIn = first;
                onMain(() -> {
                    if (login == session) {
                        receive(session.getAccount(), items);
                    }
                    if (signedIn) {
                        future.succeed(session);
                    }
                });
            } catch (final ImServer.Failure f) {
                if (first || f.code == ImServer.TOKEN_INVALID) {
                    onMain(() -> future.fail(f.code));
                    return;
                }
            } catch (JSONException | IOException e) {
                // a message the server holds no file for any more: taken again at the next poll
            }
            first = false;
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Downloads a message's file into the IM folder, noting its path under "path". */
    private void fetchFile(JSONObject item) throws IOException, JSONException {
        if (item.isNull("url")) {
            return;
        }
        String url = item.getString("url");
        File file = new File(fileDir, url.substring(url.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(ImServer.download(url));
            }
        }
        item.put("path", file.getAbsolutePath());
    }

    /** Takes the server's messages of the account that this device does not hold yet. */
    private void receive(String account, List<JSONObject> items) {
        List<IMMessage> incoming = new ArrayList<>();
        for (JSONObject item : items) {
            store.synced = Math.max(store.synced, item.optInt("seq"));
            if (store.uuids.contains(item.optString("uuid"))) {
                continue;
            }
            boolean out = account.equals(item.optString("from"));
            String other = item.optString(out ? "to" : "from");
            MsgTypeEnum type = MsgTypeEnum.valueOf(item.optString("type"));
            IMMessage message = new IMMessage(item.optString("uuid"), item.optLong("time"), other, SessionTypeEnum.P2P,
                    type, out ? MsgDirectionEnum.Out : MsgDirectionEnum.In, str(item, "content"),
                    attachment(type, item));
            message.setStatus(MsgStatusEnum.success);
            message.setRemoteExtension(extension(parse(str(item, "ext"))));
            store(message, !out && !other.equals(chattingAccount));
            if (!out) {
                incoming.add(message);
            }
        }
        if (!items.isEmpty()) {
            notifyRecents();
        }
        if (!incoming.isEmpty()) {
            observe.notifyReceive(incoming);
        }
    }

    private MsgAttachment attachment(MsgTypeEnum type, JSONObject item) {
        String json = str(item, "attach");
        JSONObject attach = parse(json);
        switch (type) {
            case image:
            case video:
            case audio:
                return attach == null ? null : new FileAttachment(item.optString("path", attach.optString("path")),
                        attach.optString("name"), attach.optLong("dur"));
            case location:
                return attach == null ? null : new LocationAttachment(attach.optDouble("lat"), attach.optDouble("lng"),
                        attach.optString("title"));
            case custom:
                return json == null || parser == null ? null : parser.parse(json);
            default:
                return null;
        }
    }

    /** A string value, null when absent or null. */
    private static String str(JSONObject item, String key) {
        return item.isNull(key) ? null : item.optString(key);
    }

    private static JSONObject parse(String json) {
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private static Map<String, Object> extension(JSONObject json) {
        if (json == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String k = keys.next();
            map.put(k, json.opt(k));
        }
        return map;
    }

    private void store(IMMessage message, boolean unread) {
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = store.sessions.get(key);
        if (list == null) {
            list = new ArrayList<>();
            store.sessions.put(key, list);
        }
        list.add(message);
        store.uuids.add(message.getUuid());
        boolean counts = unread && (message.getConfig() == null || message.getConfig().enableUnreadCount);
        RecentContact recent = store.recents.get(key);
        if (recent == null) {
            recent = new RecentContact(message);
            store.recents.put(key, recent);
        }
        recent.update(message, counts);
    }

    private void notifyRecents() {
        observe.notifyRecentContacts(queryRecentContacts());
    }

    private static Map<String, String> signedInForm(LoginInfo session) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("accid", session.getAccount());
        form.put("imToken", session.getToken());
        return form;
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String key(String account, SessionTypeEnum sessionType) {
        return sessionType + "/" + account;
    }
}
