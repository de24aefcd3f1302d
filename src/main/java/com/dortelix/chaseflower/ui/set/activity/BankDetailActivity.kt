/*
 * Shows a bound bank card taken from the BankCardInfo passed in the intent: account fields go into
 * text views, and the front and back photos go into a two-column grid whose items open a preview.
 * The edit button opens BindBankActivity. When an EventBus notice reports that a card was added or
 * edited, the presenter refetches, and fetchBankInfo redraws the screen through handview.
 * Registering with EventBus in initView is paired with unregistering in onDestroy.
 */
package com.dortelix.chaseflower.ui.set.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity
import com.dortelix.chaseflower.adapter.CommonPhotoAdapter
import com.dortelix.chaseflower.bean.CommonPhotoBean
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.event.setEvent.SetEvent
import com.dortelix.chaseflower.ui.common.activity.PhotoPreviewActivity
import com.dortelix.chaseflower.ui.mineapiary.bean.BankCardInfo
import com.dortelix.chaseflower.ui.set.bean.IdCardBean
import com.dortelix.chaseflower.ui.set.presenter.SetPresenter
import com.dortelix.chaseflower.ui.set.view.SetView
import com.dortelix.chaseflower.util.initGridLayoutManager
import com.dortelix.chaseflower.widget.SimpleGridItemDecoration
import com.global.farm.scaffold.util.UIUtil
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_bank_detail_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BankDetailActivity : FlowerMvpActivity<SetPresenter>(), SetView {
    companion object{
        /**
         * The card is sent as a Serializable extra under "data", the same key getFarmIntent reads
         * back.
         */
        fun startMe(activity: Activity, cardBean:BankCardInfo){
            val intent = Intent(activity, BankDetailActivity::class.java)
            intent.putExtra("data", cardBean)
            activity.startActivity(intent)
        }
    }


    private var idCardBean: BankCardInfo?=null
    private val mSourceList=mutableListOf<CommonPhotoBean>()
    private lateinit var mAdapter:CommonPhotoAdapter
    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // Without this extra, idCardBean stays null, and both handview and the edit button do
        // nothing.
        if(intent.getSerializableExtra("data")!=null){
            idCardBean=intent.getSerializableExtra("data") as BankCardInfo
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        EventBus.getDefault().register(this)
        btn_operate.text=getString(R.string.edit)
        btn_operate.isEnabled=true
        setTitleStr(R.string.bind_bankcard_str)
        initRecycleview()
    }

    private fun initRecycleview(){
        recycleview.initGridLayoutManager(2)
        // The same 11dp gap is used horizontally and vertically, and the span count of 2 matches
        // the layout manager.
        var space=UIUtil.dp2px(11f).toInt()
        val decoration = SimpleGridItemDecoration(space, space, 2)
        recycleview.addItemDecoration(decoration)
        mAdapter= CommonPhotoAdapter()
        recycleview.adapter=mAdapter

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as MutableList<CommonPhotoBean>
            val images= mutableListOf<String>()
            data.forEach{
                if(!TextUtils.isEmpty(it.url)){
                    images.add(it.url!!)
                }
            }

            // The index counts only earlier items that have a URL, so it points into images rather
            // than the adapter. For example, if item 0 has no URL and item 1 is tapped, the index
            // is 0.
            val index = data.take(position).count { !TextUtils.isEmpty(it.url) }
            PhotoPreviewActivity.startMe(this@BankDetailActivity,images as ArrayList<String>,index)
        }
    }

    override fun setListener() {
        super.setListener()
        setOnClick(btn_operate, Consumer {
            // There is nothing to edit until a card is known, so the click is ignored while
            // idCardBean is null.
            if(idCardBean!=null){
                BindBankActivity.startMe(this@BankDetailActivity,idCardBean!!)
            }
        })
    }

    override fun initPresenter() {
        mPresenter=SetPresenter(this)
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        handview()
    }


    /**
     * Uses mAdapter, so it must run only after initView has called initRecycleview.
     */
    private fun handview(){
        if(idCardBean==null){
            return
        }
        val bean1= CommonPhotoBean()
        bean1.bizTypeStr=getString(R.string.bank_front_str)
        bean1.url=idCardBean!!.bankFront

        val bean2= CommonPhotoBean()
        bean2.bizTypeStr=getString(R.string.bank_behead_str)
        bean2.url=idCardBean!!.bankBack
        // Clearing first keeps a redraw after a refetch from appending duplicate front and back
        // entries.
        mSourceList.clear()
        mSourceList.add(bean1)
        mSourceList.add(bean2)

        mAdapter.setNewData(mSourceList)
        tv_bank_name.text=idCardBean!!.realName
        tv_bank_number.text=idCardBean!!.cardNo
        tv_native_name.text=idCardBean!!.bankName
        tv_sub_name.text=idCardBean!!.branchName
        tv_branch_name.text=idCardBean!!.branchNo
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        when (notifyBean.notifyType) {
            // Both add and edit trigger a refetch; the result comes back through fetchBankInfo.
            SetEvent.EDIT_BANK_INFO_SUCCESS, SetEvent.ADD_BANK_INFO_SUCCESS ->                 mPresenter.fetchBankInfo()
        }
    }

    override fun exit() {

    }


    override fun fetchBankInfo(cardInfo: BankCardInfo?) {
        // A null result makes handview return early, so the previous card stays on screen while
        // idCardBean becomes null and the edit button stops responding.
        this.idCardBean=cardInfo
        handview()
    }

    override fun fetchIdCardInfo(cardInfo: IdCardBean?) {

    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_bank_detail_layout
    }
}
