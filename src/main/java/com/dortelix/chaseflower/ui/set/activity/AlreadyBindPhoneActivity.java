/*
 * Shows the phone bound to the cached user and offers a change link that opens BindPhoneActivity.
 * When BindPhoneActivity posts the modify-user notification, this screen refreshes its text and
 * finishes, so the user returns to the screen below it. EventBus registration starts in
 * processLogic and ends in onDestroy.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.util.FlowerUtil;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlreadyBindPhoneActivity extends FlowerMvpActivity {
    TextView tvBindPhone;
    TextView tvChangeBind;
    private UserInfoBean mUserInfoBean;


    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.bind_phone_number_str);
        // already_bind_phone_str is a format string that takes the phone after
        // FlowerUtil.phoneEncrypt.
        mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
        tvBindPhone.setText(getResources().getString(R.string.already_bind_phone_str, FlowerUtil.phoneEncrypt(mUserInfoBean.getPhone())));
    }

    @Override
    protected int getRootLayoutResID() {

        return R.layout.activity_already_bind_phone;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * No presenter is created; this screen makes no requests of its own.
     */
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(tvChangeBind, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The change link always opens the bind screen; that screen's success event is
                // what closes this one.
                BindPhoneActivity.startMe(AlreadyBindPhoneActivity.this);
            }
        });
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, AlreadyBindPhoneActivity.class);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean notifyBean) {
        String type = notifyBean.getNotifyType();
        switch (type) {
            case "notify_userevent_modify_user_ok":
                // Reread the cache instead of reusing mUserInfoBean, because the event means the
                // stored user has just changed.
                mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
                tvBindPhone.setText(getResources().getString(R.string.already_bind_phone_str, FlowerUtil.phoneEncrypt(mUserInfoBean.getPhone())));
                // Finishing here means a successful change closes both the bind screen and this
                // one.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
