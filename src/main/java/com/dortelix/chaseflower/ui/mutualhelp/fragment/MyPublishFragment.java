/*
 * Lists the help-info items the user has published, as a paged, pull-to-refresh list, and lets the
 * user edit, close or delete them. Tapping a row's operate icon opens a bottom menu whose entries
 * depend on the item's status. Choosing close or delete shows a confirm dialog, and confirming it
 * calls the matching API with the item's ID. After a successful call, the fragment shows a toast
 * and asks the presenter to reload. Five EventBus notice types also trigger a reload. Registration
 * happens in initView and lasts until onDestroy.
 */
package com.dortelix.chaseflower.ui.mutualhelp.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpPageSamplePresenter;
import com.dortelix.chaseflower.api.MultualHelpApi;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.enums.MutualInfoEnumType;
import com.dortelix.chaseflower.fragment.base.mvp.list.MvpSamplePageFragment;
import com.dortelix.chaseflower.ui.mutualhelp.activity.MutualHelpInfoDetailActivity;
import com.dortelix.chaseflower.ui.mutualhelp.activity.PublishInfoActivity;
import com.dortelix.chaseflower.ui.mutualhelp.adapter.MyPublishAdapter;
import com.dortelix.chaseflower.ui.mutualhelp.bean.InteractionInfoBean;
import com.dortelix.chaseflower.widget.BottomOperationDialog;
import com.dortelix.ui.view.FarmContentDialog;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPublishFragment extends MvpSamplePageFragment<InteractionInfoBean> {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private MyPublishAdapter mAdapter;
    /**
     * Built on first use and then reused. Its entries and click listener are replaced every time a
     * menu is opened.
     */
    private BottomOperationDialog mOperationDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registration lives here, not in processLogic, which this class leaves empty; it pairs
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void showDeleteDialog(long infoId) {
        // A fresh dialog is built for each request, so the infoId captured by its listener is
        // always the row the menu was opened for.
        final FarmContentDialog mDeleteDialog = new FarmContentDialog(mActivity);
        mDeleteDialog.setContent(R.string.sure_delete_str)
                .setConfirmText(R.string.delete_str)
                .setConfirmColor(R.color.color_c2)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the delete request is sent.
                        mDeleteDialog.dismiss();
                        deleteInfo(infoId);
                    }
                });
        mDeleteDialog.show();
    }

    private void deleteInfo(long infoId) {
        ApiParams params = new ApiParams();
        // The item is identified to the server by this single key; closeInfo sends the same key.
        params.put("helpInfoId", infoId);
        ApiEngine.getInstance().getProxy(MultualHelpApi.class)
                .deleteMutualInfo("https://gateway.app.example/fc-bee/mobile/help-info/del", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(mActivity, true, false) {
                    @Override
                    public void onNext(ResultVoidBean resultVoidBean) {
                        ToastUtil.show(R.string.delete_success_str);
                        ((MvpPageSamplePresenter) mPresenter).requestDataUser();
                    }
                });
    }

    private void showCloseDialog(long infoId) {
        final FarmContentDialog closeDialog = new FarmContentDialog(mActivity);
        closeDialog.setContent(R.string.sure_close_str)
                .setConfirmText(R.string.close_str)
                .setConfirmColor(R.color.color_c2)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeDialog.dismiss();
                        closeInfo(infoId);
                    }
                });
        closeDialog.show();
    }

    private void initDialog(boolean isOpen, final InteractionInfoBean infoBean) {
        // Closed items offer only delete. Open items offer edit, close and delete in that order;
        // for example, position 1 of an open item's menu is close.
        List<String> mDataSource = new ArrayList<>();
        if (!isOpen) {
            mDataSource.add(getString(R.string.delete_str));
        } else {
            mDataSource.add(getString(R.string.edit_str));
            mDataSource.add(getString(R.string.close_str));
            mDataSource.add(getString(R.string.delete_str));
        }
        if (mOperationDialog == null) {
            mOperationDialog = new BottomOperationDialog(mActivity);
        }
        mOperationDialog.setDataSource(mDataSource);
        // The listener is replaced on each call so it captures this call's entries and bean
        // instead of those from an earlier menu.
        mOperationDialog.setItemClickListenter(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry is matched by its label text against the string resources, not
                // by position. That way the same listener works for both the one-entry and the
                // three-entry menu.
                String content = mDataSource.get(position);
                if (TextUtils.equals(content, getString(R.string.edit_str))) {
                    mOperationDialog.dismiss();
                    // Edit opens the publish screen with the whole bean; a successful edit comes
                    // back as a notice that reloads this list.
                    PublishInfoActivity.startMe(mActivity, infoBean);
                } else if (TextUtils.equals(content, getString(R.string.close_str))) {
                    mOperationDialog.dismiss();
                    showCloseDialog(infoBean.getId());
                } else if (TextUtils.equals(content, getString(R.string.delete_str))) {
                    mOperationDialog.dismiss();
                    showDeleteDialog(infoBean.getId());
                }
            }
        });
        mOperationDialog.show();
    }

    private void closeInfo(long infoId) {
        ApiParams params = new ApiParams();
        params.put("helpInfoId", infoId);
        ApiEngine.getInstance().getProxy(MultualHelpApi.class)
                .closeMutualInfo("https://gateway.app.example/fc-bee/mobile/help-info/close", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(mActivity, true, false) {
                    @Override
                    public void onNext(ResultVoidBean resultVoidBean) {
                        ToastUtil.show(R.string.close_success_Str);
                        ((MvpPageSamplePresenter) mPresenter).requestDataUser();
                    }
                });
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        mPresenter.requestDataUser();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_participate_layout;
    }

    @Override
    public RecyclerView genRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public SmartRefreshLayout genSmartRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public BaseQuickAdapter<InteractionInfoBean, BaseViewHolder> genAdapter() {
        mAdapter = new MyPublishAdapter();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the adapter's item at the clicked position, so the menu and detail screen
                // act on the row whose child view was tapped.
                InteractionInfoBean infoBean = mAdapter.getItem(position);
                int viewId = view.getId();
                if (viewId == R.id.img_operate) {
                    // Only the OPEN status gets the full menu; every other status value falls
                    // through to the delete-only menu.
                    if (infoBean.getStatus() == MutualInfoEnumType.INFO_STATUS.OPEN.type) {
                        initDialog(true, infoBean);
                    } else {
                        initDialog(false, infoBean);
                    }
                } else if (viewId == R.id.ll_img || viewId == R.id.ll_root) {
                    MutualHelpInfoDetailActivity.startMe(mActivity, infoBean.getId(), infoBean.getUnreadCommentCount());
                }
            }
        });
        return mAdapter;
    }

    @Override
    public Observable<PageBean<InteractionInfoBean>> getRequestObservable() {
        // Same parameter source as the other list fragments; only the API method differs.
        ApiParams params = mPresenter.getApiParams();
        return ApiEngine.getInstance().getProxy(MultualHelpApi.class)
                .fetchMyPublishHelpList("https://gateway.app.example/fc-bee/mobile/help-info/self-list", params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean notifyBean) {
        String notifyType = notifyBean.getNotifyType();
        // Any of the five known notice types maps to an index from 0 to 4, and all five reload the
        // list. Unknown types keep -1 and do nothing. As in any string switch, a null notify type
        // throws NullPointerException.
        int index = -1;
        switch (notifyType) {
            case "info_already_read":      //互助信息已读
                index = 0;
                break;
            case "info_delete_success":        //互助信息删除成功
                index = 1;
                break;
            case "info_change_status_success":     //互助信息修改成功
                index = 2;
                break;
            case "publish_info_success":       //互助信息发布成功
                index = 3;
                break;
            case "info_publish_edit_success":      //互助信息编辑成功
                index = 4;
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                mPresenter.requestDataUser();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that initView registered.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean getFooterEnable() {
        // Returning true turns on the list footer in the paging base class.
        return true;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }
}
