/*
 * Drives a row of filter tabs, where clicking a tab's view opens that tab's child fragment inside
 * fragment_layout. Each child is built once by class name and later only shown or hidden, so its
 * state survives tab switches. The panel is closed through onReset, onSelect or onCancel, which
 * store the result on the current item, tell the listener, restyle the tab and hide the panel.
 * initFilterViewList must run first, and a tab must have been clicked before any closing call, or
 * the forced unwrap throws.
 */
package com.dortelix.chaseflower.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.blankj.utilcode.util.FragmentUtils
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.fragment.bean.FilterItemBean
import com.dortelix.chaseflower.util.FilterViewUtil
import com.global.farm.scaffold.view.MvcFragment

class FilterManageFragment : MvcFragment() {
    /**
     * Lateinit, so reading it before initFilterViewList throws.
     */
    lateinit var filterItemList: List<FilterItemBean>
    private var currentFilterItemBean: FilterItemBean? = null
    private var currentShowFragment: Fragment? = null
    private var filterListener: OnSelectFilterListener? = null

    fun setFilterListener(listener: OnSelectFilterListener) {
        filterListener = listener
    }

    override fun getRootLayoutResID(): Int = R.layout.fragment_filter_manage

    override fun processLogic(savedInstanceState: Bundle?) {
    }

    fun initFilterViewList(list: List<FilterItemBean>) {
        filterItemList = list
        for (data in filterItemList) {
            initFilterView(data)
        }
    }

    private fun initFilterView(filterItemBean: FilterItemBean) {
        filterItemBean.clickView.setOnClickListener {
            showFragment(filterItemBean)
        }
    }

    private fun showFragment(filterItemBean: FilterItemBean) {
        // 显示
        // 复原之前选中的
        currentFilterItemBean?.let {
            // The previous tab falls back to its stored selection look, no longer marked as the
            // open one.
            FilterViewUtil.initFilterView(it, currentFilterItemBean!!.isSelected, false)
        }
        currentFilterItemBean = filterItemBean
        // 选中当前的
        FilterViewUtil.initFilterView(currentFilterItemBean!!, true, true)
        // 隐藏之前的fragment，显示当前的fragment
        if (currentShowFragment == null) {
            // 第一次显示
            val fragment = Fragment.instantiate(context!!, filterItemBean.fragmentName, filterItemBean.bundle)
            FragmentUtils.add(childFragmentManager, fragment, R.id.fragment_layout)
            currentShowFragment = fragment
        } else {
            // A lookup by fragmentName reuses an already added instance instead of stacking a
            // duplicate.
            var fragment =
                FragmentUtils.findFragment<Fragment>(childFragmentManager, filterItemBean.fragmentName)
            if (fragment == null) {
                fragment = Fragment.instantiate(context!!, filterItemBean.fragmentName, filterItemBean.bundle)
                FragmentUtils.add(childFragmentManager, fragment, R.id.fragment_layout)
            }
            FragmentUtils.showHide(fragment, currentShowFragment!!)
            currentShowFragment = fragment
        }
    }

    /**
     * currentShowFragment is kept, so the next showFragment still has a fragment to hide.
     */
    private fun hideCurrentFragment() {
        currentShowFragment?.apply {
            FragmentUtils.hide(this)
        }
    }

    /**
     * 重置状态
     */
    fun onReset() {
        // The flag is cleared before the listener runs, so the listener reads the reset state.
        currentFilterItemBean!!.isSelected = false
        filterListener?.onReset(currentFilterItemBean!!)
        FilterViewUtil.initFilterView(currentFilterItemBean!!, false, false)
        hideCurrentFragment()
    }

    /**
     * 选中状态
     */
    fun onSelect(bundle: Bundle) {
        currentFilterItemBean!!.isSelected = true
        filterListener?.onSelect(currentFilterItemBean!!, bundle)
        FilterViewUtil.initFilterView(currentFilterItemBean!!, true, false)
        hideCurrentFragment()
    }

    /**
     * 取消状态
     */
    fun onCancel(hasSelectData: Boolean) {
        // For example, true keeps the tab highlighted from an earlier choice even though the panel
        // closes.
        currentFilterItemBean!!.isSelected = hasSelectData
        filterListener?.onCancel(currentFilterItemBean!!, hasSelectData)
        FilterViewUtil.initFilterView(currentFilterItemBean!!, hasSelectData, false)
        hideCurrentFragment()
    }
}
