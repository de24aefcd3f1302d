/*
 * Wraps a bottom-anchored Dialog in which the user picks one car-length ConfigBean from a
 * three-column grid and types a count. The grid is filled by an asynchronous GetDataUtils request
 * made at construction, and setDataSource can also replace its data. The single selection is held
 * in mSelectLength and mirrored in each bean's isSelect flag. Every selection tap and every text
 * change re-evaluates whether commit is enabled. Commit packs the count and the chosen length into
 * a RipeProBean and hands it to the callback registered through fetchConfigListenter.
 */
package com.dortelix.chaseflower.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.bean.ConfigBean
import com.dortelix.chaseflower.config.RequestConfigListener
import com.dortelix.chaseflower.enums.ConfigEnumType
import com.dortelix.chaseflower.ui.applyjoin.bean.RipeProBean
import com.dortelix.chaseflower.ui.shunt.adapter.ShuntCarTypeAdapter
import com.dortelix.chaseflower.util.initGridLayoutManager
import com.dortelix.chaseflower.util.data.GetDataUtils
import com.global.farm.scaffold.util.UIUtil

class ChooseRipeJoinDialog(context: Context) {
    private lateinit var mRecycleview: RecyclerView
    private lateinit var mCount: ZeroEdittextView
    private lateinit var mTvCommit: TextView
    private val width = ViewGroup.LayoutParams.MATCH_PARENT
    private val height = ViewGroup.LayoutParams.WRAP_CONTENT
    private lateinit var mAdapter: ShuntCarTypeAdapter
    private val mDialog: Dialog
    private val mContext: Context
    private var mDataSource: List<ConfigBean> = ArrayList()
    private val mSelectLength: MutableList<ConfigBean> = ArrayList()
    /**
     * When this is null, commit only dismisses the dialog.
     */
    private var chooseConfigFunc: ((RipeProBean) -> Unit)? = null

    fun fetchConfigListenter(callBack: (RipeProBean) -> Unit) {
        chooseConfigFunc = callBack
    }

    init {
        mContext = context
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams") val rootView =
            inflater.inflate(R.layout.dialog_choose_ripe_recycleview_layout, null)
        // Binds the @OnClick handler on onClick to the cancel and commit views of the inflated
        // root.
        ButterKnife.bind(this, rootView)
        mRecycleview = rootView.findViewById(R.id.mRecycleview)
        mCount = rootView.findViewById(R.id.mCount)
        mTvCommit = rootView.findViewById(R.id.mTvCommit)
        mDialog = Dialog(mContext, R.style.ListSimpleDialog)
        val window = mDialog.window
        window?.setWindowAnimations(R.style.dialogWindowAnim)
        window?.setGravity(Gravity.BOTTOM)
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.setContentView(rootView)
        // Runs last because it uses the views found above.
        initDataSource()
    }

    private fun initDataSource() {
        mAdapter = ShuntCarTypeAdapter()
        mAdapter.setUseConCode(false)
        mRecycleview.initGridLayoutManager(3)
        mRecycleview.adapter = mAdapter
        val margin = UIUtil.dp2px(11f)
        // Spacing of 11dp both ways for 3 columns, matching the grid span set above.
        mRecycleview.addItemDecoration(SimpleGridItemDecoration(margin, margin, 3))
        val carLength = ConfigEnumType.CONFIG_TYPE.TYPE_CAR_LENGTH.configType
        // When the request returns, its list replaces whatever the adapter holds at that moment.
        GetDataUtils.getConfigByType(mContext, carLength, object : RequestConfigListener {
            override fun requestConfigOk(list: List<ConfigBean>) {
                mAdapter.replaceData(list)
            }
        })

        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_good_name) {
                val cj: ConfigBean = mAdapter.getItem(position) as ConfigBean
                // Tapping the selected item clears the selection; tapping another item first
                // clears the earlier one. For example, with A selected, tapping B sets A.isSelect
                // false and leaves mSelectLength as [B].
                if (mSelectLength.contains(cj)) {
                    cj.isSelect = false
                    mSelectLength.remove(cj)
                } else {
                    if (mSelectLength.size > 0) {
                        mSelectLength[0].isSelect = false
                    }
                    mSelectLength.clear()

                    cj.isSelect = true
                    mSelectLength.add(cj)
                }
                // A full refresh lets both the old and the new item redraw their selected state.
                mAdapter.notifyDataSetChanged()
                changeSubmitStatus()
            }
        }

        mCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Re-checks on every edit, so clearing the count disables commit at once.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeSubmitStatus()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun changeSubmitStatus() {
        val count = mCount.text.toString()
        // A count of only spaces counts as empty after trim, so commit stays disabled until a
        // length is chosen and a visible count is entered.
        mTvCommit.isEnabled = !TextUtils.isEmpty(count.trim()) && mSelectLength.size > 0

    }


    fun show() {
        mDialog.show()
        val window = mDialog.window
        // The size is set after show so the window takes full width and wrap-content height
        // instead of its default size.
        if (window != null) {
            val params = window.attributes
            params.width = width
            params.height = height
            window.attributes = params
        }
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    fun isShow(): Boolean {
        return mDialog.isShowing
    }

    fun setDataSource(dataSource: List<ConfigBean>) {
        // The stored reference and mSelectLength are left as they are; only the adapter's list
        // changes.
        mDataSource = dataSource
        mAdapter.setNewData(dataSource)
    }


    @OnClick(R.id.mTvCancel, R.id.mTvCommit)
    fun onClick(view: View) {
        when (view.id) {
            R.id.mTvCancel -> {
                mDialog.dismiss()
            }
            R.id.mTvCommit -> {
                val ripeProBean = RipeProBean()
                // The count is passed as raw text, without the trim used in the enable check.
                ripeProBean.count = mCount.text.toString()
                // Relies on commit being enabled only when mSelectLength has an entry, so index 0
                // exists.
                ripeProBean.carLength = mSelectLength[0]
                chooseConfigFunc?.invoke(ripeProBean)

                mDialog.dismiss()

            }
        }
    }

}
