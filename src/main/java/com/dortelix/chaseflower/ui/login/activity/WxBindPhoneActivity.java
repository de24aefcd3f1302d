/*
 * Binds a phone number to a WeChat account the user has just authorized. The WeChat token bean
 * passed by startMe fills in the avatar and nickname. Once phone-state permission is granted the
 * device's own number is read, and the verification code row is hidden while the typed number
 * equals it. changeSubmitStatus keeps the confirm button and the code row in step with the inputs,
 * and bindToServer sends the WeChat identity and phone, plus the code only when the row is shown.
 * After login, new accounts go to profile completion and others to the home page.
 */
package com.dortelix.chaseflower.ui.login.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.ui.home.bean.WXTokenBean;
import com.dortelix.chaseflower.ui.login.presenter.WxBindPresenter;
import com.dortelix.chaseflower.ui.login.view.LoginPhoneView;
import com.dortelix.chaseflower.ui.mine.activity.PerfectUserInfoActivity;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.widget.CheckCodeTextView;
import com.dortelix.chaseflower.widget.ClearPhoneEditText;
import com.dortelix.ui.util.EditWatcher;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.DeviceUtil;
import com.global.farm.scaffold.util.PermissionUtil;
import com.global.farm.scaffold.util.PlatSPUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description:
 * 微信登录绑定手机号
 */

public class WxBindPhoneActivity extends FlowerMvpActivity<WxBindPresenter> implements LoginPhoneView
{

    private static final int REQUEST_PERMISSION = 10627;
    CircleImageView mUserPhotoView;
    TextView mNameView;
    ClearPhoneEditText mPhoneView;
    EditText mCodeView;
    CheckCodeTextView mSendCodeView;
    LinearLayout mCodeLayout;         //验证码布局
    TextView mBtnLogin;

    /**
     * Read from the data extra in getFarmIntent; handleView dereferences it, so the activity must
     * be started through startMe with a bean.
     */
    private WXTokenBean mWXTokenBean;
    /**
     * Stays empty until the phone permission is granted, and while it is empty the code row is
     * always shown.
     */
    private String phoneLocalValue = "";

