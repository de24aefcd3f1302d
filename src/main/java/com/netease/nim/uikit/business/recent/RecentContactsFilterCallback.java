package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 最近会话过滤回调
 */
public interface RecentContactsFilterCallback {
    /**
     * 过滤完成回调
     */
    void onRecentContactsFilterComplte(List<RecentContact> recentContacts);
}
