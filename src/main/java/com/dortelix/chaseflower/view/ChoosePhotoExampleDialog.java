/*
 * Shows a bottom-anchored Dialog with camera, gallery and cancel buttons above an example image
 * and tip text. The views are bound through @BindView fields during ButterKnife.bind in the
 * constructor. The chainable setters return this, so callers can configure the dialog in one
 * expression before show. setGalleryVisible hides the gallery button together with its divider.
 */
package com.dortelix.chaseflower.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelix.chaseflower.R;

/**
 * 不规则选择--选择图片的方式--带示例图片的
 */
public class ChoosePhotoExampleDialog {
    private Context mContext;
    private Dialog mDialog;
    /**
     * These fields are filled by ButterKnife.bind from the ids in the annotations and are null
     * until then.
     */
    @BindView(R.id.btn_camera)
    TextView mBtnCamera;
    @BindView(R.id.btn_gallery)
    TextView mBtnGallery;
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;
    @BindView(R.id.divider_view)
    View mDividerView;
    @BindView(R.id.example_photo)
    ImageView mExamplePhoto;
    @BindView(R.id.example_tip)
    TextView mExampleTip;

    private int width = LinearLayout.LayoutParams.MATCH_PARENT;
    private int height = LinearLayout.LayoutParams.WRAP_CONTENT;

    /**
     * Inflates dialog_choose_photo_example_layout and binds its views before the Dialog is
     * created. The Dialog can be closed by an outside touch because
     * setCanceledOnTouchOutside(true) also makes it cancelable.
     */
    public ChoosePhotoExampleDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        View mDialogLayout = inflater.inflate(R.layout.dialog_choose_photo_example_layout, null);
        ButterKnife.bind(this, mDialogLayout);
        mDialog = new Dialog(mContext, R.style.UnusualTypeChooseDialog);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(mDialogLayout);
        // This replaces the @OnClick listener set during bind, so cancel clicks call dismiss()
        // directly. setCancelListener can replace it again.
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
     * The divider is shown and hidden with the gallery button, so no stray divider stays behind
     * when the gallery option is off.
     */
    public ChoosePhotoExampleDialog setGalleryVisible(boolean visible){
        if (visible){
            mBtnGallery.setVisibility(View.VISIBLE);
            mDividerView.setVisibility(View.VISIBLE);
        }else {
            mBtnGallery.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
        }
        return this;
    }

    public ChoosePhotoExampleDialog setExamplePhoto(int photoResId){
        mExamplePhoto.setImageResource(photoResId);
        return this;
    }

    public ChoosePhotoExampleDialog setExampleTip(int tipResId){
        mExampleTip.setText(tipResId);
        return this;
    }

    public ChoosePhotoExampleDialog setExampleTip(String tip){
        mExampleTip.setText(tip);
        return this;
    }

    /**
     * colorResId is a color resource, read through the context's resources before being applied to
     * the tip text.
     */
    public ChoosePhotoExampleDialog setExampleTipColor(int colorResId){
        mExampleTip.setTextColor(mContext.getResources().getColor(colorResId));
        return this;
    }


    /**
     * The window size is set after show(), giving full width and content height.
     */
    public void show() {
        System.out.println("---sampleUser:: the "+height);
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

    @OnClick(R.id.btn_cancel) void onClick(View view){
        if (view.getId() == R.id.btn_cancel){
            if (mDialog != null){
                mDialog.dismiss();
            }
        }
    }
}
