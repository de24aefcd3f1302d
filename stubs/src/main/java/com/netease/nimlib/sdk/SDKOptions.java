// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk;

/**
 * SDK options; the stand-in needs none (its server is the backend stand-in).
 */
public class SDKOptions {
}
