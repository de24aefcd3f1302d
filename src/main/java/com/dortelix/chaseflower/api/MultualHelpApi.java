/*
 * Declares the Retrofit endpoints for the mutual-help feature: listing posts, reading details and
 * replies, posting, closing and deleting posts and replies, counting unread replies and fetching
 * share content. Every method is a form-encoded POST whose full address arrives per call through
 * @Url, so the caller picks the endpoint, and the shared ApiParams map becomes the form body
 * through @FieldMap. Results come back as RxJava Observables. The list calls are wrapped in
 * PageBean, and the write operations that return no payload use ResultVoidBean.
 */
package com.dortelix.chaseflower.api;

import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentDetailBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.InteractionInfoBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.ReplyUnReadBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.ShareBean;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MultualHelpApi {
    /**
     * 查询发布互助权限
     */
    @FormUrlEncoded
    @POST
    Observable<Boolean> fetchHelpPermission(@Url String url, @FieldMap ApiParams params);

    /**
     * 帮帮派
     */
    @FormUrlEncoded
    @POST
    Observable<PageBean<InteractionInfoBean>> fetchMultualHelpList(@Url String url, @FieldMap ApiParams params);

    /**
     * 关闭互助信息
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> closeMutualInfo(@Url String url, @FieldMap ApiParams params);


    /**
     * 删除互助信息
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> deleteMutualInfo(@Url String url, @FieldMap ApiParams params);

    /**
     * 回复互助信息
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> replyInfoDetail(@Url String url, @FieldMap ApiParams params);


    /**
     * 删除回复
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> deleteReply(@Url String url, @FieldMap ApiParams params);

    /**
     * 发布互助信息
     */
    @FormUrlEncoded
    @POST
    Observable<ResultVoidBean> addMutualInfo(@Url String url, @FieldMap ApiParams params);


    /**
     * 帮帮派详情
     */
    @FormUrlEncoded
    @POST
    Observable<InteractionInfoBean> fetchMutualInfoDetail(@Url String url, @FieldMap ApiParams params);

    /**
     * 评论
     */
    @FormUrlEncoded
    @POST
    Observable<PageBean<CommentBean>> fetchReplyList(@Url String url, @FieldMap ApiParams params);


    /**
     * 查看评论内容
     */
    @FormUrlEncoded
    @POST
    Observable<CommentDetailBean> fetchCommentListDetail(@Url String url, @FieldMap ApiParams params);


    /**
     * 查询未读回复数量
     */
    @FormUrlEncoded
    @POST
    Observable<ReplyUnReadBean> fetchUnreadCount(@Url String url, @FieldMap ApiParams params);

    /**
     * 查询自己评论列表
     */
    @FormUrlEncoded
    @POST
    Observable<PageBean<InteractionInfoBean>> fetchMyMultualHelpList(@Url String url,
                                                                     @FieldMap ApiParams params);

    /**
     * 查询自己发布的帮帮派
     */
    @FormUrlEncoded
    @POST
    Observable<PageBean<InteractionInfoBean>> fetchMyPublishHelpList(@Url String url,
                                                                     @FieldMap ApiParams params);


    /**
     * 分享
     */
    @FormUrlEncoded
    @POST
    Observable<ShareBean> fetchShareContent(@Url String url, @FieldMap ApiParams params);
}
