/*
 * Presents ConfigBean items in a three-column grid inside a dialog pinned to the bottom of the
 * screen, and lets the user toggle items on and off. setDataSource supplies the items and
 * setSelectSource marks the ones whose keys match a given selection, so the data source should be
 * set first. Every toggle recomputes mSelectList from the adapter's data, and the confirm button
 * hands that list to the OnSelectedListener. ButterKnife binds the views in the constructor, which
 * then wires the grid before any data arrives.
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
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.ui.mine.adapter.OftenNectarSourceAdapter;
import com.global.farm.scaffold.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerHelpDialog {
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    private Context mContext;
    private Dialog mDialog;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OftenNectarSourceAdapter mAdapter;
    private OnSelectedListener onSelectedListener;
    /**
     * Starts empty, so updateSource has nothing to match until data is set; setDataSource replaces
     * the reference rather than copying it.
     */
    private List<ConfigBean> mDataSource = new ArrayList<>();
    /**
     * Stays null until setSelectSource runs; after that it holds the selected beans, rebuilt by
     * getSelectData.
     */
    private List<ConfigBean> mSelectList;

    public CustomerHelpDialog(Context context) {
        LayoutInflater mLayoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        View view = mLayoutInflater.inflate(R.layout.customer_help_recycleview_layout, null);
        ButterKnife.bind(this, view);
        mDialog = new Dialog(mContext, R.style.ListSimpleDialog);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false); //按物理键关不掉
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);
        initDataSource();
    }

    public CustomerHelpDialog setSelectSource(List<ConfigBean> mSelectList) {
        // Only the list is copied; the beans still belong to the caller, and updateSource writes
        // values into them.
        this.mSelectList = new ArrayList<>();
        this.mSelectList.addAll(mSelectList);
        updateSource();
        return this;
    }

    private void initDataSource() {
        mAdapter = new OftenNectarSourceAdapter();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);
        mRecyclerView.setLayoutManager(layoutManager);
        // Two white dividers sized from 12dp are added, one built for each orientation, because
        // the grid has both rows and columns.
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIUtil.dp2px(12f),mContext.getResources().getColor(R.color.white));
        RecycleViewDivider recycleViewDivider2 = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, UIUtil.dp2px(12f),mContext.getResources().getColor(R.color.white));
        mRecyclerView.addItemDecoration(recycleViewDivider);
        mRecyclerView.addItemDecoration(recycleViewDivider2);
        mRecyclerView.setAdapter(mAdapter);
        // A tap flips the tapped bean's select flag and then rebuilds mSelectList from the whole
        // adapter list, so the selection covers every selected item, not just the one tapped last.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (((ConfigBean) adapter.getData().get(position)).isSelect()) {
                ((ConfigBean) adapter.getData().get(position)).setSelect(false);
            } else {
                ((ConfigBean) adapter.getData().get(position)).setSelect(true);
            }
            getSelectData(adapter.getData());
            adapter.replaceData(adapter.getData());
        });
    }

    private void updateSource() {
        // For each selected key, any data-source bean with the same key is marked selected and its
        // value is copied back into the selection bean. For example, a selection keyed "a" and a
        // source bean ("a", value "X") leave the source bean selected and the selection bean with
        // value "X". Beans that are already selected are never cleared here, and keys with no
        // match drop out when getSelectData rebuilds the list.
        if (mSelectList != null && mSelectList.size() > 0) {
            for (int i = 0; i < mSelectList.size(); i++) {
                for (int k = 0; k < mDataSource.size(); k++) {
                    if (TextUtils.equals(mSelectList.get(i).getKey(), mDataSource.get(k).getKey())) {
                        mDataSource.get(k).setSelect(true);
                        mSelectList.get(i).setValue(mDataSource.get(k).getValue());
                    }
                }
            }
        }
        mAdapter.replaceData(mDataSource);
        getSelectData(mDataSource);
    }

    /**
     * 获取选中数据
     */
    private void getSelectData(List<ConfigBean> data) {
        // Clears and refills in place, so the list later passed to the listener holds data-source
        // beans instead of the caller's beans.
        mSelectList.clear();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()){
                mSelectList.add(data.get(i));
            }
        }
    }


    public void show() {
        mDialog.show();
        // Full width and content height are applied to the window once it is showing.
        Window window = mDialog.getWindow();
        android.view.WindowManager.LayoutParams lp =
                window.getAttributes();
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

    public CustomerHelpDialog setDataSource(List<ConfigBean> mDataSource) {
        this.mDataSource = mDataSource;
        mAdapter.setNewData(mDataSource);
        return this;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public CustomerHelpDialog setOnSelectListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
        return this;
    }

    public interface OnSelectedListener{
        void onSelected(List<ConfigBean> selectList);
    }

    @OnClick({R.id.tv_cancle, R.id.tv_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            case R.id.tv_confirm:
                // With a listener set, confirming does not dismiss the dialog here; without one,
                // confirm simply closes it.
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(mSelectList);
                } else {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
                break;
        }
    }
}
