/*
 * Shows the drivers tied to one shunt and lets the user pick one of them for the hosting confirm
 * activity. The list base class loads the list once, on first lazy show, from the observable built
 * in getRequestObservable. A tap stores the chosen driver, redraws the list and asks the activity
 * to re-check its confirm button. The activity then reads getConfirmEnable and getRequestParams.
 * An auth failure from the server opens the shunt auth dialog for this page. A matching web-auth
 * event then opens user verification; the fragment is registered on EventBus in processLogic and
 * unregistered in onDestroy.
 */
package com.dortelix.chaseflower.ui.shunt.fragment.driver;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.ShuntApi;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.enums.ShuntEnumType;
import com.dortelix.chaseflower.fragment.base.mvp.list.MvpSampleListFragment;
import com.dortelix.chaseflower.ui.mine.activity.UserVerifyActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntConfirmActivity;
import com.dortelix.chaseflower.ui.shunt.adapter.ChooseDriverAdapter;
import com.dortelix.chaseflower.ui.shunt.bean.DriverBean;
import com.dortelix.chaseflower.util.ShuntUtil;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseDriverFragment extends MvpSampleListFragment<DriverBean> {

    /**
     * Kept so the click listener can read items and mark the chosen driver on the adapter it
     * created.
     */
    private ChooseDriverAdapter mAdapter;
    /**
     * Set in processLogic; it stays null until then, which is why the click listener checks it
     * first.
     */
    private ShuntConfirmActivity mConfirmActivity;
    /**
     * The row last tapped, or null while nothing has been chosen; both getConfirmEnable and
     * getRequestParams depend on it.
     */
    private DriverBean chooseDriverBean;
    /**
     * Read from the "id" argument; 0 when the argument is absent, and then sent as "0" in the list
     * request.
     */
    private long shuntId;

    @Override
    protected void getFarmArguments(Bundle bundle) {
        super.getFarmArguments(bundle);
        shuntId = getArguments().getLong("id", 0L);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mPresenter.getDefaultEmptyView().setTextResId(R.string.empty_contact_driver_tip);
    }

    @Override
    public void onGetError(Throwable ex) {
        super.onGetError(ex);
        // Only API errors carry a server code; any other throwable is left to the base class
        // handling above.
        if (ex instanceof ApiException){
            ApiException apiException = (ApiException) ex;
            // server code for a failed shunt authorization
            if (TextUtils.equals(apiException.getCode(), "10100504")){
                // Passes this page's type so the later web-auth event can be matched back to this
                // fragment.
                ShuntUtil.showShuntAuthFail(getActivity(), ShuntEnumType.SHUNT_PAGE.PAGE_CHOOSE_DRIVER.type);
            }
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the host is a ShuntConfirmActivity.
        mConfirmActivity = (ShuntConfirmActivity) mActivity;
        // The guard keeps a second processLogic call from registering twice, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean bean) {
        String type = bean.getNotifyType();
        switch (type){
            case "notify_web_auth_ok":
                // The event is acted on only when it names this page, so other shunt pages ignore
                // each other's auth results.
                if (ShuntUtil.checkPageType(bean, ShuntEnumType.SHUNT_PAGE.PAGE_CHOOSE_DRIVER.type)){
                    UserVerifyActivity.startMe(mActivity);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling this fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // Issues the first list request; onLazyLoadOnce runs this once, not on every show.
        mPresenter.requestData();
    }

    RecyclerView mRecyclerView;

    SmartRefreshLayout mRefreshLayout;

    @Override
    public RecyclerView genRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public SmartRefreshLayout genSmartRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public BaseQuickAdapter<DriverBean, BaseViewHolder> genAdapter() {
        mAdapter = new ChooseDriverAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter at the clicked position.
                DriverBean bean = mAdapter.getItem(position);
                chooseDriverBean = bean;
                mAdapter.setChooseDriver(bean);
                // Rebinds every row so the old choice and the new one are both redrawn against the
                // updated selection.
                mAdapter.notifyDataSetChanged();
                if (mConfirmActivity != null) {
                    mConfirmActivity.checkConfirmOperate();
                }
            }
        });
        return mAdapter;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.common_refresh_nomore_layout;
    }

    public boolean getConfirmEnable() {
        return chooseDriverBean != null;
    }

    public ApiParams getRequestParams() {
        // Null tells the caller that no driver has been picked yet.
        if (chooseDriverBean == null) {
            return null;
        }
        ApiParams params = new ApiParams();
        // String concatenation turns each getter result into text, so a null value would be sent
        // as the word null.
        params.with("driverName", "" + chooseDriverBean.getDriverName());
        params.with("driverTelephone", "" + chooseDriverBean.getMobileNumber());
        params.with("plateNumber", "" + chooseDriverBean.getPlateNumber());
        return params;
    }

    @Override
    public Observable<List<DriverBean>> getRequestObservable() {
        ApiParams apiParams = new ApiParams();
        // The shunt id from the arguments selects which drivers the server returns.
        apiParams.with("shuntId", "" + shuntId);

        ShuntApi shuntApi = ApiEngine.getInstance().getProxy(ShuntApi.class);
        return shuntApi.fetchDriverListServer("https://gateway.example/fc-bee/mobile/shunt/driver-list", apiParams);
    }

}
