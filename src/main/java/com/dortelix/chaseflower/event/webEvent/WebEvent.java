/*
 * Single string identifier for the web-info refresh notification.
 */
package com.dortelix.chaseflower.event.webEvent;

public interface WebEvent {
    String NOTIFY_REFRESH_WEB_INFO="notify_refresh_web_info";
}
