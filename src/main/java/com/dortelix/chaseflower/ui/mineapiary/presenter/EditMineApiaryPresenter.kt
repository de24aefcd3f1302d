/*
 * Sends apiary edits to the server and tells the view on success. It extends CommonApiaryPresenter
 * so a failed edit can run the shared apiary-availability check.
 */
package com.dortelix.chaseflower.ui.mineapiary.presenter

import com.dortelix.chaseflower.api.CommonApi
import com.dortelix.chaseflower.ui.mineapiary.view.EditMineApiaryView
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.util.FarmSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers

class EditMineApiaryPresenter(view: EditMineApiaryView): CommonApiaryPresenter<EditMineApiaryView>(view) {

    fun editApiaryServer(apiParams: ApiParams) {
        bindObservableEvent(ApiEngine.getInstance().getProxy(CommonApi::class.java)
                .operateResultVoidServer("https://gateway.beeapp.example/fc-bee/mobile/apiary/edit", apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<ResultVoidBean>(baseContext) {
                    override fun onNext(voidBean: ResultVoidBean) {
                        super.onNext(voidBean)
                        mView.editApiaryOk()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // super.onError runs first, and then checkRequestError may disable the
                        // apiary function and leave this screen if the error code matches.
                        checkRequestError(e)
                    }
                })
    }
}
