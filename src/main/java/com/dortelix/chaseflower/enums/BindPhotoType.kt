/*
 * Mutable integer codes telling the two identity card photo sides apart.
 */
package com.dortelix.chaseflower.enums

class BindPhotoType {
    companion object {
        var IDCARD_HEAD = 1//身份证正面
        var IDCARD_BEHEAD = 2//身份证反面
    }
}
