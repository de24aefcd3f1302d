// Stand-in for the WeChat OpenSDK (the served SDK can't load under Robolectric, and WeChat itself is a
// sign-in service that can't be had here): only the members the app calls.
package com.tencent.mm.opensdk.modelbase;

/** A request the app sends to WeChat. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
