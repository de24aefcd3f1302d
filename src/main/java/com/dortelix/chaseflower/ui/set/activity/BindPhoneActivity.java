/*
 * Binds or changes the user's phone using a verification code. Tapping send first asks
 * ModifyPhonePresenter to check the number. check() then either warns through a dialog that the
 * number is taken, or asks for a code; sendCodeOk calls startGet on the send-code view. Save is
 * enabled only while the phone and the code have the lengths set in resources. A successful modify
 * stores the phone in PlatSPUtil, posts the modify-user notification that AccountActivity and
 * AlreadyBindPhoneActivity listen for, and closes the screen.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.ui.set.presenter.ModifyPhonePresenter;
import com.dortelix.chaseflower.ui.set.view.ModifyPhoneView;
import com.dortelix.chaseflower.widget.CheckCodeTextView;
import com.dortelix.chaseflower.widget.ClearPhoneEditText;
import com.dortelix.ui.util.EditWatcher;
import com.dortelix.ui.view.FarmDialog;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.util.PlatSPUtil;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends FlowerMvpActivity<ModifyPhonePresenter> implements ModifyPhoneView {
    ClearPhoneEditText mPhoneView;
    EditText mCodeView;
    CheckCodeTextView mSendCodeView;
    TextView mTvSave;

    /**
     * Built lazily once and then reused, while its confirm listener is set again on each show.
     */
    private FarmDialog mPhoneExitDialog;

    private UserInfoBean mUserInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.bind_phone_number_str);
        // The phone field shows a space separator while typing. Every read uses
        // getRemoveSeparatorContent, so the presenter gets the text without the spaces.
        mPhoneView.setSeparator(" ");
        mSendCodeView.setPhoneView(mPhoneView);
        // The send-code view gets the phone field and its limit, so it can read the phone input
        // directly.
        mSendCodeView.setMaxPhoneLength(mPhoneView.getMaxInputLength());

        mUserInfo = FlowerApplication.getInstance().getUserInfo();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ModifyPhonePresenter(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        handleUserInfo();
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(mSendCodeView, o -> {
            String phone = mPhoneView.getRemoveSeparatorContent();
            // Sending starts with a check, not a code request; the result arrives in check().
            mPresenter.chechPhoneService(phone);
        });
        // EditWatcher watches both inputs, but its own ok flag is ignored: changeSubmitStatus
        // recomputes the state on every check.
        new EditWatcher(mTvSave, new TextView[]{mPhoneView, mCodeView}).setCheckOkListener(new EditWatcher.onCheckOkListener() {
            @Override
            public void checkEnableOk(boolean isOk) {
                changeSubmitStatus();
            }
        });
        // Save sends the stripped phone and the trimmed code, and success comes back through
        // modifyOk.
        setOnClick(mTvSave, o -> {
            String phone = mPhoneView.getRemoveSeparatorContent();
            String code = mCodeView.getText().toString().trim();
            mPresenter.modifyPhoneServer(phone, code);
        });
    }

    private void changeSubmitStatus() {
        String inputPhone = mPhoneView.getRemoveSeparatorContent();
        String sendCode = mCodeView.getText().toString().trim();
        // Both inputs must have exactly the lengths from resources. For example, if
        // input_max_phone_length is 11 and limit_verify_code_length is 6, a 10-character phone or
        // a 5-character code keeps save disabled. Separator spaces are stripped and the code is
        // trimmed before the lengths are counted.
        if (TextUtils.isEmpty(inputPhone) || TextUtils.isEmpty(sendCode) || inputPhone.length() != getResources().getInteger(R.integer.input_max_phone_length) || sendCode.length() != getResources().getInteger(R.integer.limit_verify_code_length)) {
            mTvSave.setEnabled(false);
        } else {
            mTvSave.setEnabled(true);
        }
    }

    private void showPhoneExitDialog() {
        if (mPhoneExitDialog == null) {
            mPhoneExitDialog = new FarmDialog(this)
                    .setTitle(R.string.please_sure_phone_exit_str)
                    .setContent(R.string.sure_phone_exit_count_str)
                    .setConfirmColor(R.color.color_c1)
                    .setConfirmText(R.string.continue_bind_phone_str);
        }
        // Continuing past the taken-number warning dismisses the dialog and asks for a code for
        // the current field content. This is the same call check() makes when no conflict is
        // reported.
        mPhoneExitDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneExitDialog.dismiss();
                String phone = mPhoneView.getRemoveSeparatorContent();
                mPresenter.sendCodeServer(phone);
            }
        });
        mPhoneExitDialog.show();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_modify_phone_layout;
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void modifyOk() {
        // Saves the new phone under login_phone_account before notifying. It then posts the event
        // that makes listening screens reread the cached user, and closes this one.
        PlatSPUtil.putString("login_phone_account", mPhoneView.getRemoveSeparatorContent());
        FarmNotifyBean notifyBean = new FarmNotifyBean("notify_userevent_modify_user_ok", "");
        EventBus.getDefault().post(notifyBean);
        finish();
    }

    @Override
    public void check(ApiException exc) {
        // This error code means the phone number is already registered to another account
        if (exc != null && TextUtils.equals(exc.getCode(), "10100555")) {
            showPhoneExitDialog();
        } else {
            // Any other outcome, including a null exception, goes straight to asking for a code.
            String phone = mPhoneView.getRemoveSeparatorContent();
            mPresenter.sendCodeServer(phone);
        }
    }

    @Override
    public void sendCodeOk() {
        // startGet runs only after a successful send, not on the tap itself, so a failed check or
        // send leaves the send-code view as it was.
        mSendCodeView.startGet();
    }

    private void handleUserInfo() {
    }

}
