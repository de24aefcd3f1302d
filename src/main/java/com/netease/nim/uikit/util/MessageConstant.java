/*
 * Holds one public string constant, the key for sending farm info.
 */
package com.netease.nim.uikit.util;

public class MessageConstant {
    public static final String IM_SEND_FARM_INFO = "im_send_farm_info";
}
