/*
 * Row data; tagResId and hasLocationTag sit outside equals, hashCode and copy.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean

data class MineApiaryItemBean(
    var name : String,
    var desc : String,
    var rightRemark : String
) {
    var tagResId = 0
    var hasLocationTag = false
}
