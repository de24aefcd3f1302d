/*
 * Retrofit endpoints that load enumerations, shared configuration items, region-library update
 * status and trade categories. Each call POSTs the ApiParams map as form fields to the URL the
 * caller passes, and emits the decoded body through an RxJava Observable.
 */
package com.dortelix.chaseflower.api;

import com.dortelix.chaseflower.bean.CommonEnuBean;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.TradeCategoryBean;
import com.dortelix.chaseflower.bean.TradeEnuBean;
import com.dortelix.chaseflower.util.db.bean.DBUpdateBean;
import com.global.farm.scaffold.net.ApiParams;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface EnumApi {
  /**
   * 获取全局枚举
   */
  @FormUrlEncoded
  @POST Observable<CommonEnuBean> fetchAllEumList(@Url String url, @FieldMap ApiParams params);

  /**
   * 获取公共配置项
   */
  @FormUrlEncoded
  @POST Observable<List<ConfigBean>> getAllConfigSource(@Url String url, @FieldMap ApiParams params);

  /**
   * 检查更新基础地区库
   */
  @FormUrlEncoded
  @POST Observable<DBUpdateBean> checkRegionUpdate(@Url String url, @FieldMap ApiParams params);

  /**
   * 获取交易枚举
   */
  @FormUrlEncoded
  @POST Observable<TradeEnuBean> fetchTradeEunList(@Url String url, @FieldMap ApiParams params);


  /**
   * 获取大厅分类
   */
  @FormUrlEncoded
  @POST Observable<List<TradeCategoryBean>> getTradeCategory(@Url String url,
      @FieldMap ApiParams params);
}
