/*
 * Callbacks for a step being selected and its right button clicked.
 */
package com.dortelix.chaseflower.fragment.base

interface MutiStepListener {
    fun onSelected()
    fun onRightBtnClick()
}
