/*
 * Declares the Retrofit calls for shunt records: a paged list, one record's details, a single
 * submit call used for both adding and editing, an address book and a driver list. Each is a
 * form-encoded POST with a caller-supplied URL and an ApiParams form body, returned as an RxJava
 * Observable.
 */
package com.dortelix.chaseflower.api;

import com.dortelix.chaseflower.ui.shunt.bean.DriverBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntAddressBookBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntBean;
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
 * The address book and driver calls return a plain List with no PageBean wrapper, so their
 * responses carry no paging data.
 */
public interface ShuntApi {
    /**
     * 分批信息分页
     */
    @FormUrlEncoded
    @POST
    Observable<PageBean<ShuntBean>> fetchShuntList(@Url String url, @FieldMap ApiParams params);

    /**
     * 分批详情
     */
    @FormUrlEncoded
    @POST
    Observable<ShuntBean> fetchShuntInfo(@Url String url, @FieldMap ApiParams params);


    /**
     * 分批添加/编辑
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> submitShuntServer(@Url String url, @FieldMap ApiParams params);

    /**
     * 分批通讯录
     */
    @FormUrlEncoded
    @POST
    Observable<List<ShuntAddressBookBean>> fetchShuntAddressList(@Url String url, @FieldMap ApiParams params);

    /**
     * 司机列表
     */
    @FormUrlEncoded
    @POST
    Observable<List<DriverBean>> fetchDriverListServer(@Url String url, @FieldMap ApiParams params);
}
