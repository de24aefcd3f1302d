/*
 * Shows a verification result by placing either a success or a failure fragment into a full-screen
 * container. startMe puts a status int and an optional error bean in the intent, and getFarmIntent
 * reads them back. A missing status counts as success. Only the failure fragment gets arguments,
 * with the error bean under "data" when one was passed.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerBaseActivity;
import com.dortelix.chaseflower.bean.CommonErrorBean;
import com.dortelix.chaseflower.enums.UserEnumType;
import com.dortelix.chaseflower.ui.mine.fragment.AuthFailFragment;
import com.dortelix.chaseflower.ui.mine.fragment.AuthSuccessFragment;
import com.global.farm.scaffold.view.MvcFragment;

public class UserAuthStatusActivity extends FlowerBaseActivity {


    private int status;
    private CommonErrorBean errorBean;
    @Override
    protected int getRootLayoutResID() {
        return R.layout.common_full_container;
    }

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        // Defaults to the success status, so an intent without "status" shows the success
        // fragment.
        status = getIntent().getIntExtra("status", UserEnumType.AUTH_STATUS.AUTH_SUCCESS.authStatus);
        errorBean = (CommonErrorBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        handleAuthStatusView();
    }

    private void handleAuthStatusView() {

        MvcFragment fragment;
        // Any value other than the success status, not just a failed one, leads to the failure
        // fragment.
        if (status == UserEnumType.AUTH_STATUS.AUTH_SUCCESS.authStatus) {
            fragment = new AuthSuccessFragment();
        } else {
            fragment = new AuthFailFragment();

            // The bundle is set even when it is empty, so the failure fragment gets non-null
            // arguments either way.
            Bundle bundle = new Bundle();
            if (errorBean != null) {
                bundle.putSerializable("data", errorBean);
            }
            fragment.setArguments(bundle);
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .show(fragment)
                .commit();
    }

    public static void startMe(Context context, int status, @Nullable CommonErrorBean errorBean){
        Intent intent =new Intent(context,UserAuthStatusActivity.class);
        intent.putExtra("status",status);
        // When errorBean is null the extra is left out, and getFarmIntent reads back null.
        if(errorBean != null) {
            intent.putExtra("data", errorBean);
        }
        context.startActivity(intent);
    }
}
