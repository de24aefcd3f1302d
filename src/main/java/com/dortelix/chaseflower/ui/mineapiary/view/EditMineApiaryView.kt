/*
 * Single callback telling the edit screen that saving the apiary succeeded.
 */
package com.dortelix.chaseflower.ui.mineapiary.view

import com.global.farm.scaffold.view.BaseView

/**
 * 编辑蜂场
 */
interface EditMineApiaryView : BaseView {
    fun editApiaryOk()
}
