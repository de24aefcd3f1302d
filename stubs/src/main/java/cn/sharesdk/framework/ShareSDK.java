// Stand-in for ShareSDK (cn.sharesdk, a share service that cannot be reached here): only the members the app calls.
package cn.sharesdk.framework;

public class ShareSDK {

    /** The platform with the given name (e.g. Wechat.NAME). */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
