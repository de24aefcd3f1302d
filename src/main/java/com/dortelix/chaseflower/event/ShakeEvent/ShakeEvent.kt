/*
 * Single string key naming the notification for a cancelled shake application.
 */
package com.dortelix.chaseflower.event.ShakeEvent

interface ShakeEvent {
    companion object {
        const val NOTIFY_CANCEL_SHAKE_APPLY_OK = "notify_cancel_shake_apply_ok"
    }
}
