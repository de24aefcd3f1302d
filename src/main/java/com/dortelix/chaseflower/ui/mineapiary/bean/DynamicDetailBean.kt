/*
 * Mutable, serializable holder for one event's detail; numeric codes and coordinates are nullable,
 * so absence is not read as zero.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean

import com.dortelix.chaseflower.ui.common.bean.BizTypePhotoBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 蜂事的详情
 */
class DynamicDetailBean : Serializable {
    /**
     * Gson reads and writes this field under the JSON key id, so renaming the Kotlin property does
     * not change the wire format.
     */
    @SerializedName("id")
    var dynamicId:Long = 0

    //蜂事的图片
    var pics: MutableList<BizTypePhotoBean> = mutableListOf()
    /**
     * 蜂农 蜂群id
     */
    var swarmId: Long = 0
    var address = ""
    /**
     * 蜜源的编码
     */
    var nectarType = ""
    /**
     * 蜜源
     */
    var nectarTypeStr = ""
    var province: Int? = null
    var city: Int? = null
    var county: Int? = null
    var coverType: Int? = null
    var coverTypeStr = ""
    var flowerType: Int? = null
    var flowerTypeStr = ""
    var lat: Double? = null
    var lng: Double? = null

    var beeType: Int? = null
    var beeTypeStr: String = ""
}
