/*
 * String identifiers for info-related outcomes: read, publish, status change, edit, detail publish
 * and delete. Each value is its constant name in lowercase, so all seven are distinct.
 */
package com.dortelix.chaseflower.event.MutualInfoEvent;

public interface MutualInfoEvent {
    String INFO_ALREADY_READ = "info_already_read";
    String INFO_PUBLISH_SUCCESS = "info_publish_success";
    String INFO_CHANGE_STATUS_SUCCESS = "info_change_status_success";
    String INFO_PUBLISH_EDIT_SUCCESS = "info_publish_edit_success";

    String PUBLISH_INFO_DETAIL_SUCCESS = "publish_info_detail_success";
    String PUBLISH_INFO_SUCCESS = "publish_info_success";
    String INFO_DELETE_SUCCESS="info_delete_success";
}
