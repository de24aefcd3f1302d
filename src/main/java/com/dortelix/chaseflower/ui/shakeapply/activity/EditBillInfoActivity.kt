/*
 * Loads the invoice details through EditBillInfoPresenter when the screen starts, fills the form
 * in fetchBillInfoOk, and on submit sends the trimmed fields back. idCardFrontImage holds the
 * ID-card front picture. The loaded data and each upload result from uploadPhotoSuccess both
 * overwrite it, and the last one written is sent.
 */
package com.dortelix.chaseflower.ui.shakeapply.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.common.activity.FlowerMvpPhotoActivity
import com.dortelix.chaseflower.ui.shakeapply.bean.ApplyBillInfoBean
import com.dortelix.chaseflower.ui.shakeapply.presenter.EditBillInfoPresenter
import com.dortelix.chaseflower.ui.shakeapply.view.EditBillInfoView
import com.dortelix.chaseflower.util.GlideUtil
import com.global.farm.scaffold.net.ApiParams
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_edit_bill_info_layout.*

/**
 * 补充开票信息: the invoice info (name, ID number and its front photo, address) loaded and sent
 * again with what the user changed.
 */
class EditBillInfoActivity : FlowerMvpPhotoActivity<EditBillInfoPresenter>(), EditBillInfoView {

    companion object {
        fun startMe(context: Context) {
            context.startActivity(Intent(context, EditBillInfoActivity::class.java))
        }
    }

    // Empty means no picture yet, and submit then leaves out the key entirely rather than sending
    // an empty value.
    private var idCardFrontImage = ""

    override fun initPresenter() {
        mPresenter = EditBillInfoPresenter(this)
    }

    override fun getRootLayoutResID(): Int = R.layout.activity_edit_bill_info_layout

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleStr(R.string.edit_bill_info_title)
    }

    override fun setListener() {
        super.setListener()
        // Tapping the picture asks the presenter to open the gallery; the stored image changes
        // only when uploadPhotoSuccess delivers a response.
        setOnClick(img_id_card, Consumer<Any> { mPresenter.openGallery() })
        setOnClick(btn_submit, Consumer<Any> { submit() })
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        mPresenter.fetchBillInfoServer()
    }

    private fun submit() {
        val params = ApiParams()
        params.with("realName", et_real_name.text.toString().trim())
        params.with("idCardNo", et_id_card.text.toString().trim())
        params.with("address", et_address.text.toString().trim())
        if (!TextUtils.isEmpty(idCardFrontImage)) {
            params.with("idCardFrontImage", idCardFrontImage)
        }
        mPresenter.submitBillInfoServer(params)
    }

    override fun fetchBillInfoOk(billInfo: ApplyBillInfoBean) {
        et_real_name.setText(billInfo.realName)
        et_id_card.setText(billInfo.idCardNo)
        et_address.setText(billInfo.address)
        tv_type.text = billInfo.typeStr
        // Keeping the server's image lets a submit without a new upload send it back unchanged.
        idCardFrontImage = billInfo.idCardFrontImage
        if (!TextUtils.isEmpty(idCardFrontImage)) {
            GlideUtil.LoadPic(this, img_id_card, idCardFrontImage)
        }
    }

    override fun uploadPhotoSuccess(mEntity: Any?, response: String) {
        // The response string itself is used as the image address, both to show the picture and
        // for the next submit.
        idCardFrontImage = response
        GlideUtil.LoadPic(this, img_id_card, response)
    }

    override fun editBillInfoOk() {
        // Shows a confirmation and then closes; no result goes back to the caller.
        showMsg(R.string.edit_bill_info_ok)
        finish()
    }
}
