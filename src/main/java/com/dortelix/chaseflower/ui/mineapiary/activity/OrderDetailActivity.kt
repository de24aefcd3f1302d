/*
 * Shows one bee-farm order, loaded by its order number, and lets the user sign to confirm an order
 * whose status is 10. processLogic sets up three product lists and asks the presenter for data,
 * which comes back in onGetResult and fills in the amounts, the base info and the product
 * sections. Confirming is a chain of callbacks: an EventBus event brings a local signature path,
 * uploadSignPic leads to uploadSuccess, a screenshot upload leads to uploadOrderSuccess, and
 * confirmOrderDeduction leads to onConfirmPrice, which reloads the page. The fields signUrl,
 * signServerUrl, orderId and summaryBean carry state between these steps. EventBus registration
 * lasts from initView until onDestroy.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.ui.contract.SignatureActivity
import com.dortelix.chaseflower.ui.mineapiary.adapter.OrderHoneyAdapter
import com.dortelix.chaseflower.ui.mineapiary.bean.OrderBaseInfoBean
import com.dortelix.chaseflower.ui.mineapiary.bean.OrderGoodsInfoBean
import com.dortelix.chaseflower.ui.mineapiary.bean.OrderSummaryBean
import com.dortelix.chaseflower.ui.mineapiary.presenter.BeeFriendOrderDetailPresenter
import com.dortelix.chaseflower.ui.mineapiary.view.BeeFriendOrderDetailView
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.GlideUtil
import com.dortelix.chaseflower.util.time.DateUtils
import com.dortelix.chaseflower.util.time.JodaTimeUtil
import com.dortelix.chaseflower.widget.PageStateView
import com.dortelix.ui.view.FarmDialog
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.util.ToastUtil

import io.reactivex.functions.Consumer

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_bee_friend_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * com.dortelix.chaseflower.ui.mineapiary.activity.OrderDetailActivity
 * 我的蜂场-订单详情
 */
class OrderDetailActivity : FlowerMvpActivity<BeeFriendOrderDetailPresenter>(), BeeFriendOrderDetailView {

    /**
     * All three adapters use one class and differ only in the header layout and item layout passed
     * to it.
     */
    private lateinit var honeyAdapter: OrderHoneyAdapter
    private lateinit var pollenAdapter: OrderHoneyAdapter
    private lateinit var jellyAdapter: OrderHoneyAdapter
    private lateinit var orderNum: String
    /**
     * Stays 0 until initBaseInfo runs and is later sent to confirmOrderDeduction as the order id.
     */
    private var orderId = 0L
    private var mFarmDialog: FarmDialog? = null
    /**
     * Null until the first result arrives; both the confirm click and uploadOrderSuccess check it
     * before using it.
     */
    private var summaryBean: OrderSummaryBean? = null
    /**
     * signUrl is the local signature file path taken from the event, and signServerUrl is the
     * uploaded copy's URL, set in uploadSuccess.
     */
    private var signUrl = ""
    private var signServerUrl = ""

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // Reads the same ORDER_NUM key that startMe writes into the extras.
        orderNum = intent.getStringExtra(ORDER_NUM)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Registering here means onEventMainThread can receive signature events while the screen
        // exists, and onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    @SuppressLint("SetTextI18n")
    override fun processLogic(savedInstanceState: Bundle?) {
        mFarmDialog = FarmDialog(this)
        tv_title_right.visibility = View.GONE
        iv_right_btn.visibility = View.VISIBLE
        tv_order_status_desc.visibility = View.VISIBLE
        iv_right_btn.setPadding(0, 0, 0, 0)
        iv_right_btn.setImageResource(R.mipmap.apiary_service_black)
        tv_title_center.text = getString(R.string.title_order_detail)
        setTitleLayoutVisible(false)

        honeyAdapter = OrderHoneyAdapter(R.layout.adapter_header_order_honey, R.layout.adapter_order_honey)
        pollenAdapter = OrderHoneyAdapter(R.layout.adapter_header_order_pollen, R.layout.adapter_order_pollen)
        jellyAdapter = OrderHoneyAdapter(R.layout.adapter_header_order_jelly, R.layout.adapter_order_jelly)
        initRecycler(recycler_honey, honeyAdapter)
        initRecycler(recycler_pollen, pollenAdapter)
        initRecycler(recycler_jelly, jellyAdapter)
        requestDetailInfo()

        // Tapping the error view repeats the same detail request.
        page_state_view.errorView.setOnClickListener { requestDetailInfo() }

    }

