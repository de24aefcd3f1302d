/*
 * Shows one shunt order, fetched by id, and drives the actions on it. getFarmIntent stores the
 * "id" extra in shuntId. processLogic then builds the driver adapter and route search and asks the
 * presenter for the order. The presenter answers through fetchShuntOk, which stores the bean and
 * calls handleShuntView; that method sets each section by the order's status, starts a route
 * search whose listener fills the distance line, adds the map fragment and, for orders still
 * shunting, requests the driver list that returns in fetchDriverListOk. Buttons pass shuntId to
 * other screens, the delivery dialog sends a chosen time to the presenter, and changeShuntStatusOk
 * or a matching EventBus event fetches the order again.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.enums.ShuntEnumType;
import com.dortelix.chaseflower.ui.mine.activity.UserVerifyActivity;
import com.dortelix.chaseflower.ui.shunt.adapter.ContactDriverAdapter;
import com.dortelix.chaseflower.ui.shunt.bean.DriverBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntAddressBookBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntMapLocation;
import com.dortelix.chaseflower.ui.shunt.fragment.ShuntMapFragment;
import com.dortelix.chaseflower.ui.shunt.presenter.ShuntDetailPresenter;
import com.dortelix.chaseflower.ui.shunt.view.ShuntDetailView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.ShuntUtil;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;
import com.dortelix.ui.widget.time.TimeDayHourDialog;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.route.TruckRouteUtil;
import com.global.farm.map.route.bean.TruckRouteResultBean;
import com.global.farm.map.route.listener.TruckRouteListener;
import com.global.farm.scaffold.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 调车订单详情
 *
 */

public class ShuntDetailActivity extends FlowerMvpActivity<ShuntDetailPresenter> implements ShuntDetailView {

    /*界面元素：滚动视图*/
    @BindView(R.id.root_layout)
    NestedScrollView mRootLayout;
    /*界面元素：订单状态信息*/
    @BindView(R.id.tv_shunt_desc)
    TextView mShuntDescView;
    /*界面元素：订单状态提示信息*/
    @BindView(R.id.tv_tip)
    TextView mTipView;
    /*界面元素：订单操作，包含操作按钮*/
    @BindView(R.id.operate_layout)
    LinearLayout mOperateLayout;
    /*界面元素：调车中操作项*/
    @BindView(R.id.ll_shunting)
    LinearLayout mOperateShuntingLayout;
    /*界面元素：已分配操作项*/
    @BindView(R.id.ll_transfered)
    LinearLayout mOperateTransferedLayout;
    /*界面元素：已取消操作项*/
    @BindView(R.id.ll_cancel)
    LinearLayout mOperateCancelLayout;
    /*界面元素：用车时间，已取消或为空时不显示*/
    @BindView(R.id.tv_use_time)
    TextView mUseTimeView;
    /*界面元素：装货地址*/
    @BindView(R.id.tv_load_address)
    TextView mLoadAddressView;
    /*界面元素：路线距离与时长，已取消或没有定位则不显示*/
    @BindView(R.id.tv_distance_time)
    TextView mDistanceTimeView;
    /**
     * Unload address, filled from the unload address book through
     * ShuntUtil.getShuntLocationAddress.
     */
    @BindView(R.id.tv_unload_address)
    TextView mUnloadAddressView;
    /*界面元素：分配的司机信息操作项*/
    @BindView(R.id.ll_driver_info)
    LinearLayout mDriverInfoLayout;
    /*分配司机名称*/
    @BindView(R.id.tv_driver_name)
    TextView mDriverNameView;
    /*分配司机车牌号*/
    @BindView(R.id.tv_car_plate)
    TextView mCarPlateView;
    /*界面元素：用车信息操作项*/
    @BindView(R.id.ll_car_info)
    LinearLayout mCarInfoLayout;
    /**
     * Vehicle requirements, built by ShuntUtil.getShuntCarInfo with "," as separator; the status
     * header uses the same helper with "/".
     */
    @BindView(R.id.tv_car_info)
    TextView mCarInfoView;
    /*界面元素：货物信息 操作项*/
    @BindView(R.id.ll_good_info)
    LinearLayout mGoodInfoLayout;
    /**
     * Goods text, built by ShuntUtil.getShuntGoodInfo from the whole order bean.
     */
    @BindView(R.id.tv_good_detail)
    TextView mGoodInfoView;
    /*界面元素：装卸方式操作项*/
    @BindView(R.id.ll_handle_mode)
    LinearLayout mHandleModeLayout;
    /**
     * Loading and unloading mode, set straight from getLoadingDesc.
     */
    @BindView(R.id.tv_handle_mode)
    TextView mHandleModeView;
    /*界面元素：备注信息 操作项*/
    @BindView(R.id.ll_remark)
    LinearLayout mRemarkLayout;
    /**
     * Remark text; handleShuntView hides mRemarkLayout when the remark is empty.
     */
    @BindView(R.id.tv_remak)
    TextView mRemarkView;
    /*界面元素：联系司机信息 操作项*/
    @BindView(R.id.ll_driver)
    LinearLayout mDriverContactLayout;
    /**
     * Shows the full number of contact drivers, even when the list below is cut to maxShowDriver.
     */
    @BindView(R.id.tv_driver_title)
    TextView mDriverTitleView;
    /**
     * Visible only when the driver list is longer than maxShowDriver; tapping it opens
     * ContactDriverListActivity.
     */
    @BindView(R.id.tv_driver_more)
    TextView mDriverMoreView;
    /**
     * Lists at most maxShowDriver drivers through mDriverAdapter.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /*界面元素：地图容器*/
    @BindView(R.id.ll_contaier)
    FrameLayout mContainer;

