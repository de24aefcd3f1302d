/*
 * Shows a bottom-anchored dialog with a three-column grid of ConfigBean options and tracks which
 * ones are selected. The caller fills the grid with setDataSource and may then mark earlier
 * choices with setSelectSource, which matches them by key and copies each match's value back.
 * After that, every item click edits the isSelect flags on the option objects and rebuilds
 * mSelectList from them. With max equal to 1 the grid allows only one pick; otherwise it allows up
 * to max. The confirm button is enabled only when the rebuilt selection is non-empty or
 * canChooseEmpty is set, and it hands mSelectList to the listener.
 */
package com.dortelix.chaseflower.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.ui.mine.adapter.OftenNectarSourceAdapter;
import com.global.farm.scaffold.util.ToastUtil;
import com.global.farm.scaffold.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class MultipleNectarSourceDialog {

  /**
   * Filled by the view binding during ButterKnife.bind in the constructor; they stay null before
   * that call.
   */
  RecyclerView mRecyclerView;
  TextView mtvConfirm;
  TextView mTitleView;
  TextView mContentView;
  LinearLayout mRootLayout;

  private int width = WindowManager.LayoutParams.MATCH_PARENT;
  private int height = WindowManager.LayoutParams.WRAP_CONTENT;

  private OftenNectarSourceAdapter mAdapter;

  private List<ConfigBean> mDataSource = new ArrayList<>();
  /**
   * After each rebuild this holds the adapter's own ConfigBean objects, so clearing flags through
   * it changes what the grid shows.
   */
  private List<ConfigBean> mSelectList = new ArrayList<>();
  private Context mContext;
  private Dialog mDialog;

  /**
   * Upper bound on picks in multi-select mode; a value of 1 switches the click handler to
   * single-choice rules.
   */
  private int max = 10;//最大选择数
  /**
   * Read by the click handler and by checkEnableOk; a change updates the confirm button only on
   * the next selection rebuild.
   */
  private boolean canChooseEmpty = false;//是否可选空

  public MultipleNectarSourceDialog setCanChooseEmpty(boolean canChooseEmpty) {
    this.canChooseEmpty = canChooseEmpty;
    return this;
  }

  public MultipleNectarSourceDialog(Context context) {
    this(context, 10);
  }

  /**
   * Call after setDataSource, because matching runs against mDataSource; called before it, nothing
   * matches and an empty list is pushed to the adapter.
   */
  public MultipleNectarSourceDialog setSelectSource(List<ConfigBean> datas) {
    mSelectList = new ArrayList<>();
    mSelectList.addAll(datas);
    updateSource();
    return this;
  }

  public MultipleNectarSourceDialog setTitleStr(int title) {
    mTitleView.setText(title);
    return this;
  }

  public MultipleNectarSourceDialog setContentStr(int content) {
    mContentView.setText(content);
    return this;
  }

  public MultipleNectarSourceDialog setContentVisible(boolean flag) {
    mContentView.setVisibility(flag ? View.VISIBLE : View.GONE);
    return this;
  }

  /**
   * The cast needs mRootLayout to sit inside a LinearLayout; any other layout params type throws
   * ClassCastException here.
   */
  public MultipleNectarSourceDialog setRootLayoutHeight(int height) {
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRootLayout.getLayoutParams();
    layoutParams.height = height;

    mRootLayout.setLayoutParams(layoutParams);
    return this;
  }

  /**
   * Views are bound before initDataSource because that method configures the bound mRecyclerView.
   */
  public MultipleNectarSourceDialog(Context context, int max) {

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mContext = context;
    this.max = max;
    View view = inflater.inflate(R.layout.multiple_source_recycleview_layout, null);
    ButterKnife.bind(this, view);

    mDialog = new Dialog(mContext, R.style.ListSimpleDialog);
    Window window = mDialog.getWindow();
    window.setWindowAnimations(R.style.dialogWindowAnim);
    window.setGravity(Gravity.BOTTOM);
    mDialog.setCancelable(false);
    mDialog.setCanceledOnTouchOutside(true);
    mDialog.setContentView(view);

    initDataSource();
  }

  /**
   * With a listener set, confirm only reports mSelectList and leaves the dialog open, so closing
   * it is left to the caller. Without a listener, confirm just dismisses.
   */
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.mtvConfirm:
        if (onSelectedListener != null) {
          onSelectedListener.onSelected(mSelectList);
        } else {
          if (mDialog != null) {
            mDialog.dismiss();
          }
        }
        break;
      case R.id.tv_cancle:
        if (mDialog != null) {
          mDialog.dismiss();
        }
        break;
      default:
        break;
    }
  }

  private void initDataSource() {

    mAdapter = new OftenNectarSourceAdapter();

    mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    GridLayoutManager manager = new GridLayoutManager(mContext, 3);

    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIUtil.dp2px(12), mContext.getResources()
            .getColor(R.color.white)));
    mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, UIUtil.dp2px(12), mContext.getResources()
            .getColor(R.color.white)));

    mRecyclerView.setAdapter(mAdapter);

    // Each click only edits flags. mSelectList is then recomputed from the full adapter data
    // rather than edited here, and the grid is refreshed.
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      if (max == 1) {
        ConfigBean configBean = mAdapter.getItem(position);
        // Single choice that can be undone: tapping the current pick clears it and leaves nothing
        // selected. Tapping another item clears the old pick and selects the new one.
        if (canChooseEmpty) {
          if (mSelectList.size() > 0) {
            ConfigBean bean = mSelectList.get(0);
            if (TextUtils.equals(bean.getKey(), configBean.getKey())) {
              bean.setSelect(false);
            } else {
              cancelAllSelect();
              configBean.setSelect(true);
            }
          } else {
            configBean.setSelect(true);
          }
        } else {
          // Single choice without an empty state: clear the current pick and select the tapped
          // item, so tapping the current pick keeps it selected.
          cancelAllSelect();
          configBean.setSelect(true);
        }
      } else {
        //点击选中
        if (((ConfigBean) adapter.getData().get(position)).isSelect()) {
          ((ConfigBean) adapter.getData().get(position)).setSelect(false);
        } else {
          // The count comes from the previous rebuild. Example with max 3: two picks let a third
          // be added, but with three picks a fourth tap shows the limit toast and changes nothing.
          if (mSelectList.size() < max) {
            ((ConfigBean) adapter.getData().get(position)).setSelect(true);
          } else {
            ToastUtil.show(mContext.getResources().getString(R.string.max_choose_tip_str, max));
          }
        }
      }

      getSelectData(adapter.getData());
      adapter.replaceData(adapter.getData());

    });
  }


  /**
   * Only beans already in mSelectList are cleared. After a rebuild these are the adapter's
   * objects, so their selected state in the grid goes away.
   */
  private void cancelAllSelect() {
    for (ConfigBean config : mSelectList) {
      config.setSelect(false);
    }
  }


  /**
   * For each preselected bean, marks data-source options with the same key as selected and copies
   * each option's value into the preselected bean. Flags on non-matching options are left
   * unchanged. The rebuild then replaces mSelectList's contents with the data-source objects.
   */
  private void updateSource() {


    if (mSelectList != null && mSelectList.size() > 0) {
      for (int i = 0; i < mSelectList.size(); i++) {
        for (int j = 0; j < mDataSource.size(); j++) {
          if (TextUtils.equals(mSelectList.get(i).getKey(), mDataSource.get(j).getKey())) {
            mDataSource.get(j).setSelect(true);
            mSelectList.get(i).setValue(mDataSource.get(j).getValue());
          }
        }
      }

    }
    mAdapter.replaceData(mDataSource);
    getSelectData(mDataSource);
  }

  /**
   * Clears and refills mSelectList in list order with every flagged bean, then updates the confirm
   * button.
   */
  private void getSelectData(List<ConfigBean> list) {

    mSelectList.clear();

    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).isSelect()) {
        mSelectList.add(list.get(i));
      }
    }

    changeSubmitStatus(checkEnableOk(mSelectList));
  }

  /**
   * A null or empty selection passes only when canChooseEmpty is set; any non-empty selection
   * passes.
   */
  private boolean checkEnableOk(List<ConfigBean> selectList) {

    if (selectList == null || selectList.size() <= 0) {

      if (canChooseEmpty) {
        return true;
      } else {
        return false;
      }
    }

    return true;
  }

  private void changeSubmitStatus(boolean isEnable) {
    if (isEnable) {
      mtvConfirm.setEnabled(true);
    } else {
      mtvConfirm.setEnabled(false);
    }
  }

  /**
   * Layout params are written after show(), so the window spans the full width and its height
   * wraps the content.
   */
  public void show() {
    mDialog.show();
    Window window = mDialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = width;
    lp.height = height;
    window.setAttributes(lp);
  }

  public void dismiss() {
    mDialog.dismiss();
  }

  public boolean isShow() {
    return mDialog.isShowing();
  }

  public MultipleNectarSourceDialog setDataSource(List<ConfigBean> lists) {
    mDataSource = lists;
    mAdapter.setNewData(mDataSource);
    return this;
  }

  public Dialog getDialog() {
    return mDialog;
  }


  /**
   * 提供给类回调
   */
  public interface OnSelectedListener {
    void onSelected(List<ConfigBean> list);
  }


  private OnSelectedListener onSelectedListener;

  public MultipleNectarSourceDialog setOnSelectListener(
          OnSelectedListener onClickListener) {
    this.onSelectedListener = onClickListener;
    return this;
  }


}
