/*
 * Shows the outcome of a shunt operation, read from the "status" extra (default success) and, on
 * failure, a CommonErrorBean from the "data" extra. The status chooses the icon, the title and
 * reason texts, whether the retry button shows, and whether the bottom button closes the screen or
 * calls customer service. The two startMe overloads build the launching intent.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity;
import com.dortelix.chaseflower.bean.CommonErrorBean;
import com.dortelix.chaseflower.util.FlowerUtil;

/**
 * 分流结果界面
 */
public class ShuntStatusActivity extends FlowerBaseMvpActivity {
    public static final int OPERATE_STATUS_OK = 1;
    public static final int OPERATE_STATUS_FAIL = 2;

    @BindView(R.id.iv_status_logo)
    ImageView mStatusLogoView;
    @BindView(R.id.tv_status)
    TextView mStatusView;
    @BindView(R.id.tv_reason)
    TextView mReasonView;
    @BindView(R.id.btn_reshunt)
    TextView mBtnShunt;
    @BindView(R.id.btn_finish)
    TextView mBtnFinish;

    private CommonErrorBean errorBean;
    private int status;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_shunt_status_layout;
    }

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        // A missing extra counts as success. Any other value is treated as failure by the view
        // code, but the error bean is read only for exactly OPERATE_STATUS_FAIL; for example
        // status 3 shows the failure screen with no reason text.
        this.status = getIntent().getIntExtra("status", OPERATE_STATUS_OK);
        if (status == OPERATE_STATUS_FAIL) {
            this.errorBean = (CommonErrorBean) getIntent().getSerializableExtra("data");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (status == OPERATE_STATUS_OK) {
            mBtnFinish.setText(R.string.finish);
        } else {
            mBtnFinish.setText(R.string.contact_customer_str);
        }
    }


    @Override
    protected void setListener() {
        super.setListener();
        // On failure the bottom button reads as contact customer service (set in initView), so its
        // action follows the same status test.
        setOnClick(mBtnFinish, (o) -> {
            if (status == OPERATE_STATUS_OK) {
                finish();
            } else {
                //联系客服
                FlowerUtil.goToCallCustomer(this);
            }
        });

        // Retrying just closes this screen and returns the user to the previous one.
        setOnClick(mBtnShunt, (o) -> {
            finish();
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        handleDeliveryStatus();
    }



    /**
     * 处理分流结果
     */
    private void handleDeliveryStatus() {
        if (status == OPERATE_STATUS_OK) {
            mBtnShunt.setVisibility(View.GONE);
            mStatusLogoView.setImageResource(R.mipmap.icon_status_sucess);
            mStatusView.setText(R.string.delivery_success_str);
            mReasonView.setText(R.string.delivery_success_tip_str);
        } else {
            mBtnShunt.setVisibility(View.VISIBLE);
            mStatusLogoView.setImageResource(R.mipmap.icon_status_fail);
            mStatusView.setText(R.string.delivery_fail_str);
            // With no error bean the reason view keeps whatever text the layout gives it.
            if (errorBean != null) {
                mReasonView.setText(errorBean.getErrorMsg());
            }
        }
    }


    public static void startMe(Context context, int status) {
        // Passes null so that no "data" extra is attached.
        ShuntStatusActivity.startMe(context, status, null);
    }


    public static void startMe(Context context, int status, CommonErrorBean data) {
        Intent intent = new Intent(context, ShuntStatusActivity.class);
        intent.putExtra("status", status);
        // The extra is added only when there is an error bean, so getSerializableExtra later
        // returns null for it.
        if (data != null) {
            intent.putExtra("data", data);
        }
        context.startActivity(intent);
    }
}
