/*
 * Lets the user publish a new apiary dynamic or edit an existing one, which is a post holding
 * nectar sources, three situation codes, photos and a location. A DynamicDetailBean in the intent
 * selects edit mode, and handleView then pre-fills the form from it. Without the bean, the screen
 * asks for location permission, locates the device and asks the presenter for a nearby friend
 * swarm. fetchFriendSwarmOk decides whether that swarm's address and current nectar sources are
 * used. The submit button is re-evaluated through changeSubmit after every input change, and
 * operateDynamic turns the collected state into ApiParams for the add or edit call.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity
import com.dortelix.chaseflower.bean.CodeBean
import com.dortelix.chaseflower.bean.ConfigBean
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.config.RequestConfigListener
import com.dortelix.chaseflower.config.code.RequestCodeListener
import com.dortelix.chaseflower.enums.CodeEnumType
import com.dortelix.chaseflower.enums.CommonEnum
import com.dortelix.chaseflower.ui.common.activity.address.AddressChooseActivity
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoTypeBean
import com.dortelix.chaseflower.ui.common.fragment.CommonUploadPhotoTypeFragment
import com.dortelix.chaseflower.ui.mineapiary.bean.DynamicDetailBean
import com.dortelix.chaseflower.ui.mineapiary.bean.FriendSwarmBean
import com.dortelix.chaseflower.ui.mineapiary.presenter.PublishDynamicPresenter
import com.dortelix.chaseflower.ui.mineapiary.view.PublishDynamicView
import com.dortelix.chaseflower.util.ListCodeUtil
import com.dortelix.chaseflower.util.data.GetDataUtils
import com.dortelix.chaseflower.util.db.City
import com.dortelix.chaseflower.util.map.MapUtil
import com.dortelix.chaseflower.widget.MultipleNectarSourceDialog
import com.dortelix.chaseflower.widget.SimpleGridItemDecoration
import com.dortelix.chaseflower.widget.SimpleWheelViewDialog
import com.dortelix.ui.util.EditWatcher
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.util.ToastUtil
import com.global.farm.scaffold.util.UIUtil
import com.global.farm.scaffold.view.FarmProgressDialog

import kotlinx.android.synthetic.main.activity_publish_dynmaic_layout.*

import org.greenrobot.eventbus.EventBus

import kotlin.math.abs

/// 好朋友-> 发布动态&编辑动态
class PublishDynamicActivity : FlowerBaseMvpActivity<PublishDynamicPresenter>(), PublishDynamicView {

    /**
     * Request code passed to AddressChooseActivity and matched again in onActivityResult.
     */
    private val CHOOSE_ADDRESS = 1
    /**
     * Non-null only in edit mode, and every branch between publishing and editing tests it.
     */
    private var mDataBean: DynamicDetailBean? = null
    /**
     * The friend swarm whose location and nectar sources are offered as defaults; in edit mode it
     * is rebuilt from mDataBean instead.
     */
    private var mChooseSwarmBean: FriendSwarmBean? = null
    /**
     * The device location, or a city picked by hand in AddressChooseActivity.
     */
    private var mLocationCity: City? = null
    /**
     * Last value reported by the EditWatcher for the five text views; changeSubmit combines it
     * with the photo upload state.
     */
    private var editCheckOk = false
    private val photoFragment = CommonUploadPhotoTypeFragment()
    var mNectarSourceDialog: MultipleNectarSourceDialog? = null
    /**
     * Selected nectar sources; their keys are joined into the nectarType parameter on submit.
     */
    var mSelectNectarSource: MutableList<ConfigBean> = ArrayList()

    var mFlowerSituationDialog: SimpleWheelViewDialog? = null
    var mFlowerSituationCode: CodeBean? = null

    var mHoneySituationDialog: SimpleWheelViewDialog? = null
    var mHoneySituationCode: CodeBean? = null

    var mCoverSituationDialog: SimpleWheelViewDialog? = null
    var mCoverSituationCode: CodeBean? = null
    /**
     * Chooses between the swarm location and mLocationCity. It starts true and is only ever set to
     * false: by a manual address pick, or by a missing or too-large swarm distance.
     */
    private var useSwarmLocation = true

    private lateinit var progressDialog: FarmProgressDialog

    override fun initPresenter() {
        mPresenter = PublishDynamicPresenter(this)
    }

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // The nullable cast keeps a missing extra as null, and a null bean means publish mode.
        mDataBean = intent.getSerializableExtra("data") as DynamicDetailBean?
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        progressDialog = FarmProgressDialog(this)
        // The photo fragment is attached here, so it exists before setListener or changeSubmit
        // query it.
        initPhotoFragment()
    }

    override fun setListener() {
        super.setListener()
        setOnClick(back_layout) {
            finish()
        }
        setOnClick(ll_nectar) {
            showNectarDialog()
        }
        setOnClick(ll_address) {
            // Seeds the address picker with the current location, or with the swarm's coordinates
            // and address while the swarm location is still in use.
            var city = mLocationCity
            if (useSwarmLocation) {
                mChooseSwarmBean?.let {
                    val cityBean = City()
                    it.lat?.let { lat ->
                        cityBean.lat = lat
                    }
                    it.lng?.let { lng ->
                        cityBean.lng = lng
                    }
                    cityBean.detailAddress = it.address
                    city = cityBean
                }
            }
            AddressChooseActivity.startMeForResult(this, CHOOSE_ADDRESS, city, getString(R.string.beehive_location), false, false)
        }
        setOnClick(ll_flower_situation){
            showFlowerSituationDialog()
        }
        setOnClick(ll_honey_situation){
            showHoneySituationDialog()
        }
        setOnClick(ll_cover_situation){
            showCoverSituationDialog()
        }

        // Each time the watcher's check result changes, it is stored and the submit button is
        // re-evaluated.
        EditWatcher(null, tv_address, tv_nectar, tv_flower_situation,tv_honey_situation,tv_cover_situation)
            .setCheckOkListener(object : EditWatcher.onCheckOkListener {
                override fun checkEnableOk(z: Boolean) {
                    editCheckOk = z
                    changeSubmit()
                }
            })

        setOnClick(btn_operate) {
            operateDynamic()
        }
    }

    /**
     * Builds the request from the current form state and sends it to the add or the edit endpoint,
     * depending on whether mDataBean is set.
     */
    private fun operateDynamic() {
        val params = ApiParams()
        // swarmId is sent only while the swarm location is in use and the id is positive, so a
        // manual address never gets linked to the swarm.
        if (mChooseSwarmBean != null && useSwarmLocation) {
            mChooseSwarmBean?.let {
                if (it.swarmId > 0) {
                    params.with("swarmId", it.swarmId)
                }
            }
        }

        // Keys are comma-joined, so selected keys "1" and "5" give "1,5"; an empty selection gives
        // an empty string.
        params.widthCheckNull("nectarType", mSelectNectarSource.joinToString(",") { it.key })
        mFlowerSituationCode?.let {
            params.widthCheckNull("flowerType", it.code)
        }
        mHoneySituationCode?.let {
            params.widthCheckNull("beeType", it.code)
        }
        mCoverSituationCode?.let {
            params.widthCheckNull("coverType", it.code)
        }

        val uploadPhotoSource = photoFragment.getUploadFileServerSource()
        // The presenter converts the fragment's uploaded files into the list serialised as
        // jsonPics, and that field is only added when the list has entries.
        val list2 = mPresenter.getUploadPhotoSource(uploadPhotoSource)
        if (list2.isNotEmpty()) {
            params.with("jsonPics", JSON.toJSONString(list2))
        }
        val locationCity = mLocationCity
        // A manually chosen city sends parentId as province and id as city, and it always sends
        // lng and lat. Ids of zero or less are left out.
        if (!useSwarmLocation && locationCity != null) {
            locationCity.let {
                if (it.parentId > 0) {
                    params.with("province", it.parentId)
                }
                if (it.id > 0) {
                    params.with("city", it.id)
                }
                if (it.countyId > 0) {
                    params.with("county", it.countyId)
                }
                params.widthCheckNull("address", it.detailAddress)
                params.with("lng", it.lng)
                params.with("lat", it.lat)
            }
        } else {
            // Otherwise every location field comes from the swarm bean, and any null field is
            // omitted.
            mChooseSwarmBean?.let {
                it.province?.let { province ->
                    params.with("province", province)
                }
                it.city?.let { city ->
                    params.with("city", city)
                }
                it.county?.let { county ->
                    params.with("county", county)
                }
                it.lat?.let { lat ->
                    params.with("lat", lat)
                }
                it.lng?.let { lng ->
                    params.with("lng", lng)
                }
                params.widthCheckNull("address", it.address)
            }
        }

        // Edit mode adds the dynamic's id to the same parameters before calling the edit endpoint.
        if (mDataBean != null) {
            params.with("id", mDataBean?.dynamicId)
            mPresenter.editDynamicServer(params)
        } else {
            mPresenter.addDynamicServer(params)
        }

    }



    /**
     * The dialog is created lazily once the flower-situation code list has been fetched, so the
     * first tap shows nothing until the data arrives. Later taps reuse the dialog.
     */
    private fun showFlowerSituationDialog() {
        if (mFlowerSituationDialog == null) {
            GetDataUtils.getSourceByType(
                this,
                CodeEnumType.CODE_TYPE.TYPE_FLOWER_SITUATION.codeType,
                object : RequestCodeListener {
                    override fun requestCodeOk(list: MutableList<CodeBean>) {
                        mFlowerSituationDialog =
                            SimpleWheelViewDialog(this@PublishDynamicActivity)
                                .setTitle(R.string.flower_situation_str)
                                .replaceData(list)
                                .setOnSelectedListener(object :
                                    SimpleWheelViewDialog.OnSelectedListener {
                                    override fun onSelected(str: String, position: Int) {
                                        // The stored CodeBean is the fetched list entry at the
                                        // wheel position, and its code is what operateDynamic
                                        // sends.
                                        mFlowerSituationCode = list[position]
                                        tv_flower_situation.text = str
                                    }
                                })
                        showSelectFlowerSituationDialog()
                    }
                })
        } else {
            showSelectFlowerSituationDialog()
        }
    }
    /// 显示流蜜期
     fun showSelectFlowerSituationDialog() {
        // The wheel is positioned by the chosen code's value, which is its display text. That
        // works for codes restored in handleView, whose value holds the server's text, and with no
        // choice made the wheel falls back to its initial item.
        mFlowerSituationCode?.let {
            mFlowerSituationDialog?.setCurrentItem(it.value)
        } ?: run {
            mFlowerSituationDialog?.setCurrentInitItem()
        }
        mFlowerSituationDialog?.show()
    }

    /**
     * Same lazy create-then-show flow as the flower situation, using the honey code type.
     */
    private fun showHoneySituationDialog() {
        if (mHoneySituationDialog == null) {
            GetDataUtils.getSourceByType(
                this,
                CodeEnumType.CODE_TYPE.TYPE_HONEY.codeType,
                object : RequestCodeListener {
                    override fun requestCodeOk(list: MutableList<CodeBean>) {
                        mHoneySituationDialog =
                            SimpleWheelViewDialog(this@PublishDynamicActivity)
                                .setTitle(R.string.honey_situation_str)
                                .replaceData(list)
                                .setOnSelectedListener(object :
                                    SimpleWheelViewDialog.OnSelectedListener {
                                    override fun onSelected(str: String, position: Int) {
                                        mHoneySituationCode = list[position]
                                        tv_honey_situation.text = str
                                    }
                                })
                        showSelectHoneySituationDialog()
                    }
                })
        } else {
            showSelectHoneySituationDialog()
        }
    }

    fun showSelectHoneySituationDialog() {
        mHoneySituationCode?.let {
            mHoneySituationDialog?.setCurrentItem(it.value)
        } ?: run {
            mHoneySituationDialog?.setCurrentInitItem()
        }
        mHoneySituationDialog?.show()
    }

    /**
     * Same lazy create-then-show flow, using the cap-rate code type for the cover situation.
     */
    private fun showCoverSituationDialog() {
        if (mCoverSituationDialog == null) {
            GetDataUtils.getSourceByType(
                this,
                CodeEnumType.CODE_TYPE.TYPE_CAP_RATE.codeType,
                object : RequestCodeListener {
                    override fun requestCodeOk(list: MutableList<CodeBean>) {
                        mCoverSituationDialog =
                            SimpleWheelViewDialog(this@PublishDynamicActivity)
                                .setTitle(R.string.cover_situation_str)
                                .replaceData(list)
                                .setOnSelectedListener(object :
                                    SimpleWheelViewDialog.OnSelectedListener {
                                    override fun onSelected(str: String, position: Int) {
                                        mCoverSituationCode = list[position]
                                        tv_cover_situation.text = str
                                    }
                                })
                        showSelectCoverSituationDialog()
                    }
                })
        } else {
            showSelectCoverSituationDialog()
        }
    }

    fun showSelectCoverSituationDialog() {
        mCoverSituationCode?.let {
            mCoverSituationDialog?.setCurrentItem(it.value)
        } ?: run {
            mCoverSituationDialog?.setCurrentInitItem()
        }
        mCoverSituationDialog?.show()
    }

    private fun initPhotoFragment() {
        // The dynamic photo type is set before the listener and the fragment transaction, so it is
        // in place before the fragment is added.
        photoFragment.setPhotoType(CommonEnum.PHOTO_TYPE.TYPE_DYNAMIC.type)
        photoFragment.setUploadPhotoListener(object :
            CommonUploadPhotoTypeFragment.UploadPhotoListener {

            override fun getUploadPhotoType(): List<UploadPhotoTypeBean> {
                // In edit mode the presenter receives the existing dynamic to build the photo type
                // list; in publish mode it receives null.
                return mPresenter.getPhotoTypeSource(mDataBean)
            }

            override fun setUpBusinessRecyclerView(mRecyclerView: RecyclerView) {
                mRecyclerView.itemAnimator = DefaultItemAnimator()
                // Photos appear in a three-column grid with 8dp gaps in both directions.
                mRecyclerView.layoutManager =
                    GridLayoutManager(this@PublishDynamicActivity, 3)
                val gridImageSpace = UIUtil.dp2px(8f)
                mRecyclerView.addItemDecoration(
                    SimpleGridItemDecoration(
                        gridImageSpace,
                        gridImageSpace,
                        3
                    )
                )
            }

            override fun photoOperateChange() {
                // Adding, removing or finishing a photo upload can change whether submission is
                // allowed.
                changeSubmit()
            }
        })
        supportFragmentManager
            .beginTransaction()
            .add(R.id.photo_layout, photoFragment)
            .commit()
    }

    /// 蜜源选择
    private fun showNectarDialog() {
        // Nectar varieties are fetched once, on the first tap. Each later show re-applies
        // mSelectNectarSource so the dialog reflects changes made elsewhere, such as by
        // handleChooseSwarmNectar.
        if (mNectarSourceDialog == null) {
            GetDataUtils.getNectarVarietySource(this, object : RequestConfigListener {
                override fun requestConfigOk(list: MutableList<ConfigBean>) {
                    mNectarSourceDialog = MultipleNectarSourceDialog(this@PublishDynamicActivity)
                    mNectarSourceDialog!!.setDataSource(list)
                        .setContentVisible(false)
                        .setTitleStr(R.string.current_source)
                        .setOnSelectListener(object :
                            MultipleNectarSourceDialog.OnSelectedListener {
                            override fun onSelected(configList: MutableList<ConfigBean>) {
                                // The dialog's list replaces the selection. The summary text and
                                // the submit state are then refreshed, because the EditWatcher
                                // observes tv_nectar.
                                mSelectNectarSource  = configList
                                mNectarSourceDialog!!.dismiss()
                                showCurrentSourceView()
                                changeSubmit()
                            }
                        })
                    mNectarSourceDialog!!.setSelectSource(mSelectNectarSource)
                    mNectarSourceDialog!!.show()
                }
            })
        } else {
            mNectarSourceDialog?.setSelectSource(mSelectNectarSource)
            mNectarSourceDialog?.show()
        }
    }

    fun showCurrentSourceView() {
        // ListCodeUtil builds the displayed summary from the selected ConfigBeans.
        tv_nectar.text = ListCodeUtil.getListConfigValue(mSelectNectarSource)
    }

    /**
     * The submit button is enabled only when the text views pass the watcher check and the
     * fragment reports that every photo needing upload has finished.
     */
    fun changeSubmit() {
        var check = editCheckOk
        val photoCheck = photoFragment.checkFileAllNeedUploadFinish()
        check = check && photoCheck
        btn_operate.isEnabled = check
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        if (mDataBean != null) {
            //如果是编辑的不提供获取当前定位
            handleView()
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Pre-fills the form in edit mode. A JSON round trip copies the dynamic's matching fields into
     * a FriendSwarmBean, so submission can reuse the swarm-location branch with the dynamic's own
     * address and coordinates.
     */
    private fun handleView() {
        mDataBean?.let {
            val swarmBean =
                JSON.parseObject(JSON.toJSONString(it), FriendSwarmBean::class.java)
            mChooseSwarmBean = swarmBean
            // swarmId is copied explicitly after the JSON conversion.
            mChooseSwarmBean?.run {
                swarmId = it.swarmId
            }
            tv_address.text = it.address
            it.beeType?.let { beeType ->
                mHoneySituationCode = CodeBean().apply {
                    // toInt drops any fractional part, so the code sent back is an integer string.
                    code = beeType.toInt().toString()
                    value = it.beeTypeStr
                }
            }
            tv_honey_situation.text = it.beeTypeStr
            it.flowerType?.let { flowerType ->
                mFlowerSituationCode = CodeBean().apply {
                    code = flowerType.toInt().toString()
                    value = it.flowerTypeStr
                }
            }

            tv_flower_situation.text = it.flowerTypeStr
            it.coverType?.let { coverType ->
                mCoverSituationCode = CodeBean().apply {
                    code = coverType.toInt().toString()
                    value = it.coverTypeStr
                }
            }
            tv_cover_situation.text = it.coverTypeStr
            // Keys and names are paired by index. For example, "1,5" with "Rape,Acacia" gives two
            // beans, and any key without a matching name is skipped.
            val url = it.nectarType.split(",")
            val value = it.nectarTypeStr.split(",")
            url.forEachIndexed { index, s ->
                if (index < value.size) {
                    val bean = ConfigBean()
                    bean.key = s
                    bean.value = value[index]
                    mSelectNectarSource.add(bean)
                }
            }
            showCurrentSourceView()
            changeSubmit()
        }
    }

    /**
     * Called after a location attempt succeeds. It hides the progress dialog, stores the city (in
     * edit mode built only from the dynamic's coordinates) and then looks up a friend swarm near
     * it.
     */
    override fun getLocation(aMapLocation: AMapLocation) {
        super.getLocation(aMapLocation)
        dismissProgress()
        if (mDataBean == null) {
            mLocationCity = MapUtil.getCityByLocation(aMapLocation)
        } else {
            mLocationCity = City().apply {
                lat = mDataBean!!.lat!!
                lng = mDataBean!!.lng!!
            }
        }
        getFriendSwarm()
    }

    private fun getFriendSwarm() {
        // The lookup runs even when mLocationCity is null, which is the case after a location
        // failure or a permission denial.
        mPresenter.fetchFriendSwarmServer(mLocationCity)
    }

    override fun fetchLocation() {
        super.fetchLocation()
        // The activity may already be destroyed when this callback arrives, and touching the
        // dialog is skipped in that case.
        if (!isDestroyed) {
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }

    private fun dismissProgress() {
        if (!isDestroyed) {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * A failed location still leads to the friend swarm lookup, just without a city.
     */
    override fun locationFail() {
        super.locationFail()
        dismissProgress()
        getFriendSwarm()
    }

    /**
     * Denial paths skip location and go straight to the swarm lookup, so the form can still be
     * filled.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsDenied(requestCode, perms)
        getFriendSwarm()
    }

    override fun onSomePermissionDenied(requestCode: Int) {
        super.onSomePermissionDenied(requestCode)
        getFriendSwarm()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_ADDRESS) {
            //手动选择地址后，不再使用好友蜂场定位
            useSwarmLocation = false
            // The picker returns a City in the "data" extra, and from now on operateDynamic sends
            // its ids and coordinates.
            mLocationCity = data?.getSerializableExtra("data") as City
            tv_address.text = mLocationCity?.detailAddress
        }
    }

    /**
     * Replaces the nectar selection with the swarm's current nectar types, pairing curNectarTypes
     * with the comma-split names by index and skipping types that have no name.
     */
    private fun handleChooseSwarmNectar() {
        mSelectNectarSource.clear()
        mChooseSwarmBean?.let {
            val value = it.curNectarTypeStr.split(",")
            it.curNectarTypes.forEachIndexed { index, s ->
                if (index < value.size) {
                    val bean = ConfigBean()
                    bean.key = s
                    bean.value = value[index]
                    mSelectNectarSource.add(bean)
                }
            }
        }
        showCurrentSourceView()
        changeSubmit()
    }

    override fun addDynamicOk() {
        ToastUtil.show(R.string.publish_success_Str)
        // A publish notification carries an empty payload, unlike the edit notification, which
        // carries the dynamic id.
        val item = FarmNotifyBean<Long>("notify_mine_apiary_dynamic_add_ok", "")
        EventBus.getDefault().post(item)
        finish()
    }

    override fun editDynamicOk() {
        ToastUtil.show(R.string.publish_success_Str)
        mDataBean?.let {
            val item = FarmNotifyBean<Long>(
                "notify_mine_apiary_dynamic_edit_ok", it.dynamicId
            )
            EventBus.getDefault().post(item)
        }
        finish()
    }

    /**
     * Adopts the swarm, then decides whether to keep its location. The swarm location is turned
     * off when the distance is null or its absolute value is above 20000 (10 * 2000), for example
     * a distance of 25000. Its nectar sources replace the selection either way.
     */
    override fun fetchFriendSwarmOk(swarmBean: FriendSwarmBean) {
        mChooseSwarmBean = swarmBean
        swarmBean.let {
            it.distance?.let { dis ->
                //大于20公里，则直接不引用友邻 复用当前定位
                if (abs(dis) > 10 * 2000) {
                    useSwarmLocation = false
                }
            } ?: run {
                //不存在距离,也不用
                useSwarmLocation = false
            }
        }
        // The address shown follows the same choice that operateDynamic makes for the location
        // fields.
        if (useSwarmLocation) {
            tv_address.text = mChooseSwarmBean?.address
        } else {
            //不使能好友蜂场定位 使用当前定位
            tv_address.text = mLocationCity?.detailAddress
        }
        handleChooseSwarmNectar()
        changeSubmit()
    }

    override fun fetchFriendSwarmFail() {
        // When no friend swarm is found, the screen shows a toast and closes; a request error
        // closes it without a message.
        ToastUtil.show(getString(R.string.empty_dynamic_friend_str))
        finish()
    }

    override fun fetchFriendError() {
        finish()
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_publish_dynmaic_layout
    }

    companion object {
        @JvmOverloads
        fun startMe(context: Context, dynamicBean: DynamicDetailBean? = null) {
            val intent = Intent(context, PublishDynamicActivity::class.java)
            if (dynamicBean != null) {
                intent.putExtra("data", dynamicBean)
            }
            context.startActivity(intent)
        }

        val PHOTO_TYPE_ENVIROMENT = 1
        val PHOTO_TYPE_COVER = 2
        val PHOTO_TYPE_ROAD = 3
    }
}
