/*
 * Mutable, serializable holder for one asset record; date and weight stay null until set.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean

import java.io.Serializable

/**
 * 蜂群
 */
class AssetBean : Serializable {

    /**
     * 蜂群的基础资产
     */
    var code = ""

    var date: Long? = null

    var weight: Double? = null

}
