// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.uinfo.model;

/**
 * A user's IM profile, as the IM server answers it.
 */
public interface NimUserInfo {

    String getAccount();

    String getName();
}
