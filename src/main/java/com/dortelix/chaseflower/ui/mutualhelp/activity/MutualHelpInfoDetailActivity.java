/*
 * Shows one mutual-help post with its details in a list header and its comments below, and lets
 * the user comment, reply, share, and, as the author, edit, close or delete the post. Startup runs
 * in a fixed order. getFarmIntent resolves the post and comment ids. initView builds the header,
 * adapter and dialogs and asks for location permission. The location outcome (coordinates, a zero
 * point, or null when denied) then triggers the detail request. onDetailSuccess fills the header,
 * rebuilds the author menu and only then requests page one of the comments, which onReplyList
 * renders in pages of 20. Close, delete and edit outcomes are broadcast and received through
 * EventBus, registered in processLogic and unregistered in onDestroy.
 */
package com.dortelix.chaseflower.ui.mutualhelp.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.api.MultualHelpApi;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.HelpInfoBean;
import com.dortelix.chaseflower.bean.MsgBean;
import com.dortelix.chaseflower.bean.MsgBodyBean;
import com.dortelix.chaseflower.bean.MsgCommentBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.enums.MutualInfoEnumType;
import com.dortelix.chaseflower.ui.common.activity.PhotoPreviewActivity;
import com.dortelix.chaseflower.ui.mutualhelp.adapter.CommentListAdapter;
import com.dortelix.chaseflower.ui.mutualhelp.adapter.ImageAdapter;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentUserInfoBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.ImgsBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.InteractionInfoBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.ShareBean;
import com.dortelix.chaseflower.ui.mutualhelp.interfaces.CommentSendInterface;
import com.dortelix.chaseflower.ui.mutualhelp.presenter.MutualHelpPresenter;
import com.dortelix.chaseflower.ui.mutualhelp.view.MutualHelpView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.MyRecycleviewManager;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;
import com.dortelix.chaseflower.view.PublishCommentDialog;
import com.dortelix.chaseflower.view.ShareDialog;
import com.dortelix.chaseflower.widget.BottomOperationDialog;
import com.dortelix.ui.view.FarmContentDialog;
import com.dortelix.ui.view.FarmDialog;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.ToastUtil;
import com.global.farm.scaffold.view.FarmProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 互助详情页面及回复
 */
public class MutualHelpInfoDetailActivity extends FlowerMvpActivity<MutualHelpPresenter> implements MutualHelpView, CommentSendInterface {
    @BindView(R.id.recylerView)
    RecyclerView mRecylerView;

    /**
     * Comment entry bar; onDetailSuccess hides it for closed posts so no new comment can be
     * started.
     */
    @BindView(R.id.btn_comment)
    LinearLayout mLlComment;
    @BindView(R.id.errorLayout)
    RelativeLayout mErrorLayout;

