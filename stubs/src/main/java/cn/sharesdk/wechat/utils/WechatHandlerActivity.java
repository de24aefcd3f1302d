// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: the base of the app's WXEntryActivity.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/** A plain Activity; the app's subclass handles the WeChat intents itself in onCreate/onNewIntent. */
public class WechatHandlerActivity extends Activity {
}
