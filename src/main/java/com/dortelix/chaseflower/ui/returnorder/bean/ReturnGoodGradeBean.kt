/*
 * Holds one grade row of a return order, and its defaults let it be built empty.
 */
package com.dortelix.chaseflower.ui.returnorder.bean

data class ReturnGoodGradeBean(
        var grade: Int = 0,
        var gradeStr: String = "",
        var purchaseWeight: Double = 0.00,
        var price: Long = 0L,
        var returnWeight: Double = 0.00
)
