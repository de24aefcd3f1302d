/*
 * Retrofit endpoints for goods: a paged list wrapped in PageBean and a single item's detail, both
 * form-encoded POSTs to a URL the caller supplies.
 */
package com.dortelix.chaseflower.api

import com.dortelix.chaseflower.ui.good.bean.GoodDetailBean
import com.dortelix.chaseflower.ui.good.bean.GoodListBean
import com.global.farm.scaffold.bean.PageBean
import com.global.farm.scaffold.net.ApiParams

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * No method takes a separate page argument, so paging values have to travel inside ApiParams.
 */
interface GoodApi {

   /**
    *获取商品列表
    * @param url
    * @param params
    */
   @FormUrlEncoded
   @POST
   fun fetchGoodList(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<PageBean<GoodListBean>>

   /**
    * 获取商品详情
    * @param url
    * @param params
    */
   @FormUrlEncoded
   @POST
   fun fetchGoodDetail(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<GoodDetailBean>


}
