/*
 * Shows the details of one return order. startMe puts the order id into an Intent, getFarmIntent
 * reads it back, and onResume asks ReturnOrderDetailPresenter to fetch the order, which answers
 * through the PurchaseReturnDetailView callback fetchInfoOk. fetchInfoOk then fills the status
 * banner, text fields, amounts and the graded-goods list held by ReturnGoodGradeAdapter. The
 * adapter must be created in initView before the first fetchInfoOk call, because that callback
 * writes into it. The operate button and the agreement row both open the same return agreement web
 * page for the current order id.
 */
package com.dortelix.chaseflower.ui.returnorder.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity
import com.dortelix.chaseflower.constant.ReturnOrderConstant
import com.dortelix.chaseflower.ui.returnorder.adapter.ReturnGoodGradeAdapter
import com.dortelix.chaseflower.ui.returnorder.bean.ReturnOrderInfoBean
import com.dortelix.chaseflower.ui.returnorder.presenter.ReturnOrderDetailPresenter
import com.dortelix.chaseflower.ui.returnorder.view.PurchaseReturnDetailView
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.initVerticalLayoutManager
import com.dortelix.chaseflower.util.web.WebPageUtil

class ReturnOrderDetailActivity : FlowerMvpActivity<ReturnOrderDetailPresenter>(),
    PurchaseReturnDetailView {


    companion object{

        /**
         * startMe and getFarmIntent share this extra key, and both must use the same key or the id
         * falls back to 0.
         */
        private const val ARG_ID = "id"

        fun startMe(context: Context,orderId : Long){
            context.startActivity(Intent(context, ReturnOrderDetailActivity::class.java).apply {
                putExtra(ARG_ID, orderId)
            })
        }

    }
    /**
     * Stays 0 when the launching Intent has no id extra, and that 0 is then sent to the presenter
     * and put into the agreement URL.
     */
    private var orderId = 0L
    override fun initPresenter() {
        mPresenter = ReturnOrderDetailPresenter(this)
    }
    override fun getRootLayoutResID(): Int {
        return R.layout.activity_return_order_detail_layout
    }

    override fun processLogic(savedInstanceState: Bundle?) {

    }

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        orderId = intent.getLongExtra(ARG_ID, 0)

    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleStr(R.string.good_return_detail_str)
        setUpRecyclerView()
    }


    /**
     * Creates mGoodAdapter, which fetchInfoOk fills later, so calling fetchInfoOk before this has
     * run would read an uninitialized lateinit property.
     */
    private fun setUpRecyclerView(){
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_good)
        recyclerView.initVerticalLayoutManager()


        mGoodAdapter = ReturnGoodGradeAdapter()
        findViewById<RecyclerView>(R.id.recycler_view_good).adapter = mGoodAdapter




    }

    /**
     * Fetching here, not once at creation, reloads the order each time the screen comes back to
     * the foreground, for example after the agreement page is closed.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.fetchOrderInfoServer(orderId)
    }

    override fun setListener() {
        super.setListener()
        // Both click targets build the same URL from orderId, so any change to the address has to
        // be made in both handlers.
        setOnClick(findViewById<TextView>(R.id.btn_operate)){
            val url = "https://share.returnsite.example/purchase/ReturnRefundAgreement/$orderId"
            WebPageUtil.goToWebPage(
                this,
                url,
                R.string.return_agreement_str
            )
        }
        setOnClick(findViewById<LinearLayout>(R.id.ll_agreement)){
            val url = "https://share.returnsite.example/purchase/ReturnRefundAgreement/$orderId"
            WebPageUtil.goToWebPage(
                this,
                url,
                R.string.return_agreement_str
            )
        }
    }


    /**
     * Only fetchInfoOk assigns this, so reading it before the first successful fetch throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOrderInfoBean : ReturnOrderInfoBean

    private lateinit var mGoodAdapter : ReturnGoodGradeAdapter

    /**
     * Can run once per resume, so each branch sets its views to a fixed state instead of relying
     * on layout defaults or on the previous fetch.
     */
    override fun fetchInfoOk(infoBean: ReturnOrderInfoBean) {
        findViewById<View>(R.id.holder_view).visibility = View.GONE
        mOrderInfoBean = infoBean
        findViewById<TextView>(R.id.tv_status).text = infoBean.statusStr
        // Hidden first so that only the STATUS_WAIT_SURE branch shows the operate card, and a
        // later fetch with another status hides it again.
        findViewById<CardView>(R.id.ll_operate).visibility = View.GONE
        when(infoBean.status){
            ReturnOrderConstant.STATUS_WAIT_SURE -> {
                findViewById<LinearLayout>(R.id.ll_status)
                    .setBackgroundColor(ContextCompat.getColor(this,R.color.color_FFF2E5))
                findViewById<TextView>(R.id.tv_status)
                    .setTextColor(ContextCompat.getColor(this,R.color.color_FF8605))
                findViewById<CardView>(R.id.ll_operate).visibility = View.VISIBLE
            }
            ReturnOrderConstant.STATUS_WAIT_AUDIT -> {
                findViewById<LinearLayout>(R.id.ll_status)
                    .setBackgroundColor(ContextCompat.getColor(this,R.color.color_EBF6FF))
                findViewById<TextView>(R.id.tv_status)
                    .setTextColor(ContextCompat.getColor(this,R.color.color_3AA7FF))
            }

            ReturnOrderConstant.STATUS_UNDER_WAY -> {
                findViewById<LinearLayout>(R.id.ll_status)
                    .setBackgroundColor(ContextCompat.getColor(this,R.color.color_EFF8E5))
                findViewById<TextView>(R.id.tv_status)
                    .setTextColor(ContextCompat.getColor(this,R.color.color_63BD04))
            }

            else  -> {
                // Any status not matched above, STATUS_FINISH included, gets the neutral
                // background and text colors.
                findViewById<LinearLayout>(R.id.ll_status)
                    .setBackgroundColor(ContextCompat.getColor(this,R.color.bg_color))
                findViewById<TextView>(R.id.tv_status)
                    .setTextColor(ContextCompat.getColor(this,R.color.color_g2))
            }
        }
        FlowerUtil.setTextEmptyView(findViewById<TextView>(R.id.tv_no),infoBean.orderNo)
        FlowerUtil.setTextEmptyView(findViewById<TextView>(R.id.tv_nectar_type),infoBean.varietyStr)
        FlowerUtil.setTextEmptyView(findViewById<TextView>(R.id.tv_purchase_apiary),infoBean.address)
        FlowerUtil.setTextEmptyView(findViewById<TextView>(R.id.tv_return_address),infoBean.returnAddress)
        // The weight is formatted with the pattern ##0.00 and then inserted into the
        // return_weight_info_str resource string.
        findViewById<TextView>(R.id.tv_return_info).text =
            getString(
                R.string.return_weight_info_str,
                FlowerUtil.getDecimalFormatByPattern(infoBean.honeyWeight, "##0.00")
            )

        // setNewData replaces the list contents instead of appending, so repeated fetches do not
        // duplicate the grade rows.
        mGoodAdapter.setNewData(infoBean.proGradeGroup)

        findViewById<TextView>(R.id.tv_return_money_info).text = getString(
            R.string.return_money_info_str,
            FlowerUtil.getFormatMoney(infoBean.returnAmount, "##0.00")
        )

        findViewById<TextView>(R.id.tv_total_money).text  =  FlowerUtil.getFormatMoney(infoBean.totalAmount, "##0.00")
        findViewById<TextView>(R.id.tv_pay_money).text  =  FlowerUtil.getFormatMoney(infoBean.paidAmount, "##0.00")
        // This field and the return money info line both show returnAmount.
        findViewById<TextView>(R.id.tv_return_money).text  =  FlowerUtil.getFormatMoney(infoBean.returnAmount, "##0.00")


        findViewById<TextView>(R.id.tv_final_money).text  = FlowerUtil.getFormatMoney(0L, "##0.00")

        // The reason row is shown only when the text has a non-whitespace character. The else
        // branch hides it again if an earlier fetch had shown it.
        if(infoBean.reason.isNotBlank()){
            findViewById<TextView>(R.id.tv_reason).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_reason).text = infoBean.reason
        }else{
            findViewById<TextView>(R.id.tv_reason).visibility = View.GONE
        }
    }
}
