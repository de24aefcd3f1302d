/*
 * Retrofit endpoints behind the apiary screens: hive and purchase summaries, assets, apiary
 * details, crane cameras and devices, nearby and friend swarms, and the hive activity feed with
 * its detail, delete and new-count calls. Each is a form-encoded POST to a URL the caller passes
 * in, with fields from ApiParams, returned as an Observable that runs only once it is subscribed.
 * Results come back in several shapes: single beans, plain lists, a paged list for the feed, a
 * list of strings for the crane summary and a bare Int for the new-activity count.
 */
package com.dortelix.chaseflower.api

import com.dortelix.chaseflower.ui.common.bean.CameraBean
import com.dortelix.chaseflower.ui.mineapiary.bean.ApiaryDetailBean
import com.dortelix.chaseflower.ui.mineapiary.bean.AssetBean
import com.dortelix.chaseflower.ui.mineapiary.bean.BeehiveManageSummary
import com.dortelix.chaseflower.ui.mineapiary.bean.CraneDeviceInfoBean
import com.dortelix.chaseflower.ui.mineapiary.bean.DynamicDetailBean
import com.dortelix.chaseflower.ui.mineapiary.bean.FarmDynamicBean
import com.dortelix.chaseflower.ui.mineapiary.bean.FriendSwarmBean
import com.dortelix.chaseflower.ui.mineapiary.bean.MineApiaryTopInfoBean
import com.dortelix.chaseflower.ui.mineapiary.bean.PurchaseOverviewBean
import com.global.farm.scaffold.bean.PageBean
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface MineApiaryApi {

   /**
    * 获取我的蜂场 蜂场信息概览
    */
   @FormUrlEncoded
   @POST
   fun fetchApiaryOverview(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<BeehiveManageSummary>

   /**
    * Returns the purchase summary as a single bean, separate from the hive summary that
    * fetchApiaryOverview returns.
    */
   @FormUrlEncoded
   @POST
   fun fetchPurchaseOverview(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<PurchaseOverviewBean>

   /**
    * 我的资产列表
    *
    * @param url
    * @param params
    * @return
    */
   @FormUrlEncoded
   @POST
   fun fetchAssetList(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<List<AssetBean>>

   /**
    * 获取蜂场本身的信息
    */
   @FormUrlEncoded
   @POST
   fun fetchMineApiaryInfo(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<ApiaryDetailBean>

   /**
    * 获取吊车摄像头连接信息
    */

   @FormUrlEncoded
   @POST
   fun fetchCameraList(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<List<CameraBean>>

   /**
    * 获取吊车列表
    */
   @FormUrlEncoded
   @POST
   fun fetchCraneList(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<List<CraneDeviceInfoBean>>

   /**
    * 获取蜂场顶部摄像头温湿度信息
    */
   @FormUrlEncoded
   @POST
   fun fetchCraneSummary(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<List<String>>

   /**
    * 获取附近蜂群信息
    */
   @POST
   @FormUrlEncoded
   fun fetchFriendNearSwarm(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<FriendSwarmBean>

   /**
    * 获取好友蜂群信息
    */
   @FormUrlEncoded
   @POST
   fun fetchFriendSwarmList(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<List<FriendSwarmBean>>

   /**
    * 获取蜂箱动态
    */
   @FormUrlEncoded
   @POST
   fun fetchDynamicList(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<PageBean<FarmDynamicBean>>

   /**
    * 获取蜂箱动态 详情
    */
   @FormUrlEncoded
   @POST
   fun fetchDynamicDetail(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<DynamicDetailBean>

   /**
    * 删除一条动态
    */
   @FormUrlEncoded
   @POST
   fun deleteDynamic(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<ResultVoidBean>

   /**
    * Returns one MineApiaryTopInfoBean for the top of the apiary page. As with every method here,
    * the endpoint path is not fixed in the interface and must come from the caller.
    */
   @FormUrlEncoded
   @POST
   fun fetchMineApiaryTop(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<MineApiaryTopInfoBean>

   /**
    * 获取新增动态 数量
    */
   @FormUrlEncoded
   @POST
   fun fetchDynamicNum(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<Int>

}
