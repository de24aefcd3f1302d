/*
 * Multi-select grid of nectar varieties that returns the chosen list and saves it as
 * regularSource, limited to max_select picks (default 10). getFarmIntent reads the earlier list
 * and the limit. processLogic loads the catalogue through GetDataUtils.getNectarVarietySource,
 * marks each entry whose key appears in the earlier list, and copies the catalogue values into
 * that list. Each click toggles one entry within the limit, rebuilds mSelectList from the adapter,
 * and refreshes the save button. On save, ListCodeUtil.getListConfigContent turns mSelectList into
 * the request field, and modifyUserInfoSuccess returns the same list to the caller.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.config.RequestConfigListener;
import com.dortelix.chaseflower.ui.mine.adapter.OftenNectarSourceAdapter;
import com.dortelix.chaseflower.ui.mine.presenter.EditUserInfoNoPicPresenter;
import com.dortelix.chaseflower.ui.mine.view.EditUserInfoNoPicView;
import com.dortelix.chaseflower.util.ListCodeUtil;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.widget.RecycleViewDivider;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.ToastUtil;
import com.global.farm.scaffold.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OftenNectarSourceActivity extends FlowerMvpActivity<EditUserInfoNoPicPresenter> implements EditUserInfoNoPicView {

  @BindView(R.id.btnOperate)
  TextView btnOperate;
  @BindView(R.id.mRecycleView)
  RecyclerView mRecycleView;

  private OftenNectarSourceAdapter adapter = null;
  /**
   * getFarmIntent replaces this with the intent list. After the first click it holds the selected
   * beans from the adapter's own data.
   */
  private List<ConfigBean> mSelectList = new ArrayList<>();
  /**
   * getFarmIntent overwrites this; 10 is the default when no max_select extra is given.
   */
  private int max = 10;

  @Override
  protected void getFarmIntent(Bundle savedInstanceState) {
    super.getFarmIntent(savedInstanceState);
    mSelectList = (List<ConfigBean>) getIntent().getSerializableExtra("data");
    max = getIntent().getIntExtra("max_select", 10);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setTitleStr(R.string.often_nectar_source_str);
    setUpRecyclerView();
  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {
    GetDataUtils.getNectarVarietySource(this,new RequestConfigListener(){
      @Override
      public void requestConfigOk(List<ConfigBean> configBeans) {
        // Copies each catalogue value into the incoming entries, so the list returned on save
        // carries display values even if the user never clicks.
        if(mSelectList != null && mSelectList.size() > 0){
          for(int i = 0;i < mSelectList.size();i++){
            for (int j = 0; j < configBeans.size(); j++) {
              if(TextUtils.equals(mSelectList.get(i).getKey(), configBeans.get(j).getKey())){
                configBeans.get(j).setSelect(true);
                mSelectList.get(i).setValue(configBeans.get(j).getValue());
              }
            }
          }
        }
        adapter.replaceData(configBeans);
      }
    });
  }

  @Override
  protected int getRootLayoutResID() {
    return R.layout.activity_often_nectar_source;
  }

  @Override
  protected void setListener() {
    super.setListener();
    // This is evaluated from the incoming list, so save starts enabled when at least one earlier
    // pick was passed in, for example two items.
    changeSubmitStatus(checkEnableOk());
    setOnClick(btnOperate, v -> {
      ApiParams params = new ApiParams();
      params.put("regularSource", ListCodeUtil.getListConfigContent(mSelectList));
      // Uses the inherited mPresenter, which initPresenter assigns.
      mPresenter.updateUserServer(params);
    });
  }

  @Override
  protected void initPresenter() {
    mPresenter = new EditUserInfoNoPicPresenter(this);
  }

  private void setUpRecyclerView() {
    adapter = new OftenNectarSourceAdapter();
    mRecycleView.setItemAnimator(new DefaultItemAnimator());
    // The grid has three columns, with 12dp white dividers drawn in both directions.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
    mRecycleView.setLayoutManager(gridLayoutManager);
    mRecycleView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, UIUtil.dp2px(12), getResources().getColor(R.color.white)));
    mRecycleView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, UIUtil.dp2px(12), getResources().getColor(R.color.white)));
    mRecycleView.setAdapter(adapter);
    View headView = LayoutInflater.from(this).inflate(R.layout.head_often_nectar_source_layout,null);
    adapter.addHeaderView(headView);
    // A selected entry is always cleared. An unselected entry is selected only while the current
    // count is below max; otherwise a toast shows the limit. For example, with max 3 and three
    // picks, a fourth click only shows the toast. Before the first click, the count is the size of
    // the incoming list, including entries whose key matched nothing.
    adapter.setOnItemClickListener((adapter1, view, position) -> {
      if(((ConfigBean) adapter1.getData().get(position)).isSelect()){
        ((ConfigBean) adapter1.getData().get(position)).setSelect(false);
      }else{
        if(mSelectList.size() < max){
          ((ConfigBean) adapter1.getData().get(position)).setSelect(true);
        }else{
          ToastUtil.show(getResources().getString(R.string.max_choose_tip_str,max));
        }
      }
      // The selection is rebuilt before the redraw and the button check, so both see the new
      // count.
      getSelectData(adapter1.getData());
      adapter1.replaceData(adapter1.getData());
      changeSubmitStatus(checkEnableOk());
    });
  }

  /**
   * The list is cleared and refilled in adapter order, so incoming entries that are not in the
   * catalogue drop out at the first click.
   */
  private void getSelectData(List<ConfigBean> configBeans){
    mSelectList.clear();
    for (int i = 0; i < configBeans.size(); i++) {
      if(configBeans.get(i).isSelect()){
        mSelectList.add(configBeans.get(i));
      }
    }
  }

  /**
   * Save is allowed when at least one entry is selected; a null or empty list disables it.
   */
  private boolean checkEnableOk(){
    boolean result = false;
    if(mSelectList != null && mSelectList.size() > 0){
      result = true;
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
   * selectList is cast to Serializable, so the caller must pass a serializable list such as an
   * ArrayList, or the cast throws.
   */
  public static void startMe(Activity c, List<ConfigBean> selectList, int requestCode,int max) {
    Intent intent = new Intent(c, OftenNectarSourceActivity.class);
    intent.putExtra("data",(Serializable) selectList);
    intent.putExtra("max_select",max);
    c.startActivityForResult(intent, requestCode);
  }

  /**
   * Same as the Activity version, but it starts from the fragment, so the result arrives in the
   * fragment's onActivityResult.
   */
  public static void startMe(Fragment c, List<ConfigBean> selectList, int requestCode,int max) {
    Intent intent = new Intent(c.getActivity(), OftenNectarSourceActivity.class);
    intent.putExtra("data",(Serializable) selectList);
    intent.putExtra("max_select",max);
    c.startActivityForResult(intent, requestCode);
  }

  /**
   * The presenter's arguments are ignored. The caller receives the current selection list.
   */
  @Override public void modifyUserInfoSuccess(String str1, String str2) {
    Intent intent = new Intent();
    intent.putExtra("data", (Serializable) mSelectList);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }
}
