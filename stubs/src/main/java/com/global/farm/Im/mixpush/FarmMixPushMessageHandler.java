// Stand-in for the maker's base library (its IM part; not served): only the members the app calls.
package com.global.farm.Im.mixpush;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

/**
 * Handler of the phone makers' push channels; none exist here.
 */
public class FarmMixPushMessageHandler implements MixPushMessageHandler {
}
