/*
 * Lets the user link a WeChat account. Tapping the change-bind view sends a WeChat SendAuth
 * request through the application's shared IWXAPI. The activity then waits on EventBus for a
 * FarmNotifyBean of type "notify_wx_grant_ok", whose data is the authorization code, and hands
 * that code to the presenter. The outcome is handled by bindOk, which broadcasts a user-modified
 * notice and closes the screen, or by bindFail. EventBus registration starts in processLogic and
 * is removed in onDestroy, so the grant event only reaches this screen while it is alive.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.ui.set.presenter.BindWechatPresenter;
import com.dortelix.chaseflower.ui.set.view.BindWeChatView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.ui.view.FarmDialog;
import com.dortelix.ui.widget.MediumTextView;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindWechatActivity extends FlowerMvpActivity<BindWechatPresenter> implements BindWeChatView{

    /**
     * Built on the first failure that needs it and reused on later failures.
     */
    private FarmDialog farmDialog;

    MediumTextView tvBindPhone;
    TextView tvChangeBind;

    @Override
    protected void initView(Bundle onSaveInstanceState) {
        super.initView(onSaveInstanceState);
        setTitleStr(R.string.bind_wechat_str);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_bind_wechat;
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(tvChangeBind, v -> bindWX());
    }

    @Override
    protected void processLogic(Bundle orgParams) {
        // The isRegistered check stops a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void bindWX() {
        // Without the WeChat app the request cannot be handled, so a toast is shown and nothing is
        // sent.
        if (!FlowerUtil.checkInstalledWXApp(this)) {
            ToastUtil.showSafe(R.string.intall_wx_tip_str);
            return;
        }
        //微信登录
        IWXAPI wxApi = FlowerApplication.getInstance().getWxApi();
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user-info access. WeChat returns the state string with its response,
        // so whoever receives the result can match it to this request.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        wxApi.sendReq(req);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new BindWechatPresenter(this);
    }

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, BindWechatActivity.class));
    }

    @Override
    public void bindOk() {
        // The data is an empty string; subscribers react to the notify type alone.
        FarmNotifyBean farmNotifyBean = new FarmNotifyBean("notify_userevent_modify_user_ok", "");
        EventBus.getDefault().post(farmNotifyBean);
        finish();
    }

    @Override
    public void bindFail(ApiException e) {
        // Only this one server code shows the dialog. A null exception or any other code ends here
        // with no feedback to the user.
        if (e != null && TextUtils.equals(e.getCode(), "10010024")) {
            showPhoneExitDialog();
        }
    }

    private void showPhoneExitDialog() {
        if (farmDialog == null) {
            farmDialog = new FarmDialog(this)
                    .setContent(R.string.sure_wechat_exit_count_str)
                    .setConfirmColor(R.color.color_c1)
                    .setConfirmText(R.string.confirm_str);
        }

        // The listener is set again on every show and only dismisses, so with title and cancel
        // hidden the dialog is a single-button notice.
        farmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                farmDialog.dismiss();
            }
        });
        farmDialog.setTitleVisible(false);
        farmDialog.setCancleVisible(false);
        farmDialog.show();
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean notifyBean) {
        // Other notify types are ignored, including the one this class posts in bindOk. The cast
        // expects the code as a String; any other data type throws ClassCastException.
        if (TextUtils.equals("notify_wx_grant_ok", notifyBean.getNotifyType())) {
            String wxCode = (String) notifyBean.getNotifyData();
            mPresenter.bindWxToServer(wxCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
