/*
 * Loads the replies under one comment and posts new replies for a CommentDetailView, both through
 * the MultualHelpApi proxy from ApiEngine. Each call builds its request, binds the Observable to
 * the DESTROY event of the view's fragment or activity so results stop once that screen is gone,
 * then observes on the Android main thread and hands the result to a view callback.
 */
package com.dortelix.chaseflower.ui.mutualhelp.presenter;

import com.dortelix.chaseflower.api.MultualHelpApi;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentDetailBean;
import com.dortelix.chaseflower.ui.mutualhelp.view.CommentDetailView;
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
 * 信息回复详情
 */
public class CommentDetailPresenter extends BasePresenterImpl<CommentDetailView> {

    public CommentDetailPresenter(CommentDetailView view) {
        super(view);
    }

    /**
     * 查询用户回复列表
     *  @param helpCommentId 回复id
     */
    public void fetchReplyList(long helpCommentId) {
        ApiParams params = new ApiParams();
        params.with("helpCommentId", helpCommentId + "");
        Observable<CommentDetailBean> data = ApiEngine.getInstance().getProxy(MultualHelpApi.class).fetchCommentListDetail("https://gateway.api.example/fc-bee/mobile/help-comment/detail", params);
        // The fragment is preferred here; when it is null the activity must be non-null, or the
        // compose call throws before anything is subscribed.
        if (mView.getBaseFragment() != null) {
            data = data.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            data = data.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        data.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<CommentDetailBean>(getBaseContext(), false) {

            @Override
            public void onNext(CommentDetailBean pageBean) {
                mView.onReplyList(pageBean);
            }

            @Override
            public void onError(Throwable e) {
                // Base error handling runs first, then the view is told that the list request
                // failed.
                super.onError(e);
                mView.onReplyFailure();
            }

        });
    }

    /**
     * Sends a reply with parameters the caller builds itself; the activity is checked first here,
     * the reverse of fetchReplyList, and on success only replySuccess is called.
     */
    public void replyInfo(ApiParams params){
        Observable<ResultVoidBean> data = ApiEngine.getInstance().getProxy(MultualHelpApi.class).replyInfoDetail("https://gateway.api.example/fc-bee/mobile/help-comment/comment", params);
        if (mView.getBaseActivity() != null) {
            data = data.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        } else {
            data = data.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        }
        data.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(),true) {
                    @Override
                    public void onNext(ResultVoidBean resultBean) {
                        mView.replySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base handling runs on failure; the view gets no failure
                        // callback from this method.
                        super.onError(e);
                    }
                });
    }
}
