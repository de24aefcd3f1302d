/*
 * Shows one purchase request and decides whether it belongs to the signed-in user. getFarmIntent
 * reads the request id and the creator id from the intent. initView compares the creator id with
 * the current user id to pick ORDER_TYPE_MINE or ORDER_TYPE_OTHER. processLogic then asks the
 * presenter for the matching data. requestOk puts either a sold-out fragment or a detail fragment
 * into ll_container. EventBus notices for edit, republish and take-down make it fetch again.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.enums.TradeEnumType;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseHomeResponse;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.ui.trade.fragment.PurchaseDetailInfoFragment;
import com.dortelix.chaseflower.ui.trade.fragment.PurchaseSoldStatusFragment;
import com.dortelix.chaseflower.ui.trade.presenter.PurchaseDetailPresenter;
import com.dortelix.chaseflower.ui.trade.view.PurchaseDetailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收购详情
 */
public class PurchaseDetailActivity extends FlowerMvpActivity<PurchaseDetailPresenter> implements PurchaseDetailView {
    /**
     * 站在我发布的求购单页面，该求购单由我发布
     */
    public static final int ORDER_TYPE_MINE = 1;
    /**
     * 该求购单由其他用户发布
     */
    public static final int ORDER_TYPE_OTHER = ORDER_TYPE_MINE + 1;

    /**
     * All three are set before processLogic runs and reused by every refetch.
     */
    private long mPurchaseId;
    private long mCreateUserId;
    private int mCurrentOrderType = ORDER_TYPE_MINE;

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        // A missing extra gives 0 for both ids.
        mPurchaseId = getIntent().getLongExtra("id", 0);
        mCreateUserId = getIntent().getLongExtra("userId", 0);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleDividerVisible(true);
        // With a current user id of 42 and a userId extra of 0, as startMe(context, id) sends, the
        // ids differ and the page takes the other-user path.
        if (FlowerApplication.getInstance().getUserInfoId() == mCreateUserId) {
            mCurrentOrderType = ORDER_TYPE_MINE;
        } else {
            mCurrentOrderType = ORDER_TYPE_OTHER;
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check lets this step run
        // again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fetchService();
    }

    private void fetchService() {
        // The mine path sends only the request id; the other path also sends the creator id.
        if (mCurrentOrderType == ORDER_TYPE_MINE) {
            mPresenter.fetchMePurchaseInfo(mPurchaseId);
        } else {
            mPresenter.fetchOtherPurchaseInfo(mPurchaseId, mCreateUserId);

        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PurchaseDetailPresenter(this);
    }

    @Override
    public void requestOk(PurchaseHomeResponse bean) {

        // The response can arrive after the activity is destroyed; returning early avoids a
        // fragment transaction on a dead activity.
        if (isDestroyed()) {
            return;
        }
        setTitleLayoutVisible(false);
        PurchaseOrderDetailBean buyerDetailBean = bean.getInfoBuyerDetailBean();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        bundle.putInt("operate_type", mCurrentOrderType);
        Fragment fragment;

        // A sold-out status shows PurchaseSoldStatusFragment. Any other status shows the detail
        // fragment, which also gets "id". Both fragments receive the full response and the
        // mine/other type. commitAllowingStateLoss lets the swap go ahead even after the state has
        // been saved.
        if (buyerDetailBean.getStatus() == TradeEnumType.TRADE_STATUS.TRADE_SOLD_OUT.tradeStatus) {
            fragment = new PurchaseSoldStatusFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, fragment).commitAllowingStateLoss();
        } else {
            fragment = new PurchaseDetailInfoFragment();
            bundle.putLong("id", mPurchaseId);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, fragment).commitAllowingStateLoss();
        }
    }



    @Override
    public void orderHasDelete() {
        finish();
    }

    public static void startMe(Context context, long id) {
        startMe(context, id, 0L);
    }

    /**
     * Passes the signed-in user's id as the creator, so that the page compares it with
     * getUserInfoId().
     */
    public static void startMineDetail(Context context, long id) {
        startMe(context, id, FlowerApplication.getInstance().getUserInfo().getUserId());
    }

    public static void startMe(Context context, long id, long userId) {
        Intent intent = new Intent(context, PurchaseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * An edit event always triggers a refetch. Republish and take-down events carry the request id
     * as a Long and trigger one only when the id matches this page; PurchaseSoldOutActivity posts
     * the take-down event this way. Data that is not a Long fails the cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean bean) {
        switch (bean.getNotifyType()) {
            //我的求购单编辑成功
            case "edit_purchase_trade_success_event":
                //刷新数据
                fetchService();
                break;
            case "purchase_trade_republish_event"://重新发布
            case "purchase_trade_cancel_event"://下架
                long id = (Long) bean.getNotifyData();
                if (mPurchaseId == id) {
                    //刷新数据
                    fetchService();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in processLogic so that a finished page gets no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_purchase_detail;
    }
}
