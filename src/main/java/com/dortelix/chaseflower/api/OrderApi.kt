/*
 * Retrofit endpoints for shop orders: choosing a confirmation type, the seller confirming a price,
 * the paged order list, money records and order details. Each is a form-encoded POST to a URL the
 * caller gives. The two action calls return ResultVoidBean, while the reads return data beans.
 */
package com.dortelix.chaseflower.api

import com.dortelix.chaseflower.ui.mineapiary.bean.MoneyRecordSummaryBean
import com.dortelix.chaseflower.ui.mineapiary.bean.OrderBaseInfoBean
import com.dortelix.chaseflower.ui.mineapiary.bean.OrderPageBean
import com.dortelix.chaseflower.ui.mineapiary.bean.OrderSummaryBean
import com.global.farm.scaffold.bean.PageBean
import com.global.farm.scaffold.bean.ResultVoidBean
import com.global.farm.scaffold.net.ApiParams

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Order details are split across two requests, one for base info and one for goods with lock and
 * fee data, so the full detail takes two separate calls. Money records come back as one summary
 * bean, not a PageBean.
 */
interface OrderApi {

   /**
    * 申请确认方式
    */
   @FormUrlEncoded
   @POST
   fun applyConfirmType(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<ResultVoidBean>

   /**
    * 卖方 从详情进来 确认价格
    */
   @FormUrlEncoded
   @POST
   fun confirmOrderPrice(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<ResultVoidBean>

   /**
    * 获取商城订单列表
    */
   @FormUrlEncoded
   @POST
   fun fetchOrderList(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<PageBean<OrderPageBean>>

   /**
    * 获取 资金记录
    */
   @FormUrlEncoded
   @POST
   fun fetchMoneyRecordList(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<MoneyRecordSummaryBean>

   /**
    * 商城订单详情 上部分信息
    */
   @FormUrlEncoded
   @POST
   fun getOrderDetailBaseInfo(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<OrderBaseInfoBean>

   /**
    * 商城订单详情 商品 上锁 费用信息
    */
   @FormUrlEncoded
   @POST
   fun getOrderDetailGoodsInfo(
      @Url url: String,
      @FieldMap params: ApiParams
   ): Observable<OrderSummaryBean>
}
