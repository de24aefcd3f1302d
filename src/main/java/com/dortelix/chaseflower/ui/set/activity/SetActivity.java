/*
 * Settings menu. Its rows open the user-info, account and about screens, and the exit button opens
 * a bottom dialog with one confirmation item. Tapping that item dismisses the dialog and asks the
 * presenter to log out on the server. The exit callback then clears the local login through
 * FlowerUtil.exitLogin and closes the screen. The ID-card and bank-info callbacks required by
 * SetView do nothing here.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.ui.mine.activity.UserInfoActivity;
import com.dortelix.chaseflower.ui.mineapiary.bean.BankCardInfo;
import com.dortelix.chaseflower.ui.set.bean.IdCardBean;
import com.dortelix.chaseflower.ui.set.presenter.SetPresenter;
import com.dortelix.chaseflower.ui.set.view.SetView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.widget.BottomOperationDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SetActivity extends FlowerMvpActivity<SetPresenter> implements SetView {

    /**
     * Created on the first exit tap and reused afterwards, so its item list and listener are set
     * only once.
     */
    private BottomOperationDialog mExitDialog;

    @Override
    protected void initView(Bundle onSaveInstanceState) {
        super.initView(onSaveInstanceState);

        setTitleStr(R.string.set_title_str);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SetPresenter(this);
    }

    @Override
    protected void processLogic(Bundle orgParams) {
    }

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, SetActivity.class));
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_set_layout;
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(R.id.farm_userinfo, v -> {
            // An analytics event is logged before the profile screen opens, and "user_info" is
            // passed to UserInfoActivity as is.
            MobclickAgent.onEvent(SetActivity.this,"Click_personal_information");
            UserInfoActivity.startMe(this, "user_info");
        });

        setOnClick(R.id.farm_account, v -> AccountActivity.startMe(this));

        setOnClick(R.id.ll_about_us, v -> AboutUsActivity.startMe(this));

        setOnClick(R.id.btn_exit, v -> {
            showExitDialog();
        });
    }

    private void showExitDialog() {
        if (mExitDialog == null) {
            mExitDialog = new BottomOperationDialog(this);
            List<String> list = new ArrayList<>();
            list.add(getResources().getString(R.string.make_sure_exit_str));
            mExitDialog.setDataSource(list);
            // Any position triggers logout, since the list holds only the one confirmation item.
            mExitDialog.setItemClickListenter(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mExitDialog.dismiss();
                    mPresenter.exitAccountServer();
                }
            });
        }
        mExitDialog.show();
    }

    @Override
    public void exit() {
        // The local login is cleared only in this callback, not at the moment the dialog item is
        // tapped.
        FlowerUtil.exitLogin(this);
        finish();
    }

    @Override
    public void fetchIdCardInfo(IdCardBean infos) {
        //ignor
    }

    @Override
    public void fetchBankInfo(BankCardInfo info) {
        //ignor
    }
}
