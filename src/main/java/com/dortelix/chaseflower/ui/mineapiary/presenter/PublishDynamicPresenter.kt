/*
 * Drives the screen for publishing a bee-friend post: it sends new or edited posts, looks up the
 * user's nearby swarm, and converts between the server's picture list and three fixed photo slots.
 * Each network call is wrapped by bindObservableEvent, observed on the main thread and reported
 * through a PublishDynamicView callback. getPhotoTypeSource builds the slots, pre-filled from an
 * existing post when one is given. getUploadPhotoSource turns the slots back into type/url
 * parameter maps.
 */
package com.dortelix.chaseflower.ui.mineapiary.presenter

import com.dortelix.chaseflower.FlowerApplication
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.api.CommonApi
import com.dortelix.chaseflower.api.MineApiaryApi
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoTypeBean
import com.dortelix.chaseflower.ui.mineapiary.activity.PublishDynamicActivity
import com.dortelix.chaseflower.ui.mineapiary.bean.DynamicDetailBean
import com.dortelix.chaseflower.ui.mineapiary.bean.FriendSwarmBean
import com.dortelix.chaseflower.ui.mineapiary.view.PublishDynamicView
import com.dortelix.chaseflower.util.db.City
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.util.FarmSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

/**
 * 发布蜂友圈动态
 */
class PublishDynamicPresenter(view: PublishDynamicView) : BasePresenterImpl<PublishDynamicView>(view) {

    /**
     * The base subscriber's onNext runs before the view is told the post was added. The edit call
     * below follows the same flow and differs only in endpoint and callback.
     */
    fun addDynamicServer(apiParams: ApiParams) {
        val observable = ApiEngine.getInstance().getProxy(CommonApi::class.java)
            .operateResultVoidServer("https://gateway.apiary-platform.example/fc-bee/mobile/friend/apiary-event/add", apiParams)
        bindObservableEvent(observable).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            FarmSubscriber<ResultVoidBean>(baseContext) {
            override fun onNext(bean: ResultVoidBean) {
                super.onNext(bean)
                mView.addDynamicOk()
            }
        })
    }

    fun editDynamicServer(apiParams: ApiParams) {
        val observable = ApiEngine.getInstance().getProxy(CommonApi::class.java)
            .operateResultVoidServer("https://gateway.apiary-platform.example/fc-bee/mobile/friend/apiary-event/edit", apiParams)
        bindObservableEvent(observable).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            FarmSubscriber<ResultVoidBean>(baseContext) {
            override fun onNext(bean: ResultVoidBean) {
                super.onNext(bean)
                mView.editDynamicOk()
            }
        })
    }

    /**
     * The user id is always sent. Coordinates are added only when a location is known, so a null
     * location still makes the request, just without lat and lng.
     */
    fun fetchFriendSwarmServer(location: City?) {
        val params = ApiParams()
        params.with("userId", FlowerApplication.getInstance().userInfoId)
        if (location != null) {
            params.with("lat", location.lat.toString())
            params.with("lng", location.lng.toString())
        }
        val observable = ApiEngine.getInstance().getProxy(MineApiaryApi::class.java)
            .fetchFriendNearSwarm("https://gateway.apiary-platform.example/fc-bee/mobile/friend/swarm/near-by", params)
        bindObservableEvent(observable).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            FarmSubscriber<FriendSwarmBean>(baseContext) {
            override fun onNext(swarmBean: FriendSwarmBean) {
                super.onNext(swarmBean)
                // A swarmId of 0 or below counts as no swarm found. For example, a response with
                // swarmId 0 calls fetchFriendSwarmFail and the bean is not passed on.
                if (swarmBean.swarmId > 0) {
                    mView.fetchFriendSwarmOk(swarmBean)
                } else {
                    mView.fetchFriendSwarmFail()
                }
            }

            // Request failures take a third path, separate from the no-swarm case, after the base
            // subscriber has handled the error.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView.fetchFriendError()
            }
        })
    }

    /**
     * Always returns three slots in a fixed order: environment, cover, road. Each is named from
     * string resources and, when infoBean has pictures of its type, pre-filled with that server
     * URL. With a null infoBean no slot gets a URL here.
     */
    fun getPhotoTypeSource(infoBean: DynamicDetailBean?): List<UploadPhotoTypeBean> {
        val source: MutableList<UploadPhotoTypeBean> = ArrayList()
        val enviromentBean = UploadPhotoTypeBean()
        enviromentBean.photoTypeName = mBaseActivity.getString(R.string.farm_environment_str)
        enviromentBean.photoType = PublishDynamicActivity.PHOTO_TYPE_ENVIROMENT
        checkUploadPhotoType(infoBean, enviromentBean)
        source.add(enviromentBean)
        val coverBean = UploadPhotoTypeBean()
        coverBean.photoTypeName = mBaseActivity.getString(R.string.cover_situation_str)
        coverBean.photoType = PublishDynamicActivity.PHOTO_TYPE_COVER
        checkUploadPhotoType(infoBean, coverBean)
        source.add(coverBean)
        val roadBean = UploadPhotoTypeBean()
        roadBean.photoTypeName = mBaseActivity.getString(R.string.near_road_str)
        roadBean.photoType = PublishDynamicActivity.PHOTO_TYPE_ROAD
        checkUploadPhotoType(infoBean, roadBean)
        source.add(roadBean)
        return source
    }

    /**
     * The loop does not stop at the first match, so if two pictures share a type the later one's
     * URL is kept. A slot with no matching picture is left unchanged.
     */
    private fun checkUploadPhotoType(infoBean: DynamicDetailBean?, photoTypeBean: UploadPhotoTypeBean) {
        if (infoBean != null && infoBean.pics.isNotEmpty()) {
            for (iterator in infoBean.pics) {
                if (iterator.type == photoTypeBean.photoType) {
                    photoTypeBean.serverPhotoUrl = iterator.url
                }
            }
        }
    }

    /**
     * Produces one map per slot, in input order, including slots that never got a server URL. The
     * three slots from getPhotoTypeSource therefore always give three maps.
     */
    fun getUploadPhotoSource(photoTypeList: List<UploadPhotoTypeBean>): List<ApiParams> {
        val picDatas: MutableList<ApiParams> = ArrayList()
        for (iterator in photoTypeList) {
            val picData = ApiParams()
            picData.with("type", iterator.photoType)
            picData.with("url", iterator.serverPhotoUrl)
            picDatas.add(picData)
        }
        return picDatas
    }
}
