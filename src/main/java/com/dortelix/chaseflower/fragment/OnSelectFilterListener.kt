package com.dortelix.chaseflower.fragment

import android.os.Bundle
import com.dortelix.chaseflower.fragment.bean.FilterItemBean

interface OnSelectFilterListener {
    /**
     * FilterManageFragment always passes a non-null bundle here, despite the nullable type.
     */
    fun onSelect(itemBean: FilterItemBean, bundle: Bundle?)
    fun onReset(itemBean: FilterItemBean)
    fun onCancel(itemBean: FilterItemBean, hasSelectData: Boolean)
}
