package com.dortelix.chaseflower.api;

import com.dortelix.chaseflower.bean.auth.UserAuthInfoBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.global.farm.scaffold.net.ApiParams;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * <pre>
 *     desc   : 用户认证信息
 * </pre>
 */
public interface UserAuthApi {

    /**
     * 查询用户认证信息
     */
    @FormUrlEncoded
    @POST
    Observable<UserAuthInfoBean> fetchUserAuthInfo(@Url String url, @FieldMap ApiParams params);

    /**
     * 查询用户认证状态
     */
    @FormUrlEncoded
    @POST
    Observable<UserAuthStatusBean> fetchUserAuthStatus(@Url String url, @FieldMap ApiParams params);
}
