/*
 * Lets the user pick product trade statuses from a list loaded by type code, shows the picked ones
 * as removable tags, and reports confirm, reset and cancel to a parent FilterManageFragment.
 * processLogic builds the list and tag adapters first, then requests the codes and fills the list
 * from the callback. List clicks and tag removals change each bean's isSelect flag and the working
 * selection together. Confirm saves that selection as a snapshot, cancel restores it, and reset
 * clears both. The tag row's line count and mode decide whether the more or close button is shown.
 */
package com.dortelix.chaseflower.ui.good.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.bean.CodeBean
import com.dortelix.chaseflower.config.code.RequestCodeListener
import com.dortelix.chaseflower.enums.CodeEnumType
import com.dortelix.chaseflower.fragment.FilterManageFragment
import com.dortelix.chaseflower.ui.filter.adapter.FilterStatusAdapter
import com.dortelix.chaseflower.ui.filter.adapter.FilterStatusTagAdapter
import com.dortelix.chaseflower.util.data.GetDataUtils
import com.dortelix.chaseflower.view.flowlayout.ExpandTagFlowLayout
import com.dortelix.chaseflower.view.flowlayout.LineChangeListener
import com.dortelix.chaseflower.widget.MaxHeightRecyclerView
import com.global.farm.scaffold.view.MvcFragment

import io.reactivex.functions.Consumer

class GoodStatusFilterFragment: MvcFragment() {
    private var mAdapter: FilterStatusAdapter? = null

    private var mTagAdapter: FilterStatusTagAdapter? = null

    /**
     * Working selection in click order, changed at once by list clicks and tag removals; contains
     * checks keep a bean from being added twice.
     */
    private var selectSource: MutableList<CodeBean> = arrayListOf()

    /**
     * Snapshot of the last confirmed selection: replaced on confirm, restored on cancel, emptied
     * on reset.
     */
    private var origSelectSource: MutableList<CodeBean> = arrayListOf()

    override fun getFarmArguments(savedInstanceState: Bundle?) {
        super.getFarmArguments(savedInstanceState)

    }

    override fun getRootLayoutResID(): Int = R.layout.fragment_filter_status_layout

