package com.dortelix.chaseflower.ui.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.adapter.MenuAdapter;
import com.dortelix.chaseflower.api.MsgApi;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.MenuBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.fragment.base.mvp.FlowerMvpFragment;
import com.dortelix.chaseflower.ui.mine.activity.UserInfoActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.RouterUtils;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 抽屉菜单
 */
public class DrawerLayoutFragment extends FlowerMvpFragment
{

    private UserInfoBean mUserInfoBean;

    private MenuAdapter mMenuAdapter;

    /**
     * Assigned by DrawerLayoutFragment_ViewBinding and set back to null on unbind, so these views
     * are only usable between bind and unbind.
     */
    TextView mTvPhone;
    TextView mTvRole;
    CircleImageView mHeadView;
    TextView mTvName;
    RecyclerView mRecyclerView;

    /**
     * Last unread count pushed over EventBus. Tapping the message item sends the read-all request
     * only when this is above zero.
     */
    int unRead = 0;

    @Override
    protected int getRootLayoutResID()
    {
        return R.layout.fragment_drawerlayer_layout;
    }

    private WeatherHomeActivity mWeatherHomeActivity;

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        // The cast requires WeatherHomeActivity as the host; any other activity throws
        // ClassCastException here.
        mWeatherHomeActivity = (WeatherHomeActivity) getActivity();
        initRecycleview();
        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        // Loaded before handerView, which reads it.
        mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
        handerView();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState)
    {
        fetchLocalMenu();
    }


    private void initRecycleview()
    {
        mMenuAdapter = new MenuAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mMenuAdapter);
        mMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Any item with a non-empty url is routed. The position checks below run in
                // addition to the routing, not instead of it.
                MenuBean bean = mMenuAdapter.getItem(position);
                if (!TextUtils.isEmpty(bean.getUrl()))
                {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", bean.getId());
                    RouterUtils.startMe(mActivity, bean.getUrl(), bundle);
                }
                // Index 0 is the message entry as built in fetchLocalMenu. The unread updates also
                // write to index 0, so reordering that list breaks both.
                if (position == 0)// 跳转到消息
                {
                    if (unRead > 0)
                    {
                        toReadMsg();
                    }
                }
                if (position == 3)
                {
                    MobclickAgent.onEvent(mActivity, "Click_recommend");
                }
            }

        });
    }

    private void toReadMsg()
    {
        ApiParams params = new ApiParams();
        params.put("messageTypes", "1000");
        // Bound to DESTROY so the callback cannot touch the adapter after the fragment is gone.
        ApiEngine.getInstance().get(MsgApi.class)
                .toReadAllMsg("https://gateway.api.example/fc-bee/mobile/message/read-all", params)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(mActivity, false, false)
                {
                    @Override
                    public void onNext(ResultVoidBean bean)
                    {
                        // The local badge is cleared only after the server accepts read-all; on
                        // error the count stays as it was.
                        mMenuAdapter.getData().get(0).setUnRead(0);
                        mMenuAdapter.notifyItemChanged(0);

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                    }
                });
    }


    @Override
    protected void initPresenter()
    {

    }

    private void handerView()
    {
        // Skips the update when no user info is cached or the host activity is already destroyed,
        // leaving the views as they were.
        if (mUserInfoBean != null && !getActivity().isDestroyed())
        {
            GlideUtil.LoadUserHead(getContext(), mHeadView, mUserInfoBean.getHeadImg());
            mTvName.setText(mUserInfoBean.getUserName());
            if (TextUtils.isEmpty(mUserInfoBean.getRoleStr()))
            {
                mTvRole.setVisibility(View.GONE);
            } else
            {
                mTvRole.setVisibility(View.VISIBLE);
            }
            // Set even when empty; the visibility chosen above is what hides an empty role.
            mTvRole.setText(mUserInfoBean.getRoleStr());
            mTvPhone.setText(FlowerUtil.phoneEncrypt(mUserInfoBean.getPhone()));
        }
    }

    @Override
    protected void setListener()
    {
        super.setListener();
        setOnClick(R.id.ll_userinfo, aVoid ->
        {
            MobclickAgent.onEvent(mActivity, "Click_my");
            UserInfoActivity.startMe(mActivity, "user_info");
        });

        setOnClick(R.id.ll_setting, aVoid ->
        {
            Bundle bundle = new Bundle();
            RouterUtils.startMe(mActivity, "ifurl://activity/setting", bundle);
        });
    }

    /**
     * Posts to the UI thread, waits 600 ms there, then closes every drawer of the host. An
     * interrupt skips the close.
     */
    private void closeDrawer()
    {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(600);
                    mWeatherHomeActivity.getDrawerLayout().closeDrawers();// 关闭抽屉菜单
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean event)
    {
        switch (event.getNotifyType())
        {
            case "notify_userevent_modify_user_ok":
                if (isAdded())//判断当前 fragment 是否attach当前 activity，避免Fragment not attached to Activity错误;
                {
                    mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
                    handerView();
                }
                break;
            case "user_msg_unread":
            case "im_msg_unread":
                // The notify data must be an Integer or the cast throws. A later event overwrites
                // the count rather than adding to it. Item 0 must already exist, so fetchLocalMenu
                // has to have run.
                unRead = (int) event.getNotifyData();
                mMenuAdapter.getData().get(0).setUnRead((int) event.getNotifyData());
                mMenuAdapter.notifyItemChanged(0);
                break;
        }
    }

    /**
     * 拉取本地菜单数据
     */
    private void fetchLocalMenu()
    {
        // Fixed local order: message (0), publish (1), share (2). replaceData swaps out whatever
        // the adapter held.
        List<MenuBean> list = new ArrayList<>();
        MenuBean menuBean1 = new MenuBean();
        menuBean1.setSourceId(R.mipmap.icon_message);
        menuBean1.setName(getString(R.string.msg_str));
        menuBean1.setUrl("ifurl://activity/message");

        MenuBean menuBean2 = new MenuBean();
        menuBean2.setSourceId(R.mipmap.icon_release);
        menuBean2.setName(getString(R.string.mine_release));
        menuBean2.setUrl("ifurl://activity/publish");

        MenuBean menuBean3 = new MenuBean();
        menuBean3.setSourceId(R.mipmap.icon_share_drawer);
        menuBean3.setName(getString(R.string.share_friend_str));
        menuBean3.setUrl("ifurl://activity/share");
        list.add(menuBean1);
        list.add(menuBean2);
        list.add(menuBean3);
        mMenuAdapter.replaceData(list);
    }


}
