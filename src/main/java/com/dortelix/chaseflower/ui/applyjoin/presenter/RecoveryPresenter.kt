/*
 * Submits a recovery application. The caller's parameters are posted to the recovery add endpoint
 * through the shared CommonApi proxy. The view's commitSuccess is called once the server returns a
 * ResultVoidBean.
 */
package com.dortelix.chaseflower.ui.applyjoin.presenter

import com.dortelix.chaseflower.api.CommonApi
import com.dortelix.chaseflower.ui.applyjoin.view.RecoveryView
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers

class RecoveryPresenter(view: RecoveryView) : BasePresenterImpl<RecoveryView>(view) {

    fun commitApplyJoin(apiParams: ApiParams?) {
        this.bindObservableEvent(
                ApiEngine.getInstance().getProxy(CommonApi::class.java).operateResultVoidServer("https://gateway.example/fc-bee/mobile/friend/apply/recovery/add", apiParams)
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<ResultVoidBean>(baseContext, true,true) {
                    // There is no onError override here, so failures are left to FarmSubscriber's
                    // default handling and commitSuccess is skipped.
                    override fun onNext(voidBean: ResultVoidBean) {
                        super.onNext(voidBean)
                        mView.commitSuccess()
                    }

                })
    }

}
