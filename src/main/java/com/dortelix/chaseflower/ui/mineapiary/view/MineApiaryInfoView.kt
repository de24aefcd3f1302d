/*
 * Receives the loaded ApiaryDetailBean for the apiary detail screen through one callback.
 */
package com.dortelix.chaseflower.ui.mineapiary.view

import com.dortelix.chaseflower.ui.mineapiary.bean.ApiaryDetailBean
import com.global.farm.scaffold.view.BaseView

/**
 * 我的蜂场详情
 */
interface MineApiaryInfoView : BaseView {
    fun fetchInfoOk(infoBean: ApiaryDetailBean)
}
