/*
 * Loads one product's detail from the trade gateway and hands it to the GoodDetailView.
 * fetchGoodInfoServer builds the request through the GoodApi proxy from ApiEngine and wraps it
 * with bindObservableEvent. It then switches delivery to the Android main thread and subscribes
 * with a FarmSubscriber, whose onNext runs the base handling before calling fetchDetailOk.
 */
package com.dortelix.chaseflower.ui.good.presenter

import com.dortelix.chaseflower.api.GoodApi
import com.dortelix.chaseflower.ui.good.bean.GoodDetailBean
import com.dortelix.chaseflower.ui.good.view.GoodDetailView
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers

class GoodDetailPresenter(view: GoodDetailView) : BasePresenterImpl<GoodDetailView>(view) {

    /**
     * 获取商品详情信息
     */
    fun fetchGoodInfoServer(productId: Long) {
        val apiParams = ApiParams()
        // The id is sent as a decimal string under the key productId.
        apiParams.with("productId", productId.toString() + "")
        bindObservableEvent(ApiEngine.getInstance().getProxy(GoodApi::class.java)
                .fetchGoodDetail("https://gateway.apiary.example/fc-trade/mobile/friend/product/detail", apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<GoodDetailBean>(baseContext, true) {
                    override fun onNext(goodIndo: GoodDetailBean) {
                        super.onNext(goodIndo)
                        mView.fetchDetailOk(goodIndo)
                    }
                })
    }
}
