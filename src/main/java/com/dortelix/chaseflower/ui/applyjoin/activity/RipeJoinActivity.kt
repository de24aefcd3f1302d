/*
 * Collects a join application on one screen made of a map, a region picker, a hive-count and
 * vehicle dialog, a nectar-source dialog, two date pickers and a photo uploader, then submits it
 * through CommitApplyPresenter. Moving the map, or picking a region in AddressDialog (which
 * recentres the map), leads to MapStatusChange, which reverse-geocodes the map centre.
 * GeoCodeResult keeps only the answer for the latest centre, and setGeoCityInfo turns it into
 * selectCitys. Each picker writes its own field and then calls changeSubmitStatus to re-evaluate
 * the commit button. saveRipe copies those shared fields into ApiParams, and commitSuccess opens
 * the detail screen and closes this one.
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
import com.dortelix.chaseflower.bean.ConfigBean
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.config.RequestConfigListener
import com.dortelix.chaseflower.enums.CommonEnum
import com.dortelix.chaseflower.ui.applyjoin.bean.RipeProBean
import com.dortelix.chaseflower.ui.applyjoin.presenter.CommitApplyPresenter
import com.dortelix.chaseflower.ui.applyjoin.view.CommitApplyView
import com.dortelix.chaseflower.ui.common.fragment.CommonUploadPhotoFragment
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.ListCodeUtil
import com.dortelix.chaseflower.util.data.GetDataUtils
import com.dortelix.chaseflower.util.db.City
import com.dortelix.chaseflower.util.db.DBManager
import com.dortelix.chaseflower.util.map.MapUtil
import com.dortelix.chaseflower.util.time.JodaTimeUtil
import com.dortelix.chaseflower.widget.AddressDialog
import com.dortelix.chaseflower.widget.ChooseRipeJoinDialog
import com.dortelix.chaseflower.widget.MultipleNectarSourceDialog
import com.dortelix.chaseflower.widget.SimpleGridItemDecoration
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

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

import pub.devrel.easypermissions.EasyPermissions

class RipeJoinActivity : FlowerBaseMvpActivity<CommitApplyPresenter>(),
    FarmMapGeocodeInterface, FarmMapLocationInterface, FarmMapStatusChangeInterface,
    CommitApplyView {
    /**
     * Called by the presenter once the server accepts the application: opens the detail screen for
     * the returned id, shows a toast, posts a FarmNotifyBean event on the default EventBus with
     * the key "notify_join_apply_success", and finishes this activity.
     */
    override fun commitSuccess(applyId: Long) {

        ApplyDetailActivity.startMe(this,applyId)
        showMsg(R.string.apply_detailinfo_success)
        EventBus.getDefault().post(FarmNotifyBean("notify_join_apply_success", ""))
        finish()
    }

    private lateinit var photoFragment: CommonUploadPhotoFragment

    /**
     * Created with the activity and kept for its whole life; initMap places it in the layout, and
     * the map callbacks and the moon/2D toggles all act on this one instance.
     */
    private val mMapFragment = FarmMapFragment()

    companion object {
        // The type string travels as the "status" extra, is read back into type in getFarmIntent,
        // and is sent to the server as the "type" parameter.
        fun startMe(
            activity: Activity, type: String
        ) {
            val mIntent = Intent(activity, RipeJoinActivity::class.java)
            mIntent.putExtra("status", type)
            activity.startActivity(mIntent)
        }
    }

    private var mLocationOk: Boolean = false
    private var type: String = ""
    private var mDialog: AddressDialog? = null
    //定位数据
    //当前选择的城市[手机定位为主]
    private var currentCity = 0
    /**
     * Together with currentCity, these are list positions looked up through DBManager in
     * setGeoCityInfo and handed to AddressDialog so that it opens on the geocoded region.
     */
    private var currentCounty = 0
    private var currentProvince = 0
    /**
     * The region resolved from the last accepted geocode, also carrying its lat/lng and detail
     * address; saveRipe reads every location parameter from it, and null keeps commit disabled.
     */
    private var selectCitys: City? = null
    /**
     * The transformed map centre most recently sent for reverse geocoding; GeoCodeResult drops any
     * result whose coordinates differ from it.
     */
    private var currentGeoLatLng: FarmLatLng? = null
    private var cityInfoLocationError = false

    /**
     * Two-space separator that getRegionName puts between province, city and district names.
     */
    private val proviceCitySplit = "  "

    var mNectarSourceDialog: MultipleNectarSourceDialog? = null
    /**
     * The current nectar-source choice, empty until the dialog reports a selection;
     * changeSubmitStatus requires it to be non-empty.
     */
    var mSelect = listOf<ConfigBean>()
    private var chooseRipeBean: RipeProBean? = null
    /**
     * startTime and flowerTime hold epoch milliseconds chosen in the date dialogs; 0 means unset,
     * which keeps commit disabled and makes the dialog open on today's date.
     */
    private var startTime = 0L
    private var flowerTime: Long = 0L
    private var mStartTimeDialog: TimeDialogFragment? = null
    private var mFlowerTimeDialog: TimeDialogFragment? = null
    private var mFarmDialog: ChooseRipeJoinDialog? = null
    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // The launch type from startMe, sent unchanged with the application.
        type = intent.getStringExtra("status")
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_ripe_join_layout
    }

    override fun getStatusbarWhite(): Boolean {
        return false
    }

    override fun processLogic(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        FarmStatusBarUtil.StatusBarLightMode(this)
        initAddressDialog()
        initMap()
        initPhotoFragment()
    }

    private fun initAddressDialog() {
        mDialog = AddressDialog(this)
    }

    override fun setListener() {
        super.setListener()
        setOnClick(findViewById<ImageView>(R.id.join_back)) {
            finish()
        }
        setOnClick(R.id.img_location) {
            requestLocationPermission()
        }

        // Moon mode turns the tile overlay on and gives this button the highlighted background;
        // the 2D handler below does the reverse, so the two buttons always show opposite states.
        setOnClick(R.id.btn_moon) {
            mMapFragment.setTileOverlayOperate(true)
            findViewById<TextView>(R.id.btn_moon).isSelected = true
            findViewById<TextView>(R.id.img_check).isSelected = false
            findViewById<TextView>(R.id.btn_moon).setBackgroundResource(R.drawable.shape_moon_write)
            findViewById<LinearLayout>(R.id.btn_2d).setBackgroundResource(R.drawable.shape_2d_gray)
        }
        setOnClick(R.id.btn_2d) {
            mMapFragment.setTileOverlayOperate(false)
            findViewById<TextView>(R.id.btn_moon).isSelected = false
            findViewById<TextView>(R.id.img_check).isSelected = true
            findViewById<LinearLayout>(R.id.btn_2d).setBackgroundResource(R.drawable.shape_2d_write)
            findViewById<TextView>(R.id.btn_moon).setBackgroundResource(R.drawable.shape_moon_gray)
        }
        setOnClick(findViewById<LinearLayout>(R.id.ll_beefarm_count)){
            showFarmDialog()
        }
        setOnClick(R.id.ll_select_address) {
            mDialog!!.show()
        }
        // A region chosen by hand does not set selectCitys directly: it recentres the map, and the
        // resulting geocode fills the region through the same path as dragging the map.
        mDialog!!.setSelectCityListenter(object : AddressDialog.SelectCityListenter {
            override fun selectCity(
                province: City?,
                city: City?,
                county: City?
            ) {
                mDialog!!.dismiss()
                // Clears the shown region and detail address so the old text is not left up while
                // the new geocode is pending.
                initLocationAddressStatus()
                // County coordinates are used when a county was picked; otherwise the city's
                // coordinates are used.
                val locationLatlng =
                    if (county != null) FarmLatLng(county.lat, county.lng) else FarmLatLng(
                        city!!.lat,
                        city.lng
                    )
                mMapFragment.moveFarmLatLng(locationLatlng)
                // When the target equals the last geocoded point, MapStatusChange is called
                // directly so a geocode still runs and refills the views cleared above.
                if (currentGeoLatLng != null && locationLatlng.farmLat == currentGeoLatLng!!.farmLat && locationLatlng.farmLng == currentGeoLatLng!!.farmLng) {
                    MapStatusChange(FarmStatusBean())
                }
            }
        })

        setOnClick(findViewById<TextView>(R.id.tv_nectat_source)){
            showNectarTypeDialog()

        }
        setOnClick(findViewById<TextView>(R.id.tv_start_time)){
            showStartTimeDialog()
        }
        setOnClick(findViewById<TextView>(R.id.tv_end_time)){
            showFlowerTimeDialog()
        }

        setOnClick(findViewById<TextView>(R.id.tv_commit)){
            saveRipe()
        }
    }

    /**
     * Reads every field straight from the shared state with !!, so it depends on
     * changeSubmitStatus having required selectCitys, chooseRipeBean, both dates and a nectar
     * selection before commit was enabled.
     */
    private fun saveRipe() {
        val apiParams = ApiParams()
        apiParams.widthCheckNull("type",type)
        apiParams.with("lat",selectCitys!!.lat)
        apiParams.with("lng",selectCitys!!.lng)
        apiParams.with("hiveNum",chooseRipeBean!!.count)
        apiParams.with("province",selectCitys!!.parentId)
        apiParams.with("city",selectCitys!!.id)
        // The county parameter is sent only when the resolved region has a positive countyId.
        if (selectCitys!!.countyId > 0){
            apiParams.with("county",selectCitys!!.countyId)
        }
        apiParams.with("address",selectCitys!!.detailAddress)
        apiParams.with("vehicleLength",chooseRipeBean!!.carLength.key)
        // Only the first selected nectar source's key is sent, even when several are chosen.
        apiParams.with("nectarType",mSelect[0].key)
        apiParams.with("floweringDate",startTime)
        apiParams.with("nectarFlow",flowerTime)

        // The check is on the local photo list, but the values sent are the server-side entries,
        // joined with commas, e.g. two entries "a" and "b" give "a,b".
        if (photoFragment.uploadPhotoSource.size>0){
            val pics = photoFragment.uploadPhotoServerSource.joinToString(",") { it }

            apiParams.with("pics",pics)
        }
        mPresenter.commitApplyJoin(apiParams)

    }

    /**
     * The dialog is built once; its listener stores the picked date, shows it as year-month-day
     * and re-checks the commit state. This dialog fills flowerTime, which goes out as
     * "nectarFlow".
     */
    private fun showFlowerTimeDialog() {
        if (mFlowerTimeDialog == null) {
            mFlowerTimeDialog = TimeDialogFragment.newInstance()
                .setTitleStr(R.string.nectar_start_str)
                .setCompleteOnClickListener(View.OnClickListener {
                    mFlowerTimeDialog!!.dismiss()
                    flowerTime = mFlowerTimeDialog!!.getChooseTime()
                    findViewById<TextView>(R.id.tv_end_time).text = JodaTimeUtil.getYyyyMmDd(flowerTime)
                    changeSubmitStatus()

                })
        }
        // Reopening presets the picker to the date already chosen, or to today while flowerTime is
        // still 0.
        val currentTime = if (flowerTime > 0) DateTime(Date(flowerTime)) else DateTime()
        mFlowerTimeDialog!!
            .setShowYear(currentTime.year)
            .setShowMonth(currentTime.monthOfYear)
            .setShowDay(currentTime.dayOfMonth)
        mFlowerTimeDialog!!.showDialog(supportFragmentManager)
    }

    /**
     * Same pattern as showFlowerTimeDialog, but for startTime, which goes out as "floweringDate".
     */
    private fun showStartTimeDialog() {
        if (mStartTimeDialog == null) {
            mStartTimeDialog = TimeDialogFragment.newInstance()
                .setTitleStr(R.string.flower_start_str)
                .setCompleteOnClickListener(View.OnClickListener {
                    mStartTimeDialog!!.dismiss()
                    startTime = mStartTimeDialog!!.getChooseTime()
                    findViewById<TextView>(R.id.tv_start_time).text = JodaTimeUtil.getYyyyMmDd(startTime)
                    changeSubmitStatus()
                })
        }
        val currentTime = if (startTime > 0) DateTime(Date(startTime)) else DateTime()
        mStartTimeDialog!!
            .setShowYear(currentTime.year)
            .setShowMonth(currentTime.monthOfYear)
            .setShowDay(currentTime.dayOfMonth)
        mStartTimeDialog!!.showDialog(supportFragmentManager)
    }

    private fun showNectarTypeDialog() {
        // The first open fetches the nectar variety list through GetDataUtils and builds the
        // dialog inside the callback; later opens reuse the dialog without fetching again.
        if (mNectarSourceDialog == null){
            GetDataUtils.getNectarVarietySource(this,object :RequestConfigListener{
                override fun requestConfigOk(list: List<ConfigBean>) {
                    mNectarSourceDialog = MultipleNectarSourceDialog(
                        this@RipeJoinActivity, 1)
                    mNectarSourceDialog!!.setDataSource(list)
                        .setContentVisible(true)
                        .setTitleStr(
                            R.string.often_nectar_source_str
                        )
                        .setOnSelectListener(object : MultipleNectarSourceDialog.OnSelectedListener{
                            override fun onSelected(items: List<ConfigBean>) {
                                mSelect = items
                                mNectarSourceDialog!!.dismiss()
                                findViewById<TextView>(R.id.tv_nectat_source).text = ListCodeUtil.getListConfigValue(mSelect)
                                changeSubmitStatus()
                            }
                        })
                    // Passes the current selection into the dialog so it reopens with earlier
                    // choices marked.
                    mNectarSourceDialog!!.setSelectSource(mSelect)
                    mNectarSourceDialog!!.show()

                }
            })
        }else{
            mNectarSourceDialog!!.setSelectSource(mSelect)
            mNectarSourceDialog!!.show()
        }

    }

    internal fun changeSubmitStatus() {
        // Commit is enabled only when both dates are set, a farm option is chosen, at least one
        // nectar source is picked, photo uploads have finished and a region is resolved.
        findViewById<TextView>(R.id.tv_commit).isEnabled =(findViewById<TextView>(R.id.tv_commit)!=null&&startTime>0 && flowerTime > 0 && chooseRipeBean != null
                && mSelect.isNotEmpty() &&photoFragment.checkPhotoUploadFinishNotNull() && selectCitys != null)
    }

    /**
     * Resets only the displayed texts; selectCitys keeps its value until the next geocode result
     * replaces or clears it.
     */
    private fun initLocationAddressStatus() {
        checkCityInfoColor(false)
        FlowerUtil.setTextEmptyView(findViewById<TextView>(R.id.tv_cityname), "")
        FlowerUtil.setTextEmptyView(findViewById<TextView>(R.id.tv_detail_address), "")
    }

    private fun checkCityInfoColor(fail: Boolean) {
        cityInfoLocationError = fail
    }

    /**
     * The dialog is created once, but its result listener is set again on every open. The listener
     * stores the choice and shows its hive count and vehicle-length label.
     */
    private fun showFarmDialog() {
        if (mFarmDialog == null){
            mFarmDialog = ChooseRipeJoinDialog(this)
        }
        mFarmDialog!!.fetchConfigListenter{
            chooseRipeBean = it
            findViewById<TextView>(R.id.tv_count).text = getString(R.string.count_format_length_str,it!!.count,it.carLength.value)
            changeSubmitStatus()
        }
        mFarmDialog!!.show()

    }

    /**
     * Tiles and lat/lng change checks are switched on before the fragment is attached into
     * confiner_layout. Listener wiring waits for the layout-finished callback.
     */
    private fun initMap() {
        mMapFragment.setTileEnable(true)
        mMapFragment.setCheckLatLngChange(true)
        supportFragmentManager?.beginTransaction()
            ?.replace(R.id.confiner_layout, mMapFragment)
            ?.commit()
        mMapFragment.setFarmMapLayoutInterface(object : FarmMapLayoutInterface {
            // Installs the centre marker view and registers this activity for geocode, location
            // and map-status callbacks, then requests location permission.
            override fun farmMapLayoutFinish() {
                val view: View = View.inflate(this@RipeJoinActivity, R.layout.location_point_view, null)
                mMapFragment.setLocationIconView(view)
                mMapFragment.setGeoCodeInterface(this@RipeJoinActivity)
                mMapFragment.setFarmMapLocationInterface(this@RipeJoinActivity)
                mMapFragment.setFarmMapStatusChangeInterface(this@RipeJoinActivity)
                // The operate controls are shown straight away when location permission is already
                // held; otherwise onPermissionsGranted shows them later.
                if (EasyPermissions.hasPermissions(
                        this@RipeJoinActivity,
                        *locationPerms
                    )
                ) {
                    findViewById<LinearLayout>(R.id.ll_operate_layout).visibility =
                        View.VISIBLE
                }
                requestLocationPermission()

            }
        })

        // Opening state matches the moon handler: moon selected, 2D grey.
        findViewById<TextView>(R.id.btn_moon).isSelected =true
        findViewById<LinearLayout>(R.id.btn_2d).isSelected =false
        findViewById<TextView>(R.id.btn_moon).setBackgroundResource(R.drawable.shape_moon_write)
        findViewById<LinearLayout>(R.id.btn_2d).setBackgroundResource(R.drawable.shape_2d_gray)
    }

    /**
     * Up to 4 photos, multi-select, shown in a five-column grid with 8dp gaps; every photo add,
     * remove or upload change re-runs changeSubmitStatus, because unfinished uploads keep commit
     * disabled.
     */
    private fun initPhotoFragment() {
        photoFragment = CommonUploadPhotoFragment()
        photoFragment.setUploadServerUrl(
            "https://gateway.example/fc-bee/config/common/pic-upload"
        )
        photoFragment.setMaxPhoto(4)
        photoFragment.setMultiPhotoEnable(true)
        photoFragment.setPhotoType(CommonEnum.PHOTO_TYPE.TYPE_GOOD.type)
        photoFragment.setUploadPhotoListener(object : CommonUploadPhotoFragment.UploadPhotoListener {
                override fun setUpBusinessRecyclerView(mRecyclerView: RecyclerView) {
                    mRecyclerView.itemAnimator = DefaultItemAnimator()
                    mRecyclerView.layoutManager =
                        GridLayoutManager(this@RipeJoinActivity, 5)
                    val spaceSize = UIUtil.dp2px(8.0f)
                    mRecyclerView.addItemDecoration(
                        SimpleGridItemDecoration(
                            spaceSize,
                            spaceSize,
                            5
                        )
                    )
                }

                override fun photoOperateChange() {
                    changeSubmitStatus()
                }

            })

        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.photo_layout, photoFragment).commit()
    }

    override fun initPresenter() {
        mPresenter = CommitApplyPresenter(this)

    }

    override fun fetchLocation() {
        mMapFragment.startLocation(true)
    }

    /**
     * Marks the first location fix by setting mLocationOk; later fixes leave it unchanged.
     */
    override fun LocationFinishLisener(infoBean: FarmLocationBean) {
        if (!mLocationOk) {
            mLocationOk = true
        }
    }

    /**
     * Showing or hiding ll_operate_layout follows the permission outcome, on top of the base
     * class's handling.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

        super.onPermissionsGranted(requestCode, perms)
        findViewById<LinearLayout>(R.id.ll_operate_layout).visibility = View.VISIBLE

    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
        findViewById<LinearLayout>(R.id.ll_operate_layout).visibility = View.GONE

    }


    /**
     * Results arrive asynchronously, so one whose coordinates differ from currentGeoLatLng belongs
     * to an older map position and is ignored. The same happens to every result when no geocode
     * has been requested yet.
     */
    override fun GeoCodeResult(farmReGeoCodeBean: FarmReGeoCodeBean) {
        if (currentGeoLatLng == null || (currentGeoLatLng!!.farmLat != farmReGeoCodeBean.farmLat || currentGeoLatLng!!.farmLng != farmReGeoCodeBean.farmLng)) {
            return
        }

        // Blank names, or the literal text "null" in any letter case, for both city and district
        // mean no usable region: selectCitys is cleared and commit is disabled.
        if ((TextUtils.isEmpty(farmReGeoCodeBean.cityName) || farmReGeoCodeBean.cityName.equals("null", true))
            && (TextUtils.isEmpty(farmReGeoCodeBean.adName) || farmReGeoCodeBean.adName.equals("null", true))
        ) {
            selectCitys = null
            findViewById<TextView>(R.id.tv_commit).isEnabled =false
            return
        }
        setGeoCityInfo(farmReGeoCodeBean)

    }

    /**
     * Looks up the region by district code and name through MapUtil. When no region is found, or
     * its id is not positive, selectCitys is cleared and commit is disabled. Otherwise the region
     * takes the geocoded address and coordinates, and the address dialog is synced to it.
     */
    private fun setGeoCityInfo(farmReGeoCodeBean: FarmReGeoCodeBean) {
        selectCitys = MapUtil.getCityByAdCodeName(
            farmReGeoCodeBean.adCode,
            farmReGeoCodeBean.adName
        )
        if (selectCitys == null || selectCitys!!.id <= 0) {
            selectCitys = null
            findViewById<TextView>(R.id.tv_commit).isEnabled =false
            return
        }

        selectCitys!!.detailAddress = farmReGeoCodeBean.addressName

        findViewById<TextView>(R.id.tv_cityname).text = getRegionName(
            farmReGeoCodeBean.proviceName, farmReGeoCodeBean.cityName ?: "",
            farmReGeoCodeBean.adName ?: ""
        )
        selectCitys!!.lat = farmReGeoCodeBean.farmLat
        selectCitys!!.lng = farmReGeoCodeBean.farmLng
        // The province, city and county indices are recomputed from the same selectCitys, so the
        // address dialog reopens on this region.
        currentProvince =
            DBManager.getInstance(this).getPositionInProvince(selectCitys)
        currentCity =
            DBManager.getInstance(this).getPisitionInCity(selectCitys)
        currentCounty =
            DBManager.getInstance(this).getPositionInCounty(selectCitys)
        mDialog!!.setCurrentCity(selectCitys, currentProvince, currentCity, currentCounty)
        checkCityInfoColor(false)

        // The text from getGeoAddressDesc is removed from addressName, so the detail line shows
        // only what remains after it.
        val addressDes = MapUtil.getGeoAddressDesc(farmReGeoCodeBean)
        val replace = farmReGeoCodeBean.addressName.replace(addressDes, "")
        findViewById<TextView>(R.id.tv_detail_address).text =replace
        changeSubmitStatus()

    }

    /**
     * Province "P", city "C", district "D" gives "P  C  D"; a city equal to its province is
     * skipped, so "P", "P", "D" gives "P  D". A district name already contained in the text is not
     * added again, and an empty one never is, since every string contains "".
     */
    private fun getRegionName(ProvinceName: String, CityName: String, AdName: String): String {
        val regionName = StringBuilder()
        regionName.append(ProvinceName)
        if (!TextUtils.equals(
                ProvinceName,
                CityName
            )
        ) {
            regionName.append(proviceCitySplit + CityName)
        }
        if (!regionName.contains(
                AdName
            )
        ) {
            regionName.append(proviceCitySplit + AdName)
        }
        return regionName.toString()
    }

    /**
     * The passed status is not read: the map centre is fetched, transformed by MapUtil and stored
     * as the reference point for GeoCodeResult. Without a network connection no geocode is
     * requested, so the region shown stays as it was.
     */
    override fun MapStatusChange(farmStatusBean: FarmStatusBean) {
        currentGeoLatLng = mMapFragment.middleLatLng
        currentGeoLatLng = MapUtil.transformLatLng(currentGeoLatLng)
        if (NetUtil.isNetworkAvailable(this))
            mMapFragment.getGeoCodeLatLngAddressSync(currentGeoLatLng)
    }

}
