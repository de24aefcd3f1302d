/*
 * Single-method callback that receives the recent contact and its position in the list.
 */
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 会话列表删除回调
 */
public interface RecentContactDeleteCallBack {
    void deleteRecentContact(RecentContact recent,int position);
}
