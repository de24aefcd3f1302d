/*
 * Lets a verified user fill in and publish a new transport request: use time, goods, vehicle,
 * loading mode, remark, and load and unload addresses, picked through dialogs and child screens
 * whose results come back by request code. The choices live in fields that changeSubmitStatus
 * checks before enabling the publish button, and two text watchers drive that check and the truck
 * route distance between the two addresses. Every row click first passes checkPermissionOperate,
 * which needs a logged-in, auth-approved user and otherwise sends the user to verification.
 * Publishing turns the fields into ApiParams for the presenter; on success the form is reset and
 * the send address is located again. The form can be prefilled from an earlier shipment through
 * the "data" argument, the "go_to_shunt_again" event or setShuntAgainData.
 */
package com.dortelix.chaseflower.ui.shunt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.CommonErrorBean;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.config.code.RequestCodeListener;
import com.dortelix.chaseflower.enums.CodeEnumType;
import com.dortelix.chaseflower.enums.ShuntEnumType;
import com.dortelix.chaseflower.enums.UserEnumType;
import com.dortelix.chaseflower.fragment.base.mvp.FlowerMvpFragment;
import com.dortelix.chaseflower.ui.mine.activity.UserVerifyActivity;
import com.dortelix.chaseflower.ui.shunt.activity.EditShuntCarActivity;
import com.dortelix.chaseflower.ui.shunt.activity.EditShuntGoodActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntAddressActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntAddressBookActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntCommentActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntHomeActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntStatusActivity;
import com.dortelix.chaseflower.ui.shunt.bean.SelectShuntCarBean;
import com.dortelix.chaseflower.ui.shunt.bean.SelectShuntGoodBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntAddressBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntAddressBookBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntLocationBean;
import com.dortelix.chaseflower.ui.shunt.presenter.ShuntPresenter;
import com.dortelix.chaseflower.ui.shunt.view.ShuntView;
import com.dortelix.chaseflower.util.ListCodeUtil;
import com.dortelix.chaseflower.util.ShuntUtil;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.map.MapUtil;
import com.dortelix.chaseflower.widget.SimpleWheelViewDialog;
import com.dortelix.ui.util.EditWatcher;
import com.dortelix.ui.widget.time.NearTimeDialogFragment;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmPoiBean;
import com.global.farm.map.route.TruckRouteUtil;
import com.global.farm.map.route.bean.TruckRouteResultBean;
import com.global.farm.map.route.listener.TruckRouteListener;
import com.global.farm.scaffold.net.ApiParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * 创建新的运送
 */
public class ShuntFragment extends FlowerMvpFragment<ShuntPresenter> implements ShuntView {

    /**
     * Request codes for the child screens; onActivityResult switches on them, so each value must
     * stay distinct from the others.
     */
    public static final int CHOOSE_SHUNT_CAR = 4096;
    public static final int CHOOSE_LOAD_BOOK = 4097;
    public static final int CHOOSE_UNLOAD_BOOK = 4098;
    public static final int CHOOSE_SHUNT_GOOD = 2304;
    public static final int INPUT_REMARK = 4352;
    public static final int CHOOSE_LOAD_ADDRESS = 8193;
    public static final int CHOOSE_UNLOAD_ADDRESS = 8194;
    @BindView(R.id.btn_publish)
    TextView mBtnPublish;
    @BindView(R.id.tv_use_time)
    TextView mUseTimeView;
    @BindView(R.id.tv_good_info)
    TextView mGoodInfoView;
    @BindView(R.id.tv_car_info)
    TextView mCarInfoView;
    @BindView(R.id.tv_handle_mode)
    TextView mHandleModeView;
    @BindView(R.id.tv_load_address)
    TextView mLoadAddressView;
    @BindView(R.id.tv_load_detail_address)
    TextView mLoadDetailAddressView;
    @BindView(R.id.tv_remark)
    TextView mRemarkView;
    @BindView(R.id.tv_distance_time)
    TextView mDistanceTimeView;
    @BindView(R.id.tv_unload_address)
    TextView mUnLoadAddressView;
    @BindView(R.id.tv_unload_detail_address)
    TextView mUnloadDetailAdressView;

