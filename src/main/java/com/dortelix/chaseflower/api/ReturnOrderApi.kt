/*
 * Retrofit endpoints for return orders: a paged list and the detail of one return order, both
 * form-encoded POSTs to a URL the caller supplies.
 */
package com.dortelix.chaseflower.api

import com.dortelix.chaseflower.ui.returnorder.bean.ReturnOrderBean
import com.dortelix.chaseflower.ui.returnorder.bean.ReturnOrderInfoBean
import com.global.farm.scaffold.bean.PageBean
import com.global.farm.scaffold.net.ApiParams

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface ReturnOrderApi {

   /**
    * Lists return orders page by page; the paging values go in ApiParams.
    */
   @FormUrlEncoded
   @POST
   fun fetchReturnOrderList(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<PageBean<ReturnOrderBean>>

   /**
    * 退货单详情
    */
   @FormUrlEncoded
   @POST
   fun fetchReturnOrderInfo(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<ReturnOrderInfoBean>

}
