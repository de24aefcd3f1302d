/*
 * Fetches and deletes a single apiary event, identified by its numeric id. Both methods send the
 * id under the key "id", run through bindObservableEvent and report to the view on the main
 * thread. Neither method overrides onError, so failures reach only FarmSubscriber's own handling
 * and the view gets no failure callback.
 */
package com.dortelix.chaseflower.ui.mineapiary.presenter

import com.dortelix.chaseflower.api.CommonApi
import com.dortelix.chaseflower.api.MineApiaryApi
import com.dortelix.chaseflower.ui.mineapiary.bean.DynamicDetailBean
import com.dortelix.chaseflower.ui.mineapiary.view.FarmDynamicDetailView
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers

class FarmDynamicDetailPresenter(view: FarmDynamicDetailView): BasePresenterImpl<FarmDynamicDetailView>(view) {

    /**
     * On success the whole DynamicDetailBean is passed to fetchSuccess.
     */
    fun fetchDynamicDetailServer(dynamicId: Long) {
        val apiParams = ApiParams()
        apiParams.with("id", dynamicId)
        bindObservableEvent(ApiEngine.getInstance().getProxy(MineApiaryApi::class.java)
                .fetchDynamicDetail("https://gateway.beeapp.example/fc-bee/mobile/friend/apiary-event/detail", apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<DynamicDetailBean>(baseContext) {
                    override fun onNext(detailBean: DynamicDetailBean) {
                        super.onNext(detailBean)
                        mView.fetchSuccess(detailBean)
                    }
                })
    }

    /**
     * The delete response carries no data, so success only calls deleteSuccess.
     */
    fun deleteDynamicDetailServer(dynamicId: Long) {
        val apiParams = ApiParams()
        apiParams.with("id", dynamicId)
        bindObservableEvent(ApiEngine.getInstance().getProxy(CommonApi::class.java)
                .operateResultVoidServer("https://gateway.beeapp.example/fc-bee/mobile/friend/apiary-event/del", apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<ResultVoidBean>(baseContext) {
                    override fun onNext(voidBean: ResultVoidBean) {
                        super.onNext(voidBean)
                        mView.deleteSuccess()
                    }
                })
    }
}