    /*订单ID*/
    private long shuntId;
    /*允许显示的联系司机的最大数*/
    private int maxShowDriver = 5;
    private int maxShowPicker = 5;
    /*订单详情*/
    private ShuntBean mShuntBean;
    /*联系司机*/
    private ContactDriverAdapter mDriverAdapter;
    /*地图展示*/
    private ShuntMapFragment mapFragment;
    /**
     * 路线分析
     */
    private TruckRouteUtil routeUtil;

    /*取消信息*/
    @BindView(R.id.tv_cancel_time)
    TextView mCancelTimeView;
    /**
     * Cancel reason, shown only inside mCancelTipLayout.
     */
    @BindView(R.id.tv_cancel_reason)
    TextView mCancelReasonView;
    /**
     * Visible only in STATUS_CANCEL, where it replaces mTipView.
     */
    @BindView(R.id.ll_cancel_tip)
    LinearLayout mCancelTipLayout;
    /**
     * Built on the first delivery tap and reused afterwards, so its settings and listener are set
     * only once.
     */
    private TimeDayHourDialog deliveryDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.detail);
        setTitleDividerVisible(false);

        // The cast needs mContainer's parent to be a LinearLayout; any other parent makes it fail
        // with a ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        // Keeps the map box at a 343:159 ratio to the width left after 32dp of margin; with a
        // 1080px screen and dp2px(32) returning 96, (1080 - 96) * 159 / 343 = 156456 / 343 =
        // 456px. Multiplying before dividing keeps integer division from dropping the ratio to
        // zero.
        layoutParams.height = (UIUtil.getScreenWidth() -UIUtil.dp2px(32)) * 159 / 343;
        mContainer.setLayoutParams(layoutParams);
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this activity as its view, so results come back through fetchShuntOk,
        // fetchDriverListOk, changeShuntStatusOk and shuntAuthInfoFail.
        mPresenter = new ShuntDetailPresenter(this);
    }


    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_shunt_detail_layout;
    }

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives 0, which is then sent to the server as the order id.
        shuntId = intent.getLongExtra("id", 0);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The adapter and routeUtil must exist before the fetch, because handleShuntView calls
        // mDriverAdapter.replaceData and routeUtil.startRoute on them.
        setUpRecyclerView();
        initTruckRoute();
        mPresenter.fetchShuntInfoServer(shuntId);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // processLogic from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /*
    运输路线分析
     */
    private void initTruckRoute() {
        routeUtil = new TruckRouteUtil(this);
        // The route search reports back through this listener and not through a return value, so
        // the distance line updates only once a result arrives.
        routeUtil.setTruckRouteListener(new TruckRouteListener() {
            @Override
            public void truckRouteSearched(TruckRouteResultBean bean) {
                // A null result means no route: the text is cleared and the line hidden rather
                // than left with a previous value.
                if (bean != null) {
                    mDistanceTimeView.setVisibility(View.VISIBLE);
                    // ShuntUtil formats the route's distance and duration into one line.
                    mDistanceTimeView.setText(ShuntUtil.getShuntDistanceTime(ShuntDetailActivity.this, bean.getDistance(), bean.getDuration()));
                }else {
                    mDistanceTimeView.setText("");
                    mDistanceTimeView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only the driver list is set up here.
     */
    private void setUpRecyclerView() {
        setUpDriverRecyclerView();

    }

    private void setUpDriverRecyclerView() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; handleShuntView clears it and fetchDriverListOk fills it.
        mDriverAdapter = new ContactDriverAdapter();
        mRecyclerView.setAdapter(mDriverAdapter);
    }


    @Override
    protected void setListener() {
        super.setListener();
        /*查看更多司机*/
        setOnClick(R.id.tv_driver_more, view -> {
            ContactDriverListActivity.startMe(ShuntDetailActivity.this, shuntId);
        });
        /*确认调车*/
        setOnClick(R.id.btn_confirm_shunt, view -> {
            ShuntConfirmActivity.startMe(ShuntDetailActivity.this, shuntId);
        });
        /*取消调车*/
        setOnClick(R.id.btn_cancel_shunt, view -> {
            ShuntCancelActivity.startMe(ShuntDetailActivity.this, shuntId);
        });
        /*已分配时取消*/
        setOnClick(R.id.btn_transfered_cancel, view -> {
            ShuntCancelActivity.startMe(ShuntDetailActivity.this, shuntId);
        });
        /*确认送达*/
        setOnClick(R.id.btn_confirm_delivery, view -> {
            showDeliveryDialog();
        });
        // Sends the loaded order to ShuntHomeActivity as "data" so it can be shunted again;
        // REORDER_TO_FRONT brings a running instance of that screen forward instead of stacking a
        // new one. Taps before the order loads do nothing.
        setOnClick(R.id.btn_reshunt, view -> {
            if (mShuntBean != null) {
                Intent intent = new Intent(ShuntDetailActivity.this, ShuntHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("data", mShuntBean);
                startActivity(intent);
            }
        });
        // Calls the driver's number from the loaded order; taps before the order loads do nothing.
        setOnClick(R.id.iv_call_driver, v -> {
            if (mShuntBean != null) {
                FlowerUtil.goToCall(this, mShuntBean.getDriverTelephone());
            }
        });
    }

    /**
     * 选择送达时间
     */
    private void showDeliveryDialog() {
        // The listener reads the field deliveryDialog, which is set by the time any click can
        // happen.
        if (deliveryDialog == null) {
            deliveryDialog = TimeDayHourDialog.newInstance()
                    .setShowCurrent(true)
                    .setEndCurrent()
                    .setTitleStr(R.string.choose_delivery_time_str)
                    .setCompleteOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is closed first, then the chosen time and shuntId go to
                            // the presenter.
                            deliveryDialog.dismiss();
                            long eta = deliveryDialog.getChooseTime();
                            mPresenter.operateShuntArrive(shuntId, eta);
                        }
                    });
        }
        deliveryDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Needs mShuntBean and both address books to be non-null; both callers check the addresses
     * first.
     */
    private void showMapFragment() {
        // Only the first call creates and commits the fragment, so later refreshes leave the map
        // showing the first order's locations.
        if (mapFragment == null) {
            mapFragment = new ShuntMapFragment();
            ShuntMapLocation location = new ShuntMapLocation();
            location.setSendLocation(mShuntBean.getLoadAddressOutput().getLat(), mShuntBean.getLoadAddressOutput().getLng());
            location.setReceiveLocation(mShuntBean.getUnloadAddressOutput().getLat(), mShuntBean.getUnloadAddressOutput().getLng());
            Bundle bundle = new Bundle();
            // The fragment reads the load and unload points from the "location_data" argument.
            bundle.putSerializable("location_data", location);
            mapFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ll_contaier, mapFragment)
                    .commit();
        }
    }

    /**
     * Redraws the whole page from mShuntBean, which fetchShuntOk sets just before calling this.
     */
    private void handleShuntView() {
        StringBuilder builder = new StringBuilder();
        // The header is the status text plus a suffix that depends on status: while shunting, the
        // car info joined with "/"; once transferred, the plate, if one is set. A status text S
        // with plate P gives "S  (P)".
        builder.append(mShuntBean.getShuntStatusDesc());
        if (mShuntBean.getShuntStatus() == ShuntEnumType.SHUNT_STATUS.STATUS_SHUNTING.status) {
            builder.append("  (" + ShuntUtil.getShuntCarInfo(this, mShuntBean, "/")+")");
        }else if (mShuntBean.getShuntStatus() == ShuntEnumType.SHUNT_STATUS.STATUS_TRANSFERRED.status){
            if (!TextUtils.isEmpty(mShuntBean.getPlateNumber())) {
                builder.append("  (" + mShuntBean.getPlateNumber()+ ")");
            }
        }
        mShuntDescView.setText(builder.toString());

        // The operation bar is shown by default; only STATUS_ARRIVED hides it.
        mOperateLayout.setVisibility(View.VISIBLE);
        ShuntEnumType.SHUNT_STATUS orderType = ShuntEnumType.SHUNT_STATUS.getOrderStatus(mShuntBean.getShuntStatus());
        // Each case sets all sub-layouts explicitly, so switching between these statuses on
        // refresh leaves no stale section visible. The default branch leaves them as they were.
        switch (orderType) {
            case STATUS_SHUNTING:
                mOperateShuntingLayout.setVisibility(View.VISIBLE);
                mOperateTransferedLayout.setVisibility(View.GONE);
                mOperateCancelLayout.setVisibility(View.GONE);
                mCancelTipLayout.setVisibility(View.GONE);
                mTipView.setVisibility(View.VISIBLE);
                mTipView.setText(R.string.shunting_status_tip_str);
                break;
            case STATUS_TRANSFERRED:
                mOperateShuntingLayout.setVisibility(View.GONE);
                mOperateTransferedLayout.setVisibility(View.VISIBLE);
                mOperateCancelLayout.setVisibility(View.GONE);
                mCancelTipLayout.setVisibility(View.GONE);
                mTipView.setVisibility(View.VISIBLE);
                mTipView.setText(R.string.trasfered_status_tip_str);
                break;
            case STATUS_ARRIVED:
                mOperateLayout.setVisibility(View.GONE);
                mOperateShuntingLayout.setVisibility(View.GONE);
                mOperateTransferedLayout.setVisibility(View.GONE);
                mOperateCancelLayout.setVisibility(View.GONE);
                mCancelTipLayout.setVisibility(View.GONE);
                mTipView.setVisibility(View.VISIBLE);
                // The arrival time is formatted to the minute, with "YYYY.MM.dd HH:mm".
                mTipView.setText(getResources().getString(R.string.arrive_time_str, JodaTimeUtil.getTime(mShuntBean.getArrivalTime(), "YYYY.MM.dd HH:mm")));
                break;
            case STATUS_CANCEL:
                mOperateShuntingLayout.setVisibility(View.GONE);
                mOperateTransferedLayout.setVisibility(View.GONE);
                mOperateCancelLayout.setVisibility(View.VISIBLE);
                mCancelTipLayout.setVisibility(View.VISIBLE);
                mTipView.setVisibility(View.GONE);
                // The cancel date comes from getEditTime, formatted to the day only.
                mCancelTimeView.setText(getString(R.string.cancel_shunt_time_str, JodaTimeUtil.getTime(mShuntBean.getEditTime(), "YYYY.MM.dd")));
                mCancelReasonView.setText(getString(R.string.cancel_reason_str, mShuntBean.getCancelReasons()));
                break;
            default:
                break;
        }

        // While shunting, no driver is assigned, so this block is hidden. In other states it shows
        // if any of name, phone or plate is set, though only name and plate are displayed; the
        // phone is used by the call button.
        if (mShuntBean.getShuntStatus() == ShuntEnumType.SHUNT_STATUS.STATUS_SHUNTING.status) {
            mDriverInfoLayout.setVisibility(View.GONE);
        }else {
            if (TextUtils.isEmpty(mShuntBean.getDriverName())
                    && TextUtils.isEmpty(mShuntBean.getDriverTelephone())
                    && TextUtils.isEmpty(mShuntBean.getPlateNumber())) {
                mDriverInfoLayout.setVisibility(View.GONE);
            }else {
                mDriverInfoLayout.setVisibility(View.VISIBLE);
                mDriverNameView.setText(mShuntBean.getDriverName());
                mCarPlateView.setText(mShuntBean.getPlateNumber());
            }
        }

        /*用车时间、路线距离、运输地图 已取消时不显示*/
        ShuntAddressBookBean loadBook = mShuntBean.getLoadAddressOutput();
        ShuntAddressBookBean unloadBook = mShuntBean.getUnloadAddressOutput();
        // A cancelled order hides use time, route distance and map.
        if (mShuntBean.getShuntStatus() == ShuntEnumType.SHUNT_STATUS.STATUS_CANCEL.status) {
            mUseTimeView.setVisibility(View.GONE);
            mDistanceTimeView.setVisibility(View.GONE);
            mContainer.setVisibility(View.GONE);
        }else {
            // An empty formatted use time hides the line instead of showing a blank row.
            String useTime = JodaTimeUtil.getShuntUseTime(this, mShuntBean.getUseTime());
            mUseTimeView.setText(useTime);
            if (TextUtils.isEmpty(useTime)) {
                mUseTimeView.setVisibility(View.GONE);
            }else {
                mUseTimeView.setVisibility(View.VISIBLE);
            }
            // The route needs both ends; with only one address the distance line and map are
            // hidden.
            if (loadBook != null && unloadBook != null) {
                //装卸地址都有时规划路线并显示地图
                FarmLatLng fromLatLng = new FarmLatLng(loadBook.getLat(), loadBook.getLng());
                FarmLatLng toLatLng = new FarmLatLng(unloadBook.getLat(), unloadBook.getLng());
                // The search runs in the background; truckRouteSearched later shows or hides
                // mDistanceTimeView.
                routeUtil.startRoute(fromLatLng, toLatLng);
                mContainer.setVisibility(View.VISIBLE);
                showMapFragment();
            }else {
                mDistanceTimeView.setVisibility(View.GONE);
                mContainer.setVisibility(View.GONE);
            }
        }
        // For a cancelled order this call adds the fragment while its container stays hidden. In
        // other states the call above has already created it, so this one does nothing.
        if (loadBook != null && unloadBook != null) {
            showMapFragment();
        }
        mLoadAddressView.setText(ShuntUtil.getShuntLocationAddress(this, loadBook));
        mUnloadAddressView.setText(ShuntUtil.getShuntLocationAddress(this, unloadBook));

        mCarInfoView.setText(ShuntUtil.getShuntCarInfo(this, mShuntBean, ","));
        mGoodInfoView.setText(ShuntUtil.getShuntGoodInfo(this, mShuntBean));
        mHandleModeView.setText(mShuntBean.getLoadingDesc());
        mRemarkView.setText(mShuntBean.getRemark());

        if (TextUtils.isEmpty(mShuntBean.getRemark())) {
            mRemarkLayout.setVisibility(View.GONE);
        }else {
            mRemarkLayout.setVisibility(View.VISIBLE);
        }

        // The driver section is reset on every redraw so that a list from an earlier fetch does
        // not survive a status change. Only shunting orders ask for drivers; fetchDriverListOk
        // makes the section visible again.
        mDriverContactLayout.setVisibility(View.GONE);
        mDriverAdapter.replaceData(new ArrayList<>());
        if (mShuntBean.getShuntStatus() == ShuntEnumType.SHUNT_STATUS.STATUS_SHUNTING.status) {
            mPresenter.fetchDriverListServer(shuntId);
        }
    }

    @Override
    public void fetchShuntOk(ShuntBean shuntBean) {
        // Reveals the scrolling content once order data exists.
        mRootLayout.setVisibility(View.VISIBLE);
        this.mShuntBean = shuntBean;
        handleShuntView();
    }

    @Override
    public void fetchDriverListOk(List<DriverBean> drivers) {
        // An empty list does nothing, so the section stays hidden from the reset in
        // handleShuntView.
        if (drivers.size() > 0) {
            mDriverContactLayout.setVisibility(View.VISIBLE);
            mDriverTitleView.setText(getString(R.string.contact_driver_number_str, drivers.size()));
            List<DriverBean> showDrivers = new ArrayList<>();
            /*最多显示maxShowDriver条联系记录*/
            if (drivers.size() > maxShowDriver) {
                showDrivers = drivers.subList(0, maxShowDriver);
            }else {
                showDrivers.addAll(drivers);
            }

            if (drivers.size() > maxShowDriver) {
                mDriverMoreView.setVisibility(View.VISIBLE);
            }else {
                mDriverMoreView.setVisibility(View.GONE);
            }
            mDriverAdapter.replaceData(showDrivers);
        }
    }

    /*
    改变物流订单状态成功
     */
    @Override
    public void changeShuntStatusOk() {
        /*发送通知给上级页面*/
        FarmNotifyBean notifyBean = new FarmNotifyBean("shunt_change_arrived_ok", "");
        // Other pages get "shunt_change_arrived_ok". This page handles only
        // "shunt_status_change_ok", so it ignores its own post and refetches directly below.
        EventBus.getDefault().post(notifyBean);
        /*刷新本页面*/
        mPresenter.fetchShuntInfoServer(shuntId);
    }

    /**
     * Puts the order id under "id", the key getFarmIntent reads back.
     */
    public static void startMe(Context context, long shuntId, int shuntStatus) {
        Intent intent = new Intent(context, ShuntDetailActivity.class);
        intent.putExtra("id", shuntId);
        intent.putExtra("status", shuntStatus);
        context.startActivity(intent);
    }
    /**
     * 订单状态变更时重新请求服务器，认证成功时进入用户认证页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean event) {
        switch (event.getNotifyType()) {
            case "shunt_status_change_ok":
                if (event.getNotifyData() != null) {
                    // The notify data must be a Long; the cast unboxes it and fails for any other
                    // type.
                    long tempId = (long) event.getNotifyData();
                    // Events for other orders are ignored.
                    if (tempId == shuntId) {
                        mPresenter.fetchShuntInfoServer(shuntId);
                    }
                }
                break;
            case "notify_web_auth_ok":
                // checkPageType limits the reaction to events tagged with this detail page's type.
                if (ShuntUtil.checkPageType(event, ShuntEnumType.SHUNT_PAGE.PAGE_SHUNT_DETIAL.type)) {
                    UserVerifyActivity.startMe(this);
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check matches the guarded register in processLogic, so it never unregisters a
        // subscriber that was not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void shuntAuthInfoFail() {
        // Passes the same page type that the "notify_web_auth_ok" check in onEventMainThread
        // tests, so that event opens UserVerifyActivity only from this page.
        ShuntUtil.showShuntAuthFail(this, ShuntEnumType.SHUNT_PAGE.PAGE_SHUNT_DETIAL.type);
    }
}
