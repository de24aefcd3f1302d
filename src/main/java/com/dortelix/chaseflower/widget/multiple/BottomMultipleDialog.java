/*
 * Shows a bottom-anchored dialog in which the user toggles any number of CodeBean rows, then
 * passes the selected ones to an OnSelectedListener on confirm. The constructor inflates the
 * layout, binds the views through ButterKnife and sets up BottomMultipleAdapter. Callers chain
 * setDataSource, then setSelectSource and setTitleStr, then show. Selection is stored only as
 * flags on the beans in mDataSource, and the selected list is computed fresh at confirm time.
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
import com.dortelix.chaseflower.bean.CodeBean;

import java.util.ArrayList;
import java.util.List;

public class BottomMultipleDialog {
    private Context mContext;
    private Dialog mDialog;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private int width = ViewGroup.LayoutParams.MATCH_PARENT;//dialog显示的宽度
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT; //dialog显示的高度

    private BottomMultipleAdapter mAdapter = null;
    /**
     * Replaced by setDataSource with the caller's list itself, so toggling changes the caller's
     * beans.
     */
    private List<CodeBean> mDataSource = new ArrayList<>();

    public BottomMultipleDialog(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        View view = inflater.inflate(R.layout.dialog_buttom_multiple_layout, null);
        // Must run before setRecyclerview, which relies on the bound recyclerview.
        ButterKnife.bind(this, view);
        mDialog = new Dialog(this.mContext, R.style.ListSimpleDialog);// 设置dialog布局样式
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);// 添加动画
        window.setGravity(Gravity.BOTTOM);// 设置靠底部显示
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        mDialog.setContentView(view);
        setRecyclerview();
    }

    private void setRecyclerview() {
        mAdapter = new BottomMultipleAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the bean through mAdapter and flips its flag; replaceData then redraws the
                // rows from the same list.
                CodeBean codeBean = mAdapter.getItem(position);
                codeBean.setSelect(!codeBean.isSelect());
                adapter.replaceData(adapter.getData());
            }
        });
    }

    /**
     * Collects the flagged beans from mDataSource, in order, into a new list. If none are flagged,
     * the result is an empty list.
     */
    private List<CodeBean> getSelectData() {
        List<CodeBean> mList = new ArrayList<>();
        for (CodeBean codeBean : mDataSource) {
            if (codeBean.isSelect()) {
                mList.add(codeBean);
            }
        }
        return mList;
    }


    /**
     * Sets each data bean's flag to whether any given bean has the same code, so an empty list
     * clears all flags. Example: data codes 1, 2, 3 with given [3, 9] flag only 3, and 9 is
     * ignored because it has no row. Call this after setDataSource, since it walks mDataSource.
     */
    public BottomMultipleDialog setSelectSource(List<CodeBean> configBeans) {
        for (CodeBean configBean : mDataSource) {
            boolean isSelect = false;
            for (CodeBean codeBean : configBeans) {
                if (TextUtils.equals(configBean.getCode(), codeBean.getCode())) {
                    isSelect = true;
                    break;
                }
            }
            configBean.setSelect(isSelect);
        }
        mAdapter.replaceData(mDataSource);
        return this;
    }

    public BottomMultipleDialog setTitleStr(int topic) {
        titleView.setText(topic);
        return this;
    }


    /**
     * Width and height are set on the window after show, so the sheet spans the screen width and
     * is as tall as its content.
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

    public BottomMultipleDialog setDataSource(List<CodeBean> mDataSource) {
        this.mDataSource = mDataSource;
        mAdapter.setNewData(mDataSource);
        return this;
    }

    public List<CodeBean> getDataSource() {
        return mDataSource;
    }

    public Dialog getDialog() {
        return mDialog;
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
                if (onSelectedListener != null) {
                    // The listener gets a new list each time, built at this moment from the flags.
                    onSelectedListener.onSelected(getSelectData());
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
        }
    }

    private OnSelectedListener onSelectedListener;

    public BottomMultipleDialog setOnSelectListener(OnSelectedListener listener) {
        onSelectedListener = listener;
        return this;
    }

    public interface OnSelectedListener {
        void onSelected(List<CodeBean> codeBeans);
    }
}
