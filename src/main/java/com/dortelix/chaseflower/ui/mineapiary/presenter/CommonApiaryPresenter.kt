/*
 * Base presenter for apiary screens that adds a shared error check. Subclasses call
 * checkRequestError from their onError handlers. When the check matches, it turns the apiary
 * function off, posts a FarmNotifyBean on the default EventBus and closes screens back to
 * WeatherHomeActivity.
 */
package com.dortelix.chaseflower.ui.mineapiary.presenter

import android.text.TextUtils
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.offline.type.UserFunctionEnum
import com.dortelix.chaseflower.offline.util.UserFunctionUtil
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity
import com.global.farm.scaffold.net.ApiException
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.AppManager
import com.global.farm.scaffold.view.BaseView
import org.greenrobot.eventbus.EventBus

open class CommonApiaryPresenter<V: BaseView>(view: V): BasePresenterImpl<V>(view) {

    fun checkRequestError(e: Throwable) {
        if (e is ApiException) {
            // Only an ApiException whose code equals one of these two strings triggers the reset.
            // Every other error, including non-ApiException throwables, leaves state unchanged.
            if (TextUtils.equals(e.getCode(), "10100752")
                || TextUtils.equals(e.getCode(), "10100751")) {
                // apiary function not available: switch it off, notify listeners and return to the weather home page
                UserFunctionUtil.setUserFunctionStatus(UserFunctionEnum.USER_FUNCTION.FUNCTION_MINE_APIARY.function, false)
                val notifyBean = FarmNotifyBean("notify_apiary_open_status_change")
                EventBus.getDefault().post(notifyBean)
                AppManager.getInstance().exitToActivity(WeatherHomeActivity::class.java.name)
            }
        }
    }
}
