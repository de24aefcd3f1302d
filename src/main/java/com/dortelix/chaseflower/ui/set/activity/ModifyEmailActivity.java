/*
 * Takes a new email address, checks its format on the device and passes it to
 * ModifyEmailPresenter. The presenter answers through ModifyAccountView: modifyOk closes the
 * screen and check(ApiException) does nothing, so a server error leaves the user on the form. The
 * view fields are set by ModifyEmailActivity_ViewBinding, which assigns them directly.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.ui.set.presenter.ModifyEmailPresenter;
import com.dortelix.chaseflower.ui.set.view.ModifyAccountView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.ui.util.EditWatcher;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.util.ToastUtil;

/**
 * Sets a new email for the account; the email login then takes it.
 */
public class ModifyEmailActivity extends FlowerMvpActivity<ModifyEmailPresenter> implements ModifyAccountView {

    /**
     * Package-private so the binding class in the same package can assign it.
     */
    EditText mEmailView;

    TextView mTvSave;

    @Override
    protected void initView(Bundle onSaveInstanceState) {
        super.initView(onSaveInstanceState);

        setTitleStr(R.string.modify_email_str);
    }

    @Override
    protected void initPresenter() {
        this.mPresenter = new ModifyEmailPresenter(this);
    }

    @Override
    protected void processLogic(Bundle orgParams) {
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_modify_email_layout;
    }

    @Override
    protected void setListener() {
        super.setListener();
        new EditWatcher(mTvSave, new TextView[]{mEmailView});
        setOnClick(mTvSave, v -> checkEmail());
    }

    private void checkEmail() {
        // Trimmed so leading or trailing spaces neither fail the format check nor reach the
        // server.
        String email = mEmailView.getText().toString().trim();
        // An invalid address shows a toast and returns, so no request is made.
        if (!FlowerUtil.checkRightEmail(email)) {
            ToastUtil.showSafe(R.string.email_format_error_tip_str);
            return;
        }
        mPresenter.modifyEmailServer(email);
    }

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, ModifyEmailActivity.class));
    }

    @Override
    public void modifyOk() {
        finish();
    }

    /**
     * Server errors are not handled on this screen.
     */
    @Override
    public void check(ApiException e) {
        //ignor
    }
}
