/*
 * Lists purchase trade types for the user to pick from before editing a purchase request. The list
 * comes from a config lookup started in genAdapter, whose callback replaces the adapter's data;
 * the base class request observable returns null here. Pull-to-refresh is disabled. Tapping an
 * item opens EditPurchaseRequestActivity with the value 2 and the chosen ConfigBean. The activity
 * registers on the default EventBus in processLogic, finishes when an
 * "add_purchase_trade_success_event" notification arrives, and unregisters in onDestroy.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.MvcListActivity;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.enums.ConfigEnumType;
import com.dortelix.chaseflower.ui.trade.adapter.ChooseTradeTypeAdapter;
import com.dortelix.chaseflower.util.TradeGetDataUtils;
import com.dortelix.chaseflower.widget.divider.VerticalItemDecoration;
import com.dortelix.ui.widget.MediumTextView;
import com.global.farm.scaffold.util.UIUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseTradeTypeActivity extends MvcListActivity<ConfigBean> {

    ImageView backView;

    MediumTextView tvTitleCenter;

    TextView tvTitleRight;

    ImageView ivRightBtn;

    RelativeLayout layoutTitle;

    RecyclerView recycler;

    SmartRefreshLayout refreshLayout;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_choose_trade_type;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);

        //禁用刷新
        refreshLayout.setEnableRefresh(false);

        tvTitleCenter.setText(R.string.add_purchase_request_str);

        // Items are separated by a white gap 16dp high.
        int dividerHeight = UIUtil.dp2px(16.0F);
        int dividerColor = ContextCompat.getColor(this, R.color.white);
        VerticalItemDecoration itemDecoration = new VerticalItemDecoration(dividerHeight, dividerColor);
        recycler.addItemDecoration(itemDecoration);
        // EventBus throws when a subscriber registers twice, so this check guards repeated calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected BaseQuickAdapter<ConfigBean, BaseViewHolder> genAdapter() {
        ChooseTradeTypeAdapter adapter = new ChooseTradeTypeAdapter();
        // Data reaches the adapter only through this replaceData callback, so the list stays empty
        // until the config lookup delivers.
        TradeGetDataUtils.getConfigByType(this,
                ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_PURCHASE_TYPE.configType,
                adapter::replaceData);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the clicked adapter's current data, so position indexes whatever list
                // replaceData last installed.
                ConfigBean bean = (ConfigBean) adapter.getData().get(position);
                EditPurchaseRequestActivity.startMe(ChooseTradeTypeActivity.this, 2, bean);
            }
        });
        return adapter;
    }


    @Override
    protected RecyclerView genRecyclerView() {
        return recycler;
    }

    @Override
    protected SmartRefreshLayout genSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(backView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the base back handling.
        finish();
    }

    @Override
    public boolean getLazyRequest() {
        return false;
    }

    @Override
    protected Observable<List<ConfigBean>> getRequestObservable() {
        return null;
    }


    public static void startMe(Activity context) {
        Intent intent = new Intent(context, ChooseTradeTypeActivity.class);
        context.startActivity(intent);
    }


    /**
     * Delivered on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean bean) {

        // Only the add-purchase success notification closes this screen; every other type falls to
        // default and is ignored.
        switch (bean.getNotifyType()) {
            case "add_purchase_trade_success_event":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the conditional register in processLogic, so unregister runs only for a
        // registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
