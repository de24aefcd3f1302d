/*
 * Receives PublishDynamicPresenter's results for swarm lookup, posting and editing.
 */
package com.dortelix.chaseflower.ui.mineapiary.view

import com.dortelix.chaseflower.ui.mineapiary.bean.FriendSwarmBean
import com.global.farm.scaffold.view.BaseView

/**
 * 发布蜂友圈动态
 */
interface PublishDynamicView : BaseView {
    /**
     * The presenter passes only beans with swarmId > 0.
     */
    fun fetchFriendSwarmOk(swarmBean: FriendSwarmBean)

    /**
     * Called when the lookup returned no swarm, unlike fetchFriendError, which is called when the
     * request failed.
     */
    fun fetchFriendSwarmFail()

    fun addDynamicOk()

    fun editDynamicOk()

    fun fetchFriendError()
}
