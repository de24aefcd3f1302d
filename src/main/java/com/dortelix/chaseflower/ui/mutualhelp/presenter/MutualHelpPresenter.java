/*
 * Drives the mutual-help screen: paging the replies to one help item, loading its detail, posting
 * replies, fetching share content and deleting replies. Each method builds or receives ApiParams
 * and calls a MultualHelpApi method from the ApiEngine proxy with a fixed gateway URL or one
 * chosen from the arguments. It then ties the Observable to DESTROY of the view's fragment when
 * one exists, otherwise its activity, observes on the main thread and reports to one success and
 * one failure callback on MutualHelpView. The class keeps no fields of its own, so the methods can
 * be called in any order.
 */
package com.dortelix.chaseflower.ui.mutualhelp.presenter;

import com.dortelix.chaseflower.api.MultualHelpApi;
import com.dortelix.chaseflower.enums.MutualInfoEnumType;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.InteractionInfoBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.ShareBean;
import com.dortelix.chaseflower.ui.mutualhelp.view.MutualHelpView;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * fragment互助信息列表逻辑处理
 */
public class MutualHelpPresenter extends BasePresenterImpl<MutualHelpView> {

    public MutualHelpPresenter(MutualHelpView view) {
        super(view);
    }

    /**
     * 查询用户回复列表
     * @param helpInfoId   互助信息id
     * @param page
     * @param needShowProgress
     */
    public void fetchReplyList(long helpInfoId, int page, boolean needShowProgress) {
        ApiParams params = new ApiParams();
        params.with("helpInfoId", helpInfoId + "");
        // pn carries the caller's page number unchanged and ps fixes the page size at 20;
        // needShowProgress is passed straight to the subscriber as its second argument.
        params.with("pn", page);
        params.with("ps", 20);
        Observable<PageBean<CommentBean>> data = ApiEngine.getInstance().getProxy(MultualHelpApi.class).fetchReplyList("https://gateway.api.example/fc-bee/mobile/help-comment/list", params);

        // If both fragment and activity are null, the else branch throws before the request is
        // subscribed.
        if (mView.getBaseFragment() != null) {
            data = data.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            data = data.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        data.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<PageBean<CommentBean>>(getBaseContext(), needShowProgress) {
            @Override
            public void onNext(PageBean<CommentBean> pageBean) {
                mView.onReplyList(pageBean);
            }

            @Override
            public void onError(Throwable e) {
                // The view is notified after the base handling, with no page data passed.
                super.onError(e);
                mView.onReplyFailure();
            }

        });
    }

    /**
     * 查询互助信息详情
     * @param helpInfoId  互助信息id
     */
    public void fetchReplyDetail(long helpInfoId, long helpCommentId,FarmLatLng mFarmLatLng) {
        ApiParams params = new ApiParams();
        params.with("helpInfoId", helpInfoId + "");
        // Every detail request carries the YES value of READ_STATUS, set with put rather than
        // with.
        params.put("readStatus", MutualInfoEnumType.READ_STATUS.YES.type);
        // Coordinates are sent only when a location exists and neither value is exactly zero;
        // latitude 0 with longitude 30 is dropped entirely, while lat 31.2, lng 121.5 adds both as
        // strings.
        if (null != mFarmLatLng && (mFarmLatLng.getFarmLng() != 0 && mFarmLatLng.getFarmLat() != 0)) {
            params.with("lat", mFarmLatLng.getFarmLat() + "");
            params.with("lng", mFarmLatLng.getFarmLng() + "");
        }
        String serviceUrl;
        // A positive comment id switches to the message-detail endpoint and adds helpCommentId;
        // zero or a negative id uses the plain detail endpoint without it.
        if (helpCommentId > 0) {
            params.with("helpCommentId", helpCommentId + "");
            serviceUrl = "https://gateway.api.example/fc-bee/mobile/help-info/message-detail";
        } else {
            serviceUrl = "https://gateway.api.example/fc-bee/mobile/help-info/detail";
        }
        Observable<InteractionInfoBean> data = ApiEngine.getInstance().getProxy(MultualHelpApi.class).fetchMutualInfoDetail(serviceUrl, params);
        if (mView.getBaseFragment() != null) {
            data = data.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            data = data.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        data.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<InteractionInfoBean>(getBaseContext(), true) {
            @Override
            public void onNext(InteractionInfoBean responseAdBean) {
                mView.onDetailSuccess(responseAdBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Unlike the other failure callbacks in this class, this one hands the Throwable
                // itself to the view.
                mView.onDetailFailure(e);
            }
        });
    }

    /**
     * 用户回复互助信息
     * @param helpInfoId
     * @param content
     * @param helpCommentId 回复id
     */
    public void replyInfo(long helpInfoId, String content,Long helpCommentId) {
        ApiParams params = new ApiParams();
        params.with("helpInfoId",helpInfoId+"");
        // content is concatenated with an empty string, so a null content is sent as the text
        // "null".
        params.with("content",content+"");
        // A null helpCommentId leaves the parameter out, while any non-null value, even 0, is
        // sent.
        if (null!=helpCommentId){
            params.with("helpCommentId",helpCommentId+"");
        }
        // Posts to the same comment endpoint that CommentDetailPresenter.replyInfo uses.
        Observable<ResultVoidBean> data = ApiEngine.getInstance().getProxy(MultualHelpApi.class).replyInfoDetail("https://gateway.api.example/fc-bee/mobile/help-comment/comment", params);

        if (mView.getBaseFragment() != null) {
            data = data.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            data = data.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        data.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(),true) {
                    @Override
                    public void onNext(ResultVoidBean pageBean) {
                        mView.replySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.replyFailure();
                    }
                });
    }

    /**
     * 分享App信息
     * @param helpInfoId 互助信息id
     */
    public void shareInfo(long helpInfoId) {
        ApiParams params = new ApiParams();
        // Only the help id is sent; the returned ShareBean is passed unchanged to shareSuccess.
        params.with("helpInfoId",helpInfoId+"");
        Observable<ShareBean> data = ApiEngine.getInstance().getProxy(MultualHelpApi.class).fetchShareContent("https://gateway.api.example/fc-bee/mobile/share/help-info", params);

        if (mView.getBaseFragment() != null) {
            data = data.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            data = data.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        data.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ShareBean>(getBaseContext(),false,false) {
                    @Override
                    public void onNext(ShareBean shareBean) {
                        mView.shareSuccess(shareBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.shareFailure();
                    }
                });
    }

    /**
     * Deletes a reply using parameters the caller assembles; this method adds nothing to them, so
     * the caller must supply whatever the del endpoint expects.
     */
    public void delete(ApiParams params){
        Observable<ResultVoidBean> data = ApiEngine.getInstance().getProxy(MultualHelpApi.class).deleteReply("https://gateway.api.example/fc-bee/mobile/help-comment/del", params);

        if (mView.getBaseFragment() != null) {
            data = data.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            data = data.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        data.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(),true,false) {
                    @Override
                    public void onNext(ResultVoidBean pageBean) {
                        mView.deleteSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the base handling runs before deleteFailure, the same order
                        // used by every method in this class.
                        mView.deleteFailure();
                    }
                });
    }

}
