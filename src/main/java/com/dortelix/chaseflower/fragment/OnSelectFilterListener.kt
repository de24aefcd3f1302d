/*
 * Callbacks receiving the filter item whose panel was confirmed with data, reset or cancelled.
 */
package com.dortelix.chaseflower.fragment

import android.os.Bundle
import com.dortelix.chaseflower.fragment.bean.FilterItemBean

interface OnSelectFilterListener {
    fun onSelect(itemBean: FilterItemBean, bundle: Bundle)
    fun onReset(itemBean: FilterItemBean)
    fun onCancel(itemBean: FilterItemBean, hasSelectData: Boolean)
}
