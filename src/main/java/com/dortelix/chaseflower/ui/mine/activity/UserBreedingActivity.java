/*
 * Lets the user pick exactly one beekeeping scale from a list and save it. The caller's current
 * choice arrives in the "data" extra, the options load asynchronously, and the entry whose code
 * matches the caller's choice is preselected. Row taps keep at most one entry selected, and the
 * submit button is enabled only while some entry is selected. Pressing submit sends the chosen
 * code as "scale" through the presenter, and on success the chosen CodeBean goes back to the
 * caller as the "data" result.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.config.code.RequestCodeListener;
import com.dortelix.chaseflower.ui.mine.adapter.UserBreedingAdapter;
import com.dortelix.chaseflower.ui.mine.presenter.EditUserInfoNoPicPresenter;
import com.dortelix.chaseflower.ui.mine.view.EditUserInfoNoPicView;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.global.farm.scaffold.net.ApiParams;

import java.util.List;

public class UserBreedingActivity extends FlowerMvpActivity<EditUserInfoNoPicPresenter> implements EditUserInfoNoPicView {


    @BindView(R.id.btn_operate)
    TextView btnOperate;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    private UserBreedingAdapter adapter = null;//规模养蜂适配器
    /**
     * Starts as the caller's choice and is overwritten by checkEnableOk with the first selected
     * row, so it holds what the submit button sends and what is returned.
     */
    private CodeBean mCurrentCode = null;//编辑,选中的规模养蜂

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_user_breeding;
    }


    @Override
    protected void getFarmIntent(Bundle intent) {
        super.getFarmIntent(intent);
        // Reads the key written by startMe, and stays null when the caller had no choice, in which
        // case nothing is preselected.
        mCurrentCode = (CodeBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.scale_str);
        setUpRecyclerView();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        GetDataUtils.getScaleTypeSource(this, new RequestCodeListener() {
            @Override
            public void requestCodeOk(List<CodeBean> sources) {
                // Only the first entry whose code equals the passed code is marked. For example,
                // codes "1","2","3" with a passed "2" select the second row, and checkEnableOk
                // then enables the button.
                if (mCurrentCode != null){
                    for (int i = 0; i < sources.size(); i++) {
                        if (TextUtils.equals(sources.get(i).getCode(),mCurrentCode.getCode())){
                            sources.get(i).setSelect(true);
                            break;
                        }
                    }
                }
                adapter.replaceData(sources);
                changeSubmitStatus(checkEnableOk());
            }
        });

        // If the list has not arrived yet, the adapter holds no selected row and the button starts
        // disabled until the callback above checks again.
        changeSubmitStatus(checkEnableOk());

    }

    @Override
    protected void initPresenter() {
        mPresenter = new EditUserInfoNoPicPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(btnOperate, v -> {
            ApiParams params = new ApiParams();
            // mCurrentCode is non-null here because the button is enabled only after checkEnableOk
            // found a selected row and stored it.
            params.put("scale",mCurrentCode.getCode());
            mPresenter.updateUserServer(params);
        });
    }

    /**
     * 验证是否通过
     * @return 是否有选中的规模
     */
    private boolean checkEnableOk(){
        // Besides answering, this stores the first selected row in mCurrentCode; when none is
        // selected it leaves mCurrentCode untouched.
        boolean result = false;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelect()){
                result = true;
                mCurrentCode = adapter.getData().get(i);
                break;
            }
        }
        return result;
    }
    /**
     *
     * @param enable 提交按钮是否可用
     */
    private void changeSubmitStatus(boolean enable) {

        if (enable) {
            btnOperate.setEnabled(true);
        } else {
            btnOperate.setEnabled(false);
        }
    }

    /**
     * 初始化列表及单选点击
     */
    private void setUpRecyclerView(){
        adapter = new UserBreedingAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CodeBean codeBean = (CodeBean) adapter.getData().get(position);

                // Tapping the selected row clears it, leaving nothing selected and disabling
                // submit. Tapping any other row clears every flag and selects that one, so the
                // list stays single-choice.
                if (codeBean != null && codeBean.isSelect()) {
                    codeBean.setSelect(false);
                    adapter.notifyItemChanged(position);
                } else {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        ((CodeBean) adapter.getData().get(i)).setSelect(false);
                    }
                    codeBean.setSelect(true);
                    // Re-submitting the same list redraws every row, because the row that was
                    // selected before must lose its mark too.
                    adapter.replaceData(adapter.getData());
                }

                changeSubmitStatus(checkEnableOk());

            }
        });
    }

    @Override
    public void modifyUserInfoSuccess(String s, String whichToChange) {

        Intent intent = new Intent();
        // Returns the selection stored by checkEnableOk under the same "data" key that the caller
        // reads in onActivityResult.
        intent.putExtra("data",mCurrentCode);
        setResult(RESULT_OK,intent);
        finish();

    }

    /**
     * 启动方法
     *
     * @param activity 当前activity
     * @param currentCode 当前选中的
     * @param requestCode requestCode请求序列值
     */
    public static void startMe(Activity activity, CodeBean currentCode,  int requestCode) {

        // currentCode may be null; it is read back in getFarmIntent.
        Intent intent = new Intent(activity, UserBreedingActivity.class);
        intent.putExtra("data",currentCode);
        activity.startActivityForResult(intent, requestCode);
    }

}
