/*
 * Extends BaseShuntView with one callback for a successful join cancellation.
 */
package com.dortelix.chaseflower.ui.applyjoin.view

import com.dortelix.chaseflower.ui.shunt.view.BaseShuntView

interface JoinCancelView:BaseShuntView{
    /**
     * 取消加入成功
     */
    fun cancelJoinOk()
}
