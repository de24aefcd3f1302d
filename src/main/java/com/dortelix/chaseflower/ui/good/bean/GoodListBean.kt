/*
 * Holds one date's entry in a goods list: the goods under that date string, their total weight and
 * total amount, all optional.
 */
package com.dortelix.chaseflower.ui.good.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class GoodListBean : Serializable, MultiItemEntity {

    var productList: List<GoodBean>? = null
    var date: String = ""
    var totalWeight: Double? = null
    var totalAmount: Double? = null
    /**
     * Read by the multi-item list adapter to choose this entry's row layout; it defaults to 0.
     */
    override var itemType: Int = 0
}
