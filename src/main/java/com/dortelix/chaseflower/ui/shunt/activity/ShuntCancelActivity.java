/*
 * Screen that cancels one shipment. It loads cancellation reasons from the shared code source into
 * a list the user picks one row from, and enables the confirm button once a reason is tapped.
 * After a confirm dialog it sends the shipment id and the chosen reason's code to the presenter.
 * On success it posts a "shunt_status_change_ok" notice carrying the id over EventBus and closes.
 * On an authorization failure it shows the shared auth-failure prompt tagged with this page's
 * type, and a later "notify_web_auth_ok" event for that page opens user verification.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.config.code.RequestCodeListener;
import com.dortelix.chaseflower.enums.CodeEnumType;
import com.dortelix.chaseflower.enums.ShuntEnumType;
import com.dortelix.chaseflower.ui.common.adapter.CodeChooseListAdapter;
import com.dortelix.chaseflower.ui.mine.activity.UserVerifyActivity;
import com.dortelix.chaseflower.ui.shunt.presenter.ShuntCancelPresenter;
import com.dortelix.chaseflower.ui.shunt.view.ShuntCancelView;
import com.dortelix.chaseflower.util.ShuntUtil;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.ui.view.FarmContentDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 货运 - 取消货运
 */
public class ShuntCancelActivity extends FlowerMvpActivity<ShuntCancelPresenter> implements ShuntCancelView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_operate_view)
    TextView mBtnOperate;

    private CodeChooseListAdapter mAdapter;
    /**
     * Reason the user last tapped. It is null until the first tap, and while it is null the
     * dialog's confirm sends nothing.
     */
    private CodeBean chooseCode;
    /**
     * Built on the first click and reused afterward. Its listener reads chooseCode when confirm is
     * pressed, so a reason changed between clicks is still picked up.
     */
    private FarmContentDialog mDialog;
    /**
     * Shipment id read from the "id" extra that startMe writes; it is 0 when the extra is absent.
     */
    private long shuntId;


    @Override
    protected void initPresenter() {
        mPresenter = new ShuntCancelPresenter(this);
    }

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        shuntId = getIntent().getLongExtra("id", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBtnOperate.setText(R.string.confirm_str);
        setTitleStr(R.string.cancel_shunt_str);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setUpRecyclerView();
        fetchReason();
        // The check avoids a second registration if this runs again. Registration is what lets the
        // auth-ok event below reach this screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(mBtnOperate, v -> showConfirmDialog());
    }

    private void showConfirmDialog() {
        if (mDialog == null) {
            mDialog = new FarmContentDialog(this)
                    .setContent(R.string.cancel_shunt_tip_str)
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // Without a chosen reason the dialog just closes and no request is
                            // made.
                            if (chooseCode != null) {
                                mPresenter.shuntCancelServer(shuntId, chooseCode.getCode());
                            }

                        }
                    });
        }
        mDialog.show();
    }

    /**
     * Keeps the button's enabled state matched to whether a reason is chosen.
     */
    private void refreshOperateStatus() {
        if (chooseCode != null) {
            mBtnOperate.setEnabled(true);
        } else {
            mBtnOperate.setEnabled(false);
        }
    }

    private void setUpRecyclerView() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CodeChooseListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CodeBean codeBean = mAdapter.getItem(position);
                // The selection is stored here and handed to the adapter, then every row is
                // redrawn so the mark moves off the previously chosen row.
                chooseCode = codeBean;
                mAdapter.setChooseCode(chooseCode);
                mAdapter.notifyDataSetChanged();
                refreshOperateStatus();
            }
        });
    }

    private void fetchReason() {
        GetDataUtils.getSourceByType(this, CodeEnumType.CODE_TYPE.TYPE_CANCEL_SHUNTREASON.codeType,
                new RequestCodeListener() {
            @Override
            public void requestCodeOk(List<CodeBean> codeList) {
                // Each answer from the code source replaces the whole list.
                mAdapter.replaceData(codeList);
            }
        });
    }

    @Override
    public void cancelShuntOk() {
        // Listeners on EventBus learn that a shipment's status changed, and the id tells them
        // which shipment.
        FarmNotifyBean bean = new FarmNotifyBean("shunt_status_change_ok", shuntId);
        EventBus.getDefault().post(bean);
        finish();
    }

    /**
     * Puts the id under the same "id" key that getFarmIntent reads back.
     */
    public static void startMe(Context context, long id) {
        Intent intent = new Intent(context, ShuntCancelActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void shuntAuthInfoFail() {
        ShuntUtil.showShuntAuthFail(this, ShuntEnumType.SHUNT_PAGE.PAGE_SHUNT_CANCEL.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean bean) {
        // Only the auth-ok notice is handled, and only when it carries this page's type, so
        // prompts raised by other shipment pages do not open verification here.
        switch (bean.getNotifyType()) {
            case "notify_web_auth_ok":
                if (ShuntUtil.checkPageType(bean, ShuntEnumType.SHUNT_PAGE.PAGE_SHUNT_CANCEL.type)) {
                    UserVerifyActivity.startMe(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that events no longer reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_shunt_cancel_layout;
    }
}
