/*
 * Holds one apiary record as a mutable data class, where numeric codes sit beside their display
 * strings, such as queenType with queenTypeStr.
 */
package com.dortelix.chaseflower.ui.applyjoin.bean

/**
 * Every parameter has a default, so Kotlin also gives a no-argument constructor, and an empty
 * record holds zeros, empty strings and an empty list.
 */
data class ApiaryInfo(
    var attachPics: List<String> = emptyList(),
    var createTime: Long = 0,
    var creatorId: Long = 0,
    var enterNum: Int = 0,
    var enterTime: Long = 0,
    var envDirty: Int = 0,
    var expectPrice: Double = 0.0,
    var intention: Int = 0,
    var intentionStr: String = "",
    var nectarType: String = "",
    var nectarTypeStr: String = "",
    var prospectResult: Int = 0,
    var queenQuality: Int = 0,
    var queenQualityStr: String = "",
    var queenType: Int = 0,
    var queenTypeStr: String = "",
    var remark: String = "",
    var useDrug: Int = 0,
    var useMedic: Int = 0,
    var visitId: Long = 0
)
