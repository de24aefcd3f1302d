/*
 * Shows one comment of a help post with its replies, and lets the user answer the comment or a
 * reply and delete replies. The presenter loads the thread by helpCommentId, and onReplyList keeps
 * it in mDetailBean and fills the header and list; replying needs that loaded thread.
 * mSelectedBean is shared by the reply box and the delete dialog: it names the reply being acted
 * on and is reset to null after each success, so the bottom box answers the thread's comment
 * again. After a reply or a delete, the thread reloads and an EventBus event tells the post's
 * detail screen to refresh.
 */
package com.dortelix.chaseflower.ui.mutualhelp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.api.MultualHelpApi;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.ui.mutualhelp.adapter.CommentDetailAdapter;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentDetailBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentUserInfoBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.InteractionInfoBean;
import com.dortelix.chaseflower.ui.mutualhelp.interfaces.CommentSendInterface;
import com.dortelix.chaseflower.ui.mutualhelp.presenter.CommentDetailPresenter;
import com.dortelix.chaseflower.ui.mutualhelp.view.CommentDetailView;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;
import com.dortelix.chaseflower.view.PublishCommentDialog;
import com.dortelix.ui.view.FarmDialog;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * A comment thread of a help post: the comment on top, its replies below, and a reply box. Opened
 * from the post's comment list (id and closed flag) or by the route /help_comment (helpCommentId).
 */
