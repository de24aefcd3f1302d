// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.api;

/**
 * Kit options. Background ids are drawable resources, 0 for none.
 */
public class UIKitOptions {
    public String appCacheDir;
    public boolean aitEnable = true;
    public boolean aitTeamMember = true;
    public boolean aitIMRobot = true;
    public boolean shouldHandleReceipt = true;
    public int messageLeftBackground;
    public int messageRightBackground;
    public int messageTextLeftBackground;
    public int messageTextRightBackground;
    public int messageAudioLeftBackground;
    public int messageAudioRightBackground;
}
