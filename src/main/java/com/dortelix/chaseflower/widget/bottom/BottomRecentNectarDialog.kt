/*
 * A dialog anchored to the bottom of the screen lets the user pick ConfigBean items from two
 * three-column grids, one for recent items and one for the full list. Both grids share one
 * selection list and each bean's select flag. A tap in either grid goes through
 * handleAdapterItemClick, which enforces maxChooseNumber and then redraws both grids and the
 * confirm button. setDataSource maps the selection and the recent list by key onto the bean
 * objects of the full list, so a bean shown in both grids is the same object and toggles in both.
 * Confirm passes the selection to the listener and then dismisses.
 */
package com.dortelix.chaseflower.widget.bottom

import android.app.Dialog
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.bean.ConfigBean
import com.dortelix.chaseflower.widget.RecycleViewDivider
import com.global.farm.scaffold.util.ToastUtil
import com.global.farm.scaffold.util.UIUtil

class BottomRecentNectarDialog {
    /**
     * These views are bound by ButterKnife.bind in the constructor and must not be touched before
     * that call.
     */
    @BindView(R.id.tv_confirm)
    lateinit var mConfirmView: TextView
    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.recent_recycler_view)
    lateinit var mRecentRecyclerView: RecyclerView
    @BindView(R.id.tv_title)
    lateinit var mTitleView: TextView
    @BindView(R.id.recent_item_layout)
    lateinit var mRecentLayout: LinearLayout
    @BindView(R.id.nectar_item_layout)
    lateinit var mNectarLayout: LinearLayout

    /**
     * Applied in show(): the dialog takes the full width and a height that wraps its content.
     */
    private val width = LinearLayout.LayoutParams.MATCH_PARENT
    private val height = LinearLayout.LayoutParams.WRAP_CONTENT
    private lateinit var mContext: Context
    private var onSelectedListener: OnSelectedListener? = null
    private var mRecentDataSource: List<ConfigBean> = ArrayList()
    private var mDataSource: List<ConfigBean> = ArrayList()
    /**
     * Holds exactly the beans whose select flag is true, so every add or remove here must go with
     * a flag change.
     */
    private var mSelectDataSource: MutableList<ConfigBean> = ArrayList()
    /**
     * A value of 1 switches handleAdapterItemClick into single-choice mode.
     */
    private var maxChooseNumber = 10
    private lateinit var mDialog: Dialog
    /**
     * When true, confirm stays enabled with nothing selected, and in single-choice mode a second
     * tap on the chosen item deselects it.
     */
    private var canChooseEmpty = false
    private lateinit var mRecentAdapter: BottomRecentNectarAdapter
    private lateinit var mAdapter: BottomRecentNectarAdapter

    /**
     * Binding must come before setUpRecyclerView, because that method reads the bound
     * RecyclerViews.
     */
    constructor(context: Context) {
        mContext = context
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_recent_nectar_layout, null)
        ButterKnife.bind(this, contentView)
        mDialog = Dialog(mContext, R.style.UnusualTypeChooseDialog)
        setUpRecyclerView()
        mDialog.window.setGravity(Gravity.BOTTOM)
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.setContentView(contentView)
    }

    private fun setUpRecyclerView() {
        mRecentAdapter = BottomRecentNectarAdapter()
        mAdapter = BottomRecentNectarAdapter()
        // Each RecyclerView needs its own layout manager instance, so two identical three-column
        // managers are built.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        val gridLayoutManager1 = GridLayoutManager(mContext, 3)
        mRecentRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecentRecyclerView.layoutManager = gridLayoutManager
        mRecyclerView.layoutManager = gridLayoutManager1
        mRecentRecyclerView.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIUtil.dp2px(12f), ContextCompat.getColor(mContext, R.color.white)))
        mRecentRecyclerView.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, UIUtil.dp2px(12f), ContextCompat.getColor(mContext, R.color.white)))
        mRecyclerView.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIUtil.dp2px(12f), ContextCompat.getColor(mContext, R.color.white)))
        mRecyclerView.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, UIUtil.dp2px(12f), ContextCompat.getColor(mContext, R.color.white)))
        mRecentRecyclerView.adapter = mRecentAdapter
        mRecyclerView.adapter = mAdapter
        setAdapterListener()
    }

    /**
     * Both grids send taps to the same handler, so either grid edits the one shared selection.
     */
    private fun setAdapterListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val configBean = mAdapter.getItem(position) as ConfigBean?
            handleAdapterItemClick(configBean!!)
        }
        mRecentAdapter.setOnItemClickListener { adapter, view, position ->
            val configBean = mRecentAdapter.getItem(position) as ConfigBean?
            handleAdapterItemClick(configBean!!)
        }
    }

    private fun handleAdapterItemClick(configBean: ConfigBean) {
        if (maxChooseNumber == 1){
            if (canChooseEmpty){
                // The target state is read before clearAllSelect, because clearing resets the flag
                // of the tapped bean when it was already chosen.
                val targetStatus = !configBean.select
                clearAllSelect()
                configBean.select = targetStatus
                if (targetStatus) {mSelectDataSource.add(configBean)}
            }else {
                clearAllSelect()
                configBean.select = true
                mSelectDataSource.add(configBean)
            }
        }else {
            if (configBean.select) {
                configBean.select = false
                mSelectDataSource.remove(configBean)
            }else {
                // Example with a limit of 3: if two beans are selected, a tap adds a third; a tap
                // on a fourth bean finds size 3, which is not below 3, so only the tip is shown.
                if (mSelectDataSource.size < maxChooseNumber) {
                    configBean.select = !configBean.select
                    mSelectDataSource.add(configBean)
                }else {
                    ToastUtil.show(mContext.resources.getString(R.string.max_choose_tip_str, maxChooseNumber))
                }
            }
        }
        notifyRefresh()
    }

    /**
     * Both grids are redrawn because a bean may appear in both.
     */
    private fun notifyRefresh() {
        mAdapter.notifyDataSetChanged()
        mRecentAdapter.notifyDataSetChanged()
        changeSubmitStatus()
    }

    /**
     * Confirm is enabled when something is selected, or when an empty choice is allowed.
     */
    private fun checkEnable(): Boolean {
        if (mSelectDataSource.size == 0) {
            return canChooseEmpty
        }
        return true
    }

    private fun changeSubmitStatus() {
        mConfirmView.isEnabled = checkEnable()
    }

    /**
     * Resets only the flags of the beans in the selection, not those of the whole data source.
     */
    private fun clearAllSelect() {
        for (temp in mSelectDataSource) {
            temp.select = false
        }
        mSelectDataSource.clear()
    }

    /**
     * Used when the full list exists but nothing is selected, so no bean stays marked.
     */
    private fun clearDataInSelectStatus(){
        for (bean in mDataSource) {
            bean.select = false
        }
        notifyRefresh()
    }

    // Maps the selected items onto the matching instances of the full data source by key
    private fun checkRefreshSelectSource() {
        // Example: a selection with keys {a, x} against data keys {a, b} becomes [data's a], and x
        // is dropped. If the data is empty, the selection is kept as given until setDataSource
        // runs.
        if (mDataSource.size != 0 && mSelectDataSource.size != 0){
            var targetSelectDataSource = ArrayList<ConfigBean>()
            for (selectBean in mSelectDataSource) {
                for (totalBean in mDataSource) {
                    if (TextUtils.equals(selectBean.key, totalBean.key)) {
                        totalBean.select = true
                        targetSelectDataSource.add(totalBean)
                    }
                }
            }
            mSelectDataSource = targetSelectDataSource
            notifyRefresh()
        }else {
            if (mDataSource.size > 0 && mSelectDataSource.size == 0) {
                clearDataInSelectStatus()
            }
        }
    }

    /**
     * The recent list is pushed to its adapter again because checkRefreshRecentSource may have
     * replaced it with a new list object.
     */
    fun setDataSource(dataSource: List<ConfigBean>): BottomRecentNectarDialog {
        mDataSource = dataSource
        mAdapter.replaceData(mDataSource)
        checkRefreshSelectSource()
        checkRefreshRecentSource()
        mRecentAdapter.setNewData(mRecentDataSource)
        return this
    }

    fun setSelectDataSource(selectDataSource: MutableList<ConfigBean>) : BottomRecentNectarDialog{
        // The caller's own list is stored, and clearAllSelect and later taps change it. The
        // mapping runs now only if data is already set; otherwise setDataSource does it later.
        mSelectDataSource = selectDataSource
        checkRefreshSelectSource()
        return this
    }

    /**
     * Keeps the recent order and replaces each entry with the matching instances from the full
     * list. Entries with no match are dropped, and flags are left alone.
     */
    private fun checkRefreshRecentSource() {
        if (mDataSource.size != 0 && mRecentDataSource.size != 0) {
            var targetRecentDataSource = ArrayList<ConfigBean>()
            for (recentBean in mRecentDataSource) {
                for (totalBean in mDataSource) {
                    if (TextUtils.equals(recentBean.key, totalBean.key)) {
                        targetRecentDataSource.add(totalBean)
                    }
                }
            }
            mRecentDataSource = targetRecentDataSource
        }
    }

    fun setRecentDataSource(recentDataSource: List<ConfigBean>): BottomRecentNectarDialog {
        mRecentDataSource = recentDataSource
        // Visibility follows the passed list's size before the mapping, so the section can show
        // even if the mapping drops every entry.
        if (recentDataSource.size > 0) {
            mRecentLayout.visibility = View.VISIBLE
        }else {
            mRecentLayout.visibility = View.GONE
        }
        checkRefreshRecentSource()
        mRecentAdapter.setNewData(mRecentDataSource)
        return this
    }

    /**
     * The size attributes are set after show(), so the dialog opens full width with its content's
     * height.
     */
    fun show() {
        mDialog.show()
        val window = mDialog.window
        val params = window?.attributes
        params?.width = width
        params?.height = height
        window?.attributes = params
    }

    fun isShow():Boolean {
        return mDialog.isShowing
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    fun setMaxChoose(maxChoose: Int): BottomRecentNectarDialog {
        // The current selection is not trimmed; the new limit applies from the next tap.
        maxChooseNumber = maxChoose
        return this
    }

    fun setCanChooseEmpty(canChooseEmpty: Boolean): BottomRecentNectarDialog{
        this.canChooseEmpty = canChooseEmpty
        return this
    }

    fun setOnSelectListener(listener: OnSelectedListener): BottomRecentNectarDialog {
        this.onSelectedListener = listener
        return this
    }

    fun setTitle(titleStr: String): BottomRecentNectarDialog {
        mTitleView.text = titleStr
        return this
    }

    fun setTitle(titleResId: Int): BottomRecentNectarDialog {
        mTitleView.setText(titleResId)
        return this
    }

    /**
     * Cancel closes the dialog without calling the listener. Confirm hands over the live selection
     * list itself, not a copy, and then dismisses.
     */
    @OnClick(R.id.tv_cancel, R.id.tv_confirm)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_cancel -> {
                mDialog.dismiss()
            }
            R.id.tv_confirm -> {
                onSelectedListener?.onSelected(mSelectDataSource)
                mDialog.dismiss()
            }
        }
    }

    /**
     * Receives the chosen beans when confirm is pressed; the list may be empty if canChooseEmpty
     * is set.
     */
    interface OnSelectedListener {
        fun onSelected(configBeans: List<ConfigBean>)
    }
}
