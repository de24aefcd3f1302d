/*
 * Loads the user's own apiary details and passes them to the view. The class and
 * fetchMineApiaryInfo are open, and V can be any MineApiaryInfoView subtype, so other presenters
 * can reuse or override this loading with their own views. A failed load goes through
 * checkRequestError.
 */
package com.dortelix.chaseflower.ui.mineapiary.presenter

import com.dortelix.chaseflower.api.MineApiaryApi
import com.dortelix.chaseflower.ui.mineapiary.bean.ApiaryDetailBean
import com.dortelix.chaseflower.ui.mineapiary.view.MineApiaryInfoView
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.util.FarmSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers

open class MineApiaryInfoPresenter<V : MineApiaryInfoView>(view: V) : CommonApiaryPresenter<V>(view) {

    open fun fetchMineApiaryInfo() {
        // The request sends empty ApiParams, so the server identifies the apiary from the request
        // context and not from any id here.
        bindObservableEvent(ApiEngine.getInstance().getProxy(MineApiaryApi::class.java)
                .fetchMineApiaryInfo("https://gateway.beeapp.example/fc-bee/mobile/apiary/detail", ApiParams()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<ApiaryDetailBean>(baseContext, true) {
                    override fun onNext(infoBean: ApiaryDetailBean) {
                        super.onNext(infoBean)
                        mView.fetchInfoOk(infoBean)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        checkRequestError(e)
                    }

                })
    }

}
