// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.msg.model;

/**
 * A peer's read receipt. The stand-in's server keeps no receipts, so none arrive.
 */
public class MessageReceipt {
}
