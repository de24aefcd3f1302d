/*
 * Cancels an extract apply by posting its id and a reason type to the cancel endpoint. Once the
 * void result arrives on the main thread, the presenter calls shakeCancelOk on the view.
 */
package com.dortelix.chaseflower.ui.shakeapply.presenter

import com.dortelix.chaseflower.api.CommonApi
import com.dortelix.chaseflower.ui.shakeapply.view.ShakeCancelView
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers

class ShakeCancelPresenter(view:ShakeCancelView) : BasePresenterImpl<ShakeCancelView>(view){
    fun shakeCancelServer(applyId:Long,reasonType:String){
        val params = ApiParams()
        // Both values are sent as strings built by templates, so an applyId of 42 becomes "42".
        params.with("applyId","$applyId")
        params.with("reasonType","$reasonType")
        bindObservableEvent(ApiEngine.getInstance().getProxy(CommonApi::class.java).operateResultVoidServer("https://gateway.api.example/fc-trade/mobile/friend/extract-apply/cancel",params)).observeOn(
            AndroidSchedulers.mainThread()).subscribe(object :FarmSubscriber<ResultVoidBean>(baseContext) {
            override fun onNext(voidBean: ResultVoidBean) {
                super.onNext(voidBean)
                mView.shakeCancelOk()
            }

        })
    }
}
