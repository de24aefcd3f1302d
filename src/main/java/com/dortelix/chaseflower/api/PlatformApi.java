/*
 * Declares the platform-level Retrofit call that fetches a token as a form-encoded POST.
 */
package com.dortelix.chaseflower.api;

import com.global.farm.scaffold.net.ApiParams;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * <pre>
 *     desc   : 平台功能 API
 * </pre>
 */
public interface PlatformApi {

    /**
     * Emits the response body converted directly to a String.
     */
    @FormUrlEncoded
    @POST
    Observable<String> fetchToken(@Url String url, @FieldMap ApiParams params);
}