    @Override
    protected void getFarmIntent(Bundle savedInstanceState)
    {
        super.getFarmIntent(savedInstanceState);
        mWXTokenBean = (WXTokenBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initPresenter()
    {
        mPresenter = new WxBindPresenter(this);
    }

    @Override
    protected int getRootLayoutResID()
    {
        return R.layout.activity_wxbind_phone_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        setTitleStr(R.string.bind_phone_number_str);
        BGAKeyboardUtil.openKeyboard(this, mPhoneView);// 弹出键盘
        mSendCodeView.setPhoneView(mPhoneView);
        handleView();
    }

    private void handleView()
    {
        GlideUtil.LoadUserHead(this, mUserPhotoView, mWXTokenBean.getHeadImg());
        mNameView.setText(mWXTokenBean.getNickname());
    }

    @Override
    protected void setListener()
    {
        super.setListener();
        // 手机号码输入框和验证码输入框有一个为空时，不可点击
        new EditWatcher(mBtnLogin, new TextView[]{mPhoneView, mCodeView})
                .setCheckOkListener(new EditWatcher.onCheckOkListener()
                {
                    // The watcher's own result is ignored, because whether the code is required
                    // depends on the code row's visibility, which changeSubmitStatus recomputes
                    // first.
                    @Override
                    public void checkEnableOk(boolean submitEnable)
                    {
                        changeSubmitStatus();
                    }
                });

        setOnClick(mSendCodeView, aVoid ->
        {
            String mobile = mPhoneView.getText().toString().trim();
            mPresenter.sendCodeServer(mobile);
        });
        setOnClick(R.id.btn_confirm, aVoid ->
        {
            bindToServer();
        });
    }

    private void bindToServer()
    {
        String phone = mPhoneView.getText().toString().trim();
        ApiParams params = new ApiParams();
        // Each value is joined with an empty string so it is passed as text.
        params.with("userName", mWXTokenBean.getNickname() + "");
        params.with("userHeadImg", mWXTokenBean.getHeadImg() + "");
        params.with("mobile", phone + "");
        params.with("openId", mWXTokenBean.getOpenid() + "");
        params.with("accessToken", mWXTokenBean.getAccess_token() + "");
        params.with("deviceId", DeviceUtil.getDeviceId() + "");
        params.with("authType", "WECHAT");
        params.with("deviceType", FlowerApplication.DEVICE_TYPE + "");
        params.with("appId", FlowerApplication.APP_ID + "");
        // The code is sent only when the row is visible, that is, when the typed number differs
        // from the device number.
        if (mCodeLayout.getVisibility() == View.VISIBLE)
        {
            String verifyCode = mCodeView.getText().toString().trim();
            params.with("verifyCode", verifyCode + "");
        }
        mPresenter.bindWxPhoneServer(params);
    }

    /**
     * 动态判断登录按钮是否能够使用
     */
    private void changeSubmitStatus()
    {
        String phoneStr = mPhoneView.getText().toString().trim();
        //手机号跟本地获取的一致时 不显示验证码
        if (!TextUtils.isEmpty(phoneLocalValue) && TextUtils.equals(phoneLocalValue, phoneStr))
        {
            mCodeLayout.setVisibility(View.GONE);
        } else
        {
            mCodeLayout.setVisibility(View.VISIBLE);
        }

        // The button is enabled only when the trimmed phone is exactly the configured phone length
        // and, if the code row is visible, the code is exactly the configured code length. For
        // example, a full-length number that matches the device number enables it even with an
        // empty code field.
        int phoneLength = getResources().getInteger(R.integer.input_max_phone_length);
        boolean enable = !TextUtils.isEmpty(phoneStr) && phoneStr.length() == phoneLength;

        if (enable)
        {
            String codeStr = mCodeView.getText().toString().trim();
            int codeLength = getResources().getInteger(R.integer.limit_verify_code_length);
            enable = !(mCodeLayout.getVisibility() == View.VISIBLE && codeStr.length() != codeLength);
        }
        //重置登录按钮的可用状态
        if (enable)
        {
            mBtnLogin.setEnabled(true);
        } else
        {
            mBtnLogin.setEnabled(false);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState)
    {
        requestPhonePermission();
    }


    public static void startMe(Activity mActivity, WXTokenBean bean)
    {
        Intent intent = new Intent(mActivity, WxBindPhoneActivity.class);
        intent.putExtra("data", bean);
        mActivity.startActivity(intent);
    }


    /**
     * EasyPermissions calls this method again once the request with this code is granted, so the
     * granted branch then fills the phone field.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION)
    private void requestPhonePermission()
    {
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms))
        {
            phoneLocalValue = getMyPhone();
            mPhoneView.setText(phoneLocalValue);
        } else
        {
            PermissionUtil.requestPermissions(this,
                    R.string.permission_phone_number_permission, REQUEST_PERMISSION, perms);
        }
    }

    private String getMyPhone()
    {

        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        int i = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (i == PackageManager.PERMISSION_GRANTED)
        {
            // getLine1Number may return null; changeSubmitStatus uses TextUtils.isEmpty, which
            // treats null as empty.
            return tm.getLine1Number();
        }
        // Without the permission an empty string is returned, which keeps the code row visible.
        return "";
    }

    @Override
    public void LoginOk()
    {
        FlowerApplication.getInstance().loginOk();
        // A missing flag counts as a new account; that path passes the token bean on and does not
        // finish this activity.
        if (PlatSPUtil.getBoolean("new_count", true))
        {
            PerfectUserInfoActivity.startMe(this, "perfection_data", mWXTokenBean);
        } else
        {
            FlowerUtil.goToHomePage(this);
            finish();
        }
    }

    @Override
    public void sendCodeOk()
    {
        // Runs only after the send-code request has succeeded, not on the click itself.
        mSendCodeView.startGet();
    }

    @Override
    public void accountException()
    {

    }
}
