/*
 * Callback the bank-binding presenter calls once the server accepts the card.
 */
package com.dortelix.chaseflower.ui.set.view

import com.global.farm.scaffold.view.BaseView

interface BindBankView : BaseView {

    fun bindSuccess()
}
