/*
 * Phone and SMS-code login screen hosted by LoginActivity. initView links the send-code widget to
 * the phone input. setListener wires up the send-code request, the login request, the close action
 * and two web pages. LoginPhonePresenter reports back through LoginPhoneView: sendCodeOk calls
 * startGet on the code widget, and LoginOk stores the trimmed phone number under
 * "login_phone_account" so processLogic can prefill it. accountException shows a dialog that
 * offers a customer-service call.
 */
package com.dortelix.chaseflower.ui.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.enums.ConfigEnumType;
import com.dortelix.chaseflower.fragment.base.mvp.FlowerMvpFragment;
import com.dortelix.chaseflower.ui.login.activity.LoginActivity;
import com.dortelix.chaseflower.ui.login.activity.LoginHomeActivity;
import com.dortelix.chaseflower.ui.login.presenter.LoginPhonePresenter;
import com.dortelix.chaseflower.ui.login.view.LoginPhoneView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.web.WebPageUtil;
import com.dortelix.chaseflower.widget.CheckCodeTextView;
import com.dortelix.chaseflower.widget.ClearPhoneEditText;
import com.dortelix.ui.util.EditWatcher;
import com.dortelix.ui.view.FarmContentDialog;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.DeviceUtil;
import com.global.farm.scaffold.util.PlatSPUtil;

public class LoginPhoneFragment extends FlowerMvpFragment<LoginPhonePresenter> implements LoginPhoneView {
    ClearPhoneEditText mPhoneView;
    EditText mCodeView;
    CheckCodeTextView mSendCodeView;
    TextView mBtnLogin;

    private LoginActivity mLoginActivity;

    /**
     * Created on the first accountException call and reused after that, so repeated errors share
     * one dialog.
     */
    private FarmContentDialog dialog;

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPhonePresenter<>(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mLoginActivity = (LoginActivity) mActivity;
        // Gives the send-code widget access to the phone input it works with.
        mSendCodeView.setPhoneView(mPhoneView);
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Whatever the watcher decides, the listener calls changeSubmitStatus, which reapplies the
        // button state using the exact-length rules rather than the watcher's own result.
        new EditWatcher(mBtnLogin,new TextView[]{mPhoneView,mCodeView}).setCheckOkListener(new EditWatcher.onCheckOkListener() {
            @Override
            public void checkEnableOk(boolean isEnable) {
                changeSubmitStatus();
            }
        });
        // The phone is sent to the presenter without a check here; the widget's startGet is called
        // only once the presenter reports success through sendCodeOk.
        setOnClick(mSendCodeView,(v)->{
            String phone = mPhoneView.getText().toString().trim();
            mPresenter.sendCodeServer(phone);
        });
        // Finishes the login activity and opens LoginHomeActivity, still using mActivity as the
        // context after finish().
        setOnClick(R.id.img_close,(v)->{
            //前往登录首页
            mActivity.finish();
            LoginHomeActivity.startMe(mActivity);
        });
        setOnClick(mBtnLogin,(v)->{
           checkLoginServer();
        });
        setOnClick(R.id.tv_agreement,(v)->{
            // Opens a fixed page, with a string resource as its title.
            WebPageUtil.goToWebPage(mActivity,"https://app.example/agreement.html", R.string.agreement_str);
        });
        setOnClick(R.id.tv_privacy,(v)->{
            WebPageUtil.goToWebPage(mActivity,"https://app.example/protocol.html", R.string.privacy_str);
        });
        setOnClick(R.id.img_close,(v)->{
            //前往登录首页
            mActivity.finish();
            LoginHomeActivity.startMe(mActivity);
        });
    }

    /**
     * Unlike the email flow, no format check runs here; the button-enable rules in
     * changeSubmitStatus are the only gate before the request.
     */
    private void checkLoginServer(){
        String phone = mPhoneView.getText().toString().trim();
        String sms = mCodeView.getText().toString().trim();
        ApiParams map = new ApiParams();
        map.put("appId", FlowerApplication.APP_ID+"");
        map.put("deviceType",FlowerApplication.DEVICE_TYPE+"");
        map.put("deviceId", DeviceUtil.getDeviceId());
        map.put("mobile",phone);
        map.put("verifyCode",sms);
        mPresenter.LoginServer(map);
    }
    private void changeSubmitStatus() {
        String phone = mPhoneView.getText().toString().trim();
        String sms = mCodeView.getText().toString().trim();
        // Both trimmed lengths must equal the integer resources exactly. For example, if the phone
        // length resource is 11, a 10- or 12-character number keeps the button disabled, whatever
        // the code length.
        if(TextUtils.isEmpty(phone)|| TextUtils.isEmpty(sms)
                || phone.length()!=getResources().getInteger(R.integer.input_max_phone_length)
                || sms.length()!= getResources().getInteger(R.integer.limit_verify_code_length)){
            mBtnLogin.setEnabled(false);
        }else{
            mBtnLogin.setEnabled(true);
        }
    }
    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_login_phone_layout;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String account = PlatSPUtil.getString("login_phone_account");
        mPhoneView.setText(account);
    }

    @Override
    public void LoginOk() {
        PlatSPUtil.putString("login_phone_account", mPhoneView.getText().toString().trim());
        mLoginActivity.LoginOk();
    }

    @Override
    public void sendCodeOk() {
        mSendCodeView.startGet();
    }

    @Override
    public void accountException() {
        // Built only once; the confirm button dismisses the dialog before starting the
        // account-type customer call.
        if(dialog==null){
            dialog = new FarmContentDialog(mActivity).setContent(R.string.account_exception_str)
                    .setConfirmText(R.string.contact_customer_str)
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            FlowerUtil.goToCallCustomer(mActivity, ConfigEnumType.CUSTOMER_CALL_TYPE.TYPE_ACCOUNT_CALL.callType);
                        }
                    });
        }
        // Checking isShow stops a second show() while the dialog is already visible.
        if(!dialog.isShow()){
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the host reference so the destroyed fragment no longer points at the activity.
        mLoginActivity = null;
    }
}
