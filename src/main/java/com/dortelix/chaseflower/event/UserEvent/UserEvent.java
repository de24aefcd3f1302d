/*
 * String identifiers for user notifications: profile change, unread IM and user messages, auth
 * status change, and web auth.
 */
package com.dortelix.chaseflower.event.UserEvent;

public interface UserEvent {
    String NOTIFY_USEREVENT_MODIFY_USER_OK = "notify_userevent_modify_user_ok";
    String IM_MSG_UNREAD = "im_msg_unread";
    String USER_MSG_UNREAD = "user_msg_unread";
    String USER_AUTH_STATUS_CHANGE = "user_auth_status_change";

    String NOTIFY_WEB_AUTH_OK="notify_web_auth_ok";

}
