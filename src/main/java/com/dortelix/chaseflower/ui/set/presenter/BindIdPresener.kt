/*
 * Builds the two identity-card photo slots and submits the ID binding to the server. It follows
 * the same shape as the bank-card presenter but uses IdCardBean and the BindIdCardActivity photo
 * flags. getPhotoTypeSource returns a required portrait-side slot and a required emblem-side slot,
 * each prefilled with the URL of the image already uploaded for it. bindCardServer posts the
 * caller's ApiParams through the CommonApi proxy, observes the result on the main thread and calls
 * the view's bindSuccess.
 */
package com.dortelix.chaseflower.ui.set.presenter

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.api.CommonApi
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoTypeBean
import com.dortelix.chaseflower.ui.set.activity.BindIdCardActivity
import com.dortelix.chaseflower.ui.set.bean.IdCardBean
import com.dortelix.chaseflower.ui.set.view.BindIdView
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers

class BindIdPresener(view: BindIdView) : BasePresenterImpl<BindIdView>(view) {

    /**
     * Returns exactly two entries in fixed order: identityFront slot at index 0, identityBack slot
     * at index 1; a null cardInfo leaves both URLs unset.
     */
    fun getPhotoTypeSource(cardInfo: IdCardBean?): List<UploadPhotoTypeBean> {
        val list = ArrayList<UploadPhotoTypeBean>()

        val bean = UploadPhotoTypeBean()
        bean.photoTypeName = mBaseActivity.getString(R.string.id_card_front)
        bean.isNeedFlag = true
        bean.photoType = BindIdCardActivity.FRONT_PHOTO_FLAG
        // Index 0 copies identityFront into this slot.
        checkUploadPhotoType(0, cardInfo, bean)
        val bean1 = UploadPhotoTypeBean()
        bean1.photoTypeName = mBaseActivity.getString(R.string.id_card_behead)
        bean1.isNeedFlag = true
        bean1.photoType = BindIdCardActivity.BEHEAD_PHOTO_FLAG
        // Index 1 copies identityBack.
        checkUploadPhotoType(1, cardInfo, bean1)

        list.add(bean)
        list.add(bean1)

        return list
    }

    /**
     * 填入已上传图片的地址
     */
    private fun checkUploadPhotoType(type: Int, infoBean: IdCardBean?,
                                     photoTypeBean: UploadPhotoTypeBean) {
        // With no IdCardBean there is nothing uploaded yet, so the slot keeps its default URL;
        // unknown type values are ignored.
        infoBean?.let {
            when (type) {
                0 -> photoTypeBean.serverPhotoUrl = infoBean.identityFront
                1 -> photoTypeBean.serverPhotoUrl = infoBean.identityBack
            }
        }
    }

    /**
     * 服务器绑定身份证
     */
    fun bindCardServer(apiParams: ApiParams) {
        // bindObservableEvent wraps the request before observeOn, so the subscriber below receives
        // results on the UI thread.
        bindObservableEvent(ApiEngine.getInstance().getProxy(CommonApi::class.java)
                .operateResultVoidServer("https://gateway.beeapp.example/fc-bee/mobile/fc-user/bind-id-card", apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<ResultVoidBean>(baseContext, true) {
                    override fun onNext(result: ResultVoidBean) {
                        // Base subscriber handling runs before bindSuccess is called.
                        super.onNext(result)
                        mView.bindSuccess()
                    }
                })
    }

}
