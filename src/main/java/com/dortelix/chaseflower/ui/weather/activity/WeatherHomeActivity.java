package com.dortelix.chaseflower.ui.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.api.MsgApi;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.event.ApiaryEvent.MineApiaryEvent;
import com.dortelix.chaseflower.event.UserEvent.UserEvent;
import com.dortelix.chaseflower.ui.common.activity.FragmentHolderActivity;
import com.dortelix.chaseflower.ui.home.fragment.DrawerLayoutFragment;
import com.dortelix.chaseflower.ui.mutualhelp.fragment.InteractionInfoFragment;
import com.dortelix.chaseflower.ui.weather.adapter.LeftDateAdapter;
import com.dortelix.chaseflower.ui.weather.adapter.WeatherHomeHeaderAdapter;
import com.dortelix.chaseflower.ui.weather.adapter.WeatherMenuAdapter;
import com.dortelix.chaseflower.ui.weather.adapter.WeatherSummaryContentAdapter;
import com.dortelix.chaseflower.ui.weather.bean.WeatherHomeBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherMenuBean;
import com.dortelix.chaseflower.ui.weather.presenter.WeatherHomePresenter;
import com.dortelix.chaseflower.ui.weather.view.WeatherHomeView;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.widget.PageStateView;
import com.dortelix.chaseflower.widget.weather.WeatherPanelLayout;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: the weather of the followed places side by side (today and the coming days),
 * the feature menu, and the drawer with the user's header and links.
 */
public class WeatherHomeActivity extends FlowerMvpActivity<WeatherHomePresenter> implements WeatherHomeView {

    ImageView mImgUserHeader;
    TextView mTvName;
    TextView mTvAddCityWeather;
    WeatherPanelLayout mScrollPanel;
    RecyclerView mRecyclerMenu;
    RelativeLayout mDrawerContent;
    DrawerLayout mDrawerLayout;
    FrameLayout mFrameLayout;
    View mRedView;
    PageStateView mPageStateView;

    private WeatherMenuAdapter mMenuAdapter;
    private WeatherHomeHeaderAdapter mHeaderAdapter;
    private LeftDateAdapter mDateAdapter;
    private static final int CODE_ADD_LOCATION = 100;
    private int mCityNum;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_weather_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleLayoutVisible(false);
        mHeaderAdapter = new WeatherHomeHeaderAdapter();
        mDateAdapter = new LeftDateAdapter();
        mScrollPanel.setDateRecyclerAdapter(mDateAdapter);

