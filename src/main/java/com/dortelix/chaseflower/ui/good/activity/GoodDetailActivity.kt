/*
 * Shows one product's details and lets the user call its purchaser. startMe puts the product id
 * into the intent, getFarmIntent reads it back, and processLogic passes it to the presenter. The
 * presenter returns the result through fetchDetailOk, which stores goodInfo and its picture list,
 * sets up the layout, then fills the photo banner and text views. goodInfo is lateinit and
 * assigned only in fetchDetailOk, so handleBannerPhoto and handleGoodInfo must run after it. While
 * the content scrolls, changeTitleLayout fades the title bar in over the distance computed in
 * initView.
 */
package com.dortelix.chaseflower.ui.good.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity
import com.dortelix.chaseflower.ui.good.bean.GoodDetailBean
import com.dortelix.chaseflower.ui.good.presenter.GoodDetailPresenter
import com.dortelix.chaseflower.ui.good.view.GoodDetailView
import com.dortelix.chaseflower.util.FlowerKtUtil
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.GlideUtil
import com.dortelix.chaseflower.util.time.JodaTimeUtil
import com.global.farm.scaffold.util.UIUtil
import com.jaeger.library.StatusBarUtil

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_good_detail_layout.*

import org.greenrobot.eventbus.EventBus

/**
 * Implements GoodDetailView so the presenter created in initPresenter can hand the fetched product
 * back through fetchDetailOk.
 */
class GoodDetailActivity : FlowerBaseMvpActivity<GoodDetailPresenter>(), GoodDetailView {
    private var productId: Long = 0
    override fun initPresenter() {
        mPresenter = GoodDetailPresenter(this)
    }


    companion object {
        /**
         * The id goes under the key "id", which is the same key getFarmIntent reads.
         */
        fun startMe(context: Context, productId: Long) {
            val intent = Intent(context, GoodDetailActivity::class.java).apply {
                this.putExtra("id", productId)
            }
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Photo area uses a 16:9 ratio of the screen width
        val layoutParams = fl_photo.layoutParams as LinearLayout.LayoutParams
        // Integer math, so on a 1080 px wide screen the height is 1080 * 9 / 16 = 607.
        layoutParams.height = UIUtil.getScreenWidth() * 9 / 16
        fl_photo.layoutParams = layoutParams
        // This is the scroll distance over which the title bar goes from clear to opaque: 210dp
        // minus the status bar and title bar heights. The scroll listener divides by it.
        totalScrollHeight = UIUtil.dp2px(210f) - statusBarHeight-UIUtil.getDimen(R.dimen.window_title_height)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // If the extra is missing, productId stays 0 and that 0 is what gets fetched.
        this.productId = this.intent.getLongExtra("id", 0)
    }

    override fun setListener() {
        super.setListener()
        setOnClick(iv_call, Consumer {
            goodInfo?.apply {
                FlowerUtil.goToCall(this@GoodDetailActivity, goodInfo?.creatorMobile)
            }
        })
        banner.setDelegate(BGABanner.Delegate<View, Any> { _, _, _, position ->
            goodInfo?.apply {
                // Passes the tapped page position so the preview opens on the same photo, with the
                // remark as extra text.
                GoodsPhotoPreviewActivity.startMe(this@GoodDetailActivity, photoSource as ArrayList<String?>, goodInfo!!.remark, position)
            }

        })
        setOnClick(back_view, Consumer {
            finish()
        })

        // Fade the title bar in as the content scrolls over the photo area
        farm_content_layout.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (photoSource.isEmpty()) return@setOnScrollChangeListener

            // Example: with totalScrollHeight 300 and scrollY 150, scale is 0.5 and alpha is (255
            // * 0.5).toInt() = 127. Capping scale at 1 keeps alpha at 255 or below. Without photos
            // the listener returns early because fetchDetailOk has already made the bar opaque.
            var scale = (scrollY * 1f) / totalScrollHeight
            if(scale>1){
                scale = 1f
            }
            val alpha = (0xFF * scale).toInt()
            changeTitleLayout(alpha)
        }
    }

    /**
     * Uses two thresholds. Only a fully opaque bar (255) switches the status bar to white. Any
     * alpha above 180 shows the plain back icon and the title, and anything lower restores the
     * translucent status bar, the detail back icon and a hidden title.
     */
    private fun changeTitleLayout(alpha:Int) {
        title_layout.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
        if (alpha == 255) {
            setStatusBarWhiteColor()
        }
        if (alpha > 180) {
            back_view.setImageResource(R.mipmap.icon_back)
            tv_title_view.visibility = View.VISIBLE
        } else {
            StatusBarUtil.setTranslucentForImageView(this, 0, null)
            back_view.setImageResource(R.mipmap.icon_detail_back)
            tv_title_view.visibility = View.GONE
        }
    }

    private var totalScrollHeight: Int =0

    /**
     * Relies on productId having already been read from the intent.
     */
    override fun processLogic(savedInstanceState: Bundle?) {
        mPresenter.fetchGoodInfoServer(productId)
    }


