/*
 * The cancel presenter calls this single callback when a cancel succeeds.
 */
package com.dortelix.chaseflower.ui.shakeapply.view

import com.global.farm.scaffold.view.BaseView

interface ShakeCancelView:BaseView{
    fun shakeCancelOk()
}
