/*
 * Submits a join application. The caller's parameters go to the cooperation add endpoint through
 * the ApplyJoinApi proxy. The Long id that the server returns is handed to the view's
 * commitSuccess on the main thread.
 */
package com.dortelix.chaseflower.ui.applyjoin.presenter

import com.dortelix.chaseflower.api.ApplyJoinApi
import com.dortelix.chaseflower.ui.applyjoin.view.CommitApplyView
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers

class CommitApplyPresenter(view: CommitApplyView) : BasePresenterImpl<CommitApplyView>(view) {

    fun commitApplyJoin(apiParams: ApiParams?) {
        // Results reach the subscriber on the Android main thread because observeOn follows
        // bindObservableEvent.
        this.bindObservableEvent(ApiEngine.getInstance().getProxy(ApplyJoinApi::class.java)
                .commitApplyJoin("https://gateway.example/fc-bee/mobile/friend/cooperation/add", apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<Long>(baseContext, true, true) {
                    override fun onNext(applyId: Long) {
                        super.onNext(applyId)
                        mView.commitSuccess(applyId)
                    }

                    // Errors go only to FarmSubscriber's own handling, so commitSuccess is not
                    // called on failure.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
}
