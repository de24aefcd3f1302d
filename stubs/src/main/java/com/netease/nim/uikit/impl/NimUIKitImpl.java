// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.robot.RobotInfoProvider;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The kit's settings, filled by NimUIKit.
 */
public class NimUIKitImpl {

    private static UIKitOptions sOptions;
    private static IUserInfoProvider sUserInfoProvider;
    private static LocationProvider sLocationProvider;
    private static CustomPushContentProvider sCustomPushContentProvider;
    private static OnlineStateContentProvider sOnlineStateContentProvider;
    private static MsgRevokeFilter sMsgRevokeFilter;
    private static boolean sEarPhoneMode = true;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> sViewHolders = new HashMap<>();
    private static Class<? extends MsgViewHolderBase> sTipViewHolder;

    /** The stand-in's server has no robot accounts. */
    private static final RobotInfoProvider sRobotInfoProvider = new RobotInfoProvider() {
        @Override
        public NimRobotInfo getRobotByAccount(String account) {
            return null;
        }
    };

    /**
     * The context is dropped in this stub; the kit's init keeps the application context for its
     * other parts to use.
     */
    public static void init(Context context, UIKitOptions options, IUserInfoProvider userInfoProvider) {
        sOptions = options;
        sUserInfoProvider = userInfoProvider;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return sUserInfoProvider;
    }

    public static UIKitOptions getOptions() {
        return sOptions;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return sRobotInfoProvider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return sCustomPushContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        sCustomPushContentProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return sLocationProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        sLocationProvider = provider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        sOnlineStateContentProvider = provider;
    }

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return sMsgRevokeFilter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        sMsgRevokeFilter = filter;
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        sEarPhoneMode = enable;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        sViewHolders.put(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        sTipViewHolder = viewHolder;
    }

    /**
     * The view holder registered for a message's attachment class, or null.
     */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(MsgAttachment attachment) {
        return attachment == null ? null : sViewHolders.get(attachment.getClass());
    }

    public static Class<? extends MsgViewHolderBase> getTipMsgViewHolder() {
        return sTipViewHolder;
    }
}
