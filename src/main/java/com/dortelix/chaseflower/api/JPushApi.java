/*
 * A single Retrofit call that POSTs ApiParams form fields to a caller-supplied @Url and emits the
 * reply as a raw String.
 */
package com.dortelix.chaseflower.api;

import com.global.farm.scaffold.net.ApiParams;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface JPushApi {

  @FormUrlEncoded
  @POST Observable<String> getPushAccount(@Url String url, @FieldMap ApiParams params);

}
