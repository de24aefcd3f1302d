/*
 * Edits an existing apiary record: the record arrives as an ApiaryDetailBean in the starting
 * intent, handleView copies it into the form and into the selection fields, and each row opens a
 * dialog that rewrites one of those fields. The fields for nectar, products, queen type and brand,
 * region, regionPicked and enterTime are written both by handleView and by the dialog callbacks,
 * and editMineApiary reads them when the save button is tapped. editMineApiary turns that state
 * into ApiParams and hands it to the presenter. getFarmIntent must run before processLogic,
 * because handleView reads the lateinit bean. On success, editApiaryOk posts an EventBus notice
 * and closes the screen.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity
import com.dortelix.chaseflower.bean.CodeBean
import com.dortelix.chaseflower.bean.ConfigBean
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.config.RequestConfigListener
import com.dortelix.chaseflower.config.code.RequestCodeListener
import com.dortelix.chaseflower.enums.CodeEnumType
import com.dortelix.chaseflower.ui.common.activity.InputCommonActivity
import com.dortelix.chaseflower.ui.mineapiary.bean.ApiaryDetailBean
import com.dortelix.chaseflower.ui.mineapiary.presenter.EditMineApiaryPresenter
import com.dortelix.chaseflower.ui.mineapiary.view.EditMineApiaryView
import com.dortelix.chaseflower.util.FlowerKtUtil
import com.dortelix.chaseflower.util.PlaceUtil
import com.dortelix.chaseflower.util.data.GetDataUtils
import com.dortelix.chaseflower.util.db.City
import com.dortelix.chaseflower.util.time.JodaTimeUtil
import com.dortelix.chaseflower.widget.MultipleNectarSourceDialog
import com.dortelix.chaseflower.widget.SimpleWheelViewDialog
import com.dortelix.chaseflower.widget.address.BottomAddressDialog
import com.dortelix.chaseflower.widget.multiple.BottomMultipleDialog
import com.dortelix.ui.widget.time.TimeDialogFragment
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.util.ToastUtil

import io.reactivex.functions.Consumer

import java.util.Date

import kotlinx.android.synthetic.main.activity_edit_mine_apiary_layout.*

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class EditMineApiaryActivity : FlowerMvpActivity<EditMineApiaryPresenter>(), EditMineApiaryView {

    companion object {
        /**
         * Stores the bean under the "data" key, which getFarmIntent reads back with
         * getSerializableExtra, so the two keys must stay equal.
         */
        fun startMe(context: Context, infoBean: ApiaryDetailBean) {
            val starter = Intent(context, EditMineApiaryActivity::class.java)
            starter.putExtra("data", infoBean)
            context.startActivity(starter)
        }
    }

    /**
     * Set only in getFarmIntent; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mApiaryInfoBean: ApiaryDetailBean

    override fun initPresenter() {
        mPresenter = EditMineApiaryPresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleStr(R.string.source_info_str)
        // The shared operate button is relabelled as save; its click submits the form through
        // editMineApiary.
        findViewById<TextView>(R.id.btn_operate).setText(R.string.save_str)
    }

    override fun getRootLayoutResID(): Int = R.layout.activity_edit_mine_apiary_layout

    override fun setListener() {
        super.setListener()
        setOnClick(R.id.ll_major_nectar, Consumer { showNectarTypeDialog() })
        setOnClick(R.id.ll_king_type, Consumer { showKingTypeDialog() })
        setOnClick(R.id.ll_enter_time, Consumer { showEnterTimeDialog() })
        setOnClick(ll_region, Consumer { showRegionPlaceDialog() })
        setOnClick(R.id.ll_king_brand, Consumer { showKingBrandDialog() })
        setOnClick(R.id.ll_product, Consumer { showProductTypeDialog() })
        setOnClick(R.id.ll_remark, Consumer {
            // Opens the text input screen for a result under INPUT_REMARK_CODE, seeded with the
            // current trimmed remark; the edited text comes back in onActivityResult.
            InputCommonActivity.startMeResult(
                this,
                INPUT_REMARK_CODE,
                getString(R.string.info_remark_str),
                tv_remark.text.toString().trim(),
                200,
                "",
                getString(R.string.describe_apiary_info_str)
            )
        })
        setOnClick(R.id.btn_operate, Consumer { editMineApiary() })
    }

    //提交修改蜂场信息
    private fun editMineApiary() {
        // The record id is always sent, while most other keys are added only when there is a
        // value, so an unset field leaves its key out.
        val params = ApiParams()
        params.put("id", mApiaryInfoBean.id.toString())
        if (mSelectProduct.isNotEmpty()) {
            // Codes are joined with commas, e.g. selected codes "1" and "3" give "1,3"; an empty
            // selection sends no products key at all.
            val mProducts = mSelectProduct.joinToString(",") { it.code }
            params.with("products", mProducts)
        }
        if (mSelectNectar.isNotEmpty()) {
            // Only the first selected nectar key is sent, even when more are held.
            params.with("majorNectar", mSelectNectar.first().key)
        }
        params.widthCheckNull("remark", tv_remark.text.toString().trim())
        params.widthCheckNull("swarmNum", tv_honey_number.text.toString().trim())
        params.widthCheckNull("integratedNum", tv_hive_number.text.toString().trim())
        // Set either by handleView from the record or by the queen type wheel; when both left it
        // null, no queenBeeType key is sent.
        mKingTypeCode?.apply {
            params.with("queenBeeType", this.code)
        }
        mKingBrandCode?.apply {
            params.with("queenBeeSpecies", this.code)
        }
        // Province, city and county ids go only when above zero. lat and lng go only when a city
        // was picked in the region dialog, not for one rebuilt in handleView.
        chooseCity?.apply {
            if (this.parentId > 0) {
                params.with("province", this.parentId.toString())
            }
            if (this.id > 0) {
                params.with("city", this.id.toString())
            }
            if (this.countyId > 0) {
                params.with("county", this.countyId.toString())
            }
            if (regionPicked) {
                params.with("lat", this.lat.toString())
                params.with("lng", this.lng.toString())
            }
        }
        // Unlike the other fields, the address is sent even when the region text is empty.
        params.with("address", tv_region.text.toString().trim())
        // enterTime is 0 until a date is loaded or picked, so joinDate is left out then; otherwise
        // it carries the same millisecond value that showEnterTimeDialog passes to Date.
        if (enterTime > 0){
            params.with("joinDate", enterTime.toString())
        }
        mPresenter.editApiaryServer(params)
    }

    //主要蜜源对话框
    var mNectarSourceDialog: MultipleNectarSourceDialog? = null
    var mSelectNectar: MutableList<ConfigBean> = mutableListOf()

    private fun showNectarTypeDialog() {
        // The first tap loads the nectar list and builds the dialog inside the callback; later
        // taps reuse the dialog without another request.
        if (mNectarSourceDialog == null) {
            GetDataUtils.getNectarVarietySource(this, object : RequestConfigListener {
                override fun requestConfigOk(configBeans: MutableList<ConfigBean>) {
                    mNectarSourceDialog = MultipleNectarSourceDialog(this@EditMineApiaryActivity, 1)
                        .setCanChooseEmpty(true)
                        .setContentVisible(false)
                    mNectarSourceDialog!!.setDataSource(configBeans)
                        .setTitleStr(R.string.major_nectar_str)
                        .setOnSelectListener(object : MultipleNectarSourceDialog.OnSelectedListener {
                            override fun onSelected(list: MutableList<ConfigBean>) {
                                // The whole selection replaces the old list, and the row shows the
                                // selected values joined by commas.
                                mSelectNectar = list
                                mNectarSourceDialog!!.dismiss()
                                tv_major_nectar.setText(mSelectNectar.joinToString(",") { it.value })
                            }

                        })
                    showSelectNectarTypeDialog()
                }

            })
        } else {
            showSelectNectarTypeDialog()
        }
    }

    fun showSelectNectarTypeDialog() {
        // The current selection is pushed in before every show, so the dialog reflects choices
        // seeded by handleView or made earlier.
        mNectarSourceDialog?.setSelectSource(mSelectNectar)
        mNectarSourceDialog?.show()
    }

    //蜂王类型对话框
    var mKingTypeDialog: SimpleWheelViewDialog? = null
    var mKingTypeCode: CodeBean? = null
    private fun showKingTypeDialog() {
        // Built lazily like the nectar dialog: the first tap loads the queen type codes, and later
        // taps only reposition and show the wheel.
        if (mKingTypeDialog == null) {
            GetDataUtils.getSourceByType(
                this,
                CodeEnumType.CODE_TYPE.TYPE_QUEEN.codeType,
                object : RequestCodeListener {
                    override fun requestCodeOk(codeBeans: MutableList<CodeBean>) {
                        mKingTypeDialog = SimpleWheelViewDialog(this@EditMineApiaryActivity)
                            .setTitle(R.string.king_type)
                            .replaceData(codeBeans)
                            .setOnSelectedListener(object : SimpleWheelViewDialog.OnSelectedListener {
                                override fun onSelected(contentStr: String, selectPosition: Int) {
                                    // selectPosition indexes the same codeBeans list the wheel was
                                    // filled from, so the wheel rows and the list must stay in the
                                    // same order.
                                    mKingTypeCode = codeBeans[selectPosition]
                                    tv_king_type.setText(contentStr)
                                }
                            })
                        showSelectKingTypeDialog()
                    }

                })
        } else {
            showSelectKingTypeDialog()
        }
    }

    //蜂王品牌对话框
    var mKingBrandDialog: SimpleWheelViewDialog? = null
    var mKingBrandCode: CodeBean? = null
    private fun showKingBrandDialog() {
        // Same lazy pattern as the queen type wheel, but it loads the queen brand codes into its
        // own dialog and field.
        if (mKingBrandDialog == null) {
            GetDataUtils.getSourceByType(
                this,
                CodeEnumType.CODE_TYPE.TYPE_BEE_QUEENBRAND.codeType,
                object : RequestCodeListener {
                    override fun requestCodeOk(codeBeans: MutableList<CodeBean>) {
                        mKingBrandDialog = SimpleWheelViewDialog(this@EditMineApiaryActivity)
                            .setTitle(R.string.king_brand_str)
                            .replaceData(codeBeans)
                            .setOnSelectedListener(object : SimpleWheelViewDialog.OnSelectedListener {
                                override fun onSelected(contentStr: String, selectPosition: Int) {
                                    mKingBrandCode = codeBeans[selectPosition]
                                    tv_king_brand.setText(contentStr)
                                }

                            })
                        showSelectKingBrandDialog()
                    }

                })
        } else {
            showSelectKingBrandDialog()
        }
    }

    //蜂场产品类型对话框
    var mProductTypeDialog: BottomMultipleDialog? = null
    var mSelectProduct: MutableList<CodeBean> = mutableListOf()
    private fun showProductTypeDialog() {
        if (mProductTypeDialog == null) {
            GetDataUtils.getSourceByType(
                this,
                CodeEnumType.CODE_TYPE.TYPE_BEE_PRODUCT.codeType,
                object : RequestCodeListener {
                    override fun requestCodeOk(codeBeans: MutableList<CodeBean>) {
                        // The current product selection is set at creation here and again before
                        // each reuse, so reopening shows what is now chosen.
                        mProductTypeDialog = BottomMultipleDialog(this@EditMineApiaryActivity)
                            .setTitleStr(R.string.bee_product_str)
                            .setDataSource(codeBeans)
                            .setSelectSource(mSelectProduct)
                            .setOnSelectListener(object : BottomMultipleDialog.OnSelectedListener {
                                override fun onSelected(cityUrl: MutableList<CodeBean>) {
                                    // Despite its parameter name, the list holds the selected
                                    // product CodeBeans and replaces mSelectProduct.
                                    mSelectProduct = cityUrl
                                    tv_product.setText(mSelectProduct.joinToString(",") { it.value })
                                }
                            })
                        mProductTypeDialog?.show()
                    }

                })
        } else {
            mProductTypeDialog?.setSelectSource(mSelectProduct)
            mProductTypeDialog?.show()
        }
    }

    fun showSelectKingTypeDialog() {
        if (mKingTypeCode != null) {
            // The wheel is positioned by display text, not by code, so a choice seeded from the
            // record's queenBeeTypeStr lines up only if that text matches a row.
            mKingTypeDialog?.setCurrentItem(mKingTypeCode!!.value)
        } else {
            // With nothing chosen yet, the wheel goes back to its initial item.
            mKingTypeDialog?.setCurrentInitItem()
        }
        mKingTypeDialog?.show()
    }

    fun showSelectKingBrandDialog() {
        if (mKingBrandCode != null) {
            // Same rule as for queen type: a brand is matched by its display text, otherwise the
            // wheel shows its initial item.
            mKingBrandDialog?.setCurrentItem(mKingBrandCode!!.value)
        } else {
            mKingBrandDialog?.setCurrentInitItem()
        }
        mKingBrandDialog?.show()
    }

    //入场时间对话框
    private var mEnterTimeDialog: TimeDialogFragment? = null
    var enterTime: Long = 0

    private fun showEnterTimeDialog() {
        if (mEnterTimeDialog == null) {
            // The fragment is created once; its complete button copies chooseTime into enterTime
            // and refreshes the row.
            mEnterTimeDialog = TimeDialogFragment.newInstance()
                .setTitleStr(R.string.enter_time_str)
                .setCompleteOnClickListener(View.OnClickListener {
                    mEnterTimeDialog?.dismiss()
                    enterTime = mEnterTimeDialog!!.chooseTime
                    refreshEnterTime()
                })
        }
        // The picker opens on today unless a date is already held, in which case it reopens on
        // that year, month and day.
        var chooseTime = DateTime.now()
        if (enterTime > 0) {
            chooseTime = DateTime(Date(enterTime))
        }
        // Today's year, month and day are passed to refreshEndInfo on every show.
        val endTime = DateTime.now()
        mEnterTimeDialog!!.setShowYear(chooseTime.year)
            .setShowMonth(chooseTime.monthOfYear)
            .setShowDay(chooseTime.dayOfMonth)
            .refreshEndInfo(endTime.year, endTime.monthOfYear, endTime.dayOfMonth)
        mEnterTimeDialog!!.showDialog(supportFragmentManager)
    }

    //蜂场区域对话框
    private var placeDialog: BottomAddressDialog? = null
    var chooseCity: City? = null
    /**
     * Stays false for the City rebuilt from the record, whose lat and lng handleView never fills;
     * only the region dialog callback sets it.
     */
    private var regionPicked = false

    private fun showRegionPlaceDialog() {
        if (placeDialog == null) {
            placeDialog = BottomAddressDialog(this)
            placeDialog!!.setTitle(R.string.region_area_str)
                .setOnSelectListener(object : BottomAddressDialog.OnSelectedListener {
                    override fun onSelected(cityAddress: City) {
                        chooseCity = cityAddress
                        regionPicked = true
                        // The label is built from the picked ids with "/" between parts, while
                        // handleView builds it from the record's names.
                        val cityStr =
                            PlaceUtil.returnNativeProvince(
                                this@EditMineApiaryActivity, chooseCity!!.parentId,
                                chooseCity!!.id,
                                chooseCity!!.countyId,
                                "/"
                            )
                        tv_region.setText(cityStr)
                    }

                })
        }
        if (chooseCity != null) {
            // Preselects the held city, whether it was picked earlier or rebuilt from the record.
            placeDialog!!.setSelectAddress(chooseCity)
        }
        placeDialog?.show()
    }

    /**
     * Request code for the remark input; onActivityResult accepts a result only when the code
     * matches.
     */
    private val INPUT_REMARK_CODE = 564
    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // The cast throws if the extra is missing or is another type, so this screen must be
        // opened through startMe.
        mApiaryInfoBean = intent.getSerializableExtra("data") as ApiaryDetailBean
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        handleView()
    }

    private fun refreshEnterTime() {
        tv_enter_time.setText(JodaTimeUtil.getYyyyMmDd(enterTime))
    }

    private fun handleView() {
        // Only the first key and label are seeded: with majorNectar "5,8" and majorNectarStr
        // "A,B", mSelectNectar holds one bean with key "5" and value "A", while the row shows the
        // full "A,B".
        mSelectNectar.clear()
        if (!TextUtils.isEmpty(mApiaryInfoBean.majorNectar)){
            val majorNectarList = mApiaryInfoBean.majorNectar.split(",")
            val majorNectarStrList = mApiaryInfoBean.majorNectarStr.split(",")
            if (majorNectarList.isNotEmpty() && majorNectarStrList.isNotEmpty()){
                val nectarBean = ConfigBean()
                nectarBean.key = majorNectarList.first()
                nectarBean.value = majorNectarStrList.first()
                mSelectNectar.add(nectarBean)
            }
        }
        tv_major_nectar.setText(mApiaryInfoBean.majorNectarStr)
        tv_remark.setText(mApiaryInfoBean.remark)
        // Linked apiaries are joined with "/", and an empty list shows "-".
        if (mApiaryInfoBean.apiaries.size == 0) {
            tv_system.setText("-")
        } else {
            tv_system.setText(mApiaryInfoBean.apiaries.joinToString("/"))
        }
        // A null count passes null to setText, which leaves the field empty.
        tv_honey_number.setText(mApiaryInfoBean.swarmNum?.toString())
        tv_hive_number.setText(mApiaryInfoBean.integratedNum?.toString())
        // mKingTypeCode is rebuilt only when the record has a type code; otherwise it stays null
        // and the row is cleared by setText(null).
        if (!TextUtils.isEmpty(mApiaryInfoBean.queenBeeType)) {
            mKingTypeCode = CodeBean()
            mKingTypeCode!!.code = mApiaryInfoBean.queenBeeType
            mKingTypeCode!!.value = mApiaryInfoBean.queenBeeTypeStr
        }
        tv_king_type.setText(mKingTypeCode?.value)

        if (!TextUtils.isEmpty(mApiaryInfoBean.queenBeeSpecies)) {
            mKingBrandCode = CodeBean()
            mKingBrandCode!!.code = mApiaryInfoBean.queenBeeSpecies
            mKingBrandCode!!.value = mApiaryInfoBean.queenBeeSpeciesStr
        }
        tv_king_brand.setText(mKingBrandCode?.value)

        // Each product entry is read as [code, value]; for example ["2", "X"] becomes a CodeBean
        // with code "2" and value "X", and entries with fewer than two elements are skipped.
        mSelectProduct.clear()
        val productList: List<Array<String>> = mApiaryInfoBean.products
        productList.forEach {
            if (it.size < 2) {
                return@forEach
            }
            val bean = CodeBean()
            bean.code = it[0]
            bean.value = it[1]
            mSelectProduct.add(bean)
        }

        val mProductStr = mSelectProduct.joinToString(",") { it.value }

        tv_product.setText(mProductStr)
        val cityId = mApiaryInfoBean.city
        // A City is rebuilt only when the record has a city id; province and county ids are copied
        // only when present, so a missing one stays at the City default.
        cityId?.apply {
            chooseCity = City()
            if (mApiaryInfoBean.province != null) {
                chooseCity!!.parentId = mApiaryInfoBean.province!!
                chooseCity!!.provinceName = mApiaryInfoBean.provinceStr
            }
            chooseCity!!.id = this
            chooseCity!!.name = mApiaryInfoBean.cityStr
            if (mApiaryInfoBean.county != null) {
                chooseCity!!.countyId = mApiaryInfoBean.county!!
                chooseCity!!.countyName = mApiaryInfoBean.countyStr
            }
            // The region label is built from the record's province, city and county names joined
            // with "/".
            tv_region.setText(
                FlowerKtUtil.getFullAddressInfo(
                    mApiaryInfoBean.provinceStr,
                    mApiaryInfoBean.cityStr,
                    mApiaryInfoBean.countyStr,
                    "/"
                )
            )
        }
        // A joinDate of zero or less leaves enterTime at 0, so the date row stays blank and no
        // joinDate is sent on save.
        if (mApiaryInfoBean.joinDate > 0) {
            enterTime = mApiaryInfoBean.joinDate
            refreshEnterTime()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for the remark request is used; cancelling leaves the current remark
        // text unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == INPUT_REMARK_CODE) {
            val remark = data?.getStringExtra("result_data")
            tv_remark.setText(remark)
        }
    }

    override fun editApiaryOk() {
        ToastUtil.show(R.string.edit_success_Str)
        // Posts the "notify_mine_apiary_edit_ok" notice through EventBus so any subscribers can
        // react to the edit, then closes this screen.
        val notify =
            FarmNotifyBean("notify_mine_apiary_edit_ok", "")
        EventBus.getDefault().post(notify)
        finish()
    }
}
