// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.impl.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Users' IM profiles: fetched from the IM server (the backend stand-in's /nim/users) off the main
 * thread and kept; the callbacks and the observers (told when new profiles are kept) run on the
 * main thread.
 */
public class NimUserInfoCache {

    private static final NimUserInfoCache sInstance = new NimUserInfoCache();

    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();
    private final List<Runnable> observers = new ArrayList<>();
    private final ExecutorService fetcher = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nim-users");
        t.setDaemon(true);
        return t;
    });

    public static NimUserInfoCache getInstance() {
        return sInstance;
    }

    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /** observer runs whenever profiles are fetched and kept (while registered). */
    public void observe(Runnable observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void getUserInfoFromRemote(String account, final RequestCallbackWrapper<NimUserInfo> callback) {
        getUserInfoFromRemote(Collections.singletonList(account), callback == null ? null : new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> found, Throwable exception) {
                callback.onResult(code, found == null || found.isEmpty() ? null : found.get(0), exception);
            }
        });
    }

    /**
     * Unlike the kit's cache, which fetches profiles through the SDK's user service, this stub
     * posts the comma-joined accounts to the server and keeps no profile field but the account and
     * the name.
     */
    public void getUserInfoFromRemote(List<String> accounts, final RequestCallbackWrapper<List<NimUserInfo>> callback) {
        final Map<String, String> form = new HashMap<>();
        form.put("accounts", TextUtils.join(",", accounts));
        fetcher.execute(() -> {
            final List<NimUserInfo> found = new ArrayList<>();
            int code = ResponseCode.RES_SUCCESS;
            Throwable error = null;
            try {
                JSONArray list = (JSONArray) ImServer.post("/nim/users", form);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    found.add(new Profile(o.getString("account"), o.optString("name")));
                }
            } catch (ImServer.Failure f) {
                code = f.code;
                error = f;
            } catch (JSONException e) {
                code = ResponseCode.RES_EXCEPTION;
                error = e;
            }
            final int resultCode = code;
            final Throwable exception = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                for (NimUserInfo user : found) {
                    users.put(user.getAccount(), user);
                }
                if (!found.isEmpty()) {
                    for (Runnable observer : new ArrayList<>(observers)) {
                        observer.run();
                    }
                }
                if (callback != null) {
                    callback.onResult(resultCode, resultCode == ResponseCode.RES_SUCCESS ? found : null, exception);
                }
            });
        });
    }

    /**
     * The SDK's NimUserInfo also carries avatar, signature, gender, email, birthday, mobile and
     * extension. This stub's profile holds only the account and the name, and the name is empty
     * when the server sends none.
     */
    private static final class Profile implements NimUserInfo {
        private final String account;
        private final String name;

        Profile(String account, String name) {
            this.account = account;
            this.name = name;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
