package com.dortelix.chaseflower.api;

import com.dortelix.chaseflower.bean.MenuBean;
import com.dortelix.chaseflower.bean.MenuCatalogBean;
import com.dortelix.chaseflower.bean.TokenBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.ui.home.bean.RecommendBean;
import com.dortelix.chaseflower.ui.home.bean.WXTokenBean;
import com.dortelix.chaseflower.ui.mineapiary.bean.BankCardInfo;
import com.dortelix.chaseflower.ui.set.bean.IdCardBean;
import com.global.farm.scaffold.bean.ImBean;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * <pre>
 *     desc   : 用户相关API
 * </pre>
 */
public interface UserApi {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST
    Observable<TokenBean> loginServer(@Url String url, @FieldMap ApiParams params);

    /**
     * 退出账户
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> exitAccountServer(@Url String url, @FieldMap ApiParams params);


    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> sendCode(@Url String url, @FieldMap ApiParams params);

    /**
     * 更新或者添加用户信息
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> updateUserInfoServer(@Url String url, @FieldMap ApiParams params);


    /**
     * 修改邮箱
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> modifyEmail(@Url String url, @FieldMap ApiParams params);


    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> modifyPwd(@Url String url, @FieldMap ApiParams params);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST
    Observable<UserInfoBean> getUserInfo(@Url String url, @FieldMap ApiParams params);


    /**
     * 获取用户身份证信息
     */
    @FormUrlEncoded
    @POST
    Observable<IdCardBean> getUserIdCardInfo(@Url String url, @FieldMap ApiParams params);


    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST
    Observable<WXTokenBean> userLoginByWX(@Url String url, @FieldMap ApiParams params);





    /**
     * 获取银行卡信息
     */
    @FormUrlEncoded
    @POST
    Observable<BankCardInfo> getUserBankInfo(@Url String url, @FieldMap ApiParams params);



    /**
     * 菜单列表
     */
    @FormUrlEncoded
    @POST
    Observable<List<MenuBean>> fetchMenuList(@Url String url, @FieldMap ApiParams params);


    /**
     * 获取推荐信息
     */
    @FormUrlEncoded
    @POST
    Observable<RecommendBean> fetchRecommendInfo(@Url String url, @FieldMap ApiParams params);


    /**
     * 获取用户IM账户
     */
    @FormUrlEncoded
    @POST
    Observable<ImBean> fetchUserImAccount(@Url String url, @FieldMap ApiParams params);


    /**
     * 查询菜单养蜂场是否实名登记
     */
    @FormUrlEncoded
    @POST
    Observable<MenuCatalogBean> checkMenuApiary(@Url String url, @FieldMap ApiParams params);
}
