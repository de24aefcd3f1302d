/*
 * Shows the user's apiary as a list of summary cards built from one merged network result.
 * requestData zips three requests (the camera list, which falls back to an empty list on error,
 * the apiary overview and a dynamic count) into a BeehiveManageSummary kept in `summary`. getData
 * turns that summary into cards, and initData or onGetError pushes them into the adapter. Card
 * clicks go by card title to other screens, and some of them read the camera list and crane count
 * from `summary`. EventBus notices about apiary edits and dynamics reload the data, and the
 * location permission flow ends in a one-shot location upload or, when denied or failed, in a
 * reload.
 */
package com.dortelix.chaseflower.ui.mineapiary.fragment

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.SurveillanceCameraList
import com.dortelix.chaseflower.api.MineApiaryApi
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.fragment.base.MvcListFragment
import com.dortelix.chaseflower.ui.common.bean.CameraBean
import com.dortelix.chaseflower.ui.mineapiary.activity.CraneCraneDeviceInfoActivity
import com.dortelix.chaseflower.ui.mineapiary.activity.FarmDynamicActivity
import com.dortelix.chaseflower.ui.mineapiary.activity.MineApiaryInfoActivity
import com.dortelix.chaseflower.ui.mineapiary.activity.NearlyFriendMapActivity
import com.dortelix.chaseflower.ui.mineapiary.activity.PublishDynamicActivity
import com.dortelix.chaseflower.ui.mineapiary.adapter.MineApiaryItemAdapter
import com.dortelix.chaseflower.ui.mineapiary.bean.BeehiveManageSummary
import com.dortelix.chaseflower.ui.mineapiary.bean.MineApiaryItemBean
import com.dortelix.chaseflower.util.FlowerKtUtil
import com.dortelix.chaseflower.util.GpsUtil
import com.dortelix.chaseflower.util.location.UpdateLocationUtil
import com.dortelix.chaseflower.widget.divider.VerticalItemDecoration
import com.dortelix.ui.view.FarmDialog
import com.global.farm.map.util.LocationUtil
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.util.FarmSubscriber
import com.global.farm.scaffold.util.PermissionUtil
import com.global.farm.scaffold.util.UIUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.android.FragmentEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class BeehiveManageFragment : MvcListFragment<MineApiaryItemBean>() {

    /**
     * Single adapter instance, returned by genAdapter and refilled by initData and onGetError;
     * getData also swaps its header view.
     */
    private val listAdapter = MineApiaryItemAdapter()
    /**
     * Null until the first onNext; getData skips every card that needs it while it is null.
     */
    private var summary: BeehiveManageSummary? = null

    /**
     * Inflated once in initView and added to or removed from the adapter by getData; it holds the
     * mAddDynamic button.
     */
    private var headerView: View? = null
    private var mAddDynamic: TextView? = null


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Inflated with a null parent, so the header's root layout parameters are not resolved
        // against any container.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_apiary_layout, null)
        mAddDynamic = headerView!!.findViewById(R.id.tv_add_dynamic)
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        super.processLogic(savedInstanceState)

        listAdapter.isBeeFarm = true

        // Pull-to-refresh is off, so reloads come only from requestData calls made by events,
        // permission results or location failure.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        val decoration = VerticalItemDecoration(
            UIUtil.dp2px(8F), ContextCompat.getColor(context!!, R.color.white))
        view!!.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(decoration)
        decoration.setHasTopDivider(true)

        // Runs the first load itself, because getRequestObservable returns null for this screen.
        requestData()

        // Paired with unregister in onDestroy; EventBus throws if the same instance is registered
        // twice.
        EventBus.getDefault().register(this)
    }

    override fun setListener() {
        super.setListener()
        setOnClick(mAddDynamic) {
            PublishDynamicActivity.startMe(mActivity)
        }
    }

    override fun getRequestObservable(): Observable<List<MineApiaryItemBean>>? = null

    override fun getRootLayoutResID(): Int = R.layout.fragment_beehive_manage

    /**
     * 判断GPS是否需要特殊权限开启
     */
    protected fun needSpecialGrand(): Boolean = false

    /**
     * hasPermissions is true only when both coarse and fine location are granted.
     */
    var locationPerms = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * EasyPermissions calls this method again through request code 1028 once every requested
     * permission is granted.
     */
    @AfterPermissionGranted(1028)
    fun requestLocationPermission() {
        if (EasyPermissions.hasPermissions(context!!, *locationPerms)) {
            // 获取位置信息
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (GpsUtil.isOPen(context!!)) {
                    fetchLocation()
                } else {
                    showGpsDialog()
                }
            } else {
                fetchLocation()
            }
        } else { // 没有权限则申请定位权限
            // needSpecialGrand returns false, so the runtime request through PermissionUtil is the
            // branch that runs.
            if (needSpecialGrand()) {
                showPermissionDialog()
            } else {
                PermissionUtil.requestPermissions(
                    this,
                    R.string.permission_request_location,
                    1028, *locationPerms
                )
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == 1028 && !EasyPermissions.hasPermissions(context!!, *locationPerms)) {
            // Runs the check again after a partial grant; a full grant runs the annotated method.
            requestLocationPermission()
        }
    }

    private var mGpsDialog: FarmDialog? = null
    /**
     * Request code sent with the location-settings intent.
     */
    private val OPEN_GPS = 2048
    /**
     * Passed to onPermissionsDenied when the user declines to open GPS, so that choice reloads the
     * data the same way a real denial does.
     */
    private val GPS_PERMISSION_LOCATION = 2028

    private fun showGpsDialog() {
        // Built once and kept; later calls only show the same dialog again.
        if (null == mGpsDialog) {
            mGpsDialog = FarmDialog(context!!)
                .setContent(R.string.open_gps_content)
                .setConfirmText(R.string.open_gps_str)
                .setCancelText(R.string.no_opon_now_str)
                .setConfirmListener(View.OnClickListener {
                    mGpsDialog!!.dismiss()
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, OPEN_GPS) // 打开GPS设置界面
                })
                .setCancelListener {
                    mGpsDialog!!.dismiss()
                    // Going through onPermissionsDenied reloads the list, so the screen still
                    // fills without a location.
                    onPermissionsDenied(GPS_PERMISSION_LOCATION, ArrayList())
                }
            // Only the two buttons can close the dialog.
            mGpsDialog!!.setCanceledOnTouchOutside(false)
        }
        mGpsDialog!!.show()
    }

    /**
     * 是否gps定位
     */
    private fun checkNeedGpsLocation(): Boolean {
        return false
    }

    private var mLocationUtil: LocationUtil? = null

    private fun fetchLocation() {
        // Any earlier LocationUtil is destroyed before a new one replaces it, so repeated calls
        // keep a single client.
        mLocationUtil?.destroyLocation()
        // checkNeedGpsLocation returns false, so the second constructor is the one used.
        mLocationUtil = if (checkNeedGpsLocation()) {
            LocationUtil(
                context!!,
                LocationUtil.LOCATION_MODE.LOCATION_GPS.locationType
            )
        } else {
            LocationUtil(
                context!!,
                true
            )
        }

        mLocationUtil!!.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                // Stopped on the first callback, success or not, so one start gives at most one
                // upload.
                mLocationUtil?.stopLocation()
                // An errorCode of 0 is success in the AMap location API; success only uploads the
                // location, while failure reloads the list through locationFail.
                if (location!!.errorCode == 0) { // 成功
                    UpdateLocationUtil.uploadLocation(location)
                } else { // 失败
                    locationFail()
                }
            }
        })

        mLocationUtil!!.startLocation()
    }


    private fun showPermissionDialog() {
    }

    /**
     * Both denial callbacks still load the apiary data, so the list never waits on location
     * access.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
        requestData()
    }

    override fun onSomePermissionDenied(requestCode: Int) {
        super.onSomePermissionDenied(requestCode)
        requestData()
    }

    private fun locationFail() {
        requestData()
    }

    private fun requestData() {
        // bindUntilEvent(DESTROY) disposes the subscription when the fragment is destroyed, so
        // onNext cannot reach a destroyed fragment.
        createObservable().compose(bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FarmSubscriber<BeehiveManageSummary>(context, false) {
                override fun onNext(result: BeehiveManageSummary) {
                    super.onNext(result)

                    // Assigned before initData because getData builds every card from this field.
                    summary = result

                    initData()
                }
            })
    }

    private fun createObservable(): Observable<BeehiveManageSummary> {
        val params = ApiParams()
        // onErrorReturn turns a camera failure into an empty list so zip can still emit; an error
        // in the overview or count request fails the whole zip.
        val camera = ApiEngine.getInstance()
            .getProxy(MineApiaryApi::class.java)
            .fetchCameraList(
                "https://api.hive-service.example/fc-bee/mobile/apiary/camera",
                params
            ).onErrorReturn {
                arrayListOf()
            }

        val observable = ApiEngine.getInstance()
            .getProxy(MineApiaryApi::class.java)
            .fetchApiaryOverview(
                "https://api.hive-service.example/fc-bee/mobile/apiary/overview",
                params
            )

        val dynamicObservable = ApiEngine.getInstance()
            .getProxy(MineApiaryApi::class.java)
            .fetchDynamicNum(
                "https://api.hive-service.example/fc-bee/mobile/friend/apiary-event/cur-event-count",
                params
            )

        // zip waits for one item from each source; for example cameras [a, b], an overview and a
        // count of 3 give that overview with cameraBeanList = [a, b] and content = 3.
        val complexObs =
            Observable.zip(camera, observable, dynamicObservable,
                Function3<List<CameraBean>, BeehiveManageSummary, Int, BeehiveManageSummary> { cameraList, overview, newNum ->
                    overview.cameraBeanList = cameraList
                    overview.content = newNum
                    return@Function3 overview
                })

        return complexObs
    }

    private fun initData() {
        // replaceData swaps the whole list, so repeated reloads never duplicate cards.
        listAdapter.replaceData(getData())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        // Only these five notify types reload; any other type is ignored.
        when (notifyBean.notifyType) {
            "notify_mine_apiary_dynamic_add_ok",
            "notify_mine_apiary_dynamic_del_ok",
            "notify_mine_apiary_edit_ok",
            "notify_mine_delete_apiary_dynamic_ok",
            "notify_mine_apiary_dynamic_edit_ok" -> {
                requestData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun genAdapter(): BaseQuickAdapter<MineApiaryItemBean, BaseViewHolder> =
        listAdapter.apply {

            // Clicks are routed by view id; for the root view, the item title is matched against
            // the same string resources that getData uses for the titles, so those strings tie the
            // click branches to the cards.
            setOnItemChildClickListener { adapter, view, position ->
                val item = listAdapter.getItem(position)
                when (view.id) {
                    R.id.ll_rootview -> {
                        // Any title not matched falls to the crane branch, which opens the device
                        // info only when craneNum is above 0.
                        when (item!!.name) {
                            getString(R.string.farm_dynamic_str) -> {
                                // 蜂农动态
                                FarmDynamicActivity.startMe(mActivity)
                            }

                            getString(R.string.current_beehive) -> {
                                // 蜜蜂个体
                                MineApiaryInfoActivity.startMe(mActivity)
                            }

                            getString(R.string.bee_friend) -> {
                                // 附近的蜂友
                                NearlyFriendMapActivity.startMe(context!!)
                            }

                            // One camera opens its detail directly, several open the list, and
                            // none does nothing.
                            getString(R.string.beehive_camera) -> {
                                // 蜂箱监控
                                val size = summary!!.cameraBeanList.size
                                if (size > 0) {
                                    if (size == 1) {
                                        //直接进入详情
                                        FlowerKtUtil.goToApiaryCameraDetail(
                                            context!!,
                                            summary!!.cameraBeanList[0]
                                        )
                                    } else {
                                        // 进入列表
                                        SurveillanceCameraList.startMe(
                                            context!!,
                                            summary!!.cameraBeanList
                                        )
                                    }
                                }
                            }

                            else -> {
                                // 查看蜂群追巢设备
                                if (summary!!.crane.craneNum > 0) {
                                    CraneCraneDeviceInfoActivity.startMe(context!!)
                                }
                            }

                        }
                    }

                    R.id.tv_right_remark -> {
                        // 一下动态
                        PublishDynamicActivity.startMe(mActivity)
                    }
                }


            }

        }

    private fun getData(): MutableList<MineApiaryItemBean> {

        // Cards are appended in order, so the list order follows the order of the blocks below.
        val dataList = mutableListOf<MineApiaryItemBean>()

        // - 蜂农动态
        if (summary != null) {
            // 没有动态时展示发布动态的头部
            summary?.run {
                // A non-null, non-zero dynamic count removes the publish header, while 0 or null
                // shows it; removing first keeps at most one copy, so a count of 0 on two reloads
                // still gives one header.
                if (this.content != null) {
                    if (this.content != 0) {
                        listAdapter.removeAllHeaderView()
                    } else {
                        listAdapter.removeAllHeaderView()
                        listAdapter.addHeaderView(headerView)
                    }
                } else {
                    listAdapter.removeAllHeaderView()
                    listAdapter.addHeaderView(headerView)
                }
            } ?: kotlin.run {
                listAdapter.removeAllHeaderView()
            }


            // A positive count, such as 5, is formatted into dynamic_desc; 0 or less uses the
            // empty text.
            var dynamicSub = if (summary!!.apirayInfoNum > 0) {
                getString(R.string.dynamic_desc, summary!!.apirayInfoNum)
            } else {
                getString(R.string.empty_dynamic_desc)
            }
            dataList.add(
                MineApiaryItemBean(getString(R.string.farm_dynamic_str),
                    dynamicSub,
                    getString(R.string.update_dynamic_str)).apply {
                    // The dynamic card uses the same icon as the hive card.
                    tagResId = R.mipmap.beehive_current_info
                }
            )
        }

        // - 蜜蜂个体
        summary?.let {
            val current = it.current
            // The subtitle is built from swarm count and queen species: 12 and a species give the
            // formatted count, " / " and the species; 12 alone gives the formatted count; a
            // species alone gives the species; neither gives the empty text.
            val currentSub = if (current.swarmNum > 0 && !TextUtils.isEmpty(current.queenBeeSpecies)) {
                "${getString(R.string.place_info_format, current.swarmNum)} / ${current.queenBeeSpecies}"
            } else if (current.swarmNum > 0) {
                getString(R.string.place_info_format, current.swarmNum)
            } else if (!TextUtils.isEmpty(current.queenBeeSpecies)){
                current.queenBeeSpecies
            } else {
                getString(R.string.current_beehive_empty)
            }


            dataList.add(MineApiaryItemBean(
                getString(R.string.current_beehive),
                currentSub,
                getString(R.string.source_info_str)
            ).apply {
                tagResId = R.mipmap.beehive_current_info
            })

        }

        // - 附近的蜂友
        dataList.add(MineApiaryItemBean(
            getString(R.string.bee_friend),
            getString(R.string.bee_friend_desc),
            getString(R.string.search_bee_friend)
        ).apply {
            tagResId = R.mipmap.beehive_bee_friend
        })

        // - 蜂群追巢设备
        summary?.run {
            // The title carries craneNum; an empty address shows no_location_info and ends with
            // hasLocationTag false, otherwise the tag stays true.
            if (this.crane != null) {
                val addr =
                    if (TextUtils.isEmpty(summary!!.crane.address)) getString(R.string.no_location_info) else summary!!.crane.address

                dataList.add(
                    MineApiaryItemBean(
                        getString(R.string.airleft_system_info_str, summary!!.crane.craneNum),
                        addr,
                        getString(R.string.device_info)
                    ).apply {
                        hasLocationTag = true
                        if (TextUtils.isEmpty(summary!!.crane.address))
                            hasLocationTag = false
                        tagResId = R.mipmap.beehive_crane_device
                    }
                )

            }
        }

        //  - 蜂箱监控
        summary?.run {
            // The camera card appears only when the list is not empty; its click branch reads the
            // same list.
            if (this.getCameraBeanList().isNotEmpty()) {
                dataList.add(
                    MineApiaryItemBean(
                        getString(R.string.beehive_camera),
                        getString(R.string.beehive_camera_desc),
                        getString(R.string.camera_monitor)
                    ).apply {
                        tagResId = R.mipmap.beehive_camera
                    }
                )

            }
        }


        // The list order is dynamic, current hives, bee friends, crane, then camera.
        return dataList
    }

    override fun onGetError(e: Throwable) {
        super.onGetError(e)
        // Rebuilds from whatever summary holds: the last good result, or only the bee-friend card
        // if nothing has loaded yet.
        listAdapter.replaceData(getData())
    }

    /**
     * view!! requires the fragment's view to exist, so this is valid only after onCreateView.
     */
    override fun genRecyclerView(): RecyclerView = view!!.findViewById<RecyclerView>(R.id.recycler_view)

    override fun genSmartRefreshLayout(): SmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)


}
