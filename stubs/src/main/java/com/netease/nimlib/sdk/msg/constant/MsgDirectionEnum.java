// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Out: sent from this device; In: received.
 */
public enum MsgDirectionEnum {
    Out, In
}
