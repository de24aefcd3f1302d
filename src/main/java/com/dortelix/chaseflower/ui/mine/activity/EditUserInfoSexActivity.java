/*
 * Lets the user pick one gender from the code list that GetDataUtils.getUserSexSource supplies,
 * preselecting the code passed through startMe. processLogic marks the matching code, then fills
 * UserSexAdapter. Item clicks keep at most one entry selected and refresh the save button.
 * checkEnableOk both tests for a selection and stores the first selected bean in mCurrentCode. The
 * save handler sends that bean's code as gender, and modifyUserInfoSuccess returns its value.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.config.code.RequestCodeListener;
import com.dortelix.chaseflower.ui.mine.adapter.UserSexAdapter;
import com.dortelix.chaseflower.ui.mine.presenter.EditUserInfoNoPicPresenter;
import com.dortelix.chaseflower.ui.mine.view.EditUserInfoNoPicView;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.global.farm.scaffold.net.ApiParams;

import java.util.List;

/**
 * 用戶性別
 */
public class EditUserInfoSexActivity extends FlowerMvpActivity<EditUserInfoNoPicPresenter> implements EditUserInfoNoPicView {

  @BindView(R.id.btnOperate)
  TextView btnOperate;
  @BindView(R.id.mRecycleView)
  RecyclerView mRecycleView;
  private UserSexAdapter adapter;
  /**
   * Starts as a bare bean that holds only the code from the intent. checkEnableOk replaces it with
   * the selected list bean, which also carries a value.
   */
  private CodeBean mCurrentCode;

  @Override
  protected void getFarmIntent(Bundle savedInstanceState) {
    super.getFarmIntent(savedInstanceState);
    String code = getIntent().getStringExtra("data");
    if(!TextUtils.isEmpty(code)){
      mCurrentCode = new CodeBean();
      mCurrentCode.setCode(code);
    }
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setTitleStr(R.string.sex_str);
    setUpRecyclerView();
  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {
    GetDataUtils.getUserSexSource(new RequestCodeListener(){
      @Override
      public void requestCodeOk(List<CodeBean> codeSource) {
        // Only the first bean whose code equals the incoming code is marked, then the loop stops.
        if(mCurrentCode != null){
          for (int i = 0; i < codeSource.size(); i++) {
            if(TextUtils.equals(codeSource.get(i).getCode(), mCurrentCode.getCode())){
              codeSource.get(i).setSelect(true);
              break;
            }
          }
        }
        adapter.replaceData(codeSource);
      }
    });
    // This runs when processLogic runs, so it sees whatever the adapter holds at that moment.
    // After that, only item clicks update the button.
    changeSubmitStatus(checkEnableOk());
  }

  @Override
  protected int getRootLayoutResID() {
    return R.layout.activity_edit_user_info_sex;
  }

  private EditUserInfoNoPicPresenter mPresenter = null;

  @Override
  protected void initPresenter() {
    mPresenter = new EditUserInfoNoPicPresenter(this);
  }

  @Override protected void setListener() {
    super.setListener();
    setOnClick(btnOperate, v -> {
      ApiParams params = new ApiParams();
      // Sends the code of the bean that checkEnableOk last found, or the bare intent code if no
      // check has found a selection yet.
      params.put("gender",mCurrentCode.getCode());
      mPresenter.updateUserServer(params);
    });
  }

  private void setUpRecyclerView() {
    adapter = new UserSexAdapter();
    LinearLayoutManager msLinearLayoutManager = new LinearLayoutManager(this);
    mRecycleView.setLayoutManager(msLinearLayoutManager);
    mRecycleView.setAdapter(adapter);
    // Clicking a selected item clears it. Clicking any other item clears all items and selects
    // that one, then replaceData redraws every row. For example, with A selected, clicking B
    // leaves only B selected, and clicking B again leaves none selected and disables save.
    // Deselecting leaves mCurrentCode unchanged, because checkEnableOk assigns it only when it
    // finds a selected item.
    adapter.setOnItemClickListener((adapter1, view, position) -> {
      CodeBean item = (CodeBean) adapter1.getData().get(position);
      if(item != null && item.isSelect()){
        item.setSelect(false);
        adapter1.notifyItemChanged(position);
      }else{
        for (int i = 0; i < adapter1.getData().size(); i++) {
          ((CodeBean)adapter1.getData().get(i)).setSelect(false);
        }
        item.setSelect(true);
        adapter1.replaceData(adapter1.getData());
      }
      changeSubmitStatus(checkEnableOk());
    });
  }

  /**
   * Walks the adapter data in order. On the first selected bean it stores that bean in
   * mCurrentCode and returns true.
   */
  private boolean checkEnableOk(){
    boolean result = false;
    for (int i = 0; i < adapter.getData().size(); i++) {
      if(((CodeBean)adapter.getData().get(i)).isSelect()){
        mCurrentCode = ((CodeBean)adapter.getData().get(i));
        result = true;
        break;
      }
    }
    return result;
  }

  private void changeSubmitStatus(boolean isOk) {
    if (isOk) {
      btnOperate.setEnabled(true);
    } else {
      btnOperate.setEnabled(false);
    }
  }

  /**
   * The code is carried in the data extra, and the result comes back under requestCode.
   */
  public static void startMe(Activity c, String code,int requestCode) {
    Intent intent = new Intent(c, EditUserInfoSexActivity.class);
    intent.putExtra("data", code);
    c.startActivityForResult(intent, requestCode);
  }

  @Override
  public void modifyUserInfoSuccess(String str1, String str2) {
    Intent intent = new Intent();
    // Returns the selected bean's value rather than its code, for the caller to display.
    intent.putExtra("data", mCurrentCode.getValue());
    setResult(Activity.RESULT_OK, intent);
    finish();
  }
}
