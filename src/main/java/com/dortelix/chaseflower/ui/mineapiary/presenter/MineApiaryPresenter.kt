/*
 * Loads the apiary summary and passes it to the view. The request is tied to the lifecycle of
 * whichever host the view exposes, activity or fragment. The summary reaches the view through
 * fetchInfoOk on the main thread. Failures go through the subscriber's default handling first and
 * then through checkRequestError. The crane binding list request is handed out unsubscribed, so
 * whoever subscribes decides its threading and lifetime.
 */
package com.dortelix.chaseflower.ui.mineapiary.presenter

import com.dortelix.chaseflower.api.MineApiaryApi
import com.dortelix.chaseflower.ui.mineapiary.bean.MineApiaryTopInfoBean
import com.dortelix.chaseflower.ui.mineapiary.view.MineApiaryView
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.util.FarmSubscriber
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 我的蜂场-我的蜂场
 */
class MineApiaryPresenter(view: MineApiaryView) : CommonApiaryPresenter<MineApiaryView>(view) {

    fun fetchMineApiarySummary(params: ApiParams, isHistory: Boolean) {
        var observable = ApiEngine.getInstance().getProxy(MineApiaryApi::class.java).fetchMineApiaryTop(
            "https://gateway.apiary-platform.example/fc-bee/mobile/apiary/info", params)
        // The activity is preferred. The fragment branch relies on baseFragment being set whenever
        // baseActivity is null. Either way the subscription is disposed on DESTROY, so no callback
        // reaches a destroyed screen.
        if (mView.baseActivity != null) {
            observable = observable.compose(mView.baseActivity.bindUntilEvent(ActivityEvent.DESTROY))
        } else {
            observable = observable.compose(mView.baseFragment.bindUntilEvent(FragmentEvent.DESTROY))
        }
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            FarmSubscriber<MineApiaryTopInfoBean>(baseContext, true) {

            override fun onNext(result: MineApiaryTopInfoBean) {
                mView.fetchInfoOk(result)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                checkRequestError(e)
            }
        })
    }

    /**
     * Neither lifecycle binding nor observeOn is applied here, unlike fetchMineApiarySummary.
     */
    fun getCraneSummaryObservable(): Observable<List<String>> {
        return ApiEngine.getInstance().getProxy(MineApiaryApi::class.java).fetchCraneSummary("https://gateway.apiary-platform.example/fc-bee/mobile/crane/binding-list", ApiParams())
    }
}
