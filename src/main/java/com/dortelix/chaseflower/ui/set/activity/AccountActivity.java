/*
 * Account and security screen that shows the user's phone and bound-nickname state from the
 * application's cached UserInfoBean. Taps route to phone binding, nickname binding, ID card and
 * bank card flows. ID and bank taps go through SetPresenter, whose answers arrive in
 * fetchIdCardInfo and fetchBankInfo and choose between a detail screen and a bind screen. The
 * activity listens on EventBus for the modify-user notification and redraws from the cache, so it
 * stays registered from processLogic until onDestroy.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.ui.mineapiary.bean.BankCardInfo;
import com.dortelix.chaseflower.ui.set.bean.IdCardBean;
import com.dortelix.chaseflower.ui.set.presenter.SetPresenter;
import com.dortelix.chaseflower.ui.set.view.SetView;
import com.dortelix.chaseflower.util.FlowerUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends FlowerMvpActivity<SetPresenter> implements SetView {

    TextView mPhoneView;
    TextView tvName;
    ImageView wechat_bind_next;
    /**
     * Snapshot of the cached user, refreshed by handleUserInfo. The click handlers read it to
     * choose between a bind route and an already-bound route.
     */
    private UserInfoBean mUserInfoBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.account_safe_str);
        handleUserInfo();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SetPresenter(this);
    }

    /**
     * Rereads the cached user and redraws the nickname and phone rows. It runs at start and again
     * on each modify-user event, so changes made on other screens show up here.
     */
    private void handleUserInfo() {
        mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
        // A non-empty getWeiChatNick counts as bound: show it with the small icon and hide the
        // next arrow. Otherwise clear the text and icon and show the arrow.
        if (!TextUtils.isEmpty(mUserInfoBean.getWeiChatNick())) {
            tvName.setText(mUserInfoBean.getWeiChatNick());
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_wechat_small);
            tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            wechat_bind_next.setVisibility(View.GONE);
        } else {
            tvName.setText("");
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            wechat_bind_next.setVisibility(View.VISIBLE);
        }
        // The phone goes through FlowerUtil.phoneEncrypt before display rather than being shown as
        // stored.
        mPhoneView.setText(FlowerUtil.phoneEncrypt(mUserInfoBean.getPhone()));
    }


    @Override
    protected void setListener() {
        super.setListener();
        // With a phone on file the user first sees the bound number; with none, binding starts
        // directly.
        setOnClick(R.id.farm_modify_phone, o -> {
            if (!TextUtils.isEmpty(mUserInfoBean.getPhone())) {
                AlreadyBindPhoneActivity.startMe(this);
            } else {
                BindPhoneActivity.startMe(this);
            }
        });

        setOnClick(R.id.bind_wechat_layout, o -> {
            // Once a nickname is present the row does nothing, matching the hidden arrow.
            if (!TextUtils.isEmpty(mUserInfoBean.getWeiChatNick())) return;
            BindWechatActivity.startMe(this);
        });
        setOnClick(R.id.farm_bind_idcard, o -> {
            // No navigation happens here; the presenter answers through fetchIdCardInfo.
            mPresenter.fetchIdInfo();
        });

        setOnClick(R.id.farm_bind_bank, o -> {
            mPresenter.fetchBankInfo();
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The guard stops a repeat call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, AccountActivity.class);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean notifyBean) {
        String type = notifyBean.getNotifyType();
        // Only the modify-user type is handled and other types are ignored. A null type would
        // throw here, because a switch on a String dereferences it.
        switch (type) {
            case "notify_userevent_modify_user_ok":
                handleUserInfo();
                break;
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_account_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in processLogic, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fetchIdCardInfo(IdCardBean bean) {
        // A present ID number opens the detail screen with the bean. A null bean or an empty
        // number opens binding with null, so nothing is prefilled.
        if (bean != null && !TextUtils.isEmpty(bean.getIdCardNo())) {
            IdCardDetailActivity.Companion.startMe(this,bean);
        } else {
            BindIdCardActivity.Companion.startMe(this,null);
        }
    }

    @Override
    public void fetchBankInfo(BankCardInfo info) {
        // Same rule as for the ID card: a non-empty card number shows details, and anything else
        // starts binding with null.
        if (info != null && !TextUtils.isEmpty(info.getCardNo())) {
            BankDetailActivity.Companion.startMe(this,info);
        } else {
            BindBankActivity.Companion.startMe(this,null);
        }
    }

    @Override
    public void exit() {
        
    }
}
