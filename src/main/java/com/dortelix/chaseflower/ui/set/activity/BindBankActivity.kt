/*
 * Lets the user add or edit a bank card: a serialized BankCardInfo extra, when present, switches
 * the screen to edit mode and pre-fills the fields. The confirm button is enabled only while the
 * text fields pass their input check and the embedded photo fragment reports its uploads finished.
 * Tapping it gathers the trimmed field values and uploaded photo URLs into ApiParams for the
 * presenter. The presenter then calls back bindSuccess, which posts an add or edit notification on
 * EventBus and closes the screen. getFarmIntent has to set the card info before initView runs,
 * because pre-filling and photo type lookup both read it.
 */
package com.dortelix.chaseflower.ui.set.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.dortelix.chaseflower.FlowerApplication
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.event.setEvent.SetEvent
import com.dortelix.chaseflower.ui.common.adapter.UploadPhotoTypeAdapter
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoTypeBean
import com.dortelix.chaseflower.ui.common.fragment.CommonUploadPhotoTypeFragment
import com.dortelix.chaseflower.ui.mineapiary.bean.BankCardInfo
import com.dortelix.chaseflower.ui.set.presenter.BindBankPresenter
import com.dortelix.chaseflower.ui.set.view.BindBankView
import com.dortelix.chaseflower.widget.SimpleGridItemDecoration
import com.dortelix.ui.util.EditWatcher
import com.dortelix.ui.widget.ClearEditText
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.util.ToastUtil
import com.global.farm.scaffold.util.UIUtil

import org.greenrobot.eventbus.EventBus

/**
 * 描述：绑定银行卡
 */
class BindBankActivity : FlowerMvpActivity<BindBankPresenter>(), BindBankView {


    //是否编辑框全部输入OK
    private var editCheckOk = false

    //图片上传碎片
    private val photoFragment = CommonUploadPhotoTypeFragment()
    /**
     * Non-null means edit mode; it decides the pre-filled text, is handed to the presenter for
     * photo types, and picks which event bindSuccess posts.
     */
    private var mBankInfoBean: BankCardInfo? = null//当前用户银行卡信息,有就是编辑操作
    companion object {

        val FRONT_PHOTO_FLAG = 1 //正面照片
        val BEHEAD_PHOTO_FLAG = 2   //背面照片

        /**
         * Passing null opens the screen in add mode; the card is read back with
         * getSerializableExtra, so it travels as a Serializable under the key "data".
         */
        fun startMe(activity: Activity,bankCardInfo: BankCardInfo?) {
            val intent = Intent(activity, BindBankActivity::class.java)
            intent.putExtra("data",bankCardInfo)
            activity.startActivity(intent)
        }
    }

    override fun processLogic(savedInstanceState: Bundle?) {

    }

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // A missing extra leaves mBankInfoBean null, which means add mode.
        if (intent.getSerializableExtra("data")!=null){
            mBankInfoBean = intent.getSerializableExtra("data") as BankCardInfo
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleStr(R.string.bank_card_str)
        initPhotoFragment()
        if (mBankInfoBean!=null){
            findViewById<ClearEditText>(R.id.ev_bank_name).setText(mBankInfoBean!!.realName)
            findViewById<ClearEditText>(R.id.ev_bank_number).setText(mBankInfoBean!!.cardNo)
            findViewById<ClearEditText>(R.id.ev_native_bank).setText(mBankInfoBean!!.bankName)
            findViewById<ClearEditText>(R.id.ev_sub_bank).setText(mBankInfoBean!!.branchName)
            findViewById<ClearEditText>(R.id.ev_beach_bank).setText(mBankInfoBean!!.branchNo)
            // Saved values count as valid input, but the button still stays disabled until
            // changeSubmit also sees the photo uploads finished.
            editCheckOk = true
            changeSubmit()
        }
    }

    override fun setListener() {
        super.setListener()

        // Only four fields are watched, so the branch number field (ev_beach_bank) has no effect
        // on whether the button is enabled.
        EditWatcher(findViewById<TextView>(R.id.tv_confirm),
                findViewById<ClearEditText>(R.id.ev_bank_name),
                findViewById<ClearEditText>(R.id.ev_bank_number),
                findViewById<ClearEditText>(R.id.ev_native_bank),
                findViewById<ClearEditText>(R.id.ev_sub_bank))
                .setCheckOkListener { checkOk ->
                    editCheckOk = checkOk
                    // Each change in the watcher's result rechecks the button together with the
                    // photo state.
                    changeSubmit()
                }
        setOnClick(findViewById<TextView>(R.id.tv_confirm)) {
            bind2Service()
        }
    }

