package com.dortelix.chaseflower.api;

import com.dortelix.chaseflower.ui.mineapiary.bean.NearbyMapBean;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 附近的朋友
 */
public interface NearlyFriendApi {


    /**
     * 查看附近的朋友
     */
    @FormUrlEncoded
    @POST
    Observable<PageBean<NearbyMapBean>> fetchNearlyFriendList(@Url String url, @FieldMap ApiParams params);



    /**
     * 查看附近的朋友地图
     */
    @FormUrlEncoded
    @POST
    Observable<List<NearbyMapBean>> fetchNearlyFriendMapList(@Url String url, @FieldMap ApiParams params);



    /**
     * 查看附近的朋友标识
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> fetchNearlyFriendMark(@Url String url, @FieldMap ApiParams params);
}