    /**
     * Cached login and auth state that gates every click; read from the application in initView
     * and replaced by fetchUserAuthStatus and by the "user_auth_status_change" event.
     */
    private UserAuthStatusBean mUserAuthStatus;
    private ShuntHomeActivity mShuntActivity;
    /**
     * Built on the first time-row click and reused; resetInfoView sets it to null so the next open
     * builds a fresh dialog.
     */
    private NearTimeDialogFragment timeDialog;
    private SimpleWheelViewDialog mHandleModeDialog;
    /**
     * Chosen loading mode; its code is sent as loadingType, and saveShuntInfoServer returns
     * without sending anything while it is null.
     */
    private CodeBean mChooseHandleMode;

    /**
     * Last result of the publish watcher over the six required text views; one of the conditions
     * changeSubmitStatus needs.
     */
    private boolean editCheckOk = false;
    /**
     * Chosen use time as returned by the time dialog; 0 means none chosen, and changeSubmitStatus
     * needs it above 0.
     */
    private long userCarTime;

    private SelectShuntGoodBean mSelectGoodBean;
    private SelectShuntCarBean mSelectCarBean;
    /**
     * Holds both addresses, their source (POI search, address book or location), book ids and
     * POIs; resetInfoView replaces it with a new instance instead of setting it to null.
     */
    private ShuntLocationBean mShuntLocation = new ShuntLocationBean();
    /**
     * Route length from the last successful route search; the address watcher sets it back to 0 on
     * any address change, and it is sent as mileage only when above 0.
     */
    private float mShuntDistance = 0f;
    /**
     * Created in initTruckRoute and set to null in onDestroy, so startTruckRoute checks it before
     * routing.
     */
    private TruckRouteUtil routeUtil;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_shunt_layout;
    }

    @Override
    protected void initView(Bundle rootView) {
        // Auth status is cached here so the click gate has a value before the presenter's fetch
        // answers; the route helper must exist before the address watcher can start a search.
        super.initView(rootView);
        mUserAuthStatus = FlowerApplication.getInstance().getUserAuthStatus();
        initTruckRoute();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Remark and detail-address views are left out of this watcher, so they are optional for
        // publishing; each check result is stored and the full submit condition is evaluated
        // again.
        EditWatcher editPublishWatcher = new EditWatcher(mBtnPublish, new TextView[]{mUseTimeView, mGoodInfoView, mCarInfoView, mHandleModeView, mLoadAddressView, mUnLoadAddressView});
        editPublishWatcher.setCheckOkListener(new EditWatcher.onCheckOkListener() {
            @Override
            public void checkEnableOk(boolean isCancheck) {
                editCheckOk = isCancheck;
                changeSubmitStatus();
            }
        });
        // Every row routes its view id through checkPermissionOperate, so the auth gate and the
        // per-row action stay in one switch.
        setOnClick(R.id.ll_use_time, (v) -> {
            checkPermissionOperate(R.id.ll_use_time);
        });

        setOnClick(R.id.ll_handle_mode, (v) -> {
            checkPermissionOperate(R.id.ll_handle_mode);
        });

        setOnClick(R.id.ll_good_info, (v) -> {
            checkPermissionOperate(R.id.ll_good_info);
        });

        setOnClick(R.id.ll_car_info, (v) -> {
            checkPermissionOperate(R.id.ll_car_info);
        });

        setOnClick(R.id.ll_remark, (v) -> {
            checkPermissionOperate(R.id.ll_remark);
        });
        setOnClick(R.id.ll_load_book, (v) -> {
            // The analytics event is logged before the auth gate, so clicks by unverified users
            // are counted too.
            MobclickAgent.onEvent(mActivity, "Click_address");
            checkPermissionOperate(R.id.ll_load_book);
        });
        setOnClick(R.id.ll_unload_book, (v) -> {
            MobclickAgent.onEvent(mActivity, "Click_address");
            checkPermissionOperate(R.id.ll_unload_book);
        });

        setOnClick(R.id.ll_load_address, (v) -> {
            checkPermissionOperate(R.id.ll_load_address);
        });
        setOnClick(R.id.ll_unload_address, (v) -> {
            checkPermissionOperate(R.id.ll_unload_address);
        });

        setOnClick(R.id.btn_publish, (v) -> {
            checkPermissionOperate(R.id.btn_publish);
        });

        // This watcher has no button and is used only for its callback on the two address views.
        EditWatcher editWatcher = new EditWatcher(null, new TextView[]{mLoadAddressView, mUnLoadAddressView});
        editWatcher.setCheckOkListener(new EditWatcher.onCheckOkListener() {
            @Override
            public void checkEnableOk(boolean isCancheck) {
                // 地址一旦变化,里程重置
                mShuntDistance = 0f;
                mDistanceTimeView.setText("");
                mDistanceTimeView.setVisibility(View.GONE);

                // A new route search starts only when the watcher reports a passing check;
                // otherwise the distance stays cleared.
                if(isCancheck){
                    startTruckRoute();
                }
            }
        });
    }

    /**
     * Needs both send and receive locations; the route result arrives later through the listener
     * set in initTruckRoute, not as a return value.
     */
    private void startTruckRoute() {
        if (mShuntLocation != null && mShuntLocation.getSendLocation() != null
                && mShuntLocation.getReceiveLocation() != null) {
            ShuntAddressBean sendLocation = mShuntLocation.getSendLocation();
            FarmLatLng start = new FarmLatLng(sendLocation.getLat(), sendLocation.getLng());
            ShuntAddressBean receiveLocation = mShuntLocation.getReceiveLocation();
            FarmLatLng end = new FarmLatLng(receiveLocation.getLat(), receiveLocation.getLng());
            if (routeUtil != null) {
                routeUtil.startRoute(start, end);
            }
        } else {
            mDistanceTimeView.setText("");
            mDistanceTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShuntPresenter(this);
    }

    private void initTruckRoute() {
        routeUtil = new TruckRouteUtil(mActivity);
        routeUtil.setTruckRouteListener(new TruckRouteListener() {
            @Override
            public void truckRouteSearched(TruckRouteResultBean resultBean) {
                // Stores the distance for the mileage parameter and shows text built by ShuntUtil
                // from distance and duration; a null result leaves mShuntDistance at the 0 the
                // address watcher set before the search.
                if (resultBean != null) {
                    mDistanceTimeView.setVisibility(View.VISIBLE);
                    mShuntDistance = resultBean.getDistance();
                    mDistanceTimeView.setText(ShuntUtil.getShuntDistanceTime(mActivity, resultBean.getDistance(), resultBean.getDuration()));
                }else {
                    mDistanceTimeView.setText("");
                    mDistanceTimeView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void checkPermissionOperate(int viewId) {
        // The gate needs a non-null status, a login and an auth status equal to AUTH_SUCCESS;
        // anything else goes to the else branch without acting on the view id.
        if (mUserAuthStatus != null && mUserAuthStatus.isLogin() && mUserAuthStatus.getAuthStatus() == UserEnumType.AUTH_STATUS.AUTH_SUCCESS.authStatus) {
            switch (viewId) {
                case R.id.ll_use_time:
                    showUseCarTimeDialog();
                    break;
                case R.id.ll_good_info:
                    // The current selection is passed in so the editor opens on the earlier
                    // choice.
                    EditShuntGoodActivity.startMe(this, CHOOSE_SHUNT_GOOD, mSelectGoodBean);
                    break;
                case R.id.ll_car_info:
                    EditShuntCarActivity.startMe(this, CHOOSE_SHUNT_CAR, mSelectCarBean);
                    break;
                case R.id.ll_handle_mode:
                    showHandleModeDialog();
                    break;
                case R.id.ll_remark:
                    ShuntCommentActivity.startMeResult(this, INPUT_REMARK, mRemarkView.getText().toString());
                    break;
                case R.id.ll_load_address:
                    // The existing POI is passed only when the send address came from POI search;
                    // book and location sources give null.
                    ShuntAddressActivity.startMeResult(this, CHOOSE_LOAD_ADDRESS, getString(R.string.load_address_title_str),
                            getString(R.string.load_address_search_tip_str), getShuntPoiSource(ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type));
                    break;
                case R.id.ll_load_book:
                    int sendType = ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type;
                    // The address book gets the book id currently stored for the send side, or -1
                    // when there is no location holder.
                    ShuntAddressBookActivity.startMe(mActivity, CHOOSE_LOAD_BOOK,sendType,getBookIdByType(sendType));
                    break;

                case R.id.ll_unload_address:
                    ShuntAddressActivity.startMeResult(this, CHOOSE_UNLOAD_ADDRESS, getString(R.string.unload_address_title_str),
                            getString(R.string.unload_address_search_tip_str), getShuntPoiSource(ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_RECEIVE.type));
                    break;
                case R.id.ll_unload_book:
                    int receiveType = ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_RECEIVE.type;
                    ShuntAddressBookActivity.startMe(mActivity, CHOOSE_UNLOAD_BOOK,receiveType,getBookIdByType(receiveType));
                    break;
                case R.id.btn_publish:
                    MobclickAgent.onEvent(mActivity, "Click_transfer_publish");
                    saveShuntInfoServer();
                    break;
                default:
                    break;
            }
        } else {
            // A logged-in but unverified user goes to the native verification screen; a user who
            // is not logged in, or a null status, goes to the H5 verification page for the shunt
            // page type.
            if (mUserAuthStatus != null && mUserAuthStatus.isLogin()) {
                UserVerifyActivity.startMe(mActivity);
            } else {
                ShuntUtil.goToH5VerifyPage(mActivity, ShuntEnumType.SHUNT_PAGE.PAGE_SHUNT.type);
            }
        }
    }

    private void saveShuntInfoServer() {
        // Without a loading mode there is no loadingType to send, so nothing is submitted.
        if (mChooseHandleMode == null) {
            return;
        }
        String remark = mRemarkView.getText().toString().trim();
        ApiParams params = new ApiParams();
        List<ShuntAddressBean> shuntAddressList = new ArrayList<>();
        // An address-book side is sent only as its id; any other source sends the full address
        // bean in the list. For example, a book-based send and a POI-based receive give
        // loadAddressId plus a one-element shuntAddressInputs.
        if (mShuntLocation.getSendLocationSource() == ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_BOOK.sourceType) {
            params.with("loadAddressId", mShuntLocation.getSendBookId());
        } else {
            shuntAddressList.add(mShuntLocation.getSendLocation());
        }

        if (mShuntLocation.getReceiveLocationSource() == ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_BOOK.sourceType) {
            params.with("unloadAddressId", mShuntLocation.getReceiveBookId());
        } else {
            shuntAddressList.add(mShuntLocation.getReceiveLocation());
        }

        // The address list is serialized to JSON with fastjson and sent only when at least one
        // side is not from the book.
        if (shuntAddressList.size() > 0) {
            params.with("shuntAddressInputs", JSON.toJSONString(shuntAddressList));
        }

        // Mileage is left out when the route search failed or has not answered yet.
        if (mShuntDistance > 0f) {
            params.with("mileage", "" + mShuntDistance);
        }

        params.with("loadingType", mChooseHandleMode.getCode());
        // userCarTime is above 0 here whenever the button was enabled through changeSubmitStatus.
        params.with("useTime", "" + userCarTime);

        if (mSelectGoodBean != null) {
            if (mSelectGoodBean.getGoodBean() != null) {
                CodeBean goodBean = mSelectGoodBean.getGoodBean();
                params.widthCheckNull("cargoType", "" + goodBean.getCode());
                params.widthCheckNull("cargoName", "" + goodBean.getValue());
            }

            // Each goods amount, weight and volume bound is sent only when above 0, so 0 means not
            // filled in.
            if (mSelectGoodBean.getAmount() > 0) {
                params.with("amount", "" + mSelectGoodBean.getAmount());
            }

            if (mSelectGoodBean.getMinWeight() > 0) {
                params.with("minWeight", "" + mSelectGoodBean.getMinWeight());
            }

            if (mSelectGoodBean.getMaxWeight() > 0) {
                params.with("maxWeight", "" + mSelectGoodBean.getMaxWeight());
            }

            if (mSelectGoodBean.getMinVolume() > 0) {
                params.with("minCapacity", "" + mSelectGoodBean.getMinVolume());
            }

            if (mSelectGoodBean.getMaxVolume() > 0) {
                params.with("maxCapacity", "" + mSelectGoodBean.getMaxVolume());
            }
        }

        if (mSelectCarBean != null) {
            if (mSelectCarBean.getUseType() != null) {
                params.with("useType", mSelectCarBean.getUseType().getConCode());
            }

            // Both lists are read with size() and must not be null; an empty list is simply left
            // out.
            if (mSelectCarBean.getTruckLengthList().size() > 0) {
                params.with("truckLengthList", ListCodeUtil.getListConfigConContent(mSelectCarBean.getTruckLengthList()));
            }

            if(mSelectCarBean.getTruckTypeList().size() > 0){
                params.with("truckTypeList",ListCodeUtil.getListConfigConContent(mSelectCarBean.getTruckTypeList()));
            }
        }

        params.widthCheckNull("remark", "" + remark);
        // The presenter answers through shuntOk or shuntError.
        mPresenter.submitShuntInfoServer(params);
    }

    /**
     * 获取poi数据
     */
    private FarmPoiBean getShuntPoiSource(int addressType) {
        // Only a POI-sourced side returns its POI, so the address search page gets a preset only
        // for an address it produced itself.
        if (mShuntLocation == null) {
            return null;
        }

        if (addressType == ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type) {
            if (mShuntLocation.getSendLocationSource() == ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_POI.sourceType) {
                return mShuntLocation.getSendPoi();
            }
        } else {
            if (mShuntLocation.getReceiveLocationSource() == ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_POI.sourceType) {
                return mShuntLocation.getReceivePoi();
            }
        }
        return null;
    }
    /**
     * 获取地址簿数据
     */
    private long getBookIdByType(int addressType) {
        // Returns the stored book id for the side whatever its source; -1 for a missing holder or
        // an unknown address type.
        if (mShuntLocation == null) {
            return -1L;
        }

        if (addressType == ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type) {
            return mShuntLocation.getSendBookId();
        } else if (addressType == ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_RECEIVE.type) {
            return mShuntLocation.getReceiveBookId();
        }
        return -1L;

    }

    private void changeSubmitStatus() {
        // Every piece the request needs must be present: both locations, a goods type, a use type,
        // at least one truck length and type, a loading mode and a use time above 0; this runs
        // from the publish watcher callback.
        if (editCheckOk && mShuntLocation != null &&
                mShuntLocation.getSendLocation() != null && mShuntLocation.getReceiveLocation() != null && mSelectGoodBean != null
                && mSelectGoodBean.getGoodBean() != null && mSelectCarBean != null && mSelectCarBean.getUseType() != null
                && mSelectCarBean.getTruckLengthList().size()>0 && mSelectCarBean.getTruckTypeList().size()>0
                && mChooseHandleMode != null && userCarTime > 0) {
            mBtnPublish.setEnabled(true);
        } else {
            mBtnPublish.setEnabled(false);
        }
    }

    /**
     * 显示用车时间选择
     */
    private void showUseCarTimeDialog() {
        if (timeDialog == null) {
            // The complete listener closes the dialog first and then reads the chosen time from
            // it.
            timeDialog = NearTimeDialogFragment.newInstance()
                    .setTitleStr(R.string.choose_use_car_time_str)
                    .setCheckCurrentTime(true)
                    .setCompleteOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timeDialog.dismiss();
                            refreshUseCarTime(timeDialog.getChooseTime());
                        }
                    });
        }
        timeDialog.showDialog(getChildFragmentManager());
    }

    /**
     * 显示装卸方式选择
     */
    private void showHandleModeDialog() {
        // The first open fetches the loading-mode code list asynchronously and builds the wheel
        // dialog inside the callback; later opens reuse that dialog.
        int codeType = CodeEnumType.CODE_TYPE.TYPE_LOADING.codeType;
        if (mHandleModeDialog == null) {
            GetDataUtils.getSourceByType(mActivity,codeType, new RequestCodeListener() {
                @Override
                public void requestCodeOk(final List<CodeBean> codeSource) {
                    mHandleModeDialog = new SimpleWheelViewDialog(mActivity)
                            .setTitle(R.string.handle_mode_tip_str)
                            .replaceData(codeSource)
                            .setOnSelectedListener(new SimpleWheelViewDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(String text, int pos) {
                                    // The wheel position indexes the same codeSource list the
                                    // dialog was filled with, so the stored CodeBean matches the
                                    // shown text.
                                    mChooseHandleMode = codeSource.get(pos);
                                    mHandleModeView.setText(text);
                                }
                            });
                    // Preselects by value, which also covers a mode restored by setShuntAgainInfo
                    // before the dialog existed.
                    if(mChooseHandleMode != null){
                        mHandleModeDialog.setCurrentItem(mChooseHandleMode.getValue());
                    }
                    mHandleModeDialog.show();
                }
            });
        } else {
            mHandleModeDialog.show();
        }
    }


    /**
     * 刷新用车时间
     */
    private void refreshUseCarTime(long realTime) {
        // A time of 0 clears both the view and the stored time.
        if (realTime == 0) {
            mUseTimeView.setText("");
            userCarTime = 0;
            return;
        }
        String formatDate = mPresenter.getUseCarTime(realTime);
        // The time is kept only when the presenter gives a non-empty formatted text; an empty
        // result stores 0 and shows the empty text.
        if (!TextUtils.isEmpty(formatDate)) {
            userCarTime = realTime;
        } else {
            userCarTime = 0;
        }
        mUseTimeView.setText(formatDate);
    }

    private void handleStartShuntAgain(){
        // Reads the shipment passed under the "data" argument; getArguments() is dereferenced
        // without a null check.
        ShuntBean shuntAgainData = (ShuntBean) getArguments().getSerializable("data");
        if (shuntAgainData != null) {
            setShuntAgainInfo(shuntAgainData);
        }
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Prefill from arguments runs before the location request, so getLocation does not
        // overwrite a restored send address.
        mShuntActivity = (ShuntHomeActivity) getActivity();
        handleStartShuntAgain();
        mPresenter.fetchShuntAuthStatus();
        requestLocationPermission();
        // The registration check avoids registering twice if this runs again for the same
        // instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 刷新货物信息内容
     */
    private void refreshSelectGoodInfo() {
        if (mSelectGoodBean == null) {
            mGoodInfoView.setText("");
            return;
        }

        StringBuilder goodContent = new StringBuilder();
        // The presenter appends the goods description into the builder.
        mPresenter.getGoodInfoContent(goodContent, mSelectGoodBean);
        mGoodInfoView.setText(goodContent.toString());
    }

    /**
     * 刷新车信息内容
     */
    private void refreshSelectCarInfo() {
        if (mSelectCarBean == null) {
            mCarInfoView.setText("");
            return;
        }

        StringBuilder carContent = new StringBuilder();

        // Text order is use type, then truck lengths added by the presenter, then truck types
        // joined with ".".
        if (mSelectCarBean.getUseType() != null) {
            carContent.append(mSelectCarBean.getUseType().getValue());
        }

        mPresenter.handleCarLengthList(carContent,mSelectCarBean.getTruckLengthList());
        handleCarSelectList(carContent,mSelectCarBean.getTruckTypeList(),".");

        mCarInfoView.setText(carContent.toString());
    }

    /**
     * 将车类型拼成字符串
     */
    private void handleCarSelectList(StringBuilder carContent, List<ConfigBean> listSource,String splitSymbol){
        // The first item gets a leading comma only when the builder already has text; later items
        // use splitSymbol. For example "Flatbed" plus types [A, B] with "." gives "Flatbed,A.B";
        // an empty list adds nothing.
        for(int i=0;i<listSource.size();i++){
            ConfigBean configInfo = listSource.get(i);
            if(i == 0){
                if(!TextUtils.isEmpty(carContent.toString())){
                    carContent.append(",");
                }
                carContent.append("" + configInfo.getValue());
            }else{
                carContent.append(splitSymbol + configInfo.getValue());
            }
        }
    }
    /**
     * 重置界面数据
     */
    private void resetInfoView() {
        mLoadAddressView.setText("");
        mLoadDetailAddressView.setText("");
        mUnLoadAddressView.setText("");
        mUnloadDetailAdressView.setText("");
        // The distance view is only hidden here; its text is replaced on the next route result.
        mDistanceTimeView.setVisibility(View.GONE);
        mUseTimeView.setText("");
        mGoodInfoView.setText("");
        mCarInfoView.setText("");
        mHandleModeView.setText("");
        mRemarkView.setText("");
        // Dialogs are set to null so they are rebuilt with no earlier selection.
        timeDialog = null;
        mHandleModeDialog = null;
        userCarTime = 0;
        mChooseHandleMode = null;
        mSelectGoodBean = null;
        mSelectCarBean = null;
        mShuntDistance = 0f;
        // A new holder has no send location, so the next location result fills the send side
        // again.
        mShuntLocation = new ShuntLocationBean();
    }

    @Override
    public void shuntOk() {
        FarmNotifyBean notifyBean = new FarmNotifyBean("shunt_publish_success_notify","");
        // Other subscribers hear about the new shipment; this fragment's own event switch has no
        // case for this type.
        EventBus.getDefault().post(notifyBean);

        resetInfoView();
        // 再次定位在哪里
        requestLocationPermission();
        // Code 1 opens the status screen in its success mode; shuntError uses 2 with the error
        // data.
        ShuntStatusActivity.startMe(mActivity, 1);
        if(mShuntActivity != null){
            mShuntActivity.goToShuntHistoryPage();
        }
    }

    @Override
    public void shuntError(CommonErrorBean errorData) {
        ShuntStatusActivity.startMe(mActivity, 2,errorData);
    }

    /**
     * 获取当前地址
     */
    @Override
    protected void getLocation(AMapLocation aMapLocation) {
        super.getLocation(aMapLocation);
        // The located point fills the send side only when there is none yet, so a user choice or
        // restored shipment is kept.
        if (mShuntLocation == null || mShuntLocation.getSendLocation() == null) {
            ShuntAddressBean shuntAddressBean = new ShuntAddressBean();
            City cityData = MapUtil.getCityByLocation(aMapLocation);
            // Province, city and county are set only for a city with an id above 0; coordinates,
            // POI name and address are set in every case.
            if (cityData != null && cityData.getId() > 0) {
                shuntAddressBean.setProvince(cityData.getParentId());
                shuntAddressBean.setCity(cityData.getId());
                if (cityData.getLevel() == 2) {
                    // level = 2 时为区县
                    shuntAddressBean.setCounty(cityData.getCountyId());
                }
            }
            shuntAddressBean.setLat(aMapLocation.getLatitude());
            shuntAddressBean.setLng(aMapLocation.getLongitude());
            shuntAddressBean.setLocationName(aMapLocation.getPoiName());
            shuntAddressBean.setAddress(aMapLocation.getAddress());
            shuntAddressBean.setAddressType(ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type);
            setLocationSendPoint(shuntAddressBean);
        }
    }

    private void refreshShuntView(int addressType) {
        // Any type other than send is treated as receive.
        if (addressType == ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type) {
            if (mShuntLocation != null && mShuntLocation.getSendLocation() != null) {
                ShuntAddressBean shuntAddressBean = mShuntLocation.getSendLocation();
                mLoadAddressView.setText(shuntAddressBean.getLocationName());
                mLoadDetailAddressView.setText(shuntAddressBean.getAddress());
            }
        } else {
            if (mShuntLocation != null && mShuntLocation.getReceiveLocation() != null) {
                ShuntAddressBean shuntAddressBean = mShuntLocation.getReceiveLocation();
                mUnLoadAddressView.setText(shuntAddressBean.getLocationName());
                mUnloadDetailAdressView.setText(shuntAddressBean.getAddress());
            }
        }
    }

    /**
     * 设置Poi定位点
     */
    private void setPoiShuntPoint(FarmPoiBean lp, int addressType) {
        // The presenter decides whether the picked POI differs from the stored one; an unchanged
        // pick leaves the form and route as they are.
        boolean checkChange = mPresenter.checkAddressPoiChange(mShuntLocation, lp, addressType);
        if (!checkChange) {
            return;
        }
        mPresenter.setShuntPoiAddress(mShuntLocation, lp, addressType);
        refreshShuntView(addressType);
    }

    @Override
    public void fetchUserAuthStatus(UserAuthStatusBean authStatus) {
        // Stored in the application too, so later initView calls read the new status.
        FlowerApplication.getInstance().setUserAuthStatus(authStatus);
        mUserAuthStatus = authStatus;
    }

    /**
     * 设置地址簿地址数据
     */
    private void setBookShuntPoint(ShuntAddressBookBean addressBookBean, int addressType) {
        // Same change check as for POIs, but against the stored address-book entry for that side.
        boolean checkBookAddressChange = mPresenter.checkAddressBookChange(mShuntLocation, addressBookBean, addressType);
        if (!checkBookAddressChange) {
            return;
        }
        mPresenter.setBookShuntAddress(mShuntLocation, addressBookBean, addressType);
        refreshShuntView(addressType);
    }

    /**
     * 设置定位得到的发货地址数据
     */
    private void setLocationSendPoint(ShuntAddressBean addressBean) {
        // Location results write only the send side and skip any change check.
        mPresenter.setLocationShuntAddress(mShuntLocation, addressBean);
        refreshShuntView(ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled child screen keeps the earlier
        // selection.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_SHUNT_CAR:
                    // Every branch reads the "result_data" extra; car and goods beans are replaced
                    // whole, not merged.
                    mSelectCarBean = (SelectShuntCarBean) data.getSerializableExtra("result_data");
                    refreshSelectCarInfo();
                    break;
                case CHOOSE_SHUNT_GOOD:
                    mSelectGoodBean = (SelectShuntGoodBean) data.getSerializableExtra("result_data");
                    refreshSelectGoodInfo();
                    break;
                case INPUT_REMARK:
                    String remarkStr = data.getStringExtra("result_data");
                    mRemarkView.setText(remarkStr);
                    break;
                case CHOOSE_LOAD_ADDRESS:
                    FarmPoiBean loadPoiBean = (FarmPoiBean) data.getSerializableExtra("result_data");
                    setPoiShuntPoint(loadPoiBean, ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type);
                    break;
                case CHOOSE_UNLOAD_ADDRESS:
                    FarmPoiBean unLoadPoiBean = (FarmPoiBean) data.getSerializableExtra("result_data");
                    setPoiShuntPoint(unLoadPoiBean, ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_RECEIVE.type);
                    break;
                case CHOOSE_LOAD_BOOK:
                    ShuntAddressBookBean sendBook = (ShuntAddressBookBean) data.getSerializableExtra("result_data");
                    setBookShuntPoint(sendBook,ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type);
                    break;
                case CHOOSE_UNLOAD_BOOK:
                    ShuntAddressBookBean unLoadBook = (ShuntAddressBookBean) data.getSerializableExtra("result_data");
                    setBookShuntPoint(unLoadBook,ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_RECEIVE.type);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 再次运送
     */
    public void setShuntAgainInfo(ShuntBean shuntData) {
        // 重置地址信息
        mPresenter.setShuntAgainAddress(mShuntLocation, shuntData);
        // Both rows are redrawn because the presenter wrote both addresses into the holder.
        refreshShuntView(ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type);
        refreshShuntView(ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_RECEIVE.type);

        // 重置货物信息
        mSelectGoodBean = new SelectShuntGoodBean();
        // A fresh goods bean is filled from the shipment so the editor opens with the old values.
        mPresenter.initSelectGood(shuntData, mSelectGoodBean);
        refreshSelectGoodInfo();

        // 重置车辆信息
        mSelectCarBean = new SelectShuntCarBean();
        mPresenter.initSelectCar(shuntData, mSelectCarBean);
        refreshSelectCarInfo();

        // The loading mode is restored only when the shipment has a description; its code is kept
        // as a string built from getLoadingType().
        if (!TextUtils.isEmpty(shuntData.getLoadingDesc())) {
            mChooseHandleMode = new CodeBean();
            mChooseHandleMode.setCode("" + shuntData.getLoadingType());
            mChooseHandleMode.setValue(shuntData.getLoadingDesc());
            mHandleModeView.setText(shuntData.getLoadingDesc());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean notifyBean) {
        String notifyType = notifyBean.getNotifyType();
        // Notify types not listed here are ignored.
        switch (notifyType) {
            case "user_auth_status_change":
                mUserAuthStatus = FlowerApplication.getInstance().getUserAuthStatus();
                break;
            case "go_to_shunt_again":
                // The form is reset first so fields from the current draft do not mix with the
                // restored shipment.
                resetInfoView();
                setShuntAgainInfo((ShuntBean) notifyBean.getNotifyData());
                break;
            case "notify_web_auth_ok":
                // Opens verification only when the web auth event belongs to the shunt page type.
                boolean checkPageType = ShuntUtil.checkPageType(notifyBean, ShuntEnumType.SHUNT_PAGE.PAGE_SHUNT.type);
                if (checkPageType) {
                    // 跳转用户认证页
                    UserVerifyActivity.startMe(getActivity());
                }
                break;
        }
    }

    public void setShuntAgainData(ShuntBean shuntAgainData) {
        // Before ButterKnife binds the views there is nothing to refresh, so the data is dropped.
        if (mLoadAddressView == null) {
            // 界面未加载完成
            return;
        }
        resetInfoView();
        setShuntAgainInfo(shuntAgainData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are dropped and the bus registration from processLogic is removed so no event
        // reaches this instance after destruction.
        mShuntActivity = null;
        routeUtil = null;
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void shuntAuthInfoFail() {
        // View callback for a failed auth status fetch; the failure is shown for the shunt page
        // type.
        ShuntUtil.showShuntAuthFail(getActivity(), ShuntEnumType.SHUNT_PAGE.PAGE_SHUNT.type);
    }
}
