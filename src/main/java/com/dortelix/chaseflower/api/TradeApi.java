/*
 * Declares the Retrofit calls behind the subscription trading screens. These cover home-page
 * banners, scrolling notices and a paged list of items on offer, plus creating a sell listing,
 * checking whether trading is enabled and taking a listing down. The order pages add order lists
 * and details, business cards, consulting users and IM accounts. All are form-encoded POSTs whose
 * target address and ApiParams body the caller supplies, and each returns an RxJava Observable of
 * the converted response.
 */
package com.dortelix.chaseflower.api;

import com.dortelix.chaseflower.ui.trade.bean.AddPurchaseResponse;
import com.dortelix.chaseflower.ui.trade.bean.BannerBean;
import com.dortelix.chaseflower.ui.trade.bean.ConsultationUserResponse;
import com.dortelix.chaseflower.ui.trade.bean.HomeScrollBean;
import com.dortelix.chaseflower.ui.trade.bean.HomeTradeInfoBean;
import com.dortelix.chaseflower.ui.trade.bean.ImUserCardBean;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.ui.trade.bean.TradeUserInfo;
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
 * Return shapes differ, so callers must handle each one. getHomeTradeInfoList and
 * fetchPurchaseOrderList are paged through PageBean, while the banner, scroll and consultation
 * calls return whole Lists. checkTradeOpen yields a Boolean, and fetchUserImAccount yields a bare
 * String, unlike the UserApi method of the same name, which yields ImBean. PurchaseOrderDetailBean
 * serves both as the row type of the order list and as the single order detail.
 */
public interface TradeApi {

    /**
     * 申购交易首页---banner图
     */
    @FormUrlEncoded
    @POST
    Observable<List<BannerBean>>getHomeBanner(@Url String url, @FieldMap ApiParams params);


    /**
     * 申购交易首页---滚动信息
     */
    @FormUrlEncoded
    @POST
    Observable<List<HomeScrollBean>>getHomeScrollInfoList(@Url String url, @FieldMap ApiParams params);


    /**
     * 申购交易首页---可购买列表
     */
    @FormUrlEncoded
    @POST
    Observable<PageBean<HomeTradeInfoBean>> getHomeTradeInfoList(@Url String url, @FieldMap ApiParams params);


    /**
     * 新增卖出申购
     */
    @FormUrlEncoded
    @POST
    Observable<AddPurchaseResponse> operateAddPurchaseServer(@Url String url, @FieldMap ApiParams params);

    /**
     * 校验交易是否已开通
     */
    @FormUrlEncoded
    @POST
    Observable<Boolean> checkTradeOpen(@Url String url, @FieldMap ApiParams params);


    /**
     * 下架
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> soldOut2Server(@Url String url, @FieldMap ApiParams params);


    /**
     * 我的订单列表
     */
    @FormUrlEncoded
    @POST
    Observable<PageBean<PurchaseOrderDetailBean>> fetchPurchaseOrderList(@Url String url, @FieldMap ApiParams params);


    /**
     * 我的订单-->订单详情
     */
    @FormUrlEncoded
    @POST
    Observable<PurchaseOrderDetailBean> fetchPurchaseDetail(@Url String url, @FieldMap ApiParams params);

    /**
     * 我的订单-->我的名片
     */
    @FormUrlEncoded
    @POST
    Observable<TradeUserInfo> fetchPurchaseUser(@Url String url, @FieldMap ApiParams params);


    /**
     * 我的订单---咨询user
     */
    @FormUrlEncoded
    @POST
    Observable<List<ConsultationUserResponse>> fetchConsultationUserList(@Url String url, @FieldMap ApiParams params);


    /**
     * 我的订单---根据id获取用户名片
     */
    @FormUrlEncoded
    @POST
    Observable<ImUserCardBean> fetchUserCard(@Url String url, @FieldMap ApiParams params);

    /**
     * 我的订单---根据id获取用户IM账户
     */
    @FormUrlEncoded
    @POST
    Observable<String> fetchUserImAccount(@Url String url, @FieldMap ApiParams params);
}
