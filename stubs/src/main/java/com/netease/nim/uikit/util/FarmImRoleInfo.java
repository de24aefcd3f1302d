// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.util;

/**
 * The farm card's route: the farm detail screen of the kit's ARouter group "dnkj" (the group the
 * app's ARouter root names), opened with the farm id and the viewer's mode.
 */
public class FarmImRoleInfo {
    public static final String IM_ROUNT_FARM_DETAIL_PATH = "/dnkj/farm_detail";
    public static final String IM_FARM_ID = "farmId";
    /** The viewer is a buyer. */
    public static final int IM_MODE_BUY = 1;
}
