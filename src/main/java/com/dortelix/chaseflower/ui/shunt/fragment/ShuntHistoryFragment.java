/*
 * Paged list of the user's past shunts inside ShuntHomeActivity, built on MvpPageFragment with
 * ShuntHistoryPresenter loading pages from ShuntApi. Item taps open the detail screen, and child
 * buttons call the driver, open shunt confirmation, pick a delivery time or start a new shunt from
 * the item. The first lazy load requests data and registers for EventBus notices, which later
 * trigger a refresh, and onDestroy unregisters. The host activity reference, set in processLogic,
 * lets the empty view and the reshunt button switch the activity to its shunt page.
 */
package com.dortelix.chaseflower.ui.shunt.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.ShuntApi;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.fragment.base.mvp.list.MvpPageFragment;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntConfirmActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntDetailActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntHomeActivity;
import com.dortelix.chaseflower.ui.shunt.adapter.ShuntHistoryAdapter;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntBean;
import com.dortelix.chaseflower.ui.shunt.presenter.ShuntHistoryPresenter;
import com.dortelix.chaseflower.ui.shunt.view.ShuntHistoryView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.ui.widget.time.TimeDayHourDialog;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShuntHistoryFragment extends MvpPageFragment<ShuntHistoryPresenter,ShuntBean> implements ShuntHistoryView<ShuntBean> {

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    private ShuntHistoryAdapter mAdapter;
    /**
     * Set in processLogic and cleared in onDestroy; callers check it for null before use.
     */
    private ShuntHomeActivity shuntActivity;
    private TimeDayHourDialog deliveryDialog;
    // item the delivery dialog currently confirms
    private ShuntBean deliveryShuntBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_shunt_history_layout,null);
        // The presenter shows this view when the list is empty; its button opens the shunt page
        // only while the host activity reference is set.
        mPresenter.setCustomEmptyView(emptyView);
        TextView btnShunt = emptyView.findViewById(R.id.btn_shunt);
        btnShunt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shuntActivity!=null){
                    shuntActivity.goToShuntPage();
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShuntHistoryPresenter(this);
    }

    @Override
    public RecyclerView genRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public SmartRefreshLayout genSmartRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * The adapter is kept in a field, so the click handlers read items from the same adapter the
     * base class displays.
     */
    @Override
    public BaseQuickAdapter<ShuntBean, BaseViewHolder> genAdapter() {
        mAdapter = new ShuntHistoryAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShuntBean shuntBean = mAdapter.getItem(position);
                ShuntDetailActivity.startMe(mActivity,shuntBean.getShuntId(),shuntBean.getShuntStatus());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShuntBean shuntBean = mAdapter.getItem(position);
                int viewId = view.getId();
                switch (viewId){
                    case R.id.btn_contact_driver:
                        FlowerUtil.goToCall(mActivity,shuntBean.getDriverTelephone());
                        break;
                    case R.id.btn_confirm_shunt:
                        ShuntConfirmActivity.startMe(mActivity,shuntBean.getShuntId());
                        break;
                    case R.id.btn_confirm_delivery:
                        showDeliveryDialog(shuntBean);
                        break;
                    // The page is switched before the event is posted with the chosen bean, so the
                    // shunt page can take the item and prefill a new request; without a host
                    // activity nothing happens at all.
                    case R.id.btn_reshunt:
                        if(shuntActivity!=null){
                            shuntActivity.goToShuntPage();
                            FarmNotifyBean farmNotifyBean = new FarmNotifyBean("go_to_shunt_again",shuntBean);
                            EventBus.getDefault().post(farmNotifyBean);
                        }
                        break;

                }
            }
        });
        return mAdapter;
    }

    /**
     * The dialog is built once and reused; its completion listener reads deliveryShuntBean instead
     * of the captured parameter, so after the first use it still confirms the most recently tapped
     * item rather than the first one.
     */
    private void showDeliveryDialog(final ShuntBean shuntBean){
        deliveryShuntBean = shuntBean;
        if(deliveryDialog==null){
            deliveryDialog = TimeDayHourDialog.newInstance()
                    .setShowCurrent(true)
                    .setEndCurrent()
                    .setTitleStr(R.string.choose_delivery_time_str)
                    .setCompleteOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chosen time is read after dismiss and sent with the item's shunt
                            // id; the presenter then reports back, which leads to a reload through
                            // changeShuntStatusOk or the arrived notice.
                            deliveryDialog.dismiss();
                            long chooseTime = deliveryDialog.getChooseTime();
                            mPresenter.operateShuntArrive(deliveryShuntBean.getShuntId(),chooseTime);
                        }
                    });
        }
        deliveryDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public Observable<PageBean<ShuntBean>> getRequestObservable() {
        ShuntApi shuntApi = ApiEngine.getInstance().getProxy(ShuntApi.class);
        // The list request takes its paging and filter values from the presenter's current
        // parameters, so each page call reflects what the base class has set.
        return shuntApi.fetchShuntList("https://gateway.shuntservice.example/fc-bee/mobile/shunt/list",mPresenter.getApiParams());
    }

    @Override
    public boolean getFooterEnable() {
        return true;
    }


    @Override
    protected int getRootLayoutResID() {
        return R.layout.common_smart_refresh_layout;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The host must be a ShuntHomeActivity, or this cast throws ClassCastException.
        shuntActivity = (ShuntHomeActivity)getActivity();
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        mPresenter.requestData();
        // The isRegistered check keeps a repeated call from registering this fragment twice, which
        // EventBus would reject.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void changeShuntStatusOk(long shuntId) {
        mPresenter.requestDataUser();
    }

    /**
     * Status changes, new publishes and arrival confirmations from elsewhere all reload the list
     * through the same user refresh; any other notice type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean farmNotifyBean) {
        String notifyType = farmNotifyBean.getNotifyType();
        switch (notifyType){
            case "shunt_status_change_ok":
            case "shunt_publish_success_notify":
            case "shunt_change_arrived_ok":
                mPresenter.requestDataUser();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shuntActivity = null;
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
