/*
 * Pages through the user's messages, loaded from the message-list endpoint and filtered to message
 * type "1000". Tapping a message first checks the comment, help post and reply attached to it. If
 * one of them is deleted or closed, a toast is shown instead of opening the detail screen;
 * otherwise MutualHelpInfoDetailActivity opens with the tapped message. An ApiException shows the
 * shared error view as the adapter's empty view.
 */
package com.dortelix.chaseflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.MvcPageListActivity;
import com.dortelix.chaseflower.adapter.MsgAdapter;
import com.dortelix.chaseflower.api.MsgApi;
import com.dortelix.chaseflower.bean.HelpInfoBean;
import com.dortelix.chaseflower.bean.MsgBean;
import com.dortelix.chaseflower.bean.MsgBodyBean;
import com.dortelix.chaseflower.bean.MsgCommentBean;
import com.dortelix.chaseflower.bean.MsgReplyCommentBean;
import com.dortelix.chaseflower.enums.MsgEnumType;
import com.dortelix.chaseflower.ui.mutualhelp.activity.MutualHelpInfoDetailActivity;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.dortelix.chaseflower.widget.DefaultErrorView;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

public class MsgActivity extends MvcPageListActivity<MsgBean> {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MsgAdapter mMsgAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.msg_str);
    }

    @Override
    protected Observable<PageBean<MsgBean>> getRequestObservable() {
        // The message-type filter is added on top of the parameters supplied by the base class.
        ApiParams apiParams = getApiParams();
        apiParams.put("messageTypes","1000");
        return ApiEngine.getInstance().getProxy(MsgApi.class)
                .fetchMsgList("https://gateway.apiserver.example/fc-bee/mobile/message/list",
                        apiParams);
    }

    @Override
    protected BaseQuickAdapter<MsgBean, BaseViewHolder> genAdapter() {
        mMsgAdapter = new MsgAdapter();
        DefaultEmptyView defaultEmptyView = getDefaultEmptyView();
        // Sets the image and text of the shared empty view for the case where there are no
        // messages.
        defaultEmptyView.setImageResId(R.mipmap.empty_msg);
        defaultEmptyView.setTextResId(R.string.no_message_str);
        mMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MsgBean bean = (MsgBean) adapter.getData().get(position);
                if (bean != null){
                    MsgBodyBean body = bean.getBody();
                    if (body != null){
                        MsgReplyCommentBean replyComment = body.getReplyComment();
                        HelpInfoBean helpInfo = body.getHelpInfo();
                        MsgCommentBean comment = body.getComment();
                        body.getCommentUser();
                        // The checks run in order, and the first one that matches shows a toast
                        // and stops: deleted comment, closed help post, deleted help post, deleted
                        // reply. For example, the creator of a closed help post gets past the
                        // closed check and can still be stopped by the delete check.
                        if (comment != null&& comment.getIsDelete() == MsgEnumType.MSG_DELETE_STATE.DELETE.status) {
                            ToastUtil.show(R.string.comment_delete_str);
                            return;
                        }
                        if (helpInfo != null) {
                            // The closed check applies only when the current user is not the
                            // creator of the help post.
                            if( helpInfo.getCreatorId() !=  FlowerApplication.getInstance().getUserInfo().getUserId() && helpInfo.getStatus() == MsgEnumType.MSG_STATUS.CLOSE.status) {
                                ToastUtil.show(R.string.helpinfo_close_str);
                                return;
                            }
                            if( helpInfo.getIsDelete() == MsgEnumType.MSG_DELETE_STATE.DELETE.status){
                                ToastUtil.show(R.string.helpinfo_delete_str);
                                return;
                            }
                        }
                        if(replyComment != null && replyComment.getIsDelete() == MsgEnumType.MSG_DELETE_STATE.DELETE.status){
                            ToastUtil.show(R.string.comment_delete_str);
                            return;
                        }
                    }
                }
                // A null bean or a null body skips every check and still opens the detail screen.
                MutualHelpInfoDetailActivity.startMe(MsgActivity.this,bean);
            }
        });
        return mMsgAdapter;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_msg_layoout;
    }

    @Override
    protected RecyclerView genRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected SmartRefreshLayout genSmartRefreshLayout() {
        return mRefreshLayout;
    }

    public static void startMe(Context context) {
        context.startActivity(new Intent(context,MsgActivity.class));
    }

    @Override
    protected void onGetError(Throwable throwable) {
        // The base error handling runs first; only an ApiException also swaps the error view in as
        // the adapter's empty view.
        super.onGetError(throwable);
        DefaultErrorView defaultErrorView = getDefaultErrorView();
        if(throwable instanceof  ApiException){
            mMsgAdapter.setEmptyView(defaultErrorView);
        }
    }

    @Override
    protected boolean getFooterEnable() {
        return true;
    }
}
