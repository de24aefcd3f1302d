/*
 * String identifiers for home-screen notifications: bottom show and cover click.
 */
package com.dortelix.chaseflower.event.CommonEvent;

public interface CommonEvent {
    String NOTIFY_HOME_BOTTOM_SHOW = "notify_home_bottom_show";
    String NOTIFY_HOME_COVER_CLICK = "notify_home_cover_click";
}
