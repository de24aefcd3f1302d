/*
 * Loads the crane device list for the device info screen. requestData sets page state 1, calls the
 * list endpoint with empty ApiParams and, on the main thread, returns the page to state 0 whether
 * the call succeeds or fails. Success then passes the list to onGetData, and failure calls
 * onGetError.
 */
package com.dortelix.chaseflower.ui.mineapiary.presenter

import com.dortelix.chaseflower.api.MineApiaryApi
import com.dortelix.chaseflower.ui.mineapiary.bean.CraneDeviceInfoBean
import com.dortelix.chaseflower.ui.mineapiary.view.CraneDeviceInfoView
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 功能描述 设备信息逻辑控制层
 *
 */
class DeviceInfoPresenter(view: CraneDeviceInfoView) : BasePresenterImpl<CraneDeviceInfoView>(view) {
    fun requestData() {
        mView.getPageStateView().showViewByState(1)
        bindObservableEvent(ApiEngine.getInstance().getProxy(MineApiaryApi::class.java)
                .fetchCraneList("https://gateway.beeapp.example/fc-bee/mobile/crane/list", ApiParams()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<List<CraneDeviceInfoBean>>(baseContext, false) {
                    override fun onNext(infoBean: List<CraneDeviceInfoBean>) {
                        super.onNext(infoBean)
                        mView.getPageStateView().showViewByState(0)
                        mView.onGetData(infoBean)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Errors also restore state 0 rather than a separate error state, so
                        // showing the failure is left to onGetError.
                        mView.getPageStateView().showViewByState(0)
                        mView.onGetError()
                    }
                })
    }
}
