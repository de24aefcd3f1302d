/*
 * Shows order-apply status codes as a tickable list, mirrors the ticked entries as removable tags
 * in a flow layout, and reports confirm, reset and cancel to a parent FilterManageFragment. Codes
 * arrive through GetDataUtils in processLogic and fill the list adapter. List clicks and tag
 * removals both flip CodeBean.isSelect, keep selectSource in step and then call refreshTagStatus.
 * origSelectSource is the snapshot taken on confirm and restored on cancel. setUpRecyclerView runs
 * before the data request, so mAdapter exists when the callback dereferences it.
 */
package com.dortelix.chaseflower.ui.shakeapply.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.bean.CodeBean
import com.dortelix.chaseflower.config.code.RequestCodeListener
import com.dortelix.chaseflower.enums.CodeEnumType
import com.dortelix.chaseflower.fragment.FilterManageFragment
import com.dortelix.chaseflower.ui.filter.adapter.FilterStatusAdapter
import com.dortelix.chaseflower.ui.filter.adapter.FilterStatusTagAdapter
import com.dortelix.chaseflower.util.data.GetDataUtils
import com.dortelix.chaseflower.view.flowlayout.LineChangeListener
import com.global.farm.scaffold.view.MvcFragment

import kotlinx.android.synthetic.main.fragment_filter_status_layout.*

class FilterOrderStatusFragment : MvcFragment() {
    // Working selection, edited by list and tag clicks; it is handed to the tag adapter and
    // cleared by reset.
    private var selectSource: MutableList<CodeBean> = ArrayList()//选中数据源
    // Selection as last confirmed; cancel restores it into selectSource, and reset empties it.
    var origSelectSource: MutableList<CodeBean> = ArrayList()
        private set
    private var mAdapter: FilterStatusAdapter? = null
    private var mTagAdapter: FilterStatusTagAdapter? = null

    override fun getRootLayoutResID(): Int = R.layout.fragment_filter_status_layout

    override fun processLogic(savedInstanceState: Bundle?) {
        setUpRecyclerView()
        // The tag area is refreshed for the current selection before the list content is replaced
        // with the returned codes.
        GetDataUtils.getSourceByType(context,CodeEnumType.CODE_TYPE.TYPE_ORDER_APPLY_STATUS.codeType, RequestCodeListener {
            refreshTagStatus()
            mAdapter!!.replaceData(it)
        })

    }

    private fun setUpRecyclerView() {
        //状态列表
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerview.layoutManager = layoutManager

        mAdapter = FilterStatusAdapter()
        recyclerview.adapter = mAdapter
        mAdapter!!.setOnItemClickListener { _, _, position ->

            val entity = mAdapter!!.data[position]
            // Flipping the flag and then syncing selectSource keeps both in step; the contains
            // checks stop a bean being added twice, with equality decided by CodeBean.equals.
            entity.isSelect = !entity.isSelect

            if(entity.isSelect){
                if(!selectSource.contains(entity)){
                    selectSource.add(entity)
                }
            }else{
                if(selectSource.contains(entity)){
                    selectSource.remove(entity)
                }
            }
            refreshTagStatus()
            //刷新adapter
            mAdapter!!.notifyDataSetChanged()
        }

        //流式布局
        mTagAdapter = FilterStatusTagAdapter(mActivity, selectSource, flow_layout)
        // Removing a tag unticks its bean as well, so the matching list row clears on the
        // following notifyDataSetChanged.
        mTagAdapter!!.setFilterTagListener(object : FilterStatusTagAdapter.OperateFilterTagLisener {
            override fun clearType(codeBean: CodeBean?) {
                selectSource.remove(codeBean)
                codeBean!!.isSelect = false
                refreshTagStatus()
                mAdapter!!.notifyDataSetChanged()
            }
        })

        flow_layout.setAdapter(mTagAdapter)
        // With more than one line of tags, currentMode 1 (set by btn_more) shows btn_close and any
        // other mode shows btn_more; at one line or fewer neither button shows.
        flow_layout.setLineChangeListener(LineChangeListener {
            if (it > 1) {
                if (flow_layout.currentMode == 1) {
                    btn_more.visibility = View.GONE
                    btn_close.visibility = View.VISIBLE
                } else {
                    btn_more.visibility = View.VISIBLE
                    btn_close.visibility = View.GONE
                }
            } else {
                btn_more.visibility = View.GONE
                btn_close.visibility = View.GONE
            }
        })

        setOnClick(btn_more) {
            btn_more.visibility = View.GONE
            flow_layout.currentMode = 1
            btn_close.visibility = View.VISIBLE
        }
        setOnClick(btn_close) {
            btn_more.visibility = View.VISIBLE
            flow_layout.currentMode = 2
            btn_close.visibility = View.GONE
        }
    }

