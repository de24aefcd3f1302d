/*
 * Holds one filter entry: its type, clickable view and target fragment name, plus optional tag and
 * name views, arguments and a selected flag.
 */
package com.dortelix.chaseflower.fragment.bean

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * @description :我的蜂场滤镜bean
 */
data class FilterItemBean(
        val type: Int,
        val clickView: View,
        val fragmentName: String) {
    var tagImageView: ImageView? = null
    var nameTextView: TextView? = null
    var bundle: Bundle? = null
    var isSelected = false
}
