/*
 * Retrofit endpoints that POST to a URL given per call through @Url and return RxJava Observables
 * of the parsed reply.
 */
package com.dortelix.chaseflower.api;

import com.dortelix.chaseflower.bean.AppUpdateBean;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.ApiPartParams;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface CommonApi {

  @FormUrlEncoded
  @POST Observable<ResultVoidBean> operateResultVoidServer(@Url String url,
      @FieldMap ApiParams params);

  @FormUrlEncoded
  @POST Observable<AppUpdateBean> fetchAppUpdate(@Url String url, @FieldMap ApiParams params);

  /**
   * Multipart upload: each ApiPartParams entry goes out as its own part, and the reply comes back
   * as a plain String rather than a bean.
   */
  @Multipart
  @POST Observable<String> uploadAlbum(@Url String url, @PartMap ApiPartParams params);
}
