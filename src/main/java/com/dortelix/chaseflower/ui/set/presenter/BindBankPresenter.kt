/*
 * Builds the two photo slots for the bank-card binding screen and submits the binding to the
 * server. getPhotoTypeSource creates two required slots, the bank_front_str slot first and the
 * bank_behead_str slot second, each tagged with a BindBankActivity photo flag. When a BankCardInfo
 * is passed, each slot is prefilled with the URL of the image already uploaded for it.
 * bindCardServer sends the caller's ApiParams through the CommonApi proxy, moves the result onto
 * the Android main thread and tells the view the binding succeeded.
 */
package com.dortelix.chaseflower.ui.set.presenter

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.api.CommonApi
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoTypeBean
import com.dortelix.chaseflower.ui.mineapiary.bean.BankCardInfo
import com.dortelix.chaseflower.ui.set.activity.BindBankActivity
import com.dortelix.chaseflower.ui.set.view.BindBankView
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers

class BindBankPresenter(view: BindBankView) : BasePresenterImpl<BindBankView>(view) {

    /**
     * Returns exactly two entries in fixed order, front at index 0 and back at index 1; a null
     * cardInfo leaves both without a server URL.
     */
    fun getPhotoTypeSource(cardInfo: BankCardInfo?): List<UploadPhotoTypeBean> {
        val list = ArrayList<UploadPhotoTypeBean>()

        val bean = UploadPhotoTypeBean()
        bean.photoTypeName = mBaseActivity.getString(R.string.bank_front_str)
        bean.isNeedFlag = true
        bean.photoType = BindBankActivity.FRONT_PHOTO_FLAG
        // The index picks which BankCardInfo field is copied: 0 takes bankFront.
        checkUploadPhotoType(0, cardInfo, bean)
        val bean1 = UploadPhotoTypeBean()
        bean1.photoTypeName = mBaseActivity.getString(R.string.bank_behead_str)
        bean1.isNeedFlag = true
        bean1.photoType = BindBankActivity.BEHEAD_PHOTO_FLAG
        // 1 takes bankBack.
        checkUploadPhotoType(1, cardInfo, bean1)

        list.add(bean)
        list.add(bean1)
        return list
    }

    /**
     * 填入已上传图片的地址
     */
    private fun checkUploadPhotoType(type: Int, infoBean: BankCardInfo?,
                                     photoTypeBean: UploadPhotoTypeBean) {
        // A null infoBean changes nothing, so serverPhotoUrl keeps the UploadPhotoTypeBean
        // default; any type other than 0 or 1 is also ignored.
        infoBean?.let {
            when (type) {
                0 -> photoTypeBean.serverPhotoUrl = infoBean.bankFront
                1 -> photoTypeBean.serverPhotoUrl = infoBean.bankBack
            }
        }
    }

    /**
     * 服务器绑定银行卡
     */
    fun bindCardServer(apiParams: ApiParams) {
        // The request goes through bindObservableEvent from the base presenter before the
        // main-thread switch, so onNext runs on the UI thread and may touch the view.
        bindObservableEvent(ApiEngine.getInstance().getProxy(CommonApi::class.java)
                .operateResultVoidServer("https://gateway.beeapp.example/fc-bee/mobile/fc-user/bind-bank", apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<ResultVoidBean>(baseContext, true) {

                    override fun onNext(result: ResultVoidBean) {
                        // Base FarmSubscriber handling runs before the view hears of success.
                        super.onNext(result)
                        mView.bindSuccess()
                    }
                })
    }

}
