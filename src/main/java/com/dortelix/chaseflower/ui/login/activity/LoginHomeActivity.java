/*
 * Entry screen for logging in: it starts WeChat authorization, opens the agreement or privacy
 * pages, or switches to phone login. The WeChat grant code arrives as a FarmNotifyBean event on
 * EventBus and is forwarded to the presenter. The view callbacks then go home, open phone binding
 * with the WeChat token, or show an account-problem dialog. The activity registers with EventBus
 * in processLogic and unregisters in onDestroy, so it handles events only between those two
 * points.
 */
package com.dortelix.chaseflower.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.enums.ConfigEnumType;
import com.dortelix.chaseflower.ui.home.bean.WXTokenBean;
import com.dortelix.chaseflower.ui.login.presenter.LoginHomePresenter;
import com.dortelix.chaseflower.ui.login.view.LoginHomeView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.web.WebPageUtil;
import com.dortelix.ui.view.FarmContentDialog;
import com.global.farm.scaffold.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:
 * 登录首页
 */

public class LoginHomeActivity extends FlowerBaseMvpActivity<LoginHomePresenter> implements LoginHomeView
{
    /**
     * Created on the first account exception and reused for later ones.
     */
    private FarmContentDialog dialog;

    public static void startMe(Activity activity)
    {
        activity.startActivity(new Intent(activity, LoginHomeActivity.class));
    }

    @Override
    protected int getRootLayoutResID()
    {
        return R.layout.activity_login_home_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        // Makes the status bar translucent over the top image, paired with getStatusbarWhite
        // returning false.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected boolean getStatusbarWhite()
    {
        return false;
    }

    @Override
    protected void initPresenter()
    {
        mPresenter = new LoginHomePresenter(this);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState)
    {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first in case processLogic runs again.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setListener()
    {
        super.setListener();

        setOnClick(R.id.ll_login, aVoid -> wxLogin());
        setOnClick(R.id.tv_agreement, aVoid ->
                WebPageUtil.goToWebPage(this, "https://bee.site.example/agreement.html",
                        R.string.agreement_str));
        setOnClick(R.id.tv_privacy, aVoid ->
                WebPageUtil.goToWebPage(this, "https://bee.site.example/protocol.html",
                        R.string.privacy_str));
        setOnClick(R.id.tv_phone_login, aVoid ->
        {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("LOGIN_STYLE", LoginActivity.LOGIN_STYLE_PHONE);
            startActivity(intent);
        });
    }

    /**
     * 微信登录
     */
    private void wxLogin()
    {
        // Without the WeChat app installed the request cannot be sent, so only a toast is shown.
        if (!FlowerUtil.checkInstalledWXApp(LoginHomeActivity.this))
        {
            ToastUtil.showSafe(R.string.intall_wx_tip_str);
            return;
        }
        //发起微信登录请求
        IWXAPI mIWXAPI = FlowerApplication.getInstance().getWxApi();
        SendAuth.Req req = new SendAuth.Req();
        // The userinfo scope asks WeChat for profile access; the state string travels with the
        // request and is not checked anywhere in this activity.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        mIWXAPI.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean event)
    {
        // Other notify types on the bus are ignored; for the grant type the data is cast to
        // String, so it must hold the authorization code.
        if (TextUtils.equals("notify_wx_grant_ok", event.getNotifyType()))
        {
            String code = (String) event.getNotifyData();
            mPresenter.LoginWxServer(code);
        }
    }


    @Override
    public void LoginOk()
    {
        FlowerApplication.getInstance().loginOk();
        // Finishing removes the login home from the back stack once the home page is opened.
        FlowerUtil.goToHomePage(LoginHomeActivity.this);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Guarded so that unregistering does not throw when registration did not happen.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void goToBindPhone(WXTokenBean bean)
    {
        WxBindPhoneActivity.startMe(this, bean);
    }


    @Override
    public void accountException()
    {
        if (dialog == null)
        {
            dialog = new FarmContentDialog(this)
                    .setContent(R.string.account_exception_str)
                    .setConfirmText(R.string.contact_customer_str)
                    .setConfirmListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The dialog is dismissed before calling customer support with the
                            // account call type.
                            dialog.dismiss();
                            FlowerUtil.goToCallCustomer(LoginHomeActivity.this,
                                    ConfigEnumType.CUSTOMER_CALL_TYPE.TYPE_ACCOUNT_CALL.callType);
                        }
                    });
        }
        // Repeated exceptions while the dialog is open do not show it a second time.
        if (!dialog.isShow())
        {
            dialog.show();
        }
    }

}
