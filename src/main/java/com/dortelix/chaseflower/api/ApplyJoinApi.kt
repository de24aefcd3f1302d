/*
 * Declares the Retrofit endpoints for cooperation applications: listing partners, submitting,
 * cancelling and viewing recycle applications, their records and details, and the account's
 * cooperation status. Every call is a form-encoded POST whose full address comes from the caller
 * through @Url, with body fields taken from an ApiParams map. Each call returns an RxJava
 * Observable that sends nothing until it is subscribed.
 */
package com.dortelix.chaseflower.api

import com.dortelix.chaseflower.ui.applyjoin.bean.ApplyDetailBean
import com.dortelix.chaseflower.ui.applyjoin.bean.ApplyRecordBean
import com.dortelix.chaseflower.ui.applyjoin.bean.CooprateStatusBean
import com.dortelix.chaseflower.ui.applyjoin.bean.CooprationBean
import com.dortelix.chaseflower.ui.applyjoin.bean.RecycleApplyDetailBean
import com.global.farm.scaffold.bean.PageBean
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface ApplyJoinApi {

   /**
    * 请求合作方列表
    */
   @FormUrlEncoded
   @POST
   fun fetchCooprationList(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<CooprationBean>

   /**
    * 回收单申请详情
    *
    * @param url
    * @param params
    */
   @FormUrlEncoded
   @POST
   fun fetchRecycleApplyDetail(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<RecycleApplyDetailBean>

   /**
    * 提交回收申请
    * @param url
    * @param params
    */
   @FormUrlEncoded
   @POST
   fun commitApplyJoin(
      @Url url: String,
      @FieldMap params: ApiParams?
   ): Observable<Long>

   /**
    * 取消回收申请
    * @param url
    * @param params
    */
   @FormUrlEncoded
   @POST
   fun cancleApplyJoin(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<ResultVoidBean>

   /**
    * 获取当前账号的合作状态
    * @param url
    * @param params
    */
   @FormUrlEncoded
   @POST
   fun fetchCooprationStatus(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<CooprateStatusBean>

   /**
    * 获取申请回收记录列表
    * @param url
    * @param params
    */
   @FormUrlEncoded
   @POST
   fun fetchApplyJoinRecordList(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<PageBean<ApplyRecordBean>>

   /**
    * 请求合作方申请的详情
    * @param url
    * @param params
    */
   @FormUrlEncoded
   @POST
   fun fetchApplyDetail(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<ApplyDetailBean>

}
