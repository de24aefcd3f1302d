// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** A request that could not reach a server. */
    public static final int RES_EXCEPTION = 1000;
}
