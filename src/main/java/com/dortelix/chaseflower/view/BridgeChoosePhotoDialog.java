/*
 * Wraps a Dialog anchored to the bottom of the screen that offers camera and gallery rows; a list
 * of button keys decides which rows appear. The constructor inflates the layout and binds
 * mCameraLayout, mGalleryLayout and mBtnCancel through ButterKnife, so those fields are usable
 * only after bind returns. Callers then attach listeners and call show. The binding routes cancel
 * clicks to onClick until setCancelListener replaces that listener.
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

import java.util.List;

/**
 * 不规则选择--选择图片的方式
 */
public class BridgeChoosePhotoDialog {
    private Context mContext;
    private Dialog mDialog;
    LinearLayout mCameraLayout;
    LinearLayout mGalleryLayout;
    TextView mBtnCancel;

    private int width = LinearLayout.LayoutParams.MATCH_PARENT;
    private int height = LinearLayout.LayoutParams.WRAP_CONTENT;

    public BridgeChoosePhotoDialog(Context context, List<String> buttonList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        ViewGroup mDialogLayout = (ViewGroup) inflater.inflate(R.layout.dialog_bridge_choose_photo_layout, null);
        ButterKnife.bind(this, mDialogLayout);
        // "album" shows the gallery row and "camera" shows the camera row. An empty list, or one
        // holding neither key, hides both rows and leaves only the cancel button.
        if (buttonList.contains("album")){
            mGalleryLayout.setVisibility(View.VISIBLE);
        }else {
            mGalleryLayout.setVisibility(View.GONE);
        }

        if (buttonList.contains("camera")){
            mCameraLayout.setVisibility(View.VISIBLE);
        }else {
            mCameraLayout.setVisibility(View.GONE);
        }
        mDialog = new Dialog(mContext, R.style.UnusualTypeChooseDialog);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        // setCanceledOnTouchOutside(true) also marks the platform Dialog as cancelable, so the
        // earlier setCancelable(false) does not last. With the two calls swapped, neither an
        // outside touch nor back would close it.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(mDialogLayout);
    }

    public void setCameraListener(View.OnClickListener onClickListener) {
        mCameraLayout.setOnClickListener(onClickListener);
    }

    public void setGalleryListener(View.OnClickListener onClickListener) {
        mGalleryLayout.setOnClickListener(onClickListener);
    }

    /**
     * The window attributes are set after show(), so each time the dialog appears it fills the
     * width and wraps its content height.
     */
    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }

    public void setCancelListener(View.OnClickListener onClickListener) {
        mBtnCancel.setOnClickListener(onClickListener);
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    public boolean isShow(){
        return mDialog.isShowing();
    }

    /**
     * Reached through the click listener installed by the view binding. It closes the dialog only
     * for the btn_cancel id.
     */
    void onClick(View view){
        if (view.getId() == R.id.btn_cancel){
            if (mDialog != null){
                mDialog.dismiss();
            }
        }
    }
}
