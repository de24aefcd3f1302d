/*
 * Receives crane device info as a list or as an error signal, and gives the presenter a non-null
 * page state view.
 */
package com.dortelix.chaseflower.ui.mineapiary.view

import com.dortelix.chaseflower.ui.mineapiary.bean.CraneDeviceInfoBean
import com.dortelix.chaseflower.widget.PageStateView
import com.global.farm.scaffold.view.BaseView

interface CraneDeviceInfoView : BaseView {
    fun onGetData(list: List<CraneDeviceInfoBean>)
    fun onGetError()
    fun getPageStateView(): PageStateView
}
