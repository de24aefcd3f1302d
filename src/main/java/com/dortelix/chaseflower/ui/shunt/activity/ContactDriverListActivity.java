/*
 * Shows a refreshable list of drivers for one shunt, whose ID arrives in the "id" intent extra.
 * The list base class calls getRequestObservable to load data and passes the results to onGetNext,
 * which puts the count in the title, and any errors to onGetError. One API error code opens an
 * authorization prompt for this page. When an EventBus notification reports that web authorization
 * finished for the same page, the user verification screen opens. The EventBus registration lasts
 * from processLogic until onDestroy.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.list.MvpTitleSampleListActivity;
import com.dortelix.chaseflower.api.ShuntApi;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.enums.ShuntEnumType;
import com.dortelix.chaseflower.ui.mine.activity.UserVerifyActivity;
import com.dortelix.chaseflower.ui.shunt.adapter.ContactDriverAdapter;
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

/**
 * 联系司机
 **/
public class ContactDriverListActivity extends MvpTitleSampleListActivity<DriverBean> {
	RecyclerView mRecyclerView;

	SmartRefreshLayout mRefreshLayout;

	private ContactDriverAdapter mAdapter;

	private long shuntId;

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
		mAdapter = new ContactDriverAdapter();
		return mAdapter;
	}

	@Override
	protected void getFarmIntent(@Nullable Bundle savedInstanceState) {
		super.getFarmIntent(savedInstanceState);
		// Defaults to 0 when the extra is absent; this value is sent as the shuntId request
		// parameter.
		shuntId = getIntent().getLongExtra("id", 0);
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setTitleStr(R.string.contact_driver_title_str);
	}

	@Override
	public void onGetNext(List<DriverBean> list) {
		super.onGetNext(list);
		// The count in the title is the size of the list just delivered.
		setTitleStr(getString(R.string.contact_driver_number_title_str, list.size()));
	}

	@Override
	public Observable<List<DriverBean>> getRequestObservable() {
		ApiParams params = new ApiParams();
		// ApiParams takes string values, so the long ID is joined to an empty string.
		params.with("shuntId" ,"" + shuntId);
		return ApiEngine.getInstance().getProxy(ShuntApi.class).fetchDriverListServer("https://gateway.app.example/fc-bee/mobile/shunt/driver-list", params);
	}

	@Override
	public void onGetError(Throwable e) {
		super.onGetError(e);
		// The base error handling runs first. Only this exact code shows the auth-failure prompt,
		// tagged with this page's type so the later notification can be matched.
		if (e instanceof ApiException && TextUtils.equals(((ApiException) e).getCode() , "10100504")){
			ShuntUtil.showShuntAuthFail(this , ShuntEnumType.SHUNT_PAGE.PAGE_CONTACT_DRIVER.type);
		}
	}

	@Override
	protected void processLogic(@Nullable Bundle savedInstanceState) {
		super.processLogic(savedInstanceState);
		// Guarded because EventBus refuses to register the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FarmNotifyBean notify){
		String type = notify.getNotifyType();
		// Other notification types are ignored, and checkPageType stops notifications meant for
		// other shunt pages from opening the verification screen here.
		switch (type){
			case "notify_web_auth_ok":
				if (ShuntUtil.checkPageType(notify , ShuntEnumType.SHUNT_PAGE.PAGE_CONTACT_DRIVER.type)){
					UserVerifyActivity.startMe(this);
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops events from reaching an activity that has been destroyed.
		if (EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}

	public static void startMe(Context context, long id){
		Intent intent = new Intent(context , ContactDriverListActivity.class);
		// Stored under the same key that getFarmIntent reads back.
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	@Override
	public boolean getFooterEnable() {
		return true;
	}

	@Override
	protected int getRootLayoutResID() {
		return R.layout.common_smart_refresh_nomore_layout;
	}
}
