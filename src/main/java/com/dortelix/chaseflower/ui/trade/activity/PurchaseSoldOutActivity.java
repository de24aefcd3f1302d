/*
 * Takes a purchase request off sale for a chosen reason. The reasons are config entries of the
 * TYPE_TRADE_OUT_SOLD_SEASON type, loaded by GetDataUtils into a list. Tapping a row records it as
 * the single selection. Confirm sends the request id and the selected key to the presenter. On
 * success it posts "purchase_trade_cancel_event" with that id so that an open
 * PurchaseDetailActivity fetches again, then closes.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.config.RequestConfigListener;
import com.dortelix.chaseflower.enums.ConfigEnumType;
import com.dortelix.chaseflower.ui.trade.adapter.OutSoldItemAdapter;
import com.dortelix.chaseflower.ui.trade.presenter.OutSoldPresenter;
import com.dortelix.chaseflower.ui.trade.view.OutSoldView;
import com.dortelix.chaseflower.util.data.GetDataUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 卖光啦、卖掉啦下架
 */
public class PurchaseSoldOutActivity extends FlowerMvpActivity<OutSoldPresenter> implements OutSoldView {
    RecyclerView mRecyclerView;
    TextView btnOperate;
    /**
     * Created in initView; the config callback in processLogic fills it, so it must exist by then.
     */
    private OutSoldItemAdapter mAdapter;
    /**
     * Stays null until a row is tapped, and each tap replaces it.
     */
    private ConfigBean selectConfig;
    private long purchaseId;

    @Override
    protected void initPresenter() {
        mPresenter = new OutSoldPresenter(this);
    }

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        // A missing extra gives -1.
        purchaseId = getIntent().getLongExtra("id", -1);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.outsold_str);
        btnOperate.setText(R.string.confirm_str);
        initRecycle();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        GetDataUtils.getConfigByType(this, ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_OUT_SOLD_SEASON.configType, new RequestConfigListener() {
            @Override
            public void requestConfigOk(List<ConfigBean> list) {
                mAdapter.replaceData(list);
            }
        });
    }

    @Override
    protected void setListener(){
        super.setListener();
        setOnClick(btnOperate,view -> {
            // Taps before any reason is chosen do nothing.
            if (selectConfig !=null) {
                mPresenter.soldOutServer(purchaseId,selectConfig.getKey());
            }
        });
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new OutSoldItemAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // notifyDataSetChanged redraws every row so that each one is drawn against the new
                // selection, not only the tapped row.
                ConfigBean configBean = mAdapter.getItem(position);
                selectConfig = configBean;
                mAdapter.setSelectConfig(selectConfig);
                mAdapter.notifyDataSetChanged();
                changeSubmitStatus();
            }
        });
    }

    /**
     * Enables confirm when a reason is selected; selectConfig is set by the row click above.
     */
    private void changeSubmitStatus(){
        if (selectConfig !=null) {
            btnOperate.setEnabled(true);
        } else {
            btnOperate.setEnabled(false);
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_purchase_sold_out;
    }

    public static void startMe(Context context, long tradeId) {
        Intent intent = new Intent(context, PurchaseSoldOutActivity.class);
        intent.putExtra("id", tradeId);
        context.startActivity(intent);
    }

    @Override
    public void soldOutSuccess() {
        //通知刷新界面
        FarmNotifyBean notifyBean=new FarmNotifyBean("purchase_trade_cancel_event", Long.valueOf(purchaseId));
        EventBus.getDefault().post(notifyBean);
        finish();
    }
}
