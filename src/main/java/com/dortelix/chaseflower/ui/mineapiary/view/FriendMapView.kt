package com.dortelix.chaseflower.ui.mineapiary.view

import com.dortelix.chaseflower.ui.mineapiary.bean.NearbyMapBean
import com.global.farm.scaffold.view.BaseView

/**
 * 附近蜂友地图: the nearby bee friends fetched, and the outcome of marking (following) one.
 */
interface FriendMapView : BaseView {
    fun fetchSuccess(data: MutableList<NearbyMapBean>)

    fun fetchFailure()

    fun markSuccess()

    fun markFailure()
}
