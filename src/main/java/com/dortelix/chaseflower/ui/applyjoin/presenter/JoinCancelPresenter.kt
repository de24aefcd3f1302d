/*
 * Cancels a join application. shuntCancelServer builds the applyId and reasonType parameters,
 * requests the cooperation cancel endpoint through ApplyJoinApi, and on success tells the view
 * through cancelJoinOk. For the lifecycle step, the view's fragment is preferred over its activity
 * whenever it has one. The request is then subscribed through bindObservableEvent, and results are
 * delivered on the main thread.
 */
package com.dortelix.chaseflower.ui.applyjoin.presenter

import com.dortelix.chaseflower.api.ApplyJoinApi
import com.dortelix.chaseflower.ui.applyjoin.view.JoinCancelView
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent

import io.reactivex.android.schedulers.AndroidSchedulers

class JoinCancelPresenter(view: JoinCancelView) : BasePresenterImpl<JoinCancelView>(view) {
    fun shuntCancelServer(applyId: Long?, reasonType: String) {
        val params = ApiParams()
        // Both values are sent as strings, built by concatenating each with an empty string.
        params.with("applyId", "" + applyId)
        params.with("reasonType", "" + reasonType)
        val observable = ApiEngine.getInstance().getProxy<ApplyJoinApi>(ApplyJoinApi::class.java).cancleApplyJoin("https://gateway.example/fc-bee/mobile/friend/cooperation/cancel", params)

        // The fragment is checked first, so the activity branch runs only when the view has no
        // fragment.
        if (mView.baseFragment != null) {
            observable.compose(mView.baseFragment.bindUntilEvent<ResultVoidBean>(FragmentEvent.DESTROY))
        } else {
            observable.compose(mView.baseActivity.bindUntilEvent<ResultVoidBean>(ActivityEvent.DESTROY))
        }
        bindObservableEvent(observable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<ResultVoidBean>(baseContext, true, true) {
                    override fun onNext(resultBean: ResultVoidBean) {
                        super.onNext(resultBean)
                         mView.cancelJoinOk()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })

    }
}
