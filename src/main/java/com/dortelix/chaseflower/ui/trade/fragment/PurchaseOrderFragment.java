/*
 * Shows the buyer's own purchase orders as a paged, refreshable list and keeps that list current.
 * MvpPageFragment drives paging through the RecyclerView, SmartRefreshLayout, adapter and request
 * observable supplied here. Row and button taps open other screens, or confirm dialogs that hand
 * deletes and republishes to the presenter. After a successful delete or republish, and after any
 * of four purchase FarmNotifyBean events, requestDataUser reloads the list. EventBus registration
 * happens in processLogic and is undone in onDestroy, so events reach the fragment only between
 * those two calls.
 */
package com.dortelix.chaseflower.ui.trade.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.TradeApi;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.fragment.base.mvp.list.MvpPageFragment;
import com.dortelix.chaseflower.ui.trade.activity.EditPurchaseRequestActivity;
import com.dortelix.chaseflower.ui.trade.activity.PurchaseDetailActivity;
import com.dortelix.chaseflower.ui.trade.activity.PurchaseSoldOutActivity;
import com.dortelix.chaseflower.ui.trade.adapter.PurchaseOrderAdapter;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.ui.trade.presenter.PurchaseOrderPresenter;
import com.dortelix.chaseflower.ui.trade.view.PurchaseOrderView;
import com.dortelix.chaseflower.widget.RecycleViewDivider;
import com.dortelix.ui.view.FarmContentDialog;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.UIUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购中的Fragment，显示采购中的状态
 */
public class PurchaseOrderFragment extends MvpPageFragment<PurchaseOrderPresenter, PurchaseOrderDetailBean> implements PurchaseOrderView<PurchaseOrderDetailBean> {

    /**
     * Not assigned in this class, yet initView and the list accessors read them, so both must be
     * set before initView runs.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    /**
     * The first load waits for the base class's one-time lazy trigger; super runs first, then the
     * presenter fetches the initial page.
     */
    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        mPresenter.requestDataUser();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.common_smart_refresh_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The presenter owns the empty view; this only changes its text to the no-orders message.
        mPresenter.getDefaultEmptyView().setTextResId(R.string.now_no_order_str);
        // While SmartRefreshLayout is loading, the list content does not respond to touches.
        mRefreshLayout.setDisableContentWhenLoading(true);
    }

    @Override
    protected void initPresenter() {
        // The presenter takes this fragment as its view, so deletePurchaseOk and rePublishOk below
        // are called back on this instance.
        mPresenter = new PurchaseOrderPresenter(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // EventBus throws if one subscriber registers twice, so the check lets processLogic run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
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
    public BaseQuickAdapter<PurchaseOrderDetailBean, BaseViewHolder> genAdapter() {
        // A final local, because the anonymous listeners capture it to look up the tapped row by
        // position.
        final PurchaseOrderAdapter mAdapter = new PurchaseOrderAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PurchaseOrderDetailBean item = mAdapter.getItem(position);
                // The detail screen needs both the order id and the creator id of the tapped row.
                PurchaseDetailActivity.startMe(getActivity(), item.getOrderId(), item.getCreatorId());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PurchaseOrderDetailBean item = mAdapter.getItem(position);
                // Each child button is told apart by view id; taps on any other child view fall
                // through and do nothing.
                switch (view.getId()) {
                    case R.id.tv_delete:
                        showDeletePurchaseDialog(item.getOrderId());
                        break;
                    case R.id.tv_outsold:
                        PurchaseSoldOutActivity.startMe(getActivity(), item.getOrderId());
                        break;
                    case R.id.tv_modify:
                        // Hands the whole row bean to the edit screen, along with the fixed value
                        // 3 that EditPurchaseRequestActivity interprets.
                        EditPurchaseRequestActivity.startMe(getActivity(),3, item);
                        break;
                    case R.id.tv_republish:
                        showRebuildPurchaseDialog(item.getOrderId());
                        break;
                }

            }
        });
        return mAdapter;
    }

    /**
     * A new dialog is built on each tap; orderId is final so the confirm listener can capture it.
     * The dialog closes before the server call, and a successful delete comes back through
     * deletePurchaseOk.
     */
    private void showDeletePurchaseDialog(final long orderId) {

        final FarmContentDialog farmContentDialog = new FarmContentDialog(getActivity());
        farmContentDialog.setContent(R.string.delete_purchase_content_str)
                .setConfirmText(R.string.delete_str)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        farmContentDialog.dismiss();
                        mPresenter.deleteOrderServer(orderId);
                    }
                });
        farmContentDialog.show();
    }

    /**
     * Mirrors the delete flow: confirm, dismiss, then the presenter republishes, and success
     * arrives in rePublishOk.
     */
    private void showRebuildPurchaseDialog(final long orderId) {
        final FarmContentDialog rePublishDialog = new FarmContentDialog(getActivity());
        rePublishDialog.setContent(R.string.trade_republish_tip_str)
                .setConfirmText(R.string.confirm_str)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rePublishDialog.dismiss();
                        mPresenter.rePublishOrderServer(orderId);
                    }
                });
        rePublishDialog.show();
    }

    @Override
    public Observable<PageBean<PurchaseOrderDetailBean>> getRequestObservable() {
        // The presenter builds the request parameters, and the base class subscribes to the
        // returned observable for each page.
        ApiParams apiParams = mPresenter.getApiParams();
        return ApiEngine.getInstance().getProxy(TradeApi.class).fetchPurchaseOrderList("https://gateway.example/fc-trade/mobile/hall/purchase/info/buyer-list", apiParams);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Builds an 8dp vertical gap in the gap_divider colour between rows; the flag below also
        // asks for one above the first row.
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, UIUtil.dp2px(8.0f), getResources().getColor(R.color.gap_divider));
        recycleViewDivider.setFirstTopDivider(true);
        return recycleViewDivider;
    }

    /**
     * 采购成功。删除，下架、修改采购请求会进入这个消息处理
     *
     * @param farmNotifyBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean farmNotifyBean) {
        // Maps the notify string to 0–3; any other string leaves -1. For example,
        // "purchase_trade_operate_event" gives 1 and a reload, while an unrelated type stays -1
        // and is ignored.
        int type = -1;
        switch (farmNotifyBean.getNotifyType()) {
            case "purchase_trade_cancel_event":
                type = 0;
                break;
            case "purchase_trade_operate_event":
                type = 1;
                break;
            case "edit_purchase_trade_success_event":
                type = 2;
                break;
            case "purchase_trade_republish_event":
                type = 3;
                break;

        }
        if (type == 0 || type == 1 || type == 2 || type == 3) {
            //只要收到关于采购请求的改动，直接从新请求接口将最新的采购请求返回
            if (mPresenter != null){
                mPresenter.requestDataUser();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in processLogic, so no event reaches this fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Presenter callback after a server-side delete; it refetches the list so the removed order
     * disappears.
     */
    @Override
    public void deletePurchaseOk() {
        mPresenter.requestDataUser();
    }

    @Override
    public void rePublishOk() {
        // Presenter callback after a republish; it refetches so the order's new state is shown.
        mPresenter.requestDataUser();
    }
}
