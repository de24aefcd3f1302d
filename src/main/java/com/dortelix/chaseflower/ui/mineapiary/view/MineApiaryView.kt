/*
 * MineApiaryPresenter calls fetchInfoOk with the loaded summary on the main thread.
 */
package com.dortelix.chaseflower.ui.mineapiary.view

import com.dortelix.chaseflower.ui.mineapiary.bean.MineApiaryTopInfoBean
import com.global.farm.scaffold.view.BaseView

/**
 * 我的蜂场
 */
interface MineApiaryView : BaseView {
    fun fetchInfoOk(bean: MineApiaryTopInfoBean)
}
