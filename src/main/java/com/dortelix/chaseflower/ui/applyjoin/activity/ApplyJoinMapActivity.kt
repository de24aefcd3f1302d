/*
 * Lets the user choose a location by panning a map and enter a hive count, then submits a join
 * application through CommitApplyPresenter. Once panning stops, MapStatusChange stores the
 * converted centre point and asks for reverse geocoding. GeoCodeResult accepts only the result for
 * that stored point, and setGeoCityInfo turns it into the City kept in selectCitys. The submit
 * button is enabled from the count field's text watcher and disabled whenever geocoding yields no
 * usable city. On success the screen opens the application detail, posts a refresh event and
 * closes.
 */
package com.dortelix.chaseflower.ui.applyjoin.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.ui.applyjoin.presenter.CommitApplyPresenter
import com.dortelix.chaseflower.ui.applyjoin.view.CommitApplyView
import com.dortelix.chaseflower.util.db.City
import com.dortelix.chaseflower.util.map.MapUtil
import com.dortelix.chaseflower.widget.ZeroEdittextView
import com.dortelix.ui.util.NumberInputFilter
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
import com.global.farm.scaffold.util.KeyBordUtils
import com.global.farm.scaffold.util.NetUtil
import com.jaeger.library.StatusBarUtil

import io.reactivex.functions.Consumer

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_join_applylayout.*

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions

/**
 * 选择地图
 */
