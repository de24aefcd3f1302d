/*
 * Collects a real name, an ID card number and front and back card photos, and submits them through
 * BindIdPresener to bind a card, or to edit one when an existing IdCardBean arrives under the
 * "data" extra. The confirm button's state comes from two inputs: the EditWatcher result kept in
 * editCheckOk, and whether the photo fragment reports its uploads finished. changeSubmit combines
 * the two and is called after prefill, after each text check and after each photo change. On
 * confirm, bind2Service builds ApiParams from the text fields and the uploaded server URLs.
 * bindSuccess then posts an edit or add event and closes the screen.
 */
package com.dortelix.chaseflower.ui.set.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

import com.dortelix.chaseflower.FlowerApplication
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.event.setEvent.SetEvent
import com.dortelix.chaseflower.ui.common.adapter.UploadPhotoTypeAdapter
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoTypeBean
import com.dortelix.chaseflower.ui.common.fragment.CommonUploadPhotoTypeFragment
import com.dortelix.chaseflower.ui.set.bean.IdCardBean
import com.dortelix.chaseflower.ui.set.presenter.BindIdPresener
import com.dortelix.chaseflower.ui.set.view.BindIdView
import com.dortelix.chaseflower.widget.SimpleGridItemDecoration
import com.dortelix.ui.util.EditWatcher
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.util.ToastUtil
import com.global.farm.scaffold.util.UIUtil

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_bind_card_layout.*

import org.greenrobot.eventbus.EventBus

class BindIdCardActivity : FlowerMvpActivity<BindIdPresener>(), BindIdView {

    companion object {

        /**
         * Compared with each uploaded source's photoType in bind2Service; readable anywhere but
         * settable only inside this class.
         */
        var FRONT_PHOTO_FLAG = 1
            private set

        var BEHEAD_PHOTO_FLAG = 2
            private set

        /**
         * A null bean opens the screen for adding a card; bindSuccess later branches on that same
         * null check.
         */
        fun startMe(activity: Activity, idCardBean: IdCardBean?) {
            val intent = Intent(activity, BindIdCardActivity::class.java)
            intent.putExtra("data", idCardBean)
            activity.startActivity(intent)
        }
    }

    /**
     * Latest EditWatcher verdict on the two text fields; it is never enough on its own to enable
     * confirm.
     */
    private var editCheckOk = false

    private var mCardInfoBean:IdCardBean?=null

    private val photoFragment = CommonUploadPhotoTypeFragment()

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // The extra is read twice and cast to a non-null IdCardBean only after the null check
        // passes.
        if (intent?.getSerializableExtra("data")!=null){
            mCardInfoBean = intent?.getSerializableExtra("data") as IdCardBean
        }
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_bind_card_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleStr(R.string.bind_idcard_str)
        initPhotoFragment()
        // Relies on getFarmIntent having stored the bean; the prefilled text is accepted without
        // waiting for the watcher, but confirm stays disabled until the photos also report
        // finished.
        if (mCardInfoBean!=null){
            ev_user_name.setText(mCardInfoBean?.realName?:"")
            ev_idcard.setText(mCardInfoBean?.idCardNo?:"")
            editCheckOk = true
            changeSubmit()
        }
    }

    override fun processLogic(savedInstanceState: Bundle?) {

    }

    override fun initPresenter() {
        mPresenter = BindIdPresener(this)
    }

    override fun setListener() {
        super.setListener()
        var editWatcher = EditWatcher(tv_confirm, ev_user_name, ev_idcard)
        editWatcher.setCheckOkListener(object : EditWatcher.onCheckOkListener {
            override fun checkEnableOk(enableOk: Boolean) {
                editCheckOk = enableOk
                changeSubmit()
            }

        })
        setOnClick(tv_confirm, Consumer {
            bind2Service()
        })
    }

    private fun bind2Service(){
        var params = ApiParams()
        params.widthCheckNull("userId","${FlowerApplication.getInstance().userInfo.userId}")
        params.widthCheckNull("idCardNo",ev_idcard.text.toString().trim())
        params.widthCheckNull("realName",ev_user_name.text.toString().trim())

        // Only photoType 1 maps to identityFront and 2 to identityBack; any other type is skipped,
        // so sources typed [2, 1] yield identityBack then identityFront.
        val fileSourceList = photoFragment.getUploadFileServerSource()
        if (fileSourceList.isNotEmpty()){
            for (sourceBean in fileSourceList) {
                if (sourceBean.photoType == FRONT_PHOTO_FLAG){
                    params.widthCheckNull("identityFront",sourceBean.serverPhotoUrl)
                }else if (sourceBean.photoType == BEHEAD_PHOTO_FLAG){
                    params.widthCheckNull("identityBack",sourceBean.serverPhotoUrl)
                }
            }
        }

        // The presenter reports success through bindSuccess.
        mPresenter.bindCardServer(params)
    }

    private fun initPhotoFragment() {
        // ID card photos go through the encrypted upload endpoint
        photoFragment.setUploadServerUrl("https://gateway.apiary-host.example/fc-bee/config/common/encryption-upload")
        // The adapter uses the bind-specific item layout and is switched into encrypted-photo mode
        // before the fragment is attached.
        photoFragment.setPhotoAdapter(UploadPhotoTypeAdapter(R.layout.adapter_bind_photo_layout))

        photoFragment.getPhotoAdapter().setEncryPhoto(true)
        photoFragment.setUploadPhotoListener(object : CommonUploadPhotoTypeFragment.UploadPhotoListener {
            override fun getUploadPhotoType(): List<UploadPhotoTypeBean> {
                // The current bean, possibly null, is handed to the presenter to decide the photo
                // slots.
                return mPresenter.getPhotoTypeSource(mCardInfoBean)
            }

            override fun setUpBusinessRecyclerView(mRecyclerView: RecyclerView) {
                mRecyclerView.setItemAnimator(DefaultItemAnimator())
                // Two columns with 8dp horizontal and vertical spacing.
                mRecyclerView.layoutManager = GridLayoutManager(this@BindIdCardActivity, 2)

                val offset = UIUtil.dp2px(8f)
                mRecyclerView.addItemDecoration(SimpleGridItemDecoration(offset, offset, 2))
            }

            override fun photoOperateChange() {
                changeSubmit()
            }
        })

        // The fragment is attached into photo_layout only after its URL, adapter and listener are
        // set.
        supportFragmentManager.beginTransaction()
            .add(R.id.photo_layout, photoFragment).commit()
    }

    private fun changeSubmit(){
        // For example, valid text with one photo still uploading leaves confirm disabled.
        tv_confirm.isEnabled = editCheckOk && photoFragment.checkFileUploadFinish()
    }

    override fun bindSuccess() {
        // Editing shows a toast and posts EDIT_ID_CARD_SUCCESS, while adding posts
        // ADD_ID_CARD_SUCCESS silently; both paths finish the activity.
        if (mCardInfoBean!=null){
            ToastUtil.show(R.string.edit_success_Str)
            var editNotify = FarmNotifyBean(SetEvent.EDIT_ID_CARD_SUCCESS,"")
            EventBus.getDefault().post(editNotify)
        }else{
            var addNotify = FarmNotifyBean(SetEvent.ADD_ID_CARD_SUCCESS,"")
            EventBus.getDefault().post(addNotify)
        }
        finish()
    }

}
