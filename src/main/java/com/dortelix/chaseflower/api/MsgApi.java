/*
 * Retrofit calls for messages: a paged message list, an unread count emitted as a bare Integer,
 * and a mark-all-read request. Each one POSTs the ApiParams map as form fields to the @Url passed
 * in and returns an RxJava Observable.
 */
package com.dortelix.chaseflower.api;

import com.dortelix.chaseflower.bean.MsgBean;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MsgApi {

  // 消息模块
  @FormUrlEncoded
  @POST Observable<PageBean<MsgBean>> fetchMsgList(@Url String url , @FieldMap ApiParams params);

  /**
   * 查询未读消息条数
   */
  @FormUrlEncoded
  @POST Observable<Integer> fetchMsgUnRead(@Url String url , @FieldMap ApiParams params);

  @FormUrlEncoded
  @POST Observable<ResultVoidBean> toReadAllMsg(@Url String url , @FieldMap ApiParams params);
}