    /**
     * 刷新流式布局状态
     */
    private fun refreshTagStatus() {
        // With nothing selected, tv_status replaces the tags, both buttons hide and currentMode
        // returns to 2, the value btn_close sets.
        if(selectSource.size > 0){
            flow_layout.visibility = View.VISIBLE
            tv_status.visibility = View.GONE
        }else{
            flow_layout.visibility = View.GONE
            tv_status.visibility = View.VISIBLE

            btn_more.visibility = View.GONE
            btn_close.visibility = View.GONE
            flow_layout.currentMode = 2
        }

        mTagAdapter?.notifyDataChanged()

    }

    override fun setListener() {
        super.setListener()
        // Reset empties the snapshot too, so a later cancel restores nothing.
        setOnClick(R.id.btn_reset){
            origSelectSource.clear()
            clearAllSelectStatus()
            onReset()
        }
        setOnClick(R.id.btn_confirm){
            // The snapshot is taken before the selection is sent, so a later cancel returns to
            // this state.
            copySelectSource()
            onSelect()
        }
        setOnClick(R.id.bottom_layout){
            // Tapping bottom_layout acts as cancel; the snapshot is restored first, so onCancel
            // sees the restored count.
            handleOriginSelect()
            onCancelSelect()
        }
        // 拦截内容区域的点击，不做处理
        setOnClick(R.id.fragment_root_layout){

        }
    }


    private fun onCancelSelect(){
        if(parentFragment is FilterManageFragment){
            (parentFragment as FilterManageFragment).onCancel(selectSource.size > 0)
        }
    }
    private fun onSelect(){
        if(parentFragment is FilterManageFragment){
            val args = Bundle()
            // ArrayList copies the list, so later edits to selectSource do not change what was
            // sent, though the CodeBean objects are still shared.
            args.putSerializable("data", ArrayList(selectSource))

            (parentFragment as FilterManageFragment).onSelect(args)
        }
    }

    private fun onReset(){
        if(parentFragment is FilterManageFragment){
            (parentFragment as FilterManageFragment).onReset()
        }
    }

    private fun copySelectSource(){
        origSelectSource.clear()
        // Only references are copied, so an isSelect change on a bean shows through both lists.
        for( item in selectSource){
            origSelectSource.add(item)
        }
    }

    private fun handleOriginSelect(){
        if(mAdapter != null){
            // Example: with [A] confirmed and B then ticked, cancel sets A's flag true and B's
            // false and rebuilds selectSource as [A]; an empty snapshot clears everything instead.
            if(origSelectSource.size > 0){
                mAdapter!!.data.forEach {
                    it.isSelect = origSelectSource.contains(it)
                }
                selectSource.clear()
                for( item in origSelectSource){
                    selectSource.add(item)
                }
                mAdapter?.notifyDataSetChanged()
                refreshTagStatus()
            }else{
                clearAllSelectStatus()
            }

        }
    }

    // Empties the selection, unticks every loaded row and hides the tag area; the adapter check
    // lets this run before setup.
    private fun clearAllSelectStatus(){
        selectSource.clear()
        if(mAdapter != null){
            mAdapter!!.data.forEach {
                it.isSelect = false
            }
            mAdapter!!.notifyDataSetChanged()
        }
        refreshTagStatus()
    }


}