    /**
     * 绑定银行卡到服务器
     */
    private fun bind2Service() {
        // Every text value is trimmed before it is added; branchNo goes in through with rather
        // than widthCheckNull.
        val params = ApiParams()
        params.widthCheckNull("userId", FlowerApplication.getInstance().userInfo.userId.toString())
        params.widthCheckNull("realName", (findViewById<ClearEditText>(R.id.ev_bank_name)).text.toString().trim())
        params.widthCheckNull("cardNo", (findViewById<ClearEditText>(R.id.ev_bank_number)).text.toString().trim())
        params.widthCheckNull("bankName", (findViewById<ClearEditText>(R.id.ev_native_bank)).text.toString().trim())
        params.widthCheckNull("branchName", (findViewById<ClearEditText>(R.id.ev_sub_bank)).text.toString().trim())
        params.with("branchNo", (findViewById<ClearEditText>(R.id.ev_beach_bank)).text.toString().trim())

        // Each uploaded item is mapped by its photoType: 1 (front) fills bankFront and 2 (back)
        // fills bankBack, and any other type is skipped. If two items share a type, the later one
        // is the last written.
        val bindDataSource = photoFragment.uploadFileServerSource//需要上传的内容
        if (bindDataSource.isNotEmpty()) {
            for (business in bindDataSource) {
                val photoType = business.photoType
                if (photoType == BindIdCardActivity.FRONT_PHOTO_FLAG)
                    params.widthCheckNull("bankFront", business.serverPhotoUrl)
                else if (photoType == BindIdCardActivity.BEHEAD_PHOTO_FLAG)
                    params.widthCheckNull("bankBack", business.serverPhotoUrl)
            }
        }
        mPresenter.bindCardServer(params)
    }

    override fun initPresenter() {
        mPresenter = BindBankPresenter(this)
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_bind_bank_layout
    }


    //初始化拍照Fragment
    private fun initPhotoFragment() {
        // Photos go to this encryption upload endpoint, and the resulting server URLs come back
        // through uploadFileServerSource.
        photoFragment.setUploadServerUrl("https://gateway.example/fc-bee/config/common/encryption-upload")
        photoFragment.photoAdapter = UploadPhotoTypeAdapter(R.layout.adapter_bind_photo_layout)
        //照片进行加密上传
        photoFragment.photoAdapter.setEncryPhoto(true)
        photoFragment.setUploadPhotoListener(object : CommonUploadPhotoTypeFragment.UploadPhotoListener {
            // The current card info is passed so the presenter can build the photo slots for add
            // or edit mode.
            override fun getUploadPhotoType(): List<UploadPhotoTypeBean> {
                //获取图片类型
                return mPresenter.getPhotoTypeSource(mBankInfoBean)
            }

            override fun setUpBusinessRecyclerView(mRecyclerView: RecyclerView) {
                mRecyclerView.itemAnimator = DefaultItemAnimator()
                val lm = GridLayoutManager(this@BindBankActivity, 2)
                mRecyclerView.layoutManager = lm
                // An 8dp gap is used both horizontally and vertically, and the decoration's 2
                // matches the grid's two columns.
                val space = UIUtil.dp2px(8f)
                mRecyclerView.addItemDecoration(SimpleGridItemDecoration(space, space, 2))
            }

            // Adding or removing a photo changes whether uploads are finished, so the button state
            // is re-evaluated.
            override fun photoOperateChange() {
                changeSubmit()
            }
        })
        // The fragment is placed into the photo_layout container; the listener above is set before
        // this commit.
        supportFragmentManager.beginTransaction().add(R.id.photo_layout, photoFragment).commit()
    }


    /**
     * 提交按钮状态改变
     */
    private fun changeSubmit() {
        // For example, with all fields valid but one photo still uploading, this evaluates to true
        // && false and the button stays disabled.
        findViewById<TextView>(R.id.tv_confirm).isEnabled = (editCheckOk && photoFragment.checkFileUploadFinish())
    }


    /**
     * 绑定银行卡到服务器OK
     */
    override fun bindSuccess() {
        // Edit mode shows a success toast and posts EDIT_BANK_INFO_SUCCESS; add mode posts
        // ADD_BANK_INFO_SUCCESS without a toast.
        if (mBankInfoBean!=null) {
            ToastUtil.show(R.string.edit_success_Str)
            val bean = FarmNotifyBean(SetEvent.EDIT_BANK_INFO_SUCCESS,"")
            EventBus.getDefault().post(bean)
        }else{
            val bean = FarmNotifyBean(SetEvent.ADD_BANK_INFO_SUCCESS,"")
            EventBus.getDefault().post(bean)
        }
        // The screen closes in both modes once the event is posted.
        finish()
    }
}
