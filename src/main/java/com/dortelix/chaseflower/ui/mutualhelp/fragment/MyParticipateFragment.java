/*
 * Shows a paged, pull-to-refresh list of help-info items fetched through fetchMyMultualHelpList.
 * The fragment hands its recycler view, refresh layout, adapter and request observable to the
 * paging base class through overridden hooks. The first load runs in the one-time lazy-load
 * callback. Tapping a row opens the detail screen for that item. EventBus registration runs from
 * processLogic until onDestroy, and while registered an "info_already_read" notice asks the
 * presenter to reload.
 */
package com.dortelix.chaseflower.ui.mutualhelp.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.MultualHelpApi;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.fragment.base.mvp.list.MvpSamplePageFragment;
import com.dortelix.chaseflower.ui.mutualhelp.activity.MutualHelpInfoDetailActivity;
import com.dortelix.chaseflower.ui.mutualhelp.adapter.MyParticipteAdapter;
import com.dortelix.chaseflower.ui.mutualhelp.bean.InteractionInfoBean;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyParticipateFragment extends MvpSamplePageFragment<InteractionInfoBean> {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private MyParticipteAdapter mAdapter;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; without this call the notify subscriber below is
        // never invoked.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // Starts the first request when the base class signals its one-time lazy load, rather than
        // when the view is created.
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
        mAdapter = new MyParticipteAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the bean from the adapter's current data at the clicked position, so the
                // ID and unread count passed on belong to the row the user tapped.
                InteractionInfoBean infoBean = (InteractionInfoBean) adapter.getData().get(position);
                MutualHelpInfoDetailActivity.startMe(mActivity, infoBean.getId(), infoBean.getUnreadCommentCount());
            }
        });
        return mAdapter;
    }

    @Override
    public Observable<PageBean<InteractionInfoBean>> getRequestObservable() {
        // Request parameters come from the presenter; this fragment adds none of its own before
        // calling the list API.
        ApiParams params = mPresenter.getApiParams();
        return ApiEngine.getInstance().getProxy(MultualHelpApi.class)
                .fetchMyMultualHelpList("https://gateway.app.example/fc-bee/mobile/help-info/attention-list", params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean notifyBean) {
        // The notify type must be non-null, because a switch on a null String throws
        // NullPointerException.
        String notifyType = notifyBean.getNotifyType();
        // Dispatch has two steps: the first switch maps a known notify type to an index, and the
        // second acts on that index. Only the read notice maps to 0 and reloads. Any other type
        // leaves -1 and is ignored.
        int index = -1;
        switch (notifyType) {
            case "info_already_read":      //互助信息已读
                index = 0;
                break;
        }
        switch (index) {
            case 0:
                mPresenter.requestDataUser();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops notices from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean getFooterEnable() {
        return true;
    }

    @Override
    public boolean getLazyRequest() {
        return true;
    }
}
