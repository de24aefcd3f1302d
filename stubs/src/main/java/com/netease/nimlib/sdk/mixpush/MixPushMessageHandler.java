// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.mixpush;

/**
 * Handles messages of the phone makers' push channels. No push channel exists here, so none
 * arrive.
 */
public interface MixPushMessageHandler {
}
