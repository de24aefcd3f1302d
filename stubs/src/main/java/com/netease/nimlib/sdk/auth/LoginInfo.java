// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.auth;

/**
 * The account and token to sign in with; the local service has no server that checks them.
 */
public class LoginInfo {
    public LoginInfo(String account, String token) {
    }
}
