/*
 * Email and password login screen hosted by LoginActivity. setListener ties the login button's
 * state to both inputs through EditWatcher and sends login clicks to checkLoginServer.
 * checkLoginServer validates the fields, builds the request parameters and hands them to
 * LoginPresenter. The LoginView callback LoginOk saves the trimmed email under
 * "login_email_account", which processLogic uses to prefill the field next time, then passes the
 * success on to the activity.
 */
package com.dortelix.chaseflower.ui.login.fragment;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.fragment.base.mvp.FlowerMvpFragment;
import com.dortelix.chaseflower.ui.login.activity.LoginActivity;
import com.dortelix.chaseflower.ui.login.presenter.LoginPresenter;
import com.dortelix.chaseflower.ui.login.view.LoginView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.ui.util.EditWatcher;
import com.dortelix.ui.widget.FarmTextInputLayout;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.DeviceUtil;
import com.global.farm.scaffold.util.PlatSPUtil;

public class LoginEmailFragment extends FlowerMvpFragment<LoginPresenter>  implements LoginView{

    FarmTextInputLayout mEmailLayout;
    EditText mEmailView;
    FarmTextInputLayout mPasswordLayout;
    EditText mPasswordView;
    TextView mBtnLogin;
    private LoginActivity mLoginActivity;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The cast assumes the host activity is a LoginActivity; any other host throws
        // ClassCastException here.
        mLoginActivity = (LoginActivity) mActivity;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter<>(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        new EditWatcher(mBtnLogin,new TextView[]{mEmailView,mPasswordView});
        setOnClick(R.id.btn_login,(v)->{
            checkLoginServer();
        });

        setOnClick(R.id.btn_switch,(v)->{
            mLoginActivity.switchLoginStyle(2);
        });
    }
    /**
     * The email is trimmed but the password is sent exactly as typed, so leading or trailing
     * spaces count as part of the password.
     */
    private void checkLoginServer(){
        String account = mEmailView.getText().toString().trim();
        String password =  mPasswordView.getText().toString();

        // Validation stops at the first failing field, and an error is cleared only once its own
        // field passes. So while the email is invalid, an earlier password error stays on screen.
        if(!FlowerUtil.checkRightEmail(account)){
            mEmailLayout.setError(R.string.email_format_error_tip_str);
            return;
        }
        mEmailLayout.hideError();

        if(!FlowerUtil.checkRightPassword(password)){
            mPasswordLayout.setError(R.string.passord_format_error_tip_str);
            return;
        }
        mPasswordLayout.hideError();

        ApiParams map = new ApiParams();
        // Appending an empty string turns the numeric constants into the String values the
        // parameter map takes.
        map.put("appId", FlowerApplication.APP_ID+"");
        map.put("deviceType",FlowerApplication.DEVICE_TYPE+"");
        map.put("deviceId", DeviceUtil.getDeviceId());
        map.put("account",account);
        map.put("password",password);
        mPresenter.LoginServer(map);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_login_email_layout;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Prefills the email saved by the last successful login.
        String account = PlatSPUtil.getString("login_email_account");
        mEmailView.setText(account);

    }

    @Override
    public void LoginOk() {
        PlatSPUtil.putString("login_email_account", mEmailView.getText().toString().trim());
        mLoginActivity.LoginOk();
    }
}
