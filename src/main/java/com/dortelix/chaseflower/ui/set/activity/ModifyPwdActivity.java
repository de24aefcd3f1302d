/*
 * Screen for setting a new password. The save view is enabled only while both fields hold at least
 * six characters. On tap, the two entries must match and pass FlowerUtil.checkRightPassword before
 * the presenter is asked to send the password to the server. After success, modifyOk ends the
 * login session through FlowerUtil.exitLogin and closes the screen. Server failures reach check,
 * which does nothing.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.ui.set.presenter.ModifyPwdPresenter;
import com.dortelix.chaseflower.ui.set.view.ModifyAccountView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.ui.util.EditWatcher;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.util.ToastUtil;

public class ModifyPwdActivity extends FlowerMvpActivity<ModifyPwdPresenter> implements ModifyAccountView {

    EditText mPwdView;

    EditText mConfirmPwdView;

    TextView mTvSave;

    @Override
    protected void initView(Bundle onSaveInstanceState) {
        super.initView(onSaveInstanceState);

        setTitleStr(R.string.modify_pwd_str);
    }

    @Override
    protected void initPresenter() {
        this.mPresenter = new ModifyPwdPresenter(this);
    }

    @Override
    protected void processLogic(Bundle orgParams) {
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_modity_pwd_layout;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The bOk flag is ignored; changeSubmitStatus recomputes the enabled state from the two
        // lengths on every change.
        new EditWatcher(mTvSave, new TextView[]{mPwdView, mConfirmPwdView}).setCheckOkListener(new EditWatcher.onCheckOkListener() {
            @Override
            public void checkEnableOk(boolean bOk) {
                changeSubmitStatus();
            }
        });
        setOnClick(mTvSave, v -> checkPwd());
    }

    private void changeSubmitStatus() {
        String newPwd = mPwdView.getText().toString();
        String confirmNewPwd = mConfirmPwdView.getText().toString();
        // Example: "abc123" and "abc12" keep save disabled because the second has five characters.
        // Two six-character entries enable it even when they differ, since matching is checked
        // only on tap.
        if (newPwd.length() < 6 || confirmNewPwd.length() < 6) {
            mTvSave.setEnabled(false);
        } else {
            mTvSave.setEnabled(true);
        }
    }

    //检查密码是否合法
    private void checkPwd() {
        String pwd = mPwdView.getText().toString();
        String confirmPwd = mConfirmPwdView.getText().toString();
        // Matching is checked first, so a mismatched pair never reaches the format check.
        if (!TextUtils.equals(pwd, confirmPwd)) {
            ToastUtil.showSafe(R.string.pwd_no_equal_str);
            return;
        }

        boolean bRight = FlowerUtil.checkRightPassword(pwd);
        if (!bRight) {
            ToastUtil.showSafe(R.string.passord_format_error_tip_str);
            return;
        }

        // Only the first field is sent; at this point it equals the confirmation.
        mPresenter.modifyPasswordServer(pwd);
    }

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, ModifyPwdActivity.class));
    }

    @Override
    public void modifyOk() {
        // The session is ended after the change, then this screen closes.
        FlowerUtil.exitLogin(this);
        finish();
    }

    @Override
    public void check(ApiException e) {
        //ignor
    }
}
