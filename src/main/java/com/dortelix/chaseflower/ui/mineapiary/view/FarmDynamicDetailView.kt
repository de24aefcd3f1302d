/*
 * Callbacks for the post detail screen: a loaded DynamicDetailBean, or notice that a delete
 * succeeded.
 */
package com.dortelix.chaseflower.ui.mineapiary.view

import com.dortelix.chaseflower.ui.mineapiary.bean.DynamicDetailBean
import com.global.farm.scaffold.view.BaseView

interface FarmDynamicDetailView : BaseView {
    fun fetchSuccess(farmDynamicBean: DynamicDetailBean)

    fun deleteSuccess()
}
