/*
 * Shows a bottom-anchored dialog with a vertical RecyclerView of strings rendered by
 * PublicDialogAdapter. Callers pass the strings with setDataSource and handle taps with
 * setItemClickListenter. The cancel row closes the dialog through onClick, which the binding class
 * wires up.
 */
package com.dortelix.chaseflower.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.widget.adapter.PublicDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class BottomOperationDialog {
    LinearLayout mLlCancle;

    private Context mContext;
    private Dialog mDialog;
    /**
     * Created in initDataSource during construction; setDataSource and setItemClickListenter rely
     * on it already existing.
     */
    private PublicDialogAdapter mAdapter;

    RecyclerView mRecyclerView;

    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * The adapter starts on this empty list. setDataSource replaces the reference, so
     * getDataSource returns the caller's own list.
     */
    private List<String> mDataSource = new ArrayList<>();

    public BottomOperationDialog(Context mContext) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        View view = inflater.inflate(R.layout.dialog_public_recycleview_layout, null);
        ButterKnife.bind(this, view);
        mDialog = new Dialog(mContext, R.style.ListSimpleDialog);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);

        // Runs after ButterKnife.bind because it configures the bound mRecyclerView.
        initDataSource();
    }

    private void initDataSource() {
        mAdapter = new PublicDialogAdapter(mDataSource);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void show() {
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }


    /**
     * The same list is stored here and given to the adapter to redraw; a caller that later changes
     * it changes what getDataSource returns.
     */
    public void setDataSource(List<String> dataSource) {
        this.mDataSource = dataSource;
        mAdapter.setNewData(dataSource);
    }

    public List<String> getDataSource() {
        return mDataSource;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setItemClickListenter(BaseQuickAdapter.OnItemClickListener clickListenter) {
        mAdapter.setOnItemClickListener(clickListenter);
    }


    /**
     * The binding calls this for ll_cancle; other ids fall through without effect.
     */
    void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_cancle:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            default:
                break;

        }
    }
}
