/*
 * Shows one cooperation application, picked by an id from the launching intent, in a pager with
 * two tabs: ApplyDetailFragment first and SurveyInfoFragment second. getDetail fetches the detail
 * through ApplyJoinApi and moves the page state view from loading to content or error. On success,
 * initView colours the status banner by status code and passes the result to both tab fragments.
 * The title's right button opens ApplyJoinCancleActivity. When that screen posts
 * "notify_cancel_join_apply_ok" over EventBus, this activity fetches the detail again; it
 * registers for events in initView and unregisters in onDestroy.
 */
package com.dortelix.chaseflower.ui.applyjoin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.BaseMvcViewPagerActivity
import com.dortelix.chaseflower.api.ApplyJoinApi
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.ui.applyjoin.bean.ApplyDetailBean
import com.dortelix.chaseflower.ui.applyjoin.fragment.ApplyDetailFragment
import com.dortelix.chaseflower.ui.applyjoin.fragment.SurveyInfoFragment
import com.dortelix.ui.indicator.adapter.SimpleTabPagerAdapter
import com.dortelix.ui.widget.NoScrollViewPager
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.util.FarmSubscriber
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_apply_detail_layout.*

import net.lucode.hackware.magicindicator.MagicIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplyDetailActivity : BaseMvcViewPagerActivity() {

    companion object {

        /**
         * Status codes compared against applyInfo.status in initView. Any other value,
         * CONFIRM_STATUS (50) included, falls into initView's final else branch.
         */
        var HOLD_STATUS = 10 //保留状态
        var ALREADY_STATUS = 20//进行中
        var FINISH_STATUS = 30//已完成
        var CANCLE_STATUS = 40//已取消
        var CONFIRM_STATUS = 50//待蜂主确认
        var REFUSE_STATUS = 60 //被驳回


        /**
         * Opens the detail for one application; the id travels under the extra key "id", which
         * getFarmIntent reads back.
         */
        fun startMe(context: Context, applyId: Long) {
            val intent = Intent(context, ApplyDetailActivity::class.java)
            intent.putExtra("id", applyId)
            context.startActivity(intent)
        }
    }


    private var applyId: Long = 0


    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // If the extra is missing, applyId stays 0 and getDetail still sends that 0 as "applyId".
        applyId = intent.getLongExtra("id", 0)
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_title_center.text = getString(R.string.apply_detailinfo)
        // The right-hand cancel button stays shown for hold, in-progress and fallback statuses;
        // initView hides it for finished, cancelled and rejected ones.
        tv_title_right.text = getString(R.string.cancel)
        tv_title_right.setTextColor(ContextCompat.getColor(this, R.color.color_g1))

        // Asked once the pager has laid out its tabs: the answer fills the tabs' views.
        view_pager.post { getDetail() }

        // Without this registration onEventMainThread never runs, so the detail would not refresh
        // after a cancellation; it pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun setListener() {
        super.setListener()

        setOnClick(img_back, Consumer { finish() })
        // Tapping the error view retries the same request.
        setOnClick(page_state_view.getErrorView(), Consumer {
            getDetail()
        })

        setOnClick(tv_title_right, Consumer {
            ApplyJoinCancleActivity.startMe(this, applyId)
        })

    }


    /**
     * Runs on the main thread because getDetail changes views. Only the cancel-success type
     * triggers a refetch; other notify types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        when (notifyBean?.notifyType) {
            "notify_cancel_join_apply_ok" ->
                getDetail()

        }
    }


    /**
     * 获取详细信息
     */
    private fun getDetail() {
        // State 1 is set before the request; onNext replaces it with 0 and onError with 3.
        page_state_view.showViewByState(1)

        val params = ApiParams()
        params["applyId"] = applyId
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback touches views after that; observeOn moves onNext and onError to the main thread
        // for the view updates.
        ApiEngine.getInstance().getProxy(ApplyJoinApi::class.java)
                .fetchApplyDetail("https://gateway.apiary.example/fc-bee/mobile/friend/cooperation/detail", params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FarmSubscriber<ApplyDetailBean>(this, false, true) {
                    override fun onNext(result: ApplyDetailBean) {
                        super.onNext(result)
                        page_state_view.showViewByState(0)

                        // Calls the private initView(ApplyDetailBean) overload, not the lifecycle
                        // initView(Bundle).
                        initView(result)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        page_state_view.showViewByState(3)
                    }
                })
    }


    private fun initView(result: ApplyDetailBean) {
        val applyInfo = result.applyInfo
        // Neutral colours are applied first so that a refetch never keeps the highlight left by an
        // earlier result; only the hold and fallback branches set the highlight colours again.
        ll_status.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F8F9FA))
        tv_status_name.setTextColor(ContextCompat.getColor(this, R.color.color_g2))
        tv_status_desc.setTextColor(ContextCompat.getColor(this, R.color.color_g2))

        tv_status_name.text = applyInfo.statusDesc
        val status = applyInfo.status
        if (status == HOLD_STATUS) { //保留状态等待蜂主确认
            ll_status.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFF2E5))
            tv_status_name.setTextColor(ContextCompat.getColor(this, R.color.color_c1))
            tv_status_desc.setTextColor(ContextCompat.getColor(this, R.color.color_c1))

            tv_status_desc.text = getString(R.string.wait_confirm_beehive_desc)
        } else if (status == ALREADY_STATUS) {  //进行中
            // grantNum is formatted into the in-progress text.
            tv_status_desc.text = getString(R.string.in_cooperation_desc, applyInfo.grantNum)
        } else if (status == FINISH_STATUS) { //已完成
            tv_title_right.visibility = View.GONE
            tv_status_desc.text = getString(R.string.apply_finish_desc)
        } else if (status == CANCLE_STATUS) { //已取消
            tv_title_right.visibility = View.GONE
            // reason fills the cancelled text; the rejected branch below formats the same field.
            tv_status_desc.text = getString(R.string.apply_cancel_desc, applyInfo.reason)
        } else if (status == REFUSE_STATUS) {  //被驳回
            tv_title_right.visibility = View.GONE
            tv_status_desc.text = getString(R.string.apply_reject_desc, applyInfo.reason)
        } else { //待蜂主确认
            // Fallback for CONFIRM_STATUS and any unknown code, styled the same way as the hold
            // status.
            ll_status.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFF2E5))
            tv_status_name.setTextColor(ContextCompat.getColor(this, R.color.color_c1))
            tv_status_desc.setTextColor(ContextCompat.getColor(this, R.color.color_c1))

            tv_status_desc.text = getString(R.string.wait_confirm_beehive_desc)
        }

        // The tab bar shows only when apiaryInfo.createTime is positive; a createTime of 0 hides
        // it.
        if (result.apiaryInfo.createTime > 0) {
            ll_magic_title.visibility = View.VISIBLE
        } else {
            ll_magic_title.visibility = View.GONE
        }

        // Relies on the order from genPagerDataList: index 0 holds ApplyDetailFragment and index 1
        // SurveyInfoFragment. Reordering the tabs would make these casts throw ClassCastException.
        val fragment = getTabPagerAdapter().getItem(0) as ApplyDetailFragment
        val surveyFragment = getTabPagerAdapter().getItem(1) as SurveyInfoFragment
        fragment.initView(result)
        surveyFragment.initView(result)
    }


    override fun genMagicIndicator(): MagicIndicator {
        return findViewById<MagicIndicator>(R.id.magic_content)
    }

    override fun genViewPager(): ViewPager {
        // The layout's view_pager is a NoScrollViewPager, returned here as a plain ViewPager.
        return findViewById<NoScrollViewPager>(R.id.view_pager)
    }

    /**
     * The order in which entries are added fixes tab order and the indexes initView casts from.
     */
    override fun genPagerDataList(): MutableList<SimpleTabPagerAdapter.PagerData> {

        val datas: MutableList<SimpleTabPagerAdapter.PagerData> = ArrayList<SimpleTabPagerAdapter.PagerData>()

        val basicData = SimpleTabPagerAdapter.PagerData()
        basicData.title = getString(R.string.tab_fragment_apply_detail)
        basicData.fragmentName = ApplyDetailFragment::class.java.name

        val surveyData = SimpleTabPagerAdapter.PagerData()
        surveyData.title = getString(R.string.tab_fragment_survey)
        surveyData.fragmentName = SurveyInfoFragment::class.java.name


        datas.add(basicData)
        datas.add(surveyData)

        return datas
    }


    override fun getRootLayoutResID(): Int {
        return R.layout.activity_apply_detail_layout
    }


}
