// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * Signs an IM account in and out (see MsgService: the messages of the account signed in).
 */
public interface AuthService {

    /** Succeeds once the IM server has taken the account and token. */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
