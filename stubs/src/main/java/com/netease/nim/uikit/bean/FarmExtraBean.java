// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.bean;

import java.io.Serializable;

/**
 * The farm card a message can carry; this app attaches none.
 */
public class FarmExtraBean implements Serializable {
}
