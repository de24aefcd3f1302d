/*
 * Callback through which GoodDetailPresenter delivers a loaded product detail.
 */
package com.dortelix.chaseflower.ui.good.view

import com.dortelix.chaseflower.ui.good.bean.GoodDetailBean
import com.global.farm.scaffold.view.BaseView

interface GoodDetailView : BaseView {
    fun fetchDetailOk(goodInfo: GoodDetailBean)
}
