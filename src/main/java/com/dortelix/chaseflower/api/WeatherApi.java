package com.dortelix.chaseflower.api;

import com.dortelix.chaseflower.ui.weather.bean.WeatherDetailBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherHomeBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.ApiParams;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * <pre>
 *     desc   : 天气 API
 * </pre>
 */
public interface WeatherApi {

    /**
     * 查询城市
     */
    @FormUrlEncoded
    @POST
    Observable<List<WeatherLocationBean>> searchLocation(@Url String url, @FieldMap ApiParams params);

    /**
     * 查询已添加城市数量
     */
    @FormUrlEncoded
    @POST
    Observable<Integer> fetchAddedCityNum(@Url String url, @FieldMap ApiParams params);

    /**
     * 查询已添加的城市列表
     */
    @FormUrlEncoded
    @POST
    Observable<List<WeatherLocationBean>> fetchAddedCityList(@Url String url, @FieldMap ApiParams params);

    /**
     * 查询首页城市天气列表
     */
    @FormUrlEncoded
    @POST
    Observable<PageBean<WeatherHomeBean>> fetchWeatherHomeBean(@Url String url, @FieldMap ApiParams params);

    /**
     * 查询城市天气详细信息
     */
    @FormUrlEncoded
    @POST
    Observable<WeatherDetailBean> fetchWeatherDetailBean(@Url String url, @FieldMap ApiParams params);

}
