/*
 * Declares a single Retrofit call that fetches shake application info as a form-encoded POST to a
 * URL the caller gives, emitting one ApplyBillInfoBean.
 */
package com.dortelix.chaseflower.api

import com.dortelix.chaseflower.ui.shakeapply.bean.ApplyBillInfoBean
import com.global.farm.scaffold.net.ApiParams

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface ShakeHoneyApi {
   //获取摇一摇申请信息
   @FormUrlEncoded
   @POST
   fun fetchApplyBillInfoServer(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<ApplyBillInfoBean>

}