    @BindView(R.id.contentview)
    FrameLayout mContentView;
    View mCoverLayout;
    @BindView(R.id.mutual_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Inflated without a parent in initHeaderView and then installed as the comment adapter's
     * header; every header field below is looked up inside it.
     */
    private View headerView;
    private LinearLayout mLlDetail;
    private CircleImageView mHeadView;
    private TextView mTvName;
    private TextView mTvYearCount;
    private ImageView mImgAddress;
    private TextView mTvAddress;
    private TextView mTvTime;
    TextView mTvTemp;
    private TextView mTvDescribe;
    private TextView mTvLableview;
    private TextView mTvReplyCount;
    RecyclerView mPhotoRecycleview;

    private PublishCommentDialog mCommentDialog;
    private CommentListAdapter mCommentDetailAdapter;

    private List<CommentBean> mDataSource = new ArrayList<>();

    /**
     * Chooses the target in sendComment: true sends a reply to commentBean, false comments on the
     * post itself.
     */
    private boolean replyToComment = false;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    /**
     * Rebuilt on each initOperateDialog call; item taps are matched by their label text, not by
     * position.
     */
    List<String> operateList;
    /**
     * The -1 initializer never survives, because getFarmIntent always assigns it, defaulting to 0
     * when no id extra is given.
     */
    private long helpInfoId = -1;
    /**
     * Stays -1 unless the launching message carries a comment; it is passed to every
     * fetchReplyDetail call.
     */
    private long helpCommentId = -1;
    private UserInfoBean mUserInfoBean;
    /**
     * Null until the first onDetailSuccess. closeInfo, toDelete and initOperateDialog read it, and
     * they are reached only through the more menu, which is created and shown in onDetailSuccess.
     */
    private InteractionInfoBean mInfoBean;
    private BottomOperationDialog mOperationDialog;
    private View mEmptyView;
    private TextView mTvCloseStatus;
    private FarmContentDialog closeDialog;
    private FarmContentDialog deleteDialog;
    private ShareDialog mShareDialog;
    /**
     * 分享对象
     */
    private ShareBean mShareBean;
    /**
     * The comment whose child view was last tapped; publishComment and toDeleteComment act on it,
     * and deleteFailure clears it.
     */
    CommentBean commentBean;
    private FarmDialog mDeleteCommentDialog;
    /**
     * Taken from the "status" extra; when above zero, every comment-list load broadcasts that the
     * post has been read.
     */
    private int unReadCount;
    /**
     * Shown in fetchLocation and dismissed once a location outcome leads to the detail request.
     */
    private FarmProgressDialog progressDialog;
    MyRecycleviewManager recycleviewManager;

    /**
     * Resolves the post id in three steps, each overriding the last: the long "id" extra (0 if
     * absent), then a non-empty "helpId" string, then the help info inside a MsgBean. For example,
     * id=5 with helpId "9" yields 9.
     */
    @Override
    protected void getFarmIntent(Bundle bundle) {
        super.getFarmIntent(bundle);
        String helpId = getIntent().getStringExtra("helpId");
        helpInfoId = getIntent().getLongExtra("id", 0l);
        // A non-empty helpId must be numeric, or Long.parseLong throws NumberFormatException.
        if (!TextUtils.isEmpty(helpId)) {
            helpInfoId = Long.parseLong(helpId);
        }
        unReadCount = getIntent().getIntExtra("status", 0);
        mMsgBean = (MsgBean) getIntent().getSerializableExtra("data");
        // A message body can also supply the comment id that fetchReplyDetail uses to target a
        // specific comment.
        if (mMsgBean != null) {
            MsgBodyBean msgBodyBean = mMsgBean.getBody();
            HelpInfoBean helpInfoBean = msgBodyBean.getHelpInfo();
            MsgCommentBean msgCommentBean = msgBodyBean.getComment();

            if (helpInfoBean != null) {
                helpInfoId = helpInfoBean.getId();
            }
            if (msgCommentBean != null) {
                helpCommentId = msgCommentBean.getId();
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleDividerVisible(false);
        // Load more stays off until onReplyList receives a non-empty first page.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        initHeaderView();
        initCommentRecycleview();
        initCloseDialog();
        initDeleteDialog();
        initShareDialog();
        initCommetDialog();
        requestLocationPermission();
    }

    /**
     * Confirming dismisses the dialog first and then deletes the comment stored in commentBean.
     */
    private void initCommetDialog() {
        mDeleteCommentDialog = new FarmDialog(this);
        mDeleteCommentDialog.setContent(R.string.sure_delete_pub_str);
        mDeleteCommentDialog.setTitleVisible(false);
        mDeleteCommentDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteCommentDialog.dismiss();
                toDeleteComment();
            }
        });
    }

    /**
     * Sends the selected comment's id through the presenter; the outcome arrives in deleteSuccess
     * or deleteFailure.
     */
    private void toDeleteComment() {
        ApiParams apiParams = new ApiParams();
        if (commentBean != null) {
            apiParams.put("helpCommentId", commentBean.getHelpCommentId());
        } else {
            apiParams.put("helpCommentId", commentBean.getHelpCommentId());
        }
        mPresenter.delete(apiParams);
    }

