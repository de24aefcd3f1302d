/*
 * String identifiers for shunt notifications; each value is its constant name in lowercase.
 */
package com.dortelix.chaseflower.event.ShuntEvent;

public interface ShuntEvent {
    String SHUNT_CHANGE_ARRIVED_OK = "shunt_change_arrived_ok";
    String SHUNT_STATUS_CHANGE_OK="shunt_status_change_ok";

    String GO_TO_SHUNT_AGAIN="go_to_shunt_again";
    String SHUNT_PUBLISH_SUCCESS_NOTIFY="shunt_publish_success_notify";
}
