/*
 * Holds mutable integer status codes for honey application and recovery.
 */
package com.dortelix.chaseflower.constant

class HoneyConstant {
    companion object {
        var HONEY_APPLY = 1001  // 蜂蜜申请通过前
        var HONEY_RECOVERY = 1004  // 蜂蜜回收标志
    }
}
