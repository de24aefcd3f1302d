/*
 * String keys for join-apply success, recycle-list apply success and cancel notifications; the
 * recycle-cancel key alone is camel case.
 */
package com.dortelix.chaseflower.event.joinApplyEvent

interface JoinApplyEvent {
    companion object {
        const val NOTIFY_JOIN_APPLY_SUCCESS = "notify_join_apply_success"
        const val NOTIFY_RECYCLEVIEW_APPLY_SUCCESS = "notify_recycleview_apply_success"
        const val NOTIFY_CANCEL_JOIN_APPLY_OK = "notify_cancel_join_apply_ok"
        const val NOTIFY_CANCEL_RECYCLE = "cancelRecycle"
    }
}