    private fun requestDetailInfo() {
        // The only request parameter is the order number, sent under the same key used for the
        // intent extra.
        mPresenter.requestData(ApiParams().apply { put(ORDER_NUM, orderNum) })
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_bee_friend_order_detail
    }

    override fun setListener() {
        super.setListener()
        setOnClick(img_back, Consumer { finish() })
        setOnClick(iv_right_btn, Consumer {
            FlowerUtil.goToCallCustomer(this)
        })
        setOnClick(ll_confirm, Consumer {
            // Signing only starts for status 10, which is also the only status in which
            // initBaseInfo shows ll_confirm.
            if (summaryBean != null && summaryBean!!.baseInfoBean?.status == 10) {
                SignatureActivity.startMe(this, true)
            }
        })
    }

    private fun initRecycler(recycler: RecyclerView, adapter: BaseQuickAdapter<OrderGoodsInfoBean, BaseViewHolder>) {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        recycler.layoutManager = manager
        recycler.adapter = adapter
    }

    override fun onGetResult(result: OrderSummaryBean) {
        // The goods amount and the total both come from shouldPay, and advancePrice is shown with
        // the negative format.
        tv_goods_amount.text = getString(R.string.rmb_format, FlowerUtil.getFormatMoneyCheck(result.shouldPay, "#,##0.##"))
        tv_service_charge.text = getString(R.string.rmb_format_negative, FlowerUtil.getFormatMoney(result.advancePrice, "#,##0.##"))
        summaryBean = result
        // If shouldPay is null the total text is not touched, so it keeps its layout text or the
        // value from an earlier load.
        if (result.shouldPay != null) {
            val totalMoney = FlowerUtil.getFormatMoneyCheck(result.shouldPay, "#,##0.##")
            tv_total_money.text = totalMoney
        }
        // Status 10 hides the deposit and balance line; in every other status a null deposit is
        // shown as 0, for example a null deposit with balance 500 shows 0 and 500.
        if (summaryBean?.baseInfoBean?.status == 10) {
            ll_amount.visibility = View.GONE
        } else {
            ll_amount.visibility = View.VISIBLE
            tv_money_desc.text = if (result.deposit != null) {

                getString(R.string.order_money_desc, FlowerUtil.getFormatMoneyCheck(result.deposit, "#,##0.##"), FlowerUtil.getFormatMoneyCheck(result.balance, "#,##0.##"))
            } else {
                getString(R.string.order_money_desc, FlowerUtil.getFormatMoneyCheck(0L, "#,##0.##"), FlowerUtil.getFormatMoneyCheck(result.balance, "#,##0.##"))
            }
        }
        result.baseInfoBean?.let { initBaseInfo(it) }
        // Products are split into sections for every status, not just status 10.
        initGoodsRecycler(result.products)
    }

    private fun initGoodsRecycler(list: List<OrderGoodsInfoBean>) {

        val honeyList = ArrayList<OrderGoodsInfoBean>()
        val pollenList = ArrayList<OrderGoodsInfoBean>()
        val jellyList = ArrayList<OrderGoodsInfoBean>()
        // Category 1 goes to honey, 2 to pollen and 3 to jelly; items with any other category are
        // dropped.
        list.forEach {
            //            category	分类 1-蜂蜜 2-蜂花粉 3-蜂王乳
            when (it.category) {
                1 -> honeyList.add(it)
                2 -> pollenList.add(it)
                3 -> jellyList.add(it)
            }
        }

        // A header row goes in front of each non-empty list, so 2 honey items become 3 rows with
        // the header first.
        tryAddHeadBean(honeyList)
        tryAddHeadBean(pollenList)
        tryAddHeadBean(jellyList)
        if (honeyList.size > 0) {
            ll_honey.visibility = View.VISIBLE
            honeyAdapter.replaceData(honeyList)
        }

        if (pollenList.size > 0) {
            ll_pollen.visibility = View.VISIBLE
            pollenAdapter.replaceData(pollenList)
        }

        if (jellyList.size > 0) {
            ll_jelly.visibility = View.VISIBLE
            jellyAdapter.replaceData(jellyList)
        }


    }

    private fun tryAddHeadBean(list: MutableList<OrderGoodsInfoBean>) {
        if (list.size > 0) {
            // A blank bean with itemType 1 is placed at index 0 as the header row.
            list.add(0, OrderGoodsInfoBean().apply { itemType = 1 })
        }
    }


    /**
     * Posts status_change_success for other subscribers and then reloads the details; this
     * screen's own handler only reacts to notify_refresh_web_info, so it ignores its own post.
     */
    override fun onConfirmPrice() {
        val notifyBean = FarmNotifyBean()
        notifyBean.notifyType = "status_change_success"
        EventBus.getDefault().post(notifyBean)

        requestDetailInfo()

    }

