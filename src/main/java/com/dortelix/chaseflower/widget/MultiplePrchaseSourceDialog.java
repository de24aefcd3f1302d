/*
 * Shows a bottom-anchored dialog with a four-column grid of ConfigBean options; a single tap picks
 * one option and closes the dialog. setDataSource either fills the grid or, for a null or empty
 * list, shows the empty text instead, and setSelectSource marks an earlier pick by key. A click
 * clears every flag, sets the tapped one, rebuilds mSelectList, passes it to the listener and
 * dismisses. A search button opens a category search screen with the stored sourceType.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.ui.mine.adapter.OftenNectarSourceAdapter;
import com.dortelix.chaseflower.ui.trade.activity.SearchPurchaseCategoryActivity;
import com.global.farm.scaffold.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiplePrchaseSourceDialog {
    RecyclerView mRecyclerView;
    TextView mTvEmpty;

    private int width = WindowManager.LayoutParams.MATCH_PARENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    private OftenNectarSourceAdapter mAdapter;
    private List<ConfigBean> mDataSource = new ArrayList<>();
    /**
     * Passed unchanged to the search screen when the search button is tapped.
     */
    private String sourceType = "";
    private List<ConfigBean> mSelectList = new ArrayList<>();

    private Context mContext;
    private Dialog mDialog;

    /**
     * ButterKnife.bind must run before initDataSource, which uses the bound mRecyclerView.
     */
    public MultiplePrchaseSourceDialog(Context context, String sourceType) {
        this.sourceType = sourceType;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;


        View view = inflater.inflate(R.layout.multiple_source_puchase_layout, null);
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
     * Cancel dismisses the dialog. Search starts the search screen but leaves this dialog open.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mSearchBtn://搜索
                SearchPurchaseCategoryActivity.startMe(mContext, sourceType);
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

        GridLayoutManager manager = new GridLayoutManager(mContext, 4);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIUtil.dp2px(12), mContext
                .getResources().getColor(R.color.white)));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, UIUtil.dp2px(12), mContext
                .getResources().getColor(R.color.white)));

        mRecyclerView.setAdapter(mAdapter);

        // All flags are cleared before the tapped one is set, so exactly one option is flagged and
        // mSelectList holds one entry when the listener runs.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            for (int i = 0; i < adapter.getData().size(); i++) {
                ((ConfigBean) adapter.getData().get(i)).setSelect(false);
            }
            ((ConfigBean) adapter.getData().get(position)).setSelect(true);

            getSelectData(adapter.getData());
            adapter.replaceData(adapter.getData());

            // The listener receives the dialog's own mSelectList, which later clicks clear and
            // refill.
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(mSelectList);
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }

        });
    }

    /**
     * Call after setDataSource, because matching runs against mDataSource.
     */
    public MultiplePrchaseSourceDialog setSelectSource(List<ConfigBean> datas) {
        mSelectList = new ArrayList<>();
        mSelectList.addAll(datas);
        updateSource();
        return this;
    }

    private void getSelectData(List<ConfigBean> list) {

        mSelectList.clear();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                mSelectList.add(list.get(i));
            }
        }

    }

    /**
     * For each preselected bean, every option is compared by key: a match is flagged and its value
     * copied back into the preselected bean, and any other option is unflagged. The adapter then
     * gets the data, and mSelectList is rebuilt from the flagged options. Example: with one
     * preselected key "a" and options a, b, c, only a ends up flagged.
     */
    private void updateSource() {

        if (mSelectList != null && mSelectList.size() > 0) {
            for (int i = 0; i < mSelectList.size(); i++) {
                for (int j = 0; j < mDataSource.size(); j++) {

                    if (TextUtils.equals(mSelectList.get(i).getKey(), mDataSource.get(j).getKey())) {
                        mDataSource.get(j).setSelect(true);

                        mSelectList.get(i).setValue(mDataSource.get(j).getValue());
                    } else {
                        mDataSource.get(j).setSelect(false);
                    }
                }
            }
        }
        mAdapter.replaceData(mDataSource);
        getSelectData(mDataSource);

    }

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

    /**
     * The caller's list is kept, not copied, so flags set later land on the caller's beans. For a
     * null or empty list the adapter keeps its previous data and only the empty text is shown.
     */
    public MultiplePrchaseSourceDialog setDataSource(List<ConfigBean> lists) {
        mDataSource = lists;

        if (lists != null && lists.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
            mAdapter.setNewData(mDataSource);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        }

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

    public MultiplePrchaseSourceDialog setOnSelectListener(
            OnSelectedListener onClickListener) {
        this.onSelectedListener = onClickListener;
        return this;
    }


}