    /**
     * Shows the tag row when anything is selected, else the tv_status placeholder. When empty it
     * also hides both expand buttons and puts the flow layout back into mode 2, the mode btn_close
     * sets.
     */
    private fun refreshTagStatus() {
        if (selectSource.size > 0) {
            view.findViewById<ExpandTagFlowLayout>(R.id.flow_layout).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_status).visibility = View.GONE
        } else {
            view.findViewById<ExpandTagFlowLayout>(R.id.flow_layout).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.btn_more).visibility = View.GONE
            view.findViewById<TextView>(R.id.btn_close).visibility = View.GONE
            view.findViewById<ExpandTagFlowLayout>(R.id.flow_layout).setCurrentMode(2)
        }
        // The tag adapter is null until setUpRecyclerView runs.
        if (mTagAdapter != null) {
            mTagAdapter!!.notifyDataChanged()
        }
    }

    override fun setListener() {
        super.setListener()
        // The snapshot is cleared first so that a later cancel restores nothing.
        setOnClick(R.id.btn_reset, Consumer {
            origSelectSource.clear()
            clearAllSelectStatus()
            onReset()
        })
        // The snapshot is taken before the parent is told, so a later cancel returns to exactly
        // what was sent.
        setOnClick(R.id.btn_confirm, Consumer {
            copySelectSource()
            onSelect()
        })
        // A tap on bottom_layout counts as cancel: the confirmed state is restored, then the
        // parent learns whether anything is still selected.
        setOnClick(R.id.bottom_layout, Consumer {
            handleOriginSelect()
            onCancelSelect()
        })
        // 空白区域，防穿透处理
        setOnClick(R.id.fragment_root_layout, Consumer {

        })
    }

    /**
     * If the parent is not a FilterManageFragment, cancel, select and reset tell no one.
     */
    private fun onCancelSelect() {
        if (parentFragment is FilterManageFragment) {
            val tempParent = parentFragment as FilterManageFragment
            tempParent.onCancel(selectSource.size > 0)
        }
    }


    private fun onSelect() {
        if (parentFragment is FilterManageFragment) {
            val tempParent = parentFragment as FilterManageFragment
            val codeBundle = Bundle()
            // The parent gets a new ArrayList under the key "data", so later edits to selectSource
            // do not change the list passed in that call.
            codeBundle.putSerializable("data", arrayListOf<CodeBean>().apply {
                addAll(selectSource)
            })
            tempParent.onSelect(codeBundle)
        }
    }

    private fun onReset() {
        if (parentFragment is FilterManageFragment) {
            val tempParent = parentFragment as FilterManageFragment
            tempParent.onReset()
        }
    }


    private fun copySelectSource() {
        origSelectSource.clear()
        selectSource.forEach {
            origSelectSource.add(it)
        }
    }

    /**
     * 处理取消选择的缓存操作
     */
    fun handleOriginSelect() {
        // Does nothing before the list adapter exists.
        if (mAdapter == null) return
        // Each list bean's flag is rebuilt from membership in the snapshot. For example, with {A}
        // confirmed and B clicked afterwards, A ends true, B false, and selectSource becomes [A].
        if (origSelectSource.size > 0) {
            mAdapter!!.data.forEach { item ->
                item.isSelect = origSelectSource.contains(item)
            }
            selectSource.clear()
            origSelectSource.forEach {
                selectSource.add(it)
            }
            mAdapter?.notifyDataSetChanged()
            refreshTagStatus()
        } else {
            // 原来没有选择，现在也清空
            clearAllSelectStatus()
        }
    }


    /**
     * Unchecks every list bean and empties the working selection; the snapshot is left for the
     * caller to handle.
     */
    private fun clearAllSelectStatus() {
        selectSource.clear()
        if (mAdapter != null) {
            mAdapter!!.data.forEach { item ->
                item.isSelect = false
            }
            mAdapter!!.notifyDataSetChanged()
        }
        refreshTagStatus()
    }


    override fun processLogic(savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.view_line).visibility = View.GONE
        setUpRecyclerView()
        // The list and tag adapters must be built before this request, because the callback
        // dereferences mAdapter with !!.
        GetDataUtils.getSourceByType(mActivity, CodeEnumType.CODE_TYPE.TYPE_TRADE_PRODUCT_STATUS.codeType, object : RequestCodeListener {
            override fun requestCodeOk(list: List<CodeBean>) {
                // Tags are refreshed before the list data is replaced.
                refreshTagStatus()
                mAdapter!!.replaceData(list)
            }
        })
    }

    private fun setUpRecyclerView() {
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        view.findViewById<MaxHeightRecyclerView>(R.id.recyclerview).layoutManager = mLayoutManager
        mAdapter = FilterStatusAdapter()
        view.findViewById<MaxHeightRecyclerView>(R.id.recyclerview).adapter = mAdapter
        mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Flips the clicked bean's flag and keeps selectSource in step; both the tags and
                // the list are then redrawn.
                val tempBean = mAdapter!!.data[position]
                tempBean.isSelect = !tempBean.isSelect
                if (tempBean.isSelect) {
                    // 选中
                    if (!selectSource.contains(tempBean)) {
                        selectSource.add(tempBean)
                    }
                } else {
                    // 取消选中
                    if (selectSource.contains(tempBean)) {
                        selectSource.remove(tempBean)
                    }
                }
                refreshTagStatus()
                mAdapter!!.notifyDataSetChanged()
            }
        })

        // The tag adapter is given selectSource and the flow layout; clearType removes one bean
        // from the selection and unchecks it in the list.
        mTagAdapter = FilterStatusTagAdapter(mActivity, selectSource, view.findViewById<ExpandTagFlowLayout>(R.id.flow_layout))
        mTagAdapter!!.setFilterTagListener(object :FilterStatusTagAdapter.OperateFilterTagLisener {
            override fun clearType(bean: CodeBean) {
                selectSource.remove(bean)
                bean.isSelect = false
                refreshTagStatus()
                mAdapter!!.notifyDataSetChanged()
            }
        })
        view.findViewById<ExpandTagFlowLayout>(R.id.flow_layout).adapter = mTagAdapter
        // With more than one line, mode 1 (set by btn_more) shows close and any other mode shows
        // more. A single line hides both.
        view.findViewById<ExpandTagFlowLayout>(R.id.flow_layout).setLineChangeListener(object : LineChangeListener {
            override fun changeListener(lines: Int) {
                if (lines > 1) {
                    if (view.findViewById<ExpandTagFlowLayout>(R.id.flow_layout).currentMode == 1) {
                        view.findViewById<LinearLayout>(R.id.btn_more).visibility = View.GONE
                        view.findViewById<TextView>(R.id.btn_close).visibility = View.VISIBLE
                    } else {
                        view.findViewById<LinearLayout>(R.id.btn_more).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.btn_close).visibility = View.GONE
                    }
                } else {
                    view.findViewById<LinearLayout>(R.id.btn_more).visibility = View.GONE
                    view.findViewById<TextView>(R.id.btn_close).visibility = View.GONE
                }
            }
        })
        // btn_more switches the flow layout to mode 1 and swaps the buttons; btn_close below does
        // the reverse with mode 2.
        setOnClick(view.findViewById<LinearLayout>(R.id.btn_more), Consumer {
            view.findViewById<LinearLayout>(R.id.btn_more).visibility = View.GONE
            view.findViewById<ExpandTagFlowLayout>(R.id.flow_layout).setCurrentMode(1)
            view.findViewById<TextView>(R.id.btn_close).visibility = View.VISIBLE
        })
        setOnClick(view.findViewById<TextView>(R.id.btn_close), Consumer {
            view.findViewById<LinearLayout>(R.id.btn_more).visibility = View.VISIBLE
            view.findViewById<ExpandTagFlowLayout>(R.id.flow_layout).setCurrentMode(2)
            view.findViewById<TextView>(R.id.btn_close).visibility = View.GONE
        })

    }

}
