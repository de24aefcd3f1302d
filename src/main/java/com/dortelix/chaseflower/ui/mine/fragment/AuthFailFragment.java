/*
 * Shows why identity verification failed and offers two actions: going back to rewrite, which
 * closes the host activity, or calling customer service. The reason comes from a CommonErrorBean
 * passed in the fragment arguments under the key "data". getFarmArguments reads it, and initView
 * writes its message into the reason text.
 */
package com.dortelix.chaseflower.ui.mine.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CommonErrorBean;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.global.farm.scaffold.view.MvcFragment;

public class AuthFailFragment extends MvcFragment {

    private CommonErrorBean errorBean;

    @BindView(R.id.tv_fail_reason)
    TextView mFailReasonView;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_authstatus_fail_layout;
    }

    @Override
    protected void getFarmArguments(Bundle bundle) {
        super.getFarmArguments(bundle);
        // The cast expects a CommonErrorBean under "data". A missing key gives null, which
        // initView tolerates.
        errorBean = (CommonErrorBean) getArguments().getSerializable("data");
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);

        // When no error bean was passed, the reason view keeps whatever text the layout gives it.
        if(errorBean != null) {
            mFailReasonView.setText(errorBean.getErrorMsg());
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Rewriting finishes the whole host activity, not just this fragment, which returns the
        // user to the previous screen.
        setOnClick(R.id.btn_rewrite, o -> {
            mActivity.finish();
        });

        setOnClick(R.id.btn_call, o -> {
            FlowerUtil.goToCallCustomer(mActivity);
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