    /**
     * Also called by uploadOrderSuccess when shouldPay is missing.
     */
    override fun onConfirmPriceFailure() {
//       确认失败就图片隐藏
        ll_sign.visibility = View.GONE
    }

    override fun getPageState(): PageStateView {
        return page_state_view
    }

    override fun initPresenter() {
        mPresenter = BeeFriendOrderDetailPresenter(this)
    }

    override fun uploadSuccess(serverUrl: String) {


        // Kept so that uploadOrderSuccess can pass it to confirmOrderDeduction.
        signServerUrl = serverUrl

        // The signature is only shown and captured if the event handler has already set a local
        // path.
        if (!TextUtils.isEmpty(signUrl)) {
            ll_sign.visibility = View.VISIBLE
            val file = File(signUrl)
            val uri = Uri.fromFile(file)
            img_sign.setImageURI(uri)
            // The time shown is the device's current time at upload, not a time sent by the
            // server.
            tv_sign_time.text = JodaTimeUtil.getTime(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss")

            // The 100 ms delay gives the new signature image and time a chance to lay out, so the
            // bitmap taken from the scroll view includes them.
            ll_sign.postDelayed({
                val bitmap = FlowerUtil.getBitmapByView(scrollview)
                val path = FlowerUtil.saveBitmap(bitmap, this@OrderDetailActivity)

                // When this upload succeeds, the presenter's result comes back through
                // uploadOrderSuccess.
                mPresenter.uploadScreenShot(path)


            }, 100)

        }
    }

    override fun uploadOrderSuccess(orderUrl: String) {
//        信息上传
        val shouldPay = summaryBean?.shouldPay
        if (shouldPay == null) {
            onConfirmPriceFailure()
            return
        }
        // The arguments are order id, shouldPay as a Long, the signature URL and the screenshot
        // URL, in that order.
        mPresenter.confirmOrderDeduction(orderId, shouldPay.toLong(), signServerUrl, orderUrl)
    }

    @SuppressLint("SetTextI18n")
    private fun initBaseInfo(baseInfo: OrderBaseInfoBean) {
        orderId = baseInfo.id
        tv_order_status.text = baseInfo.statusStr
        tv_order_status_desc.text = baseInfo.description
        tv_pay_method.text = baseInfo.payMethod.payMethodStr
        tv_deduction_amount.text = getString(R.string.rmb_format_negative, FlowerUtil.getFormatMoney(baseInfo.bondPrice, "#,##0.##"))
        // The confirm area is visible only when the status is 10.
        ll_confirm.visibility = if (baseInfo.status == 10) {
            View.VISIBLE
        } else {
            View.GONE
        }
        tv_buy_date.text = DateUtils.getYyyyMmDd(baseInfo.acquisitionDate, "yyyy-MM-dd")
        tv_order_num.text = baseInfo.orderNo
        tv_order_date.text = DateUtils.getYyyyMmDd(baseInfo.createTime, "yyyy-MM-dd HH:mm:ss")
        FlowerUtil.setTextEmptyView(tv_shake_honey_location, baseInfo.address)
        // A signature already stored on the server is loaded from its URL. If signTime is null,
        // the time text is set to null and shows as empty.
        if (TextUtils.isEmpty(baseInfo.sellerSign)) {
            ll_sign.visibility = View.GONE
        } else {
            ll_sign.visibility = View.VISIBLE
            tv_sign_time.text = baseInfo.signTime?.let { JodaTimeUtil.getTime(it, "yyyy/MM/dd HH:mm:ss") }
            GlideUtil.LoadRoundPicOrgUrl(this, img_sign, baseInfo.sellerSign)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
//      刷新web信息
        if (TextUtils.equals("notify_refresh_web_info", notifyBean.notifyType)) {
            // notifyData must be a String here, or the cast throws.
            signUrl = notifyBean.notifyData as String

            if (!TextUtils.isEmpty(signUrl)) {
                mPresenter.uploadSignPic(signUrl)
            } else {
                // An empty path only shows a toast, and nothing is uploaded.
                ToastUtil.show("图片初始化失败")
            }
        }
    }

    companion object {
        /**
         * This key is used both as the intent extra name and as the API parameter name.
         */
        const val ORDER_NUM = "orderNo"

        /**
         * Passes the order number under ORDER_NUM, which getFarmIntent reads back.
         */
        fun startMe(context: Context, orderNum: String) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString(ORDER_NUM, orderNum)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