public class CommentDetailActivity extends FlowerMvpActivity<CommentDetailPresenter> implements CommentDetailView, CommentSendInterface {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_comment)
    LinearLayout mLlComment;

    private View headerView;
    private View mEmptyView;
    private CircleImageView mHeadView;
    private TextView mTvName;
    private TextView mTvContent;
    private TextView mTvTime;

    private CommentDetailAdapter mAdapter;
    private PublishCommentDialog mCommentDialog;
    private FarmDialog mDeleteDialog;

    /**
     * Id of the thread's comment. It is 0 when neither extra is given, and every fetch uses it.
     */
    private long helpCommentId;
    private boolean isClosed;
    /** The thread as last loaded; null until the first load succeeds. */
    private CommentDetailBean mDetailBean;
    /** The reply the reply box or the delete dialog acts on; null means the thread's comment. */
    private CommentDetailBean mSelectedBean;

    @Override
    protected void getFarmIntent(Bundle bundle) {
        super.getFarmIntent(bundle);
        helpCommentId = getIntent().getLongExtra("id", 0L);
        // The route passes its query as strings.
        String routeId = getIntent().getStringExtra("helpCommentId");
        // A non-empty route value wins over the long extra. For example, "15" gives 15, while text
        // that is not a number makes Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(routeId)) {
            helpCommentId = Long.parseLong(routeId);
        }
        // Defaults to open, so the reply box shows unless the caller says the post is closed.
        isClosed = getIntent().getBooleanExtra("isClosed", false);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_comment_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.comment_detail_title_str);
        // The whole thread comes in one response, so only pull-to-refresh is offered.
        mRefreshLayout.setEnableLoadMore(false);
        // A closed post hides the bottom reply box; the adapter gets the same flag below.
        mLlComment.setVisibility(isClosed ? View.GONE : View.VISIBLE);

        // Inflated without a parent because the adapter hosts it as a header; the four views below
        // are filled in onReplyList.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_comment_detail_layout, null);
        mHeadView = headerView.findViewById(R.id.headview);
        mTvName = headerView.findViewById(R.id.tv_name);
        mTvContent = headerView.findViewById(R.id.tv_content);
        mTvTime = headerView.findViewById(R.id.tv_time);

        mAdapter = new CommentDetailAdapter();
        mAdapter.setClosed(isClosed);
        mAdapter.setHeaderView(headerView);
        // Keeps the comment header visible while the empty view is shown for a thread with no
        // replies.
        mAdapter.setHeaderAndEmpty(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Built once, and attached only when a load finds no replies or when the first load fails.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.default_empty_layout, mRecyclerView, false);
        ((TextView) mEmptyView.findViewById(R.id.tv_empty)).setText(R.string.no_reply_str);

        mCommentDialog = new PublishCommentDialog(this);
        mCommentDialog.setSendCommentListener(this);

        mDeleteDialog = new FarmDialog(this);
        mDeleteDialog.setContent(R.string.sure_delete_pub_str);
        mDeleteDialog.setTitleVisible(false);
        // The delete acts on mSelectedBean, which was set when the reply's delete button was
        // tapped.
        mDeleteDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteDialog.dismiss();
                deleteReply(mSelectedBean);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CommentDetailPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The bottom box answers the thread's comment itself.
        setOnClick(R.id.btn_comment, o -> showReplyBox(null));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both child buttons act on the reply at that adapter position.
                CommentDetailBean item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_reply:
                        showReplyBox(item);
                        break;
                    case R.id.tv_delete:
                        mSelectedBean = item;
                        mDeleteDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
        // A pull reloads the whole thread, both header and replies.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.fetchReplyList(helpCommentId);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // First load. Until it returns, mDetailBean is null and attempts to reply are ignored.
        mPresenter.fetchReplyList(helpCommentId);
    }

    /**
     * Opens the reply box for a reply in the list, or for the thread's comment when item is null.
     * The hint names the one answered.
     */
    private void showReplyBox(CommentDetailBean item) {
        // Nothing to answer before the thread has loaded.
        if (mDetailBean == null) {
            return;
        }
        // Remembered so that sendComment knows which comment the text answers.
        mSelectedBean = item;
        CommentUserInfoBean user = (item != null ? item : mDetailBean).getCommentUserInfo();
        // With no user info, the hint is empty rather than naming nobody.
        mCommentDialog.setContentHint(user == null ? "" : getString(R.string.reply_hint_str, user.getUserName()));
        mCommentDialog.show();
    }

    @Override
    public void sendComment(String comment) {
        if (mDetailBean == null) {
            return;
        }
        // All values are sent as strings, and the reply is always attached to the loaded post.
        ApiParams params = new ApiParams();
        params.with("helpInfoId", mDetailBean.getHelpInfoId() + "");
        params.with("content", comment);
        // For example, replying to a reply with id 42 under thread 7 sends 42; from the bottom box
        // mSelectedBean is null, so 7 is sent.
        long target = mSelectedBean != null ? mSelectedBean.getHelpCommentId() : mDetailBean.getHelpCommentId();
        params.with("helpCommentId", target + "");
        mPresenter.replyInfo(params);
    }

    /** Deletes one of my replies; on success the thread reloads. */
    private void deleteReply(CommentDetailBean item) {
        if (item == null) {
            return;
        }
        ApiParams params = new ApiParams();
        params.put("helpCommentId", item.getHelpCommentId());
        // Sent from here, not through the presenter. The request is disposed when the activity is
        // destroyed, and its result is handled on the main thread.
        ApiEngine.getInstance().getProxy(MultualHelpApi.class)
                .deleteReply("https://gateway.api.example/fc-bee/mobile/help-comment/del", params)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(this, true) {
                    @Override
                    public void onNext(ResultVoidBean result) {
                        super.onNext(result);
                        ToastUtil.show(R.string.delete_success_str);
                        // Cleared so that a later bottom-box reply targets the thread's comment,
                        // not the deleted reply.
                        mSelectedBean = null;
                        mPresenter.fetchReplyList(helpCommentId);
                        notifyThreadChanged();
                    }
                });
    }

    /** The post's detail behind this screen reloads its comment list. */
    private void notifyThreadChanged() {
        EventBus.getDefault().post(new FarmNotifyBean("publish_info_detail_success", ""));
    }

    @Override
    public void onReplyList(CommentDetailBean detailBean) {
        // Responses can arrive after the screen has closed; touching its views is skipped in that
        // case.
        if (isDestroyed()) {
            return;
        }
        mRefreshLayout.finishRefresh();
        // Stored before the views are filled, because the reply box and sendComment read it.
        mDetailBean = detailBean;
        CommentUserInfoBean user = detailBean.getCommentUserInfo();
        if (user != null) {
            GlideUtil.LoadUserHead(this, mHeadView, user.getHeadImg());
            mTvName.setText(user.getUserName());
        }
        mTvContent.setText(detailBean.getContent());
        mTvTime.setText(JodaTimeUtil.getTimeDescribe(this, detailBean.getCreateTime()));
        // A null or empty reply list clears the old rows and shows the empty view under the
        // header.
        if (detailBean.getComments() == null || detailBean.getComments().isEmpty()) {
            mAdapter.replaceData(new ArrayList<CommentDetailBean>());
            mAdapter.setEmptyView(mEmptyView);
        } else {
            mAdapter.replaceData(detailBean.getComments());
        }
    }

    @Override
    public void onReplyFailure() {
        if (isDestroyed()) {
            return;
        }
        // FarmSubscriber has shown why; the thread can't be answered without its data.
        mRefreshLayout.finishRefresh();
        // Only a failure before any successful load hides the reply box and shows the empty view.
        // After a successful load, the last thread stays on screen and can still be answered.
        if (mDetailBean == null) {
            mLlComment.setVisibility(View.GONE);
            mAdapter.setEmptyView(mEmptyView);
        }
    }

    @Override
    public void replySuccess() {
        if (isDestroyed()) {
            return;
        }
        // The keyboard closes before the dialog dismisses, and the text is cleared so the next
        // opening starts blank.
        BGAKeyboardUtil.closeKeyboard(this);
        mCommentDialog.clearComment();
        mCommentDialog.dismiss();
        // Reset as in deleteReply, and then the thread reloads to show the new reply.
        mSelectedBean = null;
        mPresenter.fetchReplyList(helpCommentId);
        notifyThreadChanged();
    }

    /** The thread screen loads no post detail, so there is nothing to show here. */
    @Override
    public void onDetailSuccess(InteractionInfoBean detailBean) {
    }

    /**
     * @param helpCommentId the thread's comment
     * @param isClosed      a closed post shows the thread without reply and delete
     */
    public static void startMe(Activity activity, long helpCommentId, boolean isClosed) {
        // Passes the id as a long under "id"; the route instead passes "helpCommentId" as a
        // string, which getFarmIntent reads.
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra("id", helpCommentId);
        intent.putExtra("isClosed", isClosed);
        activity.startActivity(intent);
    }
}