    /**
     * With no photos the whole photo frame is hidden and the banner is not set up. Otherwise the
     * page counter starts at "1" of the total.
     */
    private fun handleBannerPhoto() {
        if (photoSource.isEmpty()) {
            fl_photo.visibility = View.GONE
            return
        } else {
            fl_photo.visibility = View.VISIBLE
        }
        tv_total_page.text = photoSource.size.toString()
        banner.setAdapter(BGABanner.Adapter<View, Any> { _, itemView, model, _ ->
            GlideUtil.LoadPicRectDefault(this,itemView as ImageView, model as String)
        })
        tv_current_page.text = "1"
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Banner positions start at zero, so position 0 is shown as page 1.
                tv_current_page.text = (position + 1).toString()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Each photo string becomes one banner page. The adapter above loads it into the page's
        // ImageView.
        banner.setData(photoSource, arrayListOf())
    }

    private var photoSource: List<String> = ArrayList()
    private lateinit var goodInfo: GoodDetailBean
    /**
     * With no photos there is no image under the title bar, so the bar is made opaque and the
     * content is pushed below the status bar and title. With photos the content starts at the top,
     * beneath the see-through bar.
     */
    override fun fetchDetailOk(goodInfo: GoodDetailBean) {
        farm_content_layout.visibility = View.VISIBLE
        this.goodInfo = goodInfo
        photoSource = goodInfo.pics
        if (photoSource.isEmpty()) {
            changeTitleLayout(0xff)
            val layoutParams = farm_content_layout.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = statusBarHeight + resources.getDimensionPixelSize(R.dimen.window_title_height)
            farm_content_layout.layoutParams = layoutParams
        }else{
            val layoutParams = farm_content_layout.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin =0
            farm_content_layout.layoutParams = layoutParams

        }
        handleBannerPhoto()
        handleGoodInfo()
    }

    /**
     * Reads goodInfo directly, so it must only run after fetchDetailOk has assigned it.
     */
    private fun handleGoodInfo() {
        FlowerKtUtil.setGoodLevel(this, tv_level, goodInfo.grade, goodInfo.gradeStr)
        tv_product.text = goodInfo.productName
        // A null weight leaves the weight text empty. Otherwise the weight is number-formatted
        // into the weight string.
        goodInfo.weight?.apply {
            tv_weight.text = String.format(getString(R.string.weight_info_str), FlowerUtil.getNumberFormat(goodInfo.weight!!))
        }
        if(goodInfo.weight==null){
            tv_weight.text=""
        }
        tv_price.text = getString(R.string.good_price_str, FlowerUtil.getFormatMoneyCheck(goodInfo.totalAmount, "#,##0.##"))
        // A total of zero or less hides the price line even though its text was set. The unit
        // price below follows the same rule.
        if (goodInfo.totalAmount > 0) {
            tv_price.visibility = View.VISIBLE
        } else {
            tv_price.visibility = View.GONE
        }

        tv_unit_price.text = getString(R.string.good_unit_price_str, FlowerUtil.getFormatMoneyCheck(goodInfo.price, "#,##0.##"))
        if (goodInfo.price > 0) {
            tv_unit_price.visibility = View.VISIBLE
        } else {
            tv_unit_price.visibility = View.GONE
        }
        tv_good_info.text=FlowerKtUtil.getGoodInfoDesc(this, goodInfo)
        val address = FlowerKtUtil.getAddressInfo(goodInfo.provinceStr, goodInfo.cityStr, goodInfo.countyStr)
        tv_address.text = address
        tv_type.text=goodInfo.typeStr
        if (goodInfo.typeStr.isEmpty()) {
            tv_type.visibility = View.GONE
        } else {
            tv_type.visibility = View.VISIBLE
        }
        tv_remark.text=goodInfo.remark
        if (goodInfo.remark.isEmpty()) {
            tv_remark.visibility = View.GONE
        } else {
            tv_remark.visibility = View.VISIBLE
        }
        tv_good_code.text  = goodInfo.productNo
        // The purchase date is formatted through JodaTimeUtil with the given pattern and inserted
        // into the purchase-time string.
        tv_purchase_time.text =getString(R.string.purchase_time_str, JodaTimeUtil.getTime(goodInfo.purchaseDate, "yyyy\u5e74MM\u6708dd\u65e5"))
        // A creatorId of 0 hides the whole purchaser section. Otherwise the call icon appears only
        // when a mobile number exists, which matches the iv_call handler dialling creatorMobile.
        if(goodInfo.creatorId==0L){
            ll_purchase_user.visibility=View.GONE
        }else{
            ll_purchase_user.visibility=View.VISIBLE
            GlideUtil.LoadUserHead(this,iv_head, "")
            tv_user_name.text =goodInfo.creatorName
            tv_phone_number.text =goodInfo.creatorMobile
            if(goodInfo.creatorMobile.isNotEmpty()){
                iv_call.visibility=View.VISIBLE
            }else{
                iv_call.visibility=View.GONE
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The check ensures unregister is only called for an object EventBus currently holds as a
        // subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_good_detail_layout
    }

    override fun getStatusbarWhite() = false

}
