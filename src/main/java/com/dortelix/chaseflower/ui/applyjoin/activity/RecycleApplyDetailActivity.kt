/*
 * Shows the details of one recycle application and lets the user cancel it while it is still
 * pending. The intent's id becomes applyId, which getDetail sends to the detail endpoint. Each
 * successful response is passed to the private initView overload, which redraws the status banner,
 * the application fields and an optional result section. A confirmed cancel posts a request,
 * broadcasts a FarmNotifyBean over EventBus and fetches the detail again. The activity also
 * refetches when another screen posts a matching EventBus notice, so it registers in initView and
 * unregisters in onDestroy.
 */
package com.dortelix.chaseflower.ui.applyjoin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.FlowerBaseActivity
import com.dortelix.chaseflower.api.ApplyJoinApi
import com.dortelix.chaseflower.api.CommonApi
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.fragment.bean.BaseMapBean
import com.dortelix.chaseflower.ui.applyjoin.bean.RecycleApplyDetailBean
import com.dortelix.chaseflower.ui.common.adapter.HorizontalPhotoAdapter
import com.dortelix.chaseflower.ui.mineapiary.activity.ShowLocationActivity
import com.dortelix.chaseflower.util.time.JodaTimeUtil
import com.dortelix.ui.view.FarmContentDialog
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.util.FarmSubscriber
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_recycle_apply_detail_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecycleApplyDetailActivity:FlowerBaseActivity() {

    /**
     * Stays 0 when the intent carries no "id" extra, and 0 is then sent as applyId.
     */
    private var applyId:Long = 0

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // The key "id" must match the one written by startMe in the companion.
        applyId = intent.getLongExtra("id",0)
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        getDetail()

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_title_center.text = getString(R.string.apply_detailinfo)
        tv_title_right.text = getString(R.string.cancel)
        tv_title_right.setTextColor(ContextCompat.getColor(this,R.color.color_g1))
        // Without this registration onEventMainThread never runs, and the matching unregister in
        // onDestroy stops the bus from holding a destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }



    override fun setListener() {
        super.setListener()
        setOnClick(img_back){finish()}
        // Tapping the error view retries the same detail request.
        setOnClick(page_state_view.errorView){getDetail()}
        setOnClick(tv_title_right) {
            showTipDialog()
        }

    }

    private fun showTipDialog() {
        val farmDialog = FarmContentDialog(this).setContent(R.string.cancel_recycle_apply)
        // The dialog is dismissed before cancel() starts, so the request runs without the dialog
        // on screen.
        farmDialog.setConfirmListener {
            farmDialog.dismiss()
            cancel()
        }
        farmDialog.show()
    }

    private fun cancel() {
        val params = ApiParams()
        params.put("applyId",applyId)

        // bindUntilEvent ends the stream on DESTROY, and observeOn moves results to the main
        // thread because onNext updates views.
        ApiEngine.getInstance().getProxy(CommonApi::class.java)
            .operateResultVoidServer("https://gateway.beeapp.example/fc-bee/mobile/friend/apply/recovery/cancel", params)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FarmSubscriber<ResultVoidBean>(this, true,true){
                override fun onNext(result: ResultVoidBean) {
                    super.onNext(result)
                    // The activity receives its own post, but "cancelRecycle" does not match the
                    // case in onEventMainThread, so only the getDetail call below reloads the
                    // page.
                    val bean = FarmNotifyBean("cancelRecycle")
                    EventBus.getDefault().post(bean)
                    // Reloading brings in the server's new status, which hides the cancel action
                    // for the cancel and refuse codes.
                    getDetail()
                }

            })

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        // Only the "notify_cancel_join_apply_ok" type causes a refetch; any other notifyType is
        // ignored.
        when(notifyBean.notifyType){
            "notify_cancel_join_apply_ok" -> {
                getDetail()
            }

        }
    }

    private fun getDetail() {
        // The page state view switches to state 1 before the request, to 0 on success and to 3 on
        // error.
        page_state_view.showViewByState(1)
        val params = ApiParams()
        params.put("applyId",applyId)
        ApiEngine.getInstance().getProxy(ApplyJoinApi::class.java)
            .fetchRecycleApplyDetail("https://gateway.beeapp.example/fc-bee/mobile/friend/apply/recovery/detail",params)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: FarmSubscriber<RecycleApplyDetailBean>(this,false,true){
                override fun onNext(result: RecycleApplyDetailBean) {
                    super.onNext(result)
                    page_state_view.showViewByState(0)
                    // This calls the private initView overload that takes the bean, not the
                    // lifecycle override above.
                    initView(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    page_state_view.showViewByState(3)
                }

            })
    }


    private fun initView(result: RecycleApplyDetailBean) {
        tv_status_name.text = result.statusStr
        // The default colours are set on every render because the HOLD branch overrides them, and
        // a later reload with another status must not keep the HOLD colours.
        ll_status.setBackgroundColor(ContextCompat.getColor(this,R.color.color_F8F9FA))

        tv_status_name.setTextColor(ContextCompat.getColor(this,R.color.color_g2))
        tv_status_desc.setTextColor(ContextCompat.getColor(this,R.color.color_g2))

        // For example, status 10 shows the cancel action with highlighted colours, while 40 or 60
        // hides it and shows the cancelled text.
        when (result.status) {
            HOLD_STATUS -> {
                tv_title_right.visibility = View.VISIBLE
                tv_status_desc.text = getString(R.string.wait_confirm_recycle)
                ll_status.setBackgroundColor(ContextCompat.getColor(this,R.color.color_FFF2E5))

                tv_status_name.setTextColor(ContextCompat.getColor(this,R.color.color_c1))
                tv_status_desc.setTextColor(ContextCompat.getColor(this,R.color.color_c1))

            }

            ALREADY_STATUS, FINISH_STATUS -> {
                tv_title_right.visibility = View.GONE
                tv_status_desc.text = getString(R.string.recycle_status_desc_format, result.recoveryStateStr)

            }

            CANCEL_STATUS,REFUSE_STATUS -> {
                tv_title_right.visibility = View.GONE
                tv_status_desc.text = getString(R.string.status_cancel_apply)
            }

            else -> {
                tv_title_right.visibility = View.VISIBLE
                tv_status_desc.text = getString(R.string.wait_confirm_recycle)
            }
        }

        // The listener is set on each render, so a tap opens the map at the coordinates of the
        // latest response.
        setOnClick(tv_beehive_location) {
            with(BaseMapBean()){
                lat = result.lat
                lng = result.lng
                ShowLocationActivity.startMe(this@RecycleApplyDetailActivity,this)
            }
        }

        tv_apply_item.text = result.typeStr
        tv_beehive_location.text = result.address
        tv_recycle_reason.text = result.reasonStr

        tv_recycle_beehive_num.text = getString(R.string.box_num_format,result.recoveryNum)
        // A recoveryDate of zero or below shows "-" instead of a formatted date.
        if (result.recoveryDate > 0){
            tv_recycle_date.text = JodaTimeUtil.getTime(result.recoveryDate,"yyyy年MM月dd日")
        }else{
            tv_recycle_date.text = "-"
        }

        HorizontalPhotoAdapter.initPhotoRecyclerView(photo_recycle,result.applyPicList,3,10F,8)
        tv_apply_time.text = JodaTimeUtil.getTime(result.createTime,"yyyy年MM月dd日 HH:mm")
        // The result section is shown only for statuses 20, 30 and 40; REFUSE_STATUS (60) and
        // every other code fall to else and hide it.
        when(result.status){
            ALREADY_STATUS, FINISH_STATUS -> {
                // A recoveryState of 0 gets colour c2, and any other value gets g1.
                if (result.recoveryState == 0){
                    tv_apply_status.setTextColor(ContextCompat.getColor(this,R.color.color_c2))
                }else{
                    tv_apply_status.setTextColor(ContextCompat.getColor(this,R.color.color_g1))
                }
                ll_result.visibility = View.VISIBLE
                tv_apply_status.text = result.recoveryStateStr
                tv_apply_result_desc.text = result.note
                tv_operate_time.text = JodaTimeUtil.getTime(result.completeTime,"yyyy年MM月dd日 HH:mm")
                tv_operate_staff.text = result.staffInfo.realName

                HorizontalPhotoAdapter.initPhotoRecyclerView(
                    live_photo_recycle,
                    result.pics.split(",").filter { it.isNotEmpty() },
                    3,
                    10F,
                    8
                )
            }
            // The result layout is reused here for a cancellation: the time label changes, and the
            // description, staff and live-photo rows are hidden.
            CANCEL_STATUS -> {
                ll_result.visibility = View.VISIBLE
                tv_apply_status.text = getString(R.string.cancle_status)
                tv_operate_time_key.text = getString(R.string.cancel_time)
                tv_operate_time.text = JodaTimeUtil.getTime(result.completeTime,"yyyy年MM月dd日 HH:mm")
                ll_result_desc.visibility = View.GONE
                ll_operate_staff.visibility = View.GONE
                ll_live_photo.visibility = View.GONE
            }

            else -> {
                ll_result.visibility = View.GONE
            }
        }

    }

    /**
     * The status codes are mutable vars, so assigning to them elsewhere would change how both when
     * blocks in initView match.
     */
    companion object {
        var HOLD_STATUS = 10
        var ALREADY_STATUS = 20
        var FINISH_STATUS = 30
        var CANCEL_STATUS = 40
        var CONFIRM_STATUS = 50
        var REFUSE_STATUS = 60

        /**
         * Callers open this screen only through startMe, which writes the id under the key that
         * getFarmIntent reads.
         */
        fun startMe(context: Context, applyId:Long){
            val intent = Intent(context,RecycleApplyDetailActivity::class.java)
            intent.putExtra("id",applyId)
            context.startActivity(intent)
        }
    }

    override fun getRootLayoutResID(): Int = R.layout.activity_recycle_apply_detail_layout
}
