/*
 * Shows the verification success screen. Its only action, the finish button, closes the host
 * activity, and processLogic does nothing.
 */
package com.dortelix.chaseflower.ui.mine.fragment;

import android.os.Bundle;

import com.dortelix.chaseflower.R;
import com.global.farm.scaffold.view.MvcFragment;

/**
 * 实名认证成功
 */
public class AuthSuccessFragment extends MvcFragment {

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_authstatus_success_layout;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        super.setListener();

        setOnClick(R.id.btn_finish, o -> {
            mActivity.finish();
        });
    }
}
