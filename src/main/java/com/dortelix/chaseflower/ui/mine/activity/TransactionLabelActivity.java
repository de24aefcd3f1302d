/*
 * Lets the user pick transaction labels from a three-column grid and saves the choice to their
 * profile. The caller passes the current picks through startMe as a serializable list under
 * "data", and getFarmIntent reads them. initView builds the grid, and processLogic fetches the
 * label options and marks the ones whose keys match those picks. Each tap toggles one option,
 * rebuilds mSelectList from the whole grid and enables submit only while something is picked.
 * Submitting sends the encoded selection with the user id through the presenter, and
 * modifyUserInfoSuccess returns mSelectList to the caller as the activity result.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.config.RequestConfigListener;
import com.dortelix.chaseflower.ui.mine.adapter.OftenNectarSourceAdapter;
import com.dortelix.chaseflower.ui.mine.presenter.EditUserInfoNoPicPresenter;
import com.dortelix.chaseflower.ui.mine.view.EditUserInfoNoPicView;
import com.dortelix.chaseflower.util.ListCodeUtil;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.widget.RecycleViewDivider;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransactionLabelActivity extends FlowerMvpActivity<EditUserInfoNoPicPresenter> implements EditUserInfoNoPicView{

    /**
     * Submit button; bound by the ViewBinding, so it must not be touched before binding has run.
     */
    TextView btnOperate;
    RecyclerView mRecycleView;

    private OftenNectarSourceAdapter adapter = null;
    /**
     * Holds the current picks. It starts as the list from the intent and, after the first tap,
     * holds the adapter's own selected beans.
     */
    private List<ConfigBean> mSelectList = new ArrayList<>();
    private UserInfoBean mUserInfo;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_bees_help;
    }

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        // Replaces the empty default list. If the caller passed no extra, the field becomes null,
        // which checkEnableOk treats as nothing selected.
        mSelectList = (List<ConfigBean>) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitleStr(R.string.transaction);
        mUserInfo = FlowerApplication.getInstance().getUserInfo();
        setUpRecyclerView();

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // The adapter used in this callback is created in setUpRecyclerView, so this relies on
        // initView having run first.
        GetDataUtils.getTransactionTypeSource(this, new RequestConfigListener() {
            @Override
            public void requestConfigOk(List<ConfigBean> data) {
                // mark the previously chosen labels as selected
                if(mSelectList !=null && mSelectList.size()>0){
                    // Matching is by key only, and an incoming pick with no matching option is
                    // simply left unmarked. For example, a pick {key "a", value null} and an
                    // option {key "a", value "Apple"} mark the option selected and copy "Apple"
                    // into the pick, so a returned list carries display values even if the user
                    // taps nothing.
                    for(int i=0;i<mSelectList.size();i++){
                        for(int j=0;j<data.size();j++){
                            if(TextUtils.equals(mSelectList.get(i).getKey(),data.get(j).getKey())){
                                data.get(j).setSelect(true);
                                mSelectList.get(i).setValue(data.get(j).getValue());
                            }
                        }
                    }
                }
                adapter.replaceData(data);
            }
        });


    }

    @Override
    protected void setListener() {
        super.setListener();
        // With no incoming picks the button starts disabled, so an empty selection can't be
        // submitted until a tap selects something.
        changeSubmitStatus(checkEnableOk());

        setOnClick(btnOperate, v -> {
            // If no user info was cached at initView, the tap does nothing.
            if (mUserInfo != null) {
                ApiParams params = new ApiParams();
                // The selected beans are encoded by ListCodeUtil into a single labelType value.
                params.put("labelType", ListCodeUtil.getListConfigContent(mSelectList));
                params.put("userId", mUserInfo.getUserId());
                mPresenter.updateUserHelpServer(params);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new EditUserInfoNoPicPresenter(this);

    }

    private void setUpRecyclerView(){
        adapter  =new OftenNectarSourceAdapter();
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        // Three labels per row.
        GridLayoutManager manager=new GridLayoutManager(this,3);
        mRecycleView.setLayoutManager(manager);
        // White 12dp dividers are added in both directions to space the grid cells.
        mRecycleView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, UIUtil.dp2px(12), getResources().getColor(R.color.white)));
        mRecycleView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, UIUtil.dp2px(12), getResources().getColor(R.color.white)));
        mRecycleView.setAdapter(adapter);
        // Flips the tapped bean's isSelect flag in place on the adapter's own list.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            if(((ConfigBean)adapter.getData().get(position)).isSelect()){
                ((ConfigBean)adapter.getData().get(position)).setSelect(false);
            }else{
                ((ConfigBean)adapter.getData().get(position)).setSelect(true);
            }

            // Rebuilds the picks from the whole list, so mSelectList follows grid order, not tap
            // order.
            getSelectData(adapter.getData());
            // Hands the same list back to the adapter so the grid redraws the toggled state.
            adapter.replaceData(adapter.getData());
            changeSubmitStatus(checkEnableOk());
        });
    }

    private void getSelectData(List<ConfigBean> data){
        // Clears and refills in place, keeping the same list object.
        mSelectList.clear();
        for(int i=0;i<data.size();i++){
            if(data.get(i).isSelect()){
                mSelectList.add(data.get(i));
            }
        }
    }

    /**
     * True just when mSelectList is non-null and holds at least one bean.
     */
    private boolean checkEnableOk(){
        if(mSelectList !=null && mSelectList.size()>0){
            return true;
        }
        return false;
    }

    private void changeSubmitStatus(boolean enableOk) {
        if (enableOk) {
            btnOperate.setEnabled(true);
        } else {
            btnOperate.setEnabled(false);
        }
    }

    /**
     * The list is cast to Serializable, so an implementation that isn't serializable fails here
     * with ClassCastException. requestCode lets the caller match the result.
     */
    public static void startMe(Activity context, List<ConfigBean> data, int requestCode) {
        Intent choiceView = new Intent(context, TransactionLabelActivity.class);
        choiceView.putExtra("data", (Serializable) data);
        context.startActivityForResult(choiceView, requestCode);
    }

    @Override
    public void modifyUserInfoSuccess(String msg, String url) {
        Intent intent = new Intent();
        // Returns the picks under the same "data" key startMe used, with RESULT_OK, then closes.
        intent.putExtra("data", (Serializable)mSelectList);
        setResult(RESULT_OK, intent);
        finish();

    }
}
