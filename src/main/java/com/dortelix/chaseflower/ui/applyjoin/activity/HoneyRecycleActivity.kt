/*
 * Lets the user file a honey recovery request by choosing a place on a map, a recovery reason, a
 * date, a hive count and photos, then submitting them through RecoveryPresenter. Once the map
 * layout is ready, the activity registers itself as the map's geocode, location and status
 * listener. Each time the map settles, MapStatusChange records the transformed centre and asks for
 * a reverse geocode. GeoCodeResult keeps only the result for that latest centre and resolves it
 * into selectCitys, which saveRecycle later reads. Every input change calls changeSubmitStatus, so
 * the submit button turns on only when all fields are present.
 */
package com.dortelix.chaseflower.ui.applyjoin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity
import com.dortelix.chaseflower.bean.CodeBean
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.config.code.RequestCodeListener
import com.dortelix.chaseflower.constant.HoneyConstant
import com.dortelix.chaseflower.enums.CodeEnumType
import com.dortelix.chaseflower.enums.CommonEnum
import com.dortelix.chaseflower.ui.applyjoin.presenter.RecoveryPresenter
import com.dortelix.chaseflower.ui.applyjoin.view.RecoveryView
import com.dortelix.chaseflower.ui.common.fragment.CommonUploadPhotoFragment
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.data.GetDataUtils
import com.dortelix.chaseflower.util.db.City
import com.dortelix.chaseflower.util.db.DBManager
import com.dortelix.chaseflower.util.map.MapUtil
import com.dortelix.chaseflower.util.time.JodaTimeUtil
import com.dortelix.chaseflower.widget.AddressDialog
import com.dortelix.chaseflower.widget.SimpleGridItemDecoration
import com.dortelix.chaseflower.widget.SimpleWheelViewDialog
import com.dortelix.ui.util.EditWatcher
import com.dortelix.ui.util.NumberInputFilter
import com.dortelix.ui.widget.ClearEditText
import com.dortelix.ui.widget.time.TimeDialogFragment
import com.global.farm.map.Interfaces.FarmMapGeocodeInterface
import com.global.farm.map.Interfaces.FarmMapLayoutInterface
import com.global.farm.map.Interfaces.FarmMapLocationInterface
import com.global.farm.map.Interfaces.FarmMapStatusChangeInterface
import com.global.farm.map.bean.FarmLatLng
import com.global.farm.map.bean.FarmLocationBean
import com.global.farm.map.bean.FarmReGeoCodeBean
import com.global.farm.map.bean.FarmStatusBean
import com.global.farm.map.fragment.FarmMapFragment
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.util.FarmStatusBarUtil
import com.global.farm.scaffold.util.NetUtil
import com.global.farm.scaffold.util.UIUtil
import com.jaeger.library.StatusBarUtil

import io.reactivex.functions.Consumer

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the screen, the map callback target and the presenter's view at once, so map events and
 * commit results both arrive here.
 */