    /**
     * More and share stay hidden until onDetailSuccess knows who wrote the post. The current user
     * is cached here for that author check.
     */
    private void initHeaderView() {
        progressDialog=new FarmProgressDialog(this);
        mImgMore.setVisibility(View.GONE);
        mImgShare.setVisibility(View.GONE);
        mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
        headerView = LayoutInflater.from(this).inflate(R.layout.header_mutual_detail_layout, null);
        mLlDetail = headerView.findViewById(R.id.ll_detail);
        mHeadView = headerView.findViewById(R.id.headview);
        mTvName = headerView.findViewById(R.id.tv_name);
        mTvYearCount = headerView.findViewById(R.id.tv_year_count);
        mImgAddress = headerView.findViewById(R.id.img_address);
        mTvAddress = headerView.findViewById(R.id.tv_address);
        mTvTime = headerView.findViewById(R.id.tv_time);
        mTvTemp = headerView.findViewById(R.id.tv_temp);
        mTvDescribe = headerView.findViewById(R.id.tv_describe);
        mTvLableview = headerView.findViewById(R.id.tv_label);
        mPhotoRecycleview = headerView.findViewById(R.id.photo_recycleview);
        mTvReplyCount = headerView.findViewById(R.id.tv_reply_count);
        mTvCloseStatus = headerView.findViewById(R.id.tv_close);

        mCommentDialog = new PublishCommentDialog(this);
        mCommentDialog.setSendCommentListener(this);
    }

