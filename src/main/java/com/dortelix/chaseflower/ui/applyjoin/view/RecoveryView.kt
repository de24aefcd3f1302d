/*
 * View interface whose only callback, commitSuccess, takes no arguments.
 */
package com.dortelix.chaseflower.ui.applyjoin.view

import com.global.farm.scaffold.view.BaseView

interface RecoveryView: BaseView {
    fun commitSuccess()
}
