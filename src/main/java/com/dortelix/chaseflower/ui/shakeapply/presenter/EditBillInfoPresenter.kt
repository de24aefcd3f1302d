/*
 * Loads and saves the bill information of an apply through a presenter built on the photo-upload
 * presenter. fetchBillInfoServer sends empty params to the info-detail endpoint and passes the
 * parsed ApplyBillInfoBean to the view. submitBillInfoServer posts params built by the caller to
 * the replenish endpoint and tells the view when it succeeds. Both results are observed on the
 * Android main thread, so the view callbacks can touch widgets directly.
 */
package com.dortelix.chaseflower.ui.shakeapply.presenter

import com.dortelix.chaseflower.api.CommonApi
import com.dortelix.chaseflower.api.ShakeHoneyApi
import com.dortelix.chaseflower.ui.common.presenter.UploadPhotoPresenter
import com.dortelix.chaseflower.ui.shakeapply.bean.ApplyBillInfoBean
import com.dortelix.chaseflower.ui.shakeapply.view.EditBillInfoView
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.util.FarmSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers

class EditBillInfoPresenter(view: EditBillInfoView) :UploadPhotoPresenter<EditBillInfoView>(view){
    fun fetchBillInfoServer(){
        bindObservableEvent(ApiEngine.getInstance().getProxy(ShakeHoneyApi::class.java).fetchApplyBillInfoServer( "https://gateway.api.example/fc-trade/mobile/friend/invoice-apply/info-detail" ,ApiParams())).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :FarmSubscriber<ApplyBillInfoBean>(baseContext,true,false) {
                override fun onNext(billInfoBean: ApplyBillInfoBean) {
                    super.onNext(billInfoBean)
                    mView.fetchBillInfoOk(billInfoBean)
                }

            })
    }
    fun submitBillInfoServer(apiParams: ApiParams){
        // The params are sent exactly as given, so the caller must fill in every field the
        // replenish endpoint expects.
        bindObservableEvent(ApiEngine.getInstance().getProxy(CommonApi::class.java).operateResultVoidServer( "https://gateway.api.example/fc-trade/mobile/friend/invoice-apply/replenish" ,apiParams)).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :FarmSubscriber<ResultVoidBean>(baseContext) {
                override fun onNext(voidBean: ResultVoidBean) {
                    super.onNext(voidBean)
                    mView.editBillInfoOk()
                }
            })
    }

}