class HoneyRecycleActivity : FlowerBaseMvpActivity<RecoveryPresenter>(), FarmMapGeocodeInterface, FarmMapLocationInterface, FarmMapStatusChangeInterface, RecoveryView {
    override fun getRootLayoutResID(): Int = R.layout.activity_honey_recycle_layout
    //地图
    private val mMapFragment: FarmMapFragment = FarmMapFragment()
    //图片
    private lateinit var photoFragment: CommonUploadPhotoFragment
    // 城市信息
    private val proviceCitySplit: String = "  "
    /**
     * Positions of the resolved region in the province, city and county lists, used to preselect
     * the address dialog.
     */
    private var currentProvince: Int = 0
    private var currentCity: Int = 0
    private var currentCounty: Int = 0
    /**
     * Map centre after MapUtil.transformLatLng; a geocode result is applied only when its
     * coordinates equal this value.
     */
    private var currentGeoLatLng: FarmLatLng? = null
    private var mDialog: AddressDialog? = null
    /**
     * Region resolved from the map centre; null means no usable location, which keeps submit
     * disabled, and saveRecycle reads province, city, county, address and coordinates from it.
     */
    private var selectCitys: City? = null
    /**
     * checkCityInfoColor is the only writer of this flag.
     */
    private var cityInfoLocationError: Boolean = false
    /**
     * Becomes true at the first location callback and stays true.
     */
    private var mLocationOk = false
    private var mRecyTimeDialog: TimeDialogFragment? = null
    /**
     * Chosen recovery date in epoch milliseconds; 0 means no date yet, which keeps submit
     * disabled.
     */
    private var recycleTime: Long = 0L
    /**
     * Id of the cooperation this recovery belongs to, sent as cooperId on submit.
     */
    private var cooperId: Long = 0
    internal var mStatusDialog: SimpleWheelViewDialog? = null
    internal var mChooseReason: CodeBean? = null

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // Uses the current value, 0, as the default when the "id" extra is absent; startMe writes
        // this key.
        cooperId = intent.getLongExtra("id", cooperId)
    }

    override fun processLogic(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val mHiveEd = findViewById<ClearEditText>(R.id.ed_hive)
        // Limits what can be typed into the hive-count field.
        mHiveEd.filters = arrayOf(NumberInputFilter(99999.0, 0))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        FarmStatusBarUtil.StatusBarLightMode(this)
        // The dialog is created here because the city listener in setListener dereferences mDialog
        // with !!.
        initAddressDialog()
        initMap()
        initPhotoFragment()
    }

    override fun getStatusbarWhite(): Boolean = false

    private fun initAddressDialog() {
        mDialog = AddressDialog(this)
    }

    override fun setListener() {
        super.setListener()
        // Back arrow only finishes; nothing entered on the screen is kept.
        setOnClick(findViewById<ImageView>(R.id.join_back), Consumer<Any> { finish() })
        setOnClick(R.id.img_location, Consumer<Any> { requestLocationPermission() })
        // The two map-mode buttons are mutually exclusive: each one sets the tile overlay flag,
        // flips the selected states and swaps both backgrounds.
        setOnClick(R.id.btn_moon, Consumer<Any> {
            mMapFragment.setTileOverlayOperate(true)
            findViewById<TextView>(R.id.btn_moon).isSelected = true
            findViewById<TextView>(R.id.img_check).isSelected = false
            findViewById<TextView>(R.id.btn_moon).setBackgroundResource(R.drawable.shape_moon_write)
            findViewById<LinearLayout>(R.id.btn_2d).setBackgroundResource(R.drawable.shape_2d_gray)
        })
        setOnClick(R.id.btn_2d, Consumer<Any> {
            mMapFragment.setTileOverlayOperate(false)
            findViewById<TextView>(R.id.btn_moon).isSelected = false
            findViewById<TextView>(R.id.img_check).isSelected = true
            findViewById<LinearLayout>(R.id.btn_2d).setBackgroundResource(R.drawable.shape_2d_write)
            findViewById<TextView>(R.id.btn_moon).setBackgroundResource(R.drawable.shape_moon_gray)
        })
        //状态
        setOnClick(findViewById<LinearLayout>(R.id.ll_beefarm_status), Consumer<Any> { showStatusDialog() })
        // Picking a region in the dialog clears the shown address, then moves the map to the
        // county's coordinates, or to the city's when no county was picked.
        setOnClick(R.id.ll_select_address, Consumer<Any> { mDialog!!.show() })
        mDialog!!.setSelectCityListenter(object : AddressDialog.SelectCityListenter {
            override fun selectCity(provinceData: City?, city: City?, county: City?) {
                mDialog!!.dismiss()
                initLocationAddressStatus()
                val caculateLatLng: FarmLatLng = if (county != null) {
                    FarmLatLng(county.lat, county.lng)
                } else {
                    // Assumes the dialog always supplies a city when the county is null.
                    FarmLatLng(city!!.lat, city.lng)
                }
                mMapFragment.moveFarmLatLng(caculateLatLng)
                // When the target equals the current centre, moving there may not fire a status
                // change, so geocoding is started directly to refill the address.
                if (currentGeoLatLng != null && caculateLatLng.farmLat == currentGeoLatLng!!.farmLat && caculateLatLng.farmLng == currentGeoLatLng!!.farmLng) {
                    MapStatusChange(FarmStatusBean())
                }
            }
        })
        //回收时间
        setOnClick(findViewById<TextView>(R.id.tv_recycle_time), Consumer<Any> { showRecTimeDialog() })
        //提交
        setOnClick(findViewById<TextView>(R.id.tv_commit), Consumer<Any> { saveRecycle() })
        // Watches the hive-count field so that every edit re-evaluates the submit button.
        EditWatcher(null as TextView?, *arrayOf<TextView>(findViewById<ClearEditText>(R.id.ed_hive))).setCheckOkListener(object : EditWatcher.onCheckOkListener {
            override fun checkEnableOk(enable: Boolean) {
                changeSubmitStatus()
            }
        })
    }

    //显示回收原因选择框
    private fun showStatusDialog() {
        // The reason wheel is built lazily once the reason codes have been fetched; later taps
        // reuse the same dialog and do not fetch again.
        if (mStatusDialog == null) {
            GetDataUtils.getSourceByType(this, CodeEnumType.CODE_TYPE.TYPE_RECOVERY_REASON.codeType, object : RequestCodeListener {
                override fun requestCodeOk(list: MutableList<CodeBean>?) {
                    mStatusDialog = SimpleWheelViewDialog(this@HoneyRecycleActivity).setTitle(R.string.honey_recycle_reason_str).replaceData(list)
                            .setOnSelectedListener(object : SimpleWheelViewDialog.OnSelectedListener {
                                override fun onSelected(selectedText: String?, selectedIndex: Int) {
                                    // The wheel shows this same list, so the selected index maps
                                    // straight to its CodeBean.
                                    mChooseReason = list!![selectedIndex]
                                    findViewById<TextView>(R.id.tv_recycle_reason).text = selectedText
                                    changeSubmitStatus()
                                }
                            })
                    if (mChooseReason != null) {
                        // Puts the wheel back on the previously chosen reason, when there is one.
                        mStatusDialog!!.setCurrentItem(mChooseReason!!.value)
                    }
                    mStatusDialog!!.show()
                }
            })
        } else {
            mStatusDialog?.show()
        }
    }
    //储存
    private fun saveRecycle() {
        val apiParam = ApiParams()
        // Reason is sent only if chosen; submit cannot be enabled without one.
        if (mChooseReason != null) apiParam.with("reason", mChooseReason?.code)
        //type
        apiParam.widthCheckNull("type", HoneyConstant.HONEY_RECOVERY.toString())
        //province
        apiParam.with("province", selectCitys!!.parentId)
        //city
        apiParam.with("city", selectCitys!!.id)
        //county
        if (selectCitys!!.countyId > 0) {
            apiParam.with("county", selectCitys!!.countyId)
        }
        //地址
        apiParam.with("address", selectCitys!!.detailAddress)

        // These are the geocoded centre coordinates stored by setGeoCityInfo, not the raw map
        // centre.
        apiParam.with("lat", selectCitys!!.lat)
        apiParam.with("lng", selectCitys!!.lng)
        apiParam.with("cooperId", cooperId)
        //回收数量
        apiParam.with("recoveryNum", findViewById<ClearEditText>(R.id.ed_hive).text.toString())
        //回收时间
        apiParam.with("recoveryDate", recycleTime)
        //图片
        if (photoFragment.uploadPhotoSource.size > 0) {
            val uploadPhotoServerSource = photoFragment.uploadPhotoServerSource
            apiParam.with("pic", uploadPhotoServerSource.joinToString(",") { it })
        }
        // On success the presenter calls commitSuccess.
        mPresenter.commitApplyJoin(apiParam)
    }

    private fun showRecTimeDialog() {
        // The date dialog is built once; its confirm button copies chooseTime into recycleTime and
        // shows it as a date.
        if (mRecyTimeDialog == null) {
            mRecyTimeDialog = TimeDialogFragment.newInstance().setTitleStr(R.string.recycle_date).setCompleteOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mRecyTimeDialog!!.dismiss()
                    recycleTime = mRecyTimeDialog!!.chooseTime
                    findViewById<TextView>(R.id.tv_recycle_time).text = JodaTimeUtil.getYyyyMmDd(recycleTime)
                    changeSubmitStatus()
                }
            })
        }
        val yearMonthDay: DateTime
        // Opens on the previously chosen date, or today when none was chosen.
        yearMonthDay = if (recycleTime > 0) DateTime(Date(recycleTime)) else DateTime()
        mRecyTimeDialog!!.setShowYear(yearMonthDay.year).setShowMonth(yearMonthDay.monthOfYear)
                .setShowDay(yearMonthDay.dayOfMonth)
        mRecyTimeDialog!!.showDialog(supportFragmentManager)
    }

    internal fun changeSubmitStatus() {
        val mSubmit = findViewById<TextView>(R.id.tv_commit)
        // All five conditions must hold: at least one photo with uploads finished, a reason, a
        // date, a non-empty hive count and a resolved region.
        mSubmit.isEnabled =
                (photoFragment.uploadPhotoSource.size > 0 && photoFragment.checkPhotoUploadFinishNotNull()) &&
                        mChooseReason != null &&
                        recycleTime > 0 &&
                        !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.ed_hive).text.toString()) &&
                        selectCitys != null
    }

    /**
     * Clears the shown address and resets the error flag before a new location is resolved.
     */
    private fun initLocationAddressStatus() {
        checkCityInfoColor(false)
        FlowerUtil.setTextEmptyView(findViewById<TextView>(R.id.tv_cityname), "")
        FlowerUtil.setTextEmptyView(findViewById<TextView>(R.id.tv_detail_address), "")
    }

    //记录地区信息是否定位错误
    private fun checkCityInfoColor(error: Boolean) {
        cityInfoLocationError = error
    }

    private fun initMap() {
        // Configured before the fragment is attached; the listeners are registered later, once the
        // map layout has finished.
        mMapFragment.setTileEnable(true)
        mMapFragment.setCheckLatLngChange(true)
        val mapTransaction = supportFragmentManager.beginTransaction()
        mapTransaction.replace(R.id.confiner_layout, mMapFragment).commit()
        mMapFragment.setFarmMapLayoutInterface(object : FarmMapLayoutInterface {
            // Registers icon and listeners only after layout, then requests location so the first
            // fix centres the map.
            override fun farmMapLayoutFinish() {
                //设置图标view
                val pointView = View.inflate(this@HoneyRecycleActivity, R.layout
                        .location_point_view, null)
                mMapFragment.setLocationIconView(pointView)
                //地理编绑定回调
                mMapFragment.setGeoCodeInterface(this@HoneyRecycleActivity)
                //地图定位监听回调
                mMapFragment.setFarmMapLocationInterface(this@HoneyRecycleActivity)
                //地图状态监听
                mMapFragment.setFarmMapStatusChangeInterface(this@HoneyRecycleActivity)
                //定位权限
                if (EasyPermissions.hasPermissions(this@HoneyRecycleActivity, *locationPerms)) {
                    findViewById<LinearLayout>(R.id.ll_operate_layout).visibility = View.VISIBLE
                }
                //请求定位
                requestLocationPermission()
            }
        })
        // The moon button starts selected, matching the tile overlay enabled just above.
        findViewById<TextView>(R.id.btn_moon).isSelected = true
        findViewById<LinearLayout>(R.id.btn_2d).isSelected = false
        findViewById<TextView>(R.id.btn_moon).setBackgroundResource(R.drawable.shape_moon_write)
        findViewById<LinearLayout>(R.id.btn_2d).setBackgroundResource(R.drawable.shape_2d_gray)
    }

    private fun initPhotoFragment() {
        photoFragment = CommonUploadPhotoFragment()
        photoFragment.setUploadServerUrl("https://gateway.beeapp.example/fc-bee/config/common/pic-upload")
        // Up to three photos, with multiple selection allowed.
        photoFragment.setMaxPhoto(3)
        photoFragment.setMultiPhotoEnable(true)
        photoFragment.setPhotoType(CommonEnum.PHOTO_TYPE.TYPE_GOOD.type)
        photoFragment.setUploadPhotoListener(object : CommonUploadPhotoFragment.UploadPhotoListener {
            override fun setUpBusinessRecyclerView(mRecyclerView: RecyclerView) {
                mRecyclerView.itemAnimator = DefaultItemAnimator()
                // Five-column grid with equal 8dp horizontal and vertical spacing, converted to
                // pixels.
                mRecyclerView.layoutManager = GridLayoutManager(this@HoneyRecycleActivity, 5)
                val gridSpace = UIUtil.dp2px(8f)
                mRecyclerView.addItemDecoration(SimpleGridItemDecoration(gridSpace,
                        gridSpace, 5))
            }

            override fun photoOperateChange() {
                // Adding, removing or finishing a photo upload re-evaluates submit.
                changeSubmitStatus()
            }
        })
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.photo_layout, photoFragment).commit()
    }

    override fun initPresenter() {
        mPresenter = RecoveryPresenter(this)
    }

    /**
     * 获取定位
     */
    override fun fetchLocation() {
        //立刻定位
        mMapFragment.startLocation(true)

    }

    override fun LocationFinishLisener(infoBean: FarmLocationBean?) {
        // Records only that a fix arrived; the address comes from the geocode triggered by the map
        // settling.
        if (!mLocationOk) mLocationOk = true
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsGranted(requestCode, perms)
        // The map operation buttons are shown when permission is granted and hidden when it is
        // denied.
        findViewById<LinearLayout>(R.id.ll_operate_layout).visibility = View.VISIBLE
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsDenied(requestCode, perms)
        findViewById<LinearLayout>(R.id.ll_operate_layout).visibility = View.GONE
    }

    /**
     * 地理编码回调
     */
    override fun GeoCodeResult(farmRegeoCodeBean: FarmReGeoCodeBean) {
        // Results for older centres are dropped, so a slow reply cannot overwrite the address of a
        // later map position.
        if (currentGeoLatLng != null && currentGeoLatLng!!.farmLat == farmRegeoCodeBean.farmLat
                && currentGeoLatLng!!.farmLng == farmRegeoCodeBean.farmLng) {
            //处理地址信息
            if ((!TextUtils.isEmpty(farmRegeoCodeBean.cityName) && !farmRegeoCodeBean.cityName.equals("null", true)) || (!TextUtils.isEmpty(farmRegeoCodeBean.adName) && !farmRegeoCodeBean.adName.equals("null", true))) {
                setGeoCityInfo(farmRegeoCodeBean)
            } else { //系统定位错误
                selectCitys = null
                findViewById<TextView>(R.id.tv_commit).let {
                    it.isEnabled = false
                }
            }
        }
    }

    /**
     * 设置地址信息
     */
    private fun setGeoCityInfo(bean: FarmReGeoCodeBean) {
        // Looks up the region by area code and name; a missing result or an id of 0 or below is
        // treated as not found.
        selectCitys = MapUtil.getCityByAdCodeName(bean.adCode, bean.adName)
        if (selectCitys == null || selectCitys!!.id <= 0) {//adCode 出错导致查询不到地址
            selectCitys = null
            findViewById<TextView>(R.id.tv_commit).let {
                it.isEnabled = false
            }
            return
        }
        selectCitys?.let {
            it.detailAddress = bean.addressName
            // Missing city or district names become empty strings before the label is built.
            findViewById<TextView>(R.id.tv_cityname).text = getRegionName(bean.proviceName, bean.cityName ?: "", bean.adName ?: "")
            it.lat = bean.farmLat
            it.lng = bean.farmLng
            // The three list positions let the address dialog open on this region.
            currentProvince = DBManager.getInstance(this@HoneyRecycleActivity).getPositionInProvince(it)
            currentCity = DBManager.getInstance(this@HoneyRecycleActivity).getPisitionInCity(it)
            currentCounty = DBManager.getInstance(this@HoneyRecycleActivity).getPositionInCounty(it)
            mDialog!!.setCurrentCity(it, currentProvince, currentCity, currentCounty)
            checkCityInfoColor(false)
            //处理详细地址
            val roadAddress = MapUtil.getGeoAddressDesc(bean)
            // Removes the road part from the full address: with "AB" as the address and "A" as the
            // road part, "B" is shown.
            val detailAddress = bean.addressName.replace(roadAddress, "")
            findViewById<TextView>(R.id.tv_detail_address).let {
                it.text = detailAddress
            }
        }
    }

    //地区名称
    private fun getRegionName(provinceName: String, cityName: String, adName: String): String {
        val builder = StringBuilder()
        builder.append(provinceName)
        // Municipality-style results where the city equals the province print the name once; "P",
        // "P", "D" gives "P  D".
        if (provinceName != cityName) {
            builder.append(proviceCitySplit + cityName)
        }
        // The district is skipped when already contained; "P", "C", "C" gives "P  C". An empty
        // district name is always contained, so it adds nothing.
        if (!builder.toString().contains(adName)) {
            builder.append(proviceCitySplit + adName)
        }
        return builder.toString()
    }

    /**
     * 移动结束后回调 中心的坐标
     */
    override fun MapStatusChange(farmStatusBean: FarmStatusBean?) {
        // The raw centre is transformed first, so currentGeoLatLng is in the same coordinates that
        // geocode results are compared against.
        currentGeoLatLng = mMapFragment.middleLatLng
        currentGeoLatLng = MapUtil.transformLatLng(currentGeoLatLng)
        // Without a network no geocode is requested, and the previously shown address stays.
        if (!NetUtil.isNetworkAvailable(this)) return
        //请求地址编码
        mMapFragment.getGeoCodeLatLngAddressSync(currentGeoLatLng)
    }

    // ##########################################RxListener CallBack##############################

    override fun commitSuccess() {
        // After the message, an event is posted for other screens to refresh, then the screen
        // closes.
        showMsg(R.string.apply_detailinfo_success)
        EventBus.getDefault().post(FarmNotifyBean("notify_recycleview_apply_success", ""))
        finish()
    }

    companion object {
        /**
         * 启动
         */
        fun startMe(activity: Activity, cooperId: Long) {
            // Stores cooperId under "id", the key read in getFarmIntent.
            val intent = Intent(activity, HoneyRecycleActivity::class.java)
            intent.putExtra("id", cooperId)
            activity.startActivity(intent)
        }
    }

}
