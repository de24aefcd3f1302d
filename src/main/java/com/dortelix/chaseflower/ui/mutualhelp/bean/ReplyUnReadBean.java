package com.dortelix.chaseflower.ui.mutualhelp.bean;

/**
 * The answer of the unread-replies count query. Its one caller (MultualHelpApi.fetchUnreadCount)
 * is never called, so no field is read.
 */
public class ReplyUnReadBean {
}
