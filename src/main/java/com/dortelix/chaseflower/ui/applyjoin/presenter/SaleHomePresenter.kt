/*
 * Loads data for the sales home screen through two independent requests to ApplyJoinApi.
 * fetchCoopration reads the current-apply endpoint as a CooprationBean, and fetchCoopStatus reads
 * the recovery check endpoint as a CooprateStatusBean. Both follow the same path: they pick the
 * view's fragment, or its activity when there is no fragment, for the lifecycle step; wrap the
 * request with bindObservableEvent; switch to the main thread; and hand the bean to the matching
 * view callback. The two methods share no state, so they can be called in either order.
 */
package com.dortelix.chaseflower.ui.applyjoin.presenter

import com.dortelix.chaseflower.api.ApplyJoinApi
import com.dortelix.chaseflower.ui.applyjoin.bean.CooprateStatusBean
import com.dortelix.chaseflower.ui.applyjoin.bean.CooprationBean
import com.dortelix.chaseflower.ui.applyjoin.view.SaleHomeView
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent

import io.reactivex.android.schedulers.AndroidSchedulers

class SaleHomePresenter(view: SaleHomeView) : BasePresenterImpl<SaleHomeView>(view) {
    fun fetchCoopration(apiParams: ApiParams) {
        val observable = ApiEngine.getInstance().getProxy(ApplyJoinApi::class.java).fetchCooprationList("https://gateway.example/fc-bee/mobile/friend/cooperation/my-current-apply", apiParams)

        if (mView.baseFragment != null) {
            observable.compose(mView.baseFragment.bindUntilEvent<CooprationBean>(FragmentEvent.DESTROY))
        } else {
            observable.compose(mView.baseActivity.bindUntilEvent<CooprationBean>(ActivityEvent.DESTROY))
        }

        bindObservableEvent(observable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<CooprationBean>(baseContext, true,true) {
                    // Only successful responses reach cooprationSuccess; errors fall to
                    // FarmSubscriber's default handling because onError is not overridden.
                    override fun onNext(msgBean: CooprationBean) {
                        super.onNext(msgBean)
                        mView.cooprationSuccess(msgBean)
                    }
                })
    }

    fun fetchCoopStatus(apiParams: ApiParams) {
        val observable = ApiEngine.getInstance().getProxy(ApplyJoinApi::class.java).fetchCooprationStatus("https://gateway.example/fc-bee/mobile/friend/apply/recovery/add/check", apiParams)

        if (mView.baseFragment != null) {
            observable.compose(mView.baseFragment.bindUntilEvent<CooprateStatusBean>(FragmentEvent.DESTROY))
        } else {
            observable.compose(mView.baseActivity.bindUntilEvent<CooprateStatusBean>(ActivityEvent.DESTROY))
        }

        bindObservableEvent(observable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<CooprateStatusBean>(baseContext, true,true) {
                    // This follows the same pattern as fetchCoopration: the status bean goes to
                    // fetchSuccess, and errors likewise use FarmSubscriber's defaults.
                    override fun onNext(msgBean: CooprateStatusBean) {
                        super.onNext(msgBean)
                        mView.fetchSuccess(msgBean)
                    }
                })
    }
}
