/*
 * Callback the ID-binding presenter calls once the server accepts the card.
 */
package com.dortelix.chaseflower.ui.set.view

import com.global.farm.scaffold.view.BaseView

interface BindIdView : BaseView {

    fun bindSuccess()
}