    private void initShareDialog() {
        mShareDialog = new ShareDialog(this);
        mShareDialog.setWxClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.dismiss();
                MobclickAgent.onEvent(MutualHelpInfoDetailActivity.this, "Click_forward_weixin");
                // Sharing goes ahead only when the WeChat app is installed; otherwise a toast is
                // shown and nothing is shared.
                if (FlowerUtil.checkInstalledWXApp(MutualHelpInfoDetailActivity.this)) {
                    share();
                } else {
                    ToastUtil.show(R.string.shre_platform);
                }
            }
        });
        mShareDialog.setCopyLinkClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until shareSuccess has stored share info, the tap is ignored and the dialog
                // stays open.
                if (mShareBean == null) {
                    return;
                }
                mShareDialog.dismiss();
                copyLink(MutualHelpInfoDetailActivity.this, mShareBean.getShareUrl());
            }
        });
    }

    /**
     * 分享给朋友
     */
    private void share() {
        // mShareBean is filled by shareSuccess after processLogic's shareInfo request and cleared
        // by shareFailure, so a failed or pending request makes this a no-op.
        if (mShareBean == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(mShareBean.getShareTitle());
        sp.setUrl(mShareBean.getShareUrl());
        sp.setText(mShareBean.getShareContent());
        sp.setImageUrl(mShareBean.getShareLogo());
        // Sends a webpage-type share with title, link, text and logo to the Wechat platform.
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.share(sp);
    }

    /**
     * 复制链接
     *
     * @param str
     */
    private void copyLink(Context context, String str) {
        // The success toast is shown before the clip is written.
        ToastUtil.show(R.string.copy_success_Str);
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", str);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Confirming here deletes the whole post through toDelete, not a single comment.
     */
    private void initDeleteDialog() {
        deleteDialog = new FarmContentDialog(this);
        deleteDialog.setContent(R.string.sure_delete_str);
        deleteDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                toDelete();
            }
        });
    }

    private void initCloseDialog() {
        closeDialog = new FarmContentDialog(this);
        closeDialog.setContent(R.string.sure_close_str);
        closeDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.dismiss();
                closeInfo();
            }
        });
    }

    /**
     * Calls the API directly rather than through the presenter. On success it re-fetches the
     * detail, so onDetailSuccess redraws the post as closed (status label shown, comment bar
     * hidden, menu reduced to delete). It also broadcasts the status change.
     */
    private void closeInfo() {
        ApiParams apiParams = new ApiParams();
        apiParams.put("helpInfoId", mInfoBean.getId());
        ApiEngine.getInstance().getProxy(MultualHelpApi.class)
                .closeMutualInfo("https://gateway.service.example/fc-bee/mobile/help-info/close", apiParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(this, true, false) {
                    @Override
                    public void onNext(ResultVoidBean result) {
                        ToastUtil.show(R.string.close_success_Str);
                        mPresenter.fetchReplyDetail(helpInfoId, helpCommentId, mCurrentLatLng);
                        FarmNotifyBean farmNotifyBean = new FarmNotifyBean("info_change_status_success", "");
                        EventBus.getDefault().post(farmNotifyBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * On success it broadcasts the deletion so other screens can refresh, then closes this screen.
     */
    private void toDelete() {
        ApiParams apiParams = new ApiParams();
        apiParams.put("helpInfoId", mInfoBean.getId());
        ApiEngine.getInstance().getProxy(MultualHelpApi.class)
                .deleteReply("https://gateway.service.example/fc-bee/mobile/help-info/del", apiParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(this, true, false) {
                    @Override
                    public void onNext(ResultVoidBean result) {
                        ToastUtil.show(R.string.delete_success_str);

                        FarmNotifyBean farmNotifyBean = new FarmNotifyBean("info_delete_success", "");
                        EventBus.getDefault().post(farmNotifyBean);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Open posts get edit, close and delete; any other status gets delete only. Because
     * onDetailSuccess calls this each time, the menu follows the latest status.
     */
    private void initOperateDialog() {
        mOperationDialog = new BottomOperationDialog(this);
        operateList = new ArrayList<>();
        if (mInfoBean.getStatus() == MutualInfoEnumType.INFO_STATUS.OPEN.type) {
            operateList.add(getString(R.string.edit_str));
            operateList.add(getString(R.string.close_str));
            operateList.add(getString(R.string.delete_str));

        }
        else {
            operateList.add(getString(R.string.delete_str));
        }

        mOperationDialog.setDataSource(operateList);
        mOperationDialog.setItemClickListenter(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mOperationDialog.dismiss();
                String str = operateList.get(position);
                // Labels are compared against the same string resources used to build the list, so
                // adding an option needs a matching branch here.
                if (TextUtils.equals(str, getString(R.string.edit_str))) {
                    PublishInfoActivity.startMe(MutualHelpInfoDetailActivity.this, mInfoBean);
                } else if (TextUtils.equals(str, getString(R.string.close_str))) {
                    closeDialog.show();
                } else if (TextUtils.equals(str, getString(R.string.delete_str))) {
                    deleteDialog.show();
                }
            }
        });
    }


    private List<ImgsBean> mImgsBeanList;
    private ArrayList<String> photoList = new ArrayList<>();

    @Override
    protected void initPresenter() {
        mPresenter = new MutualHelpPresenter(this);
    }

    @Override
    protected void fetchLocation() {
        progressDialog.show();
        super.fetchLocation();
    }

    private void initCommentRecycleview() {
        mCommentDetailAdapter = new CommentListAdapter(mDataSource);
        // The header must be attached before the adapter is set, so it occupies position zero of
        // the list.
        mCommentDetailAdapter.setHeaderView(headerView);

        recycleviewManager = new MyRecycleviewManager(this);
        mRecylerView.setLayoutManager(recycleviewManager);
        mRecylerView.setItemAnimator(new DefaultItemAnimator());
        mRecylerView.setAdapter(mCommentDetailAdapter);
        // Keeps the post header visible while the empty view is shown, so a post without comments
        // still shows its details.
        mCommentDetailAdapter.setHeaderAndEmpty(true);
        mCommentDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped comment is stored before acting, so the later delete confirmation or
                // reply send uses it.
                commentBean = (CommentBean) mCommentDetailAdapter.getItem(position);

                switch (view.getId()) {
                    case R.id.tv_delete:
                        mDeleteCommentDialog.show();
                        break;
                    case R.id.btn_reply:
                        replyToComment = true;
                        replyComment(commentBean);
                        break;
                }
            }
        });

        mCommentDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentBean commentBean = (CommentBean) mCommentDetailAdapter.getItem(position);
                // Passes isClosed, which is also true when the detail has not loaded, to the
                // comment detail screen.
                CommentDetailActivity.startMe(MutualHelpInfoDetailActivity.this, commentBean.getHelpCommentId(), isClosed());
            }
        });
        // Inflated against the list only to get layout params, without attaching it. It is shown
        // later through setEmptyView, and onDetailSuccess adjusts its inner margin.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.default_empty_layout, mRecylerView, false);
        TextView mTvEmpty = mEmptyView.findViewById(R.id.tv_empty);

        mTvReplyCount.setText(getString(R.string.all_comment_count, 0));
        mTvEmpty.setText(R.string.no_reply_str);
    }

    /**
     * The hint names the comment's author, and the flag makes sendComment route the text to
     * publishComment.
     */
    private void replyComment(CommentBean commentBean) {
        replyToComment = true;
        String hint = getResources().getString(R.string.reply_hint_str, commentBean.getCommentUserInfo().getUserName());
        mCommentDialog.setContentHint(hint);
        mCommentDialog.show();
    }

    /**
     * Set from the page number the server returns in onReplyList; load more asks for this plus
     * one.
     */
    private int currentPageNumber = 1;
    /**
     * Used only to judge whether another page may exist, by comparing it with the number of items
     * returned.
     */
    private final int PAGESIZE = 20;
    private boolean loadMoreAble = false;

    private MsgBean mMsgBean;


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter.shareInfo(helpInfoId);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(R.id.btn_forward, o -> {
            MobclickAgent.onEvent(this, "Click_forward_button");
            mShareDialog.show();
        });

        // Relies on mOperationDialog, which is created in onDetailSuccess; the button is hidden
        // until then.
        setOnClick(R.id.img_more, o -> mOperationDialog.show());

        setOnClick(R.id.btn_comment, o -> {
            MobclickAgent.onEvent(this, "Click_comment_box");
            // A tap on the bar always starts a comment on the post, resetting any earlier reply
            // target and hint.
            replyToComment = false;
            mCommentDialog.setContentHint("");
            mCommentDialog.show();
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.setEnableAutoLoadMore(false);
                mRefreshLayout.setEnableLoadMore(false);
                mPresenter.fetchReplyList(helpInfoId, 1, false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ignored once a short page has shown that no more comments exist.
                if (loadMoreAble) {
                    mPresenter.fetchReplyList(helpInfoId, currentPageNumber + 1, false);
                }
            }
        });
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_mutual_help_layout;
    }

    /**
     * The status value becomes unReadCount in getFarmIntent.
     */
    public static void startMe(Activity activity, long id, int status) {
        Intent intent = new Intent(activity, MutualHelpInfoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    /**
     * No "id" extra is set, so helpInfoId starts at 0 and depends on the message body's help info.
     */
    public static void startMe(Activity activity, MsgBean msgBean) {
        Intent intent = new Intent(activity, MutualHelpInfoDetailActivity.class);
        intent.putExtra("data", msgBean);
        activity.startActivity(intent);
    }

    @Override
    public void sendComment(String comment) {
        MobclickAgent.onEvent(this, "Click_comment_button");
        if (replyToComment) {
            publishComment(comment);
        } else {//回复互助
            publishRecomment(comment);
        }
    }


    private void publishRecomment(String comment) {
        // Uses the info id from the intent, so it works before the detail has loaded.
        mPresenter.replyInfo(helpInfoId, comment, null);
    }

    /**
     * 回复评论
     *
     * @param comment
     */
    private void publishComment(String comment) {
        // The input is cleared by replySuccess, so a failed request keeps the typed text.
        mPresenter.replyInfo(helpInfoId, comment, commentBean.getHelpCommentId());
    }

    /**
     * Treats a detail that has not loaded as closed; the post counts as open only when its status
     * equals the OPEN type.
     */
    private boolean isClosed() {
        if (mInfoBean == null) {
            return true;
        } else {
            return mInfoBean.getStatus() == MutualInfoEnumType.INFO_STATUS.OPEN.type ? false : true;
        }

    }

    @Override
    public void onReplyList(PageBean<CommentBean> dataSource) {
        if (isDestroyed()) {
            return;
        }
        mCommentDetailAdapter.setClosed(isClosed());
        currentPageNumber = dataSource.getPageNumber();
        // For example, 20 returned items make loadMoreAble true, while 7 items make it false, so
        // the list ends with no more data.
        loadMoreAble = dataSource.getSource().size() >= PAGESIZE ? true : false;
        mTvReplyCount.setText(getString(R.string.all_comment_count, dataSource.getTc()));
        if (currentPageNumber == 1) {
            mCommentDetailAdapter.replaceData(dataSource.getSource());
            if (dataSource.getSource().size() > 0) {
                recycleviewManager.setScrollEnabled(true);
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.setEnableAutoLoadMore(true);
            } else {
                recycleviewManager.setScrollEnabled(false);
                mCommentDetailAdapter.replaceData(new ArrayList<CommentBean>());
                mCommentDetailAdapter.setEmptyView(mEmptyView);
                mTvReplyCount.setText(getString(R.string.all_comment_count, 0));
            }
            if (loadMoreAble) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishRefreshWithNoMoreData();
            }
        } else {

            mCommentDetailAdapter.addData(dataSource.getSource());
            if (loadMoreAble) {
                mRefreshLayout.finishLoadMore(true);

            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }

        }

        // Sent after every successful load, not just the first, while unReadCount stays above
        // zero.
        if (unReadCount > 0) {
            FarmNotifyBean farmNotifyBean = new FarmNotifyBean("info_already_read", "");
            EventBus.getDefault().post(farmNotifyBean);
        }
    }

    @Override
    public void onReplyFailure() {
        if (isDestroyed()) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore(false);
        mCommentDetailAdapter.replaceData(new ArrayList<CommentBean>());
        mCommentDetailAdapter.setEmptyView(mEmptyView);
        mTvReplyCount.setText(getString(R.string.all_comment_count, 0));
    }

    @Override
    public void replyFailure() {

    }

    @Override
    public void onDetailSuccess(InteractionInfoBean correlativeInfoBean) {
        if (isDestroyed()) {
            return;
        }
        // A closed post shows its status name and loses the comment bar; any other status shows
        // the bar again, which matters when the post is reopened and reloaded.
        if (correlativeInfoBean.getStatus() == MutualInfoEnumType.INFO_STATUS.CLOSE.type) {
            mTvCloseStatus.setVisibility(View.VISIBLE);
            mTvCloseStatus.setText(correlativeInfoBean.getStatusName());
            mLlComment.setVisibility(View.GONE);

        } else {
            mTvCloseStatus.setVisibility(View.GONE);
            mLlComment.setVisibility(View.VISIBLE);
        }
        mContentView.setVisibility(View.VISIBLE);
        mRefreshLayout.finishRefresh();
        if (correlativeInfoBean != null) {
            this.mInfoBean = correlativeInfoBean;
            mLlDetail.setVisibility(View.VISIBLE);
            CommentUserInfoBean commentUserInfoBean = correlativeInfoBean.getUserInfo();
            if (commentUserInfoBean != null) {
                GlideUtil.LoadUserHead(this, mHeadView, commentUserInfoBean.getHeadImg());
                mTvName.setText(commentUserInfoBean.getUserName());
                if (commentUserInfoBean.getSeniority() > 0) {
                    mTvYearCount.setText(getString(R.string.seniority_str, commentUserInfoBean.getSeniority() + ""));
                }

                // Only the author sees the more menu; anyone sees share, but only while the post
                // is open.
                if (commentUserInfoBean.getUserId() == mUserInfoBean.getUserId()) {
                    mImgMore.setVisibility(View.VISIBLE);
                    if (correlativeInfoBean.getStatus() == MutualInfoEnumType.INFO_STATUS.OPEN.type) {
                        mImgShare.setVisibility(View.VISIBLE);
                    } else {
                        mImgShare.setVisibility(View.GONE);
                    }
                } else {
                    mImgMore.setVisibility(View.GONE);
                    if (correlativeInfoBean.getStatus() == MutualInfoEnumType.INFO_STATUS.OPEN.type) {
                        mImgShare.setVisibility(View.VISIBLE);
                    } else {
                        mImgShare.setVisibility(View.GONE);
                    }
                }
            }
            // A create time of zero or less leaves both time labels unchanged.
            if (correlativeInfoBean.getCreateTime() > 0) {
                mTvTime.setText(JodaTimeUtil.getTimeDescribe(this, correlativeInfoBean.getCreateTime()));
                mTvTemp.setText(JodaTimeUtil.getTimeDescribe(this, correlativeInfoBean.getCreateTime()));
            }


            StringBuilder addressLable = new StringBuilder();
            if (!TextUtils.isEmpty(correlativeInfoBean.getAddress())) {
                addressLable.append(correlativeInfoBean.getAddress());
            }

            // The address row and its icon are hidden together when the post has no address.
            if (TextUtils.isEmpty(addressLable)) {
                mTvAddress.setVisibility(View.GONE);
                mImgAddress.setVisibility(View.GONE);
            } else {
                mTvAddress.setVisibility(View.VISIBLE);
                mImgAddress.setVisibility(View.VISIBLE);
                mTvAddress.setText(addressLable);
            }
            String describeStr = correlativeInfoBean.getContent();
            mTvDescribe.setVisibility(View.VISIBLE);
            mTvDescribe.setText(describeStr);
            // The type name is wrapped in hash marks, for example a type "Pests" shows as #Pests#.
            mTvLableview.setText("#" + correlativeInfoBean.getTypeName() + "#");
            mImgsBeanList = correlativeInfoBean.getImgs();
            // mImgsBeanList must be assigned before this call, because initPhotoView builds the
            // preview URLs from that field.
            initPhotoView(mImgsBeanList);
            initOperateDialog();
            // Once the header is laid out, the empty view's content is pulled up by half the
            // header height. For example, a 600px header gives a -300px top margin. The listener
            // removes itself, so it runs once for each onDetailSuccess call.
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int headViewHeight = headerView.getHeight();
                    LinearLayout mLinearLayout = mEmptyView.findViewById(R.id.ll_empty);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
                    layoutParams.setMargins(0, -headViewHeight / 2, 0, 0);
                    mLinearLayout.setLayoutParams(layoutParams);

                }
            });
        }
        mPresenter.fetchReplyList(helpInfoId, 1, false);
    }

    private void initPhotoView(List<ImgsBean> imgsBeanList) {
        // The URL list is rebuilt on each call so the preview screen matches the current images.
        photoList.clear();
        if (mImgsBeanList != null && mImgsBeanList.size() > 0) {
            for (int i = 0; i < mImgsBeanList.size(); i++) {
                photoList.add(mImgsBeanList.get(i).getUrl());
            }
        }
        if (imgsBeanList != null && imgsBeanList.size() > 0) {
            mPhotoRecycleview.setVisibility(View.VISIBLE);

            // One image uses a single rectangular cell; two or more use a three-column square
            // grid, so four images fill one row of three and one of one.
            if (imgsBeanList.size() == 1) {
                ImageAdapter imageAdapter = new ImageAdapter(R.layout.item_img_single_layout, MutualInfoEnumType.PHOTO_TYPE.RECTANGLE.type);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
                mPhotoRecycleview.setLayoutManager(gridLayoutManager);
                mPhotoRecycleview.setAdapter(imageAdapter);
                imageAdapter.setNewData(imgsBeanList);
            } else {
                ImageAdapter imageAdapter = new ImageAdapter(R.layout.item_img_mutul_layout, MutualInfoEnumType.PHOTO_TYPE.SQUARE.type);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                mPhotoRecycleview.setLayoutManager(gridLayoutManager);
                mPhotoRecycleview.setAdapter(imageAdapter);
                imageAdapter.setNewData(imgsBeanList);
            }
            ((ImageAdapter) mPhotoRecycleview.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PhotoPreviewActivity.startMe(MutualHelpInfoDetailActivity.this, photoList, position);
                }
            });
        } else {
            mPhotoRecycleview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetailFailure(Throwable e) {
        if (isDestroyed()) {
            return;
        }
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (TextUtils.equals(apiException.getCode(), "10100602")) {
                ToastUtil.show(apiException.getMessage());
                mLlDetail.setVisibility(View.GONE);
                mImgShare.setVisibility(View.GONE);
                mImgMore.setVisibility(View.GONE);
                mLlComment.setVisibility(View.GONE);
                mCommentDetailAdapter.removeAllHeaderView();
                View mEmptyView = LayoutInflater.from(this).inflate(R.layout.default_empty_layout, null);
                mCommentDetailAdapter.setEmptyView(mEmptyView);
                finish();
            }
        } else {
            mLlDetail.setVisibility(View.GONE);
            mImgShare.setVisibility(View.GONE);
            mImgMore.setVisibility(View.GONE);
            mPresenter.fetchReplyList(helpInfoId, 1, false);
        }

    }

    @Override
    public void replySuccess() {
        if (isDestroyed()) {
            return;
        }
        BGAKeyboardUtil.closeKeyboard(this);
        mCommentDialog.clearComment();
        mRecylerView.scrollToPosition(0);
        mRefreshLayout.autoRefresh();

        FarmNotifyBean farmNotifyBean = new FarmNotifyBean("publish_info_success", "");
        EventBus.getDefault().post(farmNotifyBean);
    }

    @Override
    public void shareSuccess(ShareBean shareBean) {
        mShareBean = shareBean;
    }

    @Override
    public void shareFailure() {
        mShareBean = null;
    }

    @Override
    public void deleteSuccess() {
        ToastUtil.show(R.string.delete_success_str);
        mRecylerView.scrollToPosition(0);
        mRefreshLayout.autoRefresh();
        FarmNotifyBean farmNotifyBean = new FarmNotifyBean("info_delete_success", "");
        EventBus.getDefault().post(farmNotifyBean);

    }

    @Override
    public void deleteFailure() {
        // Drops the selection so a later action does not reuse the comment that failed to delete.
        commentBean = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean farmNotifyBean) {
        switch (farmNotifyBean.getNotifyType()) {
            case "publish_info_detail_success"://修改详情
            case "info_delete_success"://删除互助互助列表
                mRecylerView.scrollToPosition(0);
                mRefreshLayout.autoRefresh();
                break;
            case "info_publish_edit_success":
                // The notify data must be a boxed Long, or the cast throws.
                long id = (long) farmNotifyBean.getNotifyData();
                if (id == helpInfoId) {
                    mPresenter.fetchReplyDetail(helpInfoId, helpCommentId, mCurrentLatLng);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sent with every detail request: real coordinates, a (0,0) point after a location failure, or
     * null when permission was denied.
     */
    private FarmLatLng mCurrentLatLng;

    @Override
    protected void getLocation(AMapLocation amapLocation) {
        super.getLocation(amapLocation);
        mCurrentLatLng = new FarmLatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        requestReply();
    }

    /**
     * 请求详情
     */
    private void requestReply() {
        if (isDestroyed()) {
            return;
        }
        progressDialog.dismiss();
        mPresenter.fetchReplyDetail(helpInfoId, helpCommentId, mCurrentLatLng);
    }


    @Override
    protected void locationFail() {
        super.locationFail();
        // A failed location lookup still loads the detail, using a zero point instead of
        // coordinates.
        mCurrentLatLng = new FarmLatLng(0, 0);
        requestReply();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (isDestroyed()) {
            return;
        }
        progressDialog.dismiss();
        mCurrentLatLng = null;
        mPresenter.fetchReplyDetail(helpInfoId, helpCommentId, mCurrentLatLng);
    }
}
