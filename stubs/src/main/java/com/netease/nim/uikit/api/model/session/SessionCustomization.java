// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Per-session extras: more input actions and the chat background (an image uri or a colour).
 */
public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
    public String backgroundUri;
    public int backgroundColor;
}
