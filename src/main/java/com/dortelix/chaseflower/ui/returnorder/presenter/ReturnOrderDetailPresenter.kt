/*
 * Fetches a purchase return order's detail by id through ReturnOrderApi. It hands the resulting
 * ReturnOrderInfoBean to the view's fetchInfoOk on the Android main thread.
 */
package com.dortelix.chaseflower.ui.returnorder.presenter

import com.dortelix.chaseflower.api.ReturnOrderApi
import com.dortelix.chaseflower.ui.returnorder.bean.ReturnOrderInfoBean
import com.dortelix.chaseflower.ui.returnorder.view.PurchaseReturnDetailView
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers

class ReturnOrderDetailPresenter(view: PurchaseReturnDetailView) :
    BasePresenterImpl<PurchaseReturnDetailView>(view) {

    /**
     * 拉取采购退货单详情
     */
    fun fetchOrderInfoServer(orderId: Long) {
        val params = ApiParams()
        // The id travels as the single request parameter under the key orderId.
        params.with("orderId", orderId)
        bindObservableEvent(
            ApiEngine.getInstance().getProxy(ReturnOrderApi::class.java)
                .fetchReturnOrderInfo("https://gateway.sample.example/fc-trade/mobile/return-order/detail", params)
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FarmSubscriber<ReturnOrderInfoBean>(baseContext) {
                override fun onNext(infoBean: ReturnOrderInfoBean) {
                    super.onNext(infoBean)

                    // Because of observeOn this runs on the main thread, so the view may update
                    // widgets directly.
                    mView.fetchInfoOk(infoBean)
                }
            })


    }

}