class ApplyJoinMapActivity : FlowerBaseMvpActivity<CommitApplyPresenter>(), FarmMapGeocodeInterface,
    FarmMapLocationInterface, FarmMapStatusChangeInterface, CommitApplyView {


    /**
     * Created with the activity and placed into confiner_layout in initView. Its callbacks are
     * attached later, in initMap.
     */
    private val mMapFragment = FarmMapFragment()

    /**
     * Becomes true on the first location callback and never returns to false.
     */
    private var mLocationOk = false

    /**
     * Null means no valid city is selected. commitServer dereferences it with !!, so the submit
     * button must stay disabled while it is null.
     */
    private var selectCitys: City? = null
    /**
     * Latest map centre after MapUtil.transformLatLng. Geocode results for any other point are
     * discarded.
     */
    private var currentGeoLatLng : FarmLatLng? = null
    /**
     * Value of the "status" extra, forwarded unchanged as the "type" request parameter.
     */
    private var type : String = ""

    companion object {
        fun startMe(activity: Activity, type: String) {
            val intent = Intent(activity, ApplyJoinMapActivity::class.java)
            intent.putExtra("status", type)
            activity.startActivity(intent)
        }
    }

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // The property is non-nullable, so the activity must be launched with the "status" extra
        // that startMe puts in.
        type = intent.getStringExtra("status")
    }

    override fun initPresenter() {
        mPresenter = CommitApplyPresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        ed_count.filters = arrayOf<InputFilter>(NumberInputFilter(9999.0, 0))

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        FarmStatusBarUtil.StatusBarLightMode(this)

        mMapFragment.setTileEnable(true)
        /**地图滑动后检查中心点位置是否发生变化*/
        mMapFragment.setCheckLatLngChange(true)
        // replace swaps out anything already in confiner_layout instead of stacking a second map.
        supportFragmentManager.beginTransaction().replace(R.id.confiner_layout, mMapFragment).commit()

        initMap()

        ed_count.setFocusable(true)
        ed_count.setFocusableInTouchMode(true)
        ed_count.requestFocus()
        // The keyboard is requested twice: once at once through KeyBordUtils and again after 500
        // ms from the Timer's thread. The task cancels its Timer so it runs only once.
        val timer = Timer()
        KeyBordUtils.showSoft(this)
        timer.schedule(object : TimerTask() {
            override fun run() {
                val imm = ed_count.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(ed_count, 0)
                timer.cancel()
            }
        }, 500)
    }

    override fun setListener() {
        super.setListener()

        setOnClick(back, Consumer {
            finish()
        })

        setOnClick(R.id.img_location, Consumer {
            requestLocationPermission()
        })

        ed_count.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This check runs only on text changes. If the count reads "12" and a city is
                // resolved afterwards, the button stays disabled until the text is edited again,
                // because setGeoCityInfo never enables it.
                tv_commit.isEnabled = !TextUtils.isEmpty(ed_count.text.toString()) && selectCitys != null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        setOnClick(tv_commit, Consumer { commitServer() })
    }

    /**
     * Reached only through the enabled submit button, which relies on selectCitys being non-null.
     * If countyId is 0 or negative, the county key is left out. hiveNum is sent as the raw field
     * text.
     */
    private fun commitServer(){
        val aplParam = ApiParams()
        aplParam.with("type", type)
        aplParam.with("lat", selectCitys!!.lat)//纬度
        aplParam.with("lng", selectCitys!!.lng)//经度

        aplParam.with("address", selectCitys!!.detailAddress)//详细地址
        aplParam.with("province", selectCitys!!.parentId)//省
        aplParam.with("city", selectCitys!!.id)//市
        if (selectCitys!!.countyId > 0) {//区/县
            aplParam.with("county", selectCitys!!.countyId)
        }

        aplParam.with("hiveNum", ed_count.text.toString())//蜂群数量

        mPresenter.commitApplyJoin(aplParam)
    }



    override fun processLogic(savedInstanceState: Bundle?) {

    }

    /**
     * 获取位置权限成功了
     */
    override fun fetchLocation() {
        mMapFragment.startLocation(true)
    }

    private fun initMap() {
        mMapFragment.setFarmMapLayoutInterface(object : FarmMapLayoutInterface {
            /**地图加载完毕时回调*/
            override fun farmMapLayoutFinish() {
                // Runs once the map layout is ready. It inflates the centre pin and registers this
                // activity for geocode, location and map-status callbacks. The locate controls are
                // shown at once if permission is already held, yet the permission request still
                // runs.
                val locationView = View.inflate(this@ApplyJoinMapActivity, R.layout.location_point_view, null)
                mMapFragment.setLocationIconView(locationView)
                mMapFragment.setGeoCodeInterface(this@ApplyJoinMapActivity)
                mMapFragment.setFarmMapLocationInterface(this@ApplyJoinMapActivity)
                mMapFragment.setFarmMapStatusChangeInterface(this@ApplyJoinMapActivity)

                if (EasyPermissions.hasPermissions(
                        this@ApplyJoinMapActivity,
                        *locationPerms
                    )
                ) {
                    ll_operate_layout.visibility = View.VISIBLE
                }

                requestLocationPermission()
            }
        })
    }

    /**地图定位完毕后的回调*/
    override fun LocationFinishLisener(infoBean: FarmLocationBean?) {
        // Only the first callback changes state; later fixes leave the flag as it is.
        if (!mLocationOk) {
            mLocationOk = true
        }
    }

    /**
     * 当权限获取成功后会调用这个方法
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        //定位权限获取成功了，要把定位按钮显示出来
        ll_operate_layout.visibility = View.VISIBLE
    }

    /**当权限获取失败后会调用这个方法*/
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
        //定位权限获取失败了，要把定位按钮隐藏起来
        ll_operate_layout.visibility = View.GONE
    }

    /**
     * Opens the detail for the new applyId, shows the toast, and broadcasts the
     * "notify_join_apply_success" event so other screens can refresh. Only then does this screen
     * close.
     */
    override fun commitSuccess(applyId: Long) {
        //申请成功之后要展示已申请的信息
        ApplyDetailActivity.startMe(this, applyId)
        showMsg(R.string.apply_detailinfo_success)

        //通知数据刷新
        EventBus.getDefault().post(
            FarmNotifyBean(
                "notify_join_apply_success",
                ""
            )
        )

        finish()
    }

    /**地图停止移动之后获取的数据*/
    override fun GeoCodeResult(farmReGeoCodeBean: FarmReGeoCodeBean?) {
        // Before any map movement no centre is stored, so results are ignored.
        if (currentGeoLatLng != null) {
            val lat = currentGeoLatLng!!.farmLat
            val lng = currentGeoLatLng!!.farmLng
            // Exact coordinate equality drops results for an earlier pan that arrive after a newer
            // centre was stored. A null bean throws here.
            if (lat == farmReGeoCodeBean!!.farmLat && lng == farmReGeoCodeBean.farmLng) {
                // The selection is cleared only when both the city name and the district name are
                // blank or the literal text "null".
                if ((TextUtils.isEmpty(farmReGeoCodeBean.cityName) || farmReGeoCodeBean.cityName.equals("null", ignoreCase = true))
                    && (TextUtils.isEmpty(farmReGeoCodeBean.adName) || farmReGeoCodeBean.adName.equals("null", ignoreCase = true))
                ) {
                    selectCitys = null
                    tv_commit.isEnabled = false
                } else {
                    setGeoCityInfo(farmReGeoCodeBean)
                }
            }
        }
    }

    private fun setGeoCityInfo(farmReGeoCodeBean:FarmReGeoCodeBean){//刷新城市
        // Looks up a City by adCode and adName. A null result or an id of 0 or less clears the
        // selection and disables submit. Otherwise the geocoded address and coordinates are copied
        // into the City and the address is displayed.
        this.selectCitys = MapUtil.getCityByAdCodeName(farmReGeoCodeBean.adCode, farmReGeoCodeBean.adName)
        if (this.selectCitys != null) {
            if (this.selectCitys!!.id > 0) {
                this.selectCitys!!.detailAddress = farmReGeoCodeBean.addressName
                this.selectCitys!!.lat = farmReGeoCodeBean.farmLat
                this.selectCitys!!.lng = farmReGeoCodeBean.farmLng
                tv_detail_address.text = farmReGeoCodeBean.addressName
            } else {
                this.selectCitys = null
                tv_commit.isEnabled = false
            }
        } else {
            this.selectCitys = null
            tv_commit.isEnabled = false
        }
    }


    /**地图停止位移之后获取当前最新的中心点位置*/
    override fun MapStatusChange(farmStatusBean: FarmStatusBean?) {
        // The raw centre is converted by transformLatLng before storage, so GeoCodeResult compares
        // against the converted coordinates.
        currentGeoLatLng = mMapFragment.middleLatLng
        currentGeoLatLng = MapUtil.transformLatLng(currentGeoLatLng)
        // With no network no geocode is requested, so selectCitys keeps its previous value.
        if (NetUtil.isNetworkAvailable(this)) {
            mMapFragment.getGeoCodeLatLngAddressSync(currentGeoLatLng)
        }
    }

    override fun getStatusbarWhite(): Boolean {
        // false tells the base activity not to use a white status bar. This matches the light-mode
        // call in initView.
        return false
    }

    override fun getRootLayoutResID(): Int = R.layout.activity_join_applylayout
}
