/*
 * Shows a bottom-anchored Dialog with camera, gallery and cancel buttons plus an optional tip
 * line. The constructor inflates the layout and binds the five view fields through ButterKnife,
 * then sets up the Dialog. Callers attach camera and gallery listeners, can set the tip, and then
 * call show. The getters expose the two buttons for further changes.
 */
package com.dortelix.chaseflower.view;

import android.app.Dialog;
import android.content.Context;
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

public class ChoosePhotoDialog {
    private Context mContext;
    private Dialog mDialog;
    TextView mBtnCamera;
    TextView mBtnGallery;
    TextView mBtnCancel;
    LinearLayout mTipLayout;
    TextView mTipView;

    private int width = LinearLayout.LayoutParams.MATCH_PARENT;
    private int height = LinearLayout.LayoutParams.WRAP_CONTENT;

    public ChoosePhotoDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        View mDialogLayout = inflater.inflate(R.layout.dialog_choose_photo_layout, null);
        ButterKnife.bind(this, mDialogLayout);
        mDialog = new Dialog(mContext, R.style.UnusualTypeChooseDialog);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(mDialogLayout);
        // This listener replaces the one installed during ButterKnife.bind, so cancel clicks call
        // dismiss() directly. setCancelListener can replace it again.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setCameraListener(View.OnClickListener onClickListener) {
        mBtnCamera.setOnClickListener(onClickListener);
    }

    public void setGalleryListener(View.OnClickListener onClickListener) {
        mBtnGallery.setOnClickListener(onClickListener);
    }

    /**
     * Returns the bound button itself, so changes to it show in the dialog.
     */
    public TextView getBtnCamera() {
        return mBtnCamera;
    }

    public TextView getBtnGallery() {
        return mBtnGallery;
    }

    /**
     * The size is applied after show(): full width and content height.
     */
    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }

    /**
     * The resource overload always makes the tip row visible and returns this for chaining.
     */
    public ChoosePhotoDialog setTip(int tipRes){
        mTipView.setText(tipRes);
        mTipLayout.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * An empty or null tip hides the whole tip row. Example: setTip("") hides it, and setTip("x")
     * shows "x".
     */
    public ChoosePhotoDialog setTip(String tip){
        mTipView.setText(tip);
        if (TextUtils.isEmpty(tip)){
            mTipLayout.setVisibility(View.GONE);
        }else {
            mTipLayout.setVisibility(View.VISIBLE);
        }
        return this;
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
     * Reached only through the binding's listener, which the constructor's own cancel listener
     * replaces.
     */
    void onClick(View view){
        if (view.getId() == R.id.btn_cancel){
            if (mDialog != null){
                mDialog.dismiss();
            }
        }
    }
}
