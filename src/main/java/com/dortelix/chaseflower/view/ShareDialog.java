/*
 * Bottom share sheet built on a plain Dialog. Its copy-link and WeChat rows take click handlers
 * from the caller, and a close view is routed by the binding class to onClick. Fields are filled
 * by ButterKnife.bind in the constructor, so every setter depends on that bind having found its
 * view.
 */
package com.dortelix.chaseflower.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.FlowerUtil;

public class ShareDialog {
    LinearLayout mLlCopyLInk;
    LinearLayout mLlShareWechat;
    TextView mTvCancle;
    private Context mContext;
    private Dialog mDialog;

    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ShareDialog(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup contentLayout = (ViewGroup)inflater.inflate(R.layout.dialog_share_layout, null);
        ButterKnife.bind(this, contentLayout);

        mDialog = new Dialog(mContext, R.style.UnusualTypeChooseDialog);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        //判断点击外部是否消失
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(contentLayout);

        if(FlowerUtil.checkInstalledWXApp(context)){
            mLlShareWechat.setVisibility(View.VISIBLE);
        }else{
            mLlShareWechat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Window size is applied after showing, as full width by content height, since the layout was
     * inflated without a parent.
     */
    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;

        window.setAttributes(lp);
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    /**
     * Replaces any earlier listener on the row. The dialog stays open unless the listener
     * dismisses it.
     */
    public void setWxClickListenter(View.OnClickListener listener){
        mLlShareWechat.setOnClickListener(listener);
    }

    public void setCopyLinkClickListenter(View.OnClickListener listener){
        mLlCopyLInk.setOnClickListener(listener);
    }

    void onClick(View view){
        switch (view.getId()){
            // tv_close is the close view wired by the binding; other ids are ignored.
            case R.id.tv_close:
                if(mDialog != null){
                    mDialog.dismiss();
                }
                break;
        }
    }

    public void setCopyVisible(boolean isVisible){
        if(isVisible){
            mLlCopyLInk.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the row's space in the layout, so the other items do not shift when
            // copy is hidden.
            mLlCopyLInk.setVisibility(View.INVISIBLE);
        }
    }

}
