/*
 * Binds the logged-in user to a JPush alias. loginPushAccount needs a stored token. It uses the
 * cached push account if there is one; otherwise it fetches the account from the server. The fetch
 * callback stores the result and calls loginPushAccount again, which now takes the cached branch
 * and registers the alias. Result code 0 tears down the retry handler. Code 6002 schedules another
 * attempt one minute later while retryTime is below 2. clearJpushRegister resets the stored
 * account and the retry count. The companion object holds helpers that look at processes and
 * tasks.
 */
package com.dortelix.chaseflower.util

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.alibaba.fastjson.JSON
import com.dortelix.chaseflower.api.JPushApi
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.util.FarmConstants
import com.global.farm.scaffold.util.FarmSubscriber
import com.global.farm.scaffold.util.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers

class JPushManager(context: Context){
    val context = context

    /**
     * retryTime rises before each retry and goes back to zero only in clearJpushRegister. Trace:
     * the first 6002 comes at 0, so a retry runs at 1; the second comes at 1, so a retry runs at
     * 2; a third 6002 is not retried.
     */
    private var retryTime = 0
    /**
     * The handler is set to null after a successful result and created again only when a 6002
     * comes back.
     */
    private var handler: Handler? = null
    init {
        initHandler()
    }

    val JPUSH_SETALIAS_TRY_FLAG = 0x0380
    private fun initHandler() {
        // A Handler built with no arguments uses the Looper of the thread that creates it, so this
        // manager must be constructed on a thread that has a Looper, such as the main thread.
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    JPUSH_SETALIAS_TRY_FLAG -> {
                        retryTime++
                        val pushAccountStr = SPUtil.getString(FarmConstants.PUSH_ACCOUNT)
                        setJpushAlias(pushAccountStr)
                    }
                }
            }
        }
    }

    fun loginPushAccount(){
        val token = SPUtil.getString(FarmConstants.USER_TOKEN)
        if(TextUtils.isEmpty(token)){//未登录不需要获取推送账号
            return
        }
        val pushAccountStr = SPUtil.getString(FarmConstants.PUSH_ACCOUNT)
        if(!TextUtils.isEmpty(pushAccountStr)){//已经存在推送账号
            setAlias(pushAccountStr)
        }else if(!TextUtils.isEmpty(token)){
            fetchPushAccount()
        }
    }

    fun fetchPushAccount(){
        Log.e("JPushManager","start")
        val token = SPUtil.getString(FarmConstants.USER_TOKEN)
        if(TextUtils.isEmpty(token)){//未登录不需要获取推送账号
            return
        }
        // Even an empty result is stored. Only a non-empty alias calls loginPushAccount again, and
        // that call finds the cached value, so the fetch does not loop.
        ApiEngine.getInstance().getProxy(JPushApi::class.java).getPushAccount("https://gateway.api.example/world-user/mobile/flower-user/get-user-push-alias", ApiParams()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(object : FarmSubscriber<String>(context,false,false) {
            override fun onNext(aliasBean: String) {
                Log.e("JPushManager", JSON.toJSONString(aliasBean))
                SPUtil.putString(FarmConstants.PUSH_ACCOUNT,aliasBean)
                if(!TextUtils.isEmpty(aliasBean)){
                    loginPushAccount()
                }
            }

        })
    }

    fun clearJpushRegister(){
        // retryTime is reset so the next login gets its full two retries again.
        SPUtil.putString(FarmConstants.PUSH_ACCOUNT, "")
        JPushInterface.setAlias(context, "", null)
        JPushInterface.clearAllNotifications(context)
        retryTime = 0
    }



    private fun setAlias(alias:String){
        // JPush is initialised again before each alias is set through the cached-account path.
        JPushInterface.setDebugMode(false)
        JPushInterface.init(context)
        setJpushAlias(alias)
    }

    private fun setJpushAlias(alias:String){
        if(TextUtils.isEmpty(alias)){
            return
        }
        JPushInterface.setAlias(context, alias,object :TagAliasCallback{
            override fun gotResult(i: Int, s: String?, set: MutableSet<String>?) {
                Log.e("JPushManager",s)
                // Codes other than 0 and 6002 are only logged, so they get no retry.
                when(i){
                    0->{
                        if (handler != null){
                            handler!!.removeCallbacksAndMessages(null)
                            handler = null
                        }
                    }
                    6002->{
                        if(retryTime < 2){
                            if(handler == null){
                                initHandler()
                            }
                            // The delay is 1000*60 ms, which is 60 seconds.
                            handler!!.sendEmptyMessageDelayed(JPUSH_SETALIAS_TRY_FLAG,1000*60)
                        }
                    }
                }
            }

        })
    }

    companion object {
        /**
         * Returns true only when the process with this pid has a name equal to the package name,
         * which is the app's default process.
         */
        fun isUIProcess(mContext: Context): Boolean {
            var result = false
            val am = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val procInfos = am.runningAppProcesses
            val myPackageName = mContext.packageName
            val pid = android.os.Process.myPid()
            for (procInfo in procInfos) {
                if (procInfo.pid == pid)
                    if (myPackageName == procInfo.processName) {
                        result = true
                    }
            }
            return result
        }

        /**
         * Looks only at the top activity of the single most recent task.
         */
        fun isAppForeground(mContext:Context,packageName: String): Boolean {
            var isFlag = false
            val am = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // 获得当前运行的task任务
            val taskInfo = am.getRunningTasks(1)
            val name = taskInfo[0].topActivity.packageName
            if (!TextUtils.isEmpty(name)) {
                val s = name
                if (s == packageName) {
                    isFlag = true
                }
            }
            return isFlag
        }

        /**
         * Scans at most three running tasks and brings the first one whose top activity belongs to
         * this package to the front.
         */
        fun bring2Front(mContext:Context){
            val am = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val list = am.getRunningTasks(3)
            for(rti in list){
                if(mContext.packageName.equals(rti.topActivity.packageName)) {
                    am.moveTaskToFront(rti.id, ActivityManager.MOVE_TASK_WITH_HOME)
                    break
                }
            }
        }
    }

    /**
     * Pending retry messages are removed, but the handler itself is kept. A later 6002 result
     * reuses it without calling initHandler.
     */
    fun removeListener(){
        if(handler != null){
            handler!!.removeCallbacksAndMessages(null)
        }
    }
}
