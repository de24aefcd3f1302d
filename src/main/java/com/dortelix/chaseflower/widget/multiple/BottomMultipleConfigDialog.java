/*
 * Builds a bottom-anchored dialog that lets the user pick several ConfigBean entries from a list
 * and reports them on confirm. The constructor inflates the layout, binds the views through
 * ButterKnife and wires up BottomMultipleConfigAdapter. Callers then chain setDataSource,
 * setSelectSource and setTitleStr before calling show. Selection is kept twice: as flags on the
 * beans in mDataSource, and as mSelectList, which each toggle and each setSelectSource call
 * rebuild from those flags. Confirm hands mSelectList to the OnSelectedListener and then dismisses
 * the dialog.
 */
package com.dortelix.chaseflower.widget.multiple;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;

import java.util.ArrayList;
import java.util.List;

public class BottomMultipleConfigDialog {
    private Context mContext;
    private Dialog mDialog;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    private int width = ViewGroup.LayoutParams.MATCH_PARENT;//dialog显示的宽度
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT; //dialog显示的高度

    private BottomMultipleConfigAdapter mAdapter = null;
    /**
     * Holds the beans the adapter shows. setDataSource swaps in the caller's list without copying,
     * so selection flags are written onto the caller's objects.
     */
    private List<ConfigBean> mDataSource = new ArrayList<>();
    /**
     * Selected beans in list order, rebuilt from the mDataSource flags by getSelectData.
     */
    private List<ConfigBean> mSelectList = new ArrayList<>();

    public BottomMultipleConfigDialog(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        View view = inflater.inflate(R.layout.dialog_buttom_multiple_recycle, null);
        // Binding must happen before initDataSource, which uses recyclerview.
        ButterKnife.bind(this, view);
        mDialog = new Dialog(this.mContext, R.style.ListSimpleDialog);// 设置dialog布局样式
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);// 添加动画
        window.setGravity(Gravity.BOTTOM);// 设置靠底部显示
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        mDialog.setContentView(view);
        initDataSource();
    }

    private void initDataSource() {
        mAdapter = new BottomMultipleConfigAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped bean's flag, then rebuilds mSelectList before redrawing, so the
                // list always matches what the rows show.
                if (((ConfigBean) adapter.getData().get(position)).isSelect()) {
                    ((ConfigBean) adapter.getData().get(position)).setSelect(false);
                } else {
                    ((ConfigBean) adapter.getData().get(position)).setSelect(true);
                }
                getSelectData(adapter.getData());
                adapter.replaceData(adapter.getData());
            }
        });
    }

    /**
     * Clears mSelectList in place and refills it with each bean whose flag is set, keeping list
     * order. An input with no flagged beans leaves it empty.
     */
    private void getSelectData(List<ConfigBean> mList) {
        mSelectList.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                mSelectList.add(mList.get(i));
            }
        }
    }


    /**
     * Takes a copy of the given list and marks the matching entries by key. Call this after
     * setDataSource: with no data source yet, nothing matches and mSelectList ends up empty.
     */
    public BottomMultipleConfigDialog setSelectSource(List<ConfigBean> configBeans) {
        mSelectList = new ArrayList<>();
        mSelectList.addAll(configBeans);
        updateSource();
        return this;
    }

    public BottomMultipleConfigDialog setTitleStr(int topic) {
        titleView.setText(topic);
        return this;
    }

    /**
     * Resets all flags, then sets the flag on each data bean whose key equals a preselected key,
     * and writes that data bean's value into the preselected bean. Example: data keys A, B, C with
     * preselection [B] leave only B flagged, and the final getSelectData then replaces the
     * contents of mSelectList with [B] as held in mDataSource. An empty selection just clears
     * every flag.
     */
    private void updateSource() {
        if (mSelectList != null && mSelectList.size() > 0) {
            for (int i = 0; i < mDataSource.size(); i++) {
                mDataSource.get(i).setSelect(false);
            }
            for (int i = 0; i < mSelectList.size(); i++) {
                for (int j = 0; j < mDataSource.size(); j++) {
                    if (TextUtils.equals(mSelectList.get(i).getKey(), mDataSource.get(j).getKey())) {
                        mDataSource.get(j).setSelect(true);
                        mSelectList.get(i).setValue(mDataSource.get(j).getValue());
                    }
                }
            }
        } else {
            for (int i = 0; i < mDataSource.size(); i++) {
                mDataSource.get(i).setSelect(false);
            }
        }

        mAdapter.replaceData(mDataSource);
        getSelectData(mDataSource);
    }

    /**
     * The window size is applied after show, giving a full-width sheet that is as tall as its
     * content.
     */
    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShow() {

        return mDialog.isShowing();
    }

    /**
     * Does not touch selection. Flags already on the beans are shown as they are, and mSelectList
     * is not rebuilt until the next toggle or setSelectSource call.
     */
    public BottomMultipleConfigDialog setDataSource(List<ConfigBean> mDataSource) {
        this.mDataSource = mDataSource;
        mAdapter.setNewData(mDataSource);
        return this;
    }

    public List<ConfigBean> getDataSource() {
        return mDataSource;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * Replaces the ButterKnife click listener on the confirm button. After this call, onClick's
     * confirm branch, with its OnSelectedListener callback and dismiss, no longer runs for that
     * button.
     */
    public void setConfirmClickListenter(View.OnClickListener clickListenter) {
        btnConfirm.setOnClickListener(clickListenter);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            case R.id.btn_confirm:
                // Passes mSelectList itself, not a copy; the next item toggle clears and refills
                // that same list.
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(mSelectList);
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
        }
    }

    private OnSelectedListener onSelectedListener;

    public BottomMultipleConfigDialog setOnSelectListener(OnSelectedListener listener) {
        onSelectedListener = listener;
        return this;
    }

    public interface OnSelectedListener {
        void onSelected(List<ConfigBean> configBeans);
    }
}