        mMenuAdapter = new WeatherMenuAdapter();
        mRecyclerMenu.setLayoutManager(new GridLayoutManager(this, WeatherHomeMenu.COLUMNS));
        mRecyclerMenu.setAdapter(mMenuAdapter);
        mMenuAdapter.setNewData(WeatherHomeMenu.build());
        mMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            WeatherMenuBean item = mMenuAdapter.getItem(position);
            if (item.getMenuType() == WeatherHomeMenu.MENU_ADD_CITY_WEATHER) {
                AddWeatherLocation.startMeForResult(this, mCityNum <= 0, CODE_ADD_LOCATION);
                return;
            }
            if (item.getMenuType() == WeatherHomeMenu.MENU_MUTUAL_HELP) {
                FragmentHolderActivity.startMe(this, getString(R.string.menu_mutual_help_str), InteractionInfoFragment.class.getName());
                return;
            }
            startActivity(new Intent(this, WeatherHomeMenu.screenOf(item.getMenuType())));
        });

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.drawer_left, new DrawerLayoutFragment())
                .commitAllowingStateLoss();
        showUserHeader();
        EventBus.getDefault().register(this);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mImUnreadObserver, true);
    }

    /**
     * The chats' unread count: the header's red dot, and (over EventBus) the drawer's message entry.
     */
    private final Observer<List<RecentContact>> mImUnreadObserver = recents -> showImUnread(false);

    private int mMsgUnread;

    /**
     * The drawer's entry shows the chats' count while there are chats to read, else the messages'.
     * afterMsgCount: the messages' count was just posted to the drawer.
     */
    private void showImUnread(boolean afterMsgCount) {
        int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        mRedView.setVisibility(count + mMsgUnread > 0 ? View.VISIBLE : View.GONE);
        if (count > 0 || !afterMsgCount) {
            EventBus.getDefault().post(new FarmNotifyBean(UserEvent.IM_MSG_UNREAD, count > 0 ? count : mMsgUnread));
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new WeatherHomePresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(mImgUserHeader, o -> mDrawerLayout.openDrawer(GravityCompat.START));
        mPageStateView.getErrorView().setOnClickListener(v -> mPresenter.getCityNum());
        setOnClick(mTvAddCityWeather, o -> AddWeatherLocation.startMeForResult(this, mCityNum <= 0, CODE_ADD_LOCATION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchUnreadCount();
    }

    /**
     * The backend's count of unread messages: the red dot on the header (with the chats'), and (over
     * EventBus) the drawer's message entry.
     */
    private void fetchUnreadCount() {
        ApiEngine.getInstance().getProxy(MsgApi.class)
                .fetchMsgUnRead("https://gateway.example/fc-bee/mobile/message/unread", new ApiParams())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<Integer>(this, false, false) {
                    @Override
                    public void onNext(Integer count) {
                        mMsgUnread = count;
                        EventBus.getDefault().post(new FarmNotifyBean(UserEvent.USER_MSG_UNREAD, count));
                        showImUnread(true);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean event) {
        switch (event.getNotifyType()) {
            case UserEvent.NOTIFY_USEREVENT_MODIFY_USER_OK:
                showUserHeader();
                break;
            case MineApiaryEvent.NOTIFY_APIARY_OPEN_STATUS_CHANGE:
                mMenuAdapter.setNewData(WeatherHomeMenu.build());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mImUnreadObserver, false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter.getCityNum();
    }

    private void showUserHeader() {
        UserInfoBean userInfo = FlowerApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            mTvName.setText(userInfo.getUserName());
            GlideUtil.LoadUserHead(this, mImgUserHeader, userInfo.getHeadImg());
        }
    }

    @Override
    public void onGetCityNum(int cityNum) {
        mCityNum = cityNum;
        if (cityNum <= 0) {
            mPageStateView.showViewByState(PageStateView.STATE_EMPTY);
            // No followed place yet: the first visit picks the usual places (it can't be left without one).
            AddWeatherLocation.startMeForResult(this, true, CODE_ADD_LOCATION);
            return;
        }
        ApiParams params = new ApiParams();
        params.with("pn", 1);
        params.with("ps", cityNum);
        mPresenter.requestData(params);
    }

    @Override
    public void onGetData(PageBean<WeatherHomeBean> pageBean) {
        List<WeatherHomeBean> list = pageBean.getSource();
        if (list == null || list.isEmpty()) {
            mPageStateView.showViewByState(PageStateView.STATE_EMPTY);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setItemType(i == 0 ? WeatherHomeHeaderAdapter.TYPE_START : WeatherHomeHeaderAdapter.TYPE_CENTER);
        }
        mHeaderAdapter = new WeatherHomeHeaderAdapter();
        mHeaderAdapter.setNewData(list);
        mHeaderAdapter.setOnItemClickListener((adapter, view, position) ->
                WeatherDetailActivity.startMe(this, mHeaderAdapter.getItem(position), System.currentTimeMillis()));
        WeatherSummaryContentAdapter contentAdapter = new WeatherSummaryContentAdapter(list, this);
        contentAdapter.setItemClickListener((row, column, homeBean, dayBean) ->
                WeatherDetailActivity.startMe(this, homeBean, System.currentTimeMillis()));
        mScrollPanel.setPanelAdapter(contentAdapter, mHeaderAdapter);
        mDateAdapter.setNewData(list.get(0).getWeather15DataDays());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The followed places changed: reload them.
        if (requestCode == CODE_ADD_LOCATION && resultCode == RESULT_OK) {
            mPresenter.getCityNum();
        }
    }

    @Override
    public PageStateView getPageStateView() {
        return mPageStateView;
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }
}
