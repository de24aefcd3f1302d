/*
 * String keys naming apiary notifications for open-status change, apiary edit, and dynamic add,
 * edit and delete.
 */
package com.dortelix.chaseflower.event.ApiaryEvent

interface MineApiaryEvent {
    companion object {
        /**
         * These are const values, so each use compiles in the literal string itself.
         */
        const val NOTIFY_APIARY_OPEN_STATUS_CHANGE = "notify_apiary_open_status_change"
        const val NOTIFY_APIARY_EDIT_OK = "notify_mine_apiary_edit_ok"
        const val NOTIFY_APIARY_DYNAMIC_ADD_OK = "notify_mine_apiary_dynamic_add_ok"
        const val NOTIFY_APIARY_DYNAMIC_EDIT_OK = "notify_mine_apiary_dynamic_edit_ok"

        //蜂场删除
        const val NOTIFY_APIARY_DELETE_DYNAMIC_OK = "notify_mine_delete_apiary_dynamic_ok"
        //蜂场动态删除
        const val NOTIFY_APIARY_DYNAMIC_DEL_OK = "notify_mine_apiary_dynamic_del_ok"
    }
}
