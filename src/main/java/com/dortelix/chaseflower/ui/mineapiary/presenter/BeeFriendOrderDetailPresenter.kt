/*
 * Loads one order's details, confirms a deducted price and uploads images for the same screen.
 * requestData starts the base-info and product-list requests together and merges their results
 * into one OrderSummaryBean for the view, moving the page state to 1 first, then to 0 on success
 * or 3 on error. confirmOrderDeduction and the two upload methods each send one request and report
 * to their own view callbacks. Every request goes through bindObservableEvent and is delivered on
 * the Android main thread, so view callbacks run on the UI thread.
 */
package com.dortelix.chaseflower.ui.mineapiary.presenter

import com.dortelix.chaseflower.api.CommonApi
import com.dortelix.chaseflower.api.OrderApi
import com.dortelix.chaseflower.ui.mineapiary.bean.OrderBaseInfoBean
import com.dortelix.chaseflower.ui.mineapiary.bean.OrderSummaryBean
import com.dortelix.chaseflower.ui.mineapiary.view.BeeFriendOrderDetailView
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.ApiPartParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.io.File

class BeeFriendOrderDetailPresenter(view: BeeFriendOrderDetailView) : BasePresenterImpl<BeeFriendOrderDetailView>(view) {
    fun requestData(apiParams: ApiParams) {
        // State 1 is set before either request starts, and only the merged result or an error
        // changes it again.
        mView.getPageState()?.showViewByState(1)
        // zip emits only after both sources have emitted, pairing their first items. If either
        // request fails, the merged stream fails and onError sets state 3, so the view never gets
        // a half-filled summary.
        bindObservableEvent(
            Observable.zip(getBaseInfoObservable(apiParams), getProductListObservable(apiParams),
                BiFunction<OrderBaseInfoBean, OrderSummaryBean, OrderSummaryBean> { baseInfoBean, summaryBean ->
                    summaryBean.baseInfoBean = baseInfoBean
                    // The product-list bean itself becomes the result, with the base info
                    // attached, so the view reads both from one object.
                    return@BiFunction summaryBean
                })
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FarmSubscriber<OrderSummaryBean>(baseContext, false, true) {
                override fun onNext(result: OrderSummaryBean) {
                    super.onNext(result)
                    mView.getPageState()?.showViewByState(0)
                    mView.onGetResult(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.getPageState()?.showViewByState(3)
                }
            })
    }

    /**
     * The body sends price as "realPrice" and serverUrl as "signUrl". serverUrl may be null and is
     * put as given. Success calls onConfirmPrice and failure calls onConfirmPriceFailure, so the
     * view always hears one outcome.
     */
    fun confirmOrderDeduction(
        orderId: Long,
        price: Long,
        serverUrl: String?,
        orderInfoUrl: String
    ) {
        val apiParams = ApiParams().apply {
            put("orderId", orderId)
            put("realPrice", price)
            put("signUrl", serverUrl)
            put("orderInfoUrl", orderInfoUrl)
        }
        bindObservableEvent(
            ApiEngine.getInstance().getProxy(OrderApi::class.java)
                .confirmOrderPrice(
                    "https://gateway.beeapp.example/fc-trade/mobile/friend/purchase-order/confirm",
                    apiParams
                )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FarmSubscriber<ResultVoidBean>(baseContext, true, true) {
                override fun onNext(voidBean: ResultVoidBean) {
                    super.onNext(voidBean)
                    mView.onConfirmPrice()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onConfirmPriceFailure()
                }
            })
    }

    /**
     * Both detail loaders receive the same apiParams from requestData, so both endpoints see
     * identical query values.
     */
    private fun getBaseInfoObservable(apiParams: ApiParams): Observable<OrderBaseInfoBean> {
        return ApiEngine.getInstance().getProxy(OrderApi::class.java)
                .getOrderDetailBaseInfo("https://gateway.beeapp.example/fc-trade/mobile/friend/purchase-order/base-info", apiParams)
    }

    private fun getProductListObservable(apiParams: ApiParams): Observable<OrderSummaryBean> {
        return ApiEngine.getInstance().getProxy(OrderApi::class.java)
                .getOrderDetailGoodsInfo("https://gateway.beeapp.example/fc-trade/mobile/friend/purchase-order/product-list", apiParams)
    }

    /**
     * Posts the file at localUrl as multipart part "file" and passes the returned string to
     * uploadSuccess. onError is not overridden, so on failure the view gets no callback and only
     * FarmSubscriber's own handling runs.
     */
    fun uploadSignPic(localUrl: String) {
        val file = File(localUrl)
        val params = ApiPartParams().apply { with("file", file) }
        bindObservableEvent(ApiEngine.getInstance().getProxy(CommonApi::class.java)
            .uploadAlbum("https://gateway.beeapp.example/fc-bee/config/common/encryption-upload", params))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FarmSubscriber<String>(baseContext, false) {
                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.uploadSuccess(result)
                }
            })
    }

    /**
     * Uses the same upload endpoint and part name as uploadSignPic. It differs in the subscriber
     * flag and in sending the result to uploadOrderSuccess instead.
     */
    fun uploadScreenShot(localUrl: String) {
        val file = File(localUrl)
        val params = ApiPartParams().apply { with("file", file) }
        bindObservableEvent(ApiEngine.getInstance().getProxy(CommonApi::class.java)
            .uploadAlbum("https://gateway.beeapp.example/fc-bee/config/common/encryption-upload", params))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FarmSubscriber<String>(baseContext, true) {
                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.uploadOrderSuccess(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }
}
