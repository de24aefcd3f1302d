/*
 * Displays a bound ID card's name, number and front and back photos from an IdCardBean passed
 * under "data", and opens BindIdCardActivity for editing. initView registers with EventBus,
 * creates the lateinit adapter and sets up the grid before processLogic calls handview, which
 * relies on that adapter existing. An EDIT_ID_CARD_SUCCESS event makes SetPresenter fetch fresh
 * data, which returns through fetchIdCardInfo and is redrawn by handview. Tapping a photo previews
 * only the entries that have a URL.
 */
package com.dortelix.chaseflower.ui.set.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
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

import kotlinx.android.synthetic.main.activity_idcard_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/***
 *身份证详情
 */
class IdCardDetailActivity:FlowerMvpActivity<SetPresenter>(),SetView {


    companion object {
        fun startMe(activity: Activity,cardBean:IdCardBean){
            val intent = Intent(activity,IdCardDetailActivity::class.java)
            intent.putExtra("data",cardBean)
            activity.startActivity(intent)
        }
    }

    private var idCardBean: IdCardBean? = null
    /**
     * Assigned in initRecycleView; handview would fail if it ran before that.
     */
    private lateinit var mAdapter:CommonPhotoAdapter
    /**
     * Reused across redraws and cleared each time, so the grid always holds exactly the front and
     * back entries.
     */
    private val mSourceList = mutableListOf<CommonPhotoBean>()

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_idcard_layout
    }

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        if (intent?.getSerializableExtra("data")!=null){
            idCardBean = intent?.getSerializableExtra("data") as IdCardBean
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Registering here keeps this screen listening while BindIdCardActivity is on top;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this)
        btn_operate.text = getString(R.string.edit)
        btn_operate.isEnabled = true
        setTitleStr(R.string.bind_idcard_str)
        initRecycleView()
    }

    override fun setListener() {
        super.setListener()
        setOnClick(btn_operate, Consumer {
            // With no bean, the edit button does nothing.
            idCardBean?.let {
                BindIdCardActivity.startMe(this@IdCardDetailActivity,it) }
        })
    }

    override fun initPresenter() {
        mPresenter = SetPresenter(this)
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        handview()
    }

    private fun handview() {
        // A null bean leaves whatever is already shown, so fetchIdCardInfo(null) keeps the old
        // display.
        if (idCardBean!=null) {
            // Front comes first and back second; either URL may be empty and is still listed.
            val front1 = CommonPhotoBean()
            front1.bizTypeStr = getString(R.string.id_card_front)
            front1.url = idCardBean!!.identityFront

            val front2 = CommonPhotoBean()
            front2.bizTypeStr = getString(R.string.id_card_behead)
            front2.url = idCardBean!!.identityBack

            mSourceList.clear()
            mSourceList.add(front1)
            mSourceList.add(front2)

            mAdapter.setNewData(mSourceList)

            tv_name.text = idCardBean!!.realName
            tv_card_number.text = idCardBean!!.idCardNo
        }
    }


    private fun initRecycleView() {
        recycleview.initGridLayoutManager(2)
        val offset = UIUtil.dp2px(11f)
        val decoration = SimpleGridItemDecoration(offset, offset, 2)
        recycleview.addItemDecoration(decoration)
        mAdapter = CommonPhotoAdapter()
        recycleview.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val list = adapter.getData() as MutableList<CommonPhotoBean>
                val photoList = mutableListOf<String>()
                // Each empty entry before the tapped one shifts the index down, for example list
                // [empty, back], tap 1 gives photoList [back] and index 0.
                var previewPosition = position
                for ((index, bean) in list.withIndex()) {
                    if (!TextUtils.isEmpty(bean.url)) {
                        photoList.add(bean.url!!)
                    } else if (index < position) {
                        previewPosition--
                    }
                }
                // The cast holds because mutableListOf builds an ArrayList on the JVM.
                PhotoPreviewActivity.startMe(this@IdCardDetailActivity, photoList as ArrayList<String>, previewPosition)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        // Add events are ignored; only a completed edit triggers a reload.
        if (notifyBean.notifyType == SetEvent.EDIT_ID_CARD_SUCCESS){
            mPresenter.fetchIdInfo()
        }
    }

    override fun fetchIdCardInfo(cardInfo: IdCardBean?) {
        idCardBean = cardInfo
        handview()
    }

    /**
     * SetView callbacks that take no action on this screen.
     */
    override fun fetchBankInfo(bankInfoBean: BankCardInfo?) {
    }

    override fun exit() {
    }
}
