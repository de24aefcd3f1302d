/*
 * View callback that reports a successful commit together with an applyId.
 */
package com.dortelix.chaseflower.ui.applyjoin.view

import com.global.farm.scaffold.view.BaseView

interface CommitApplyView: BaseView {
    /**
     * 提交成功
     */
    fun commitSuccess(applyId:Long)
}
