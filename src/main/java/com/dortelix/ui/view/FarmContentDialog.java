/*
 * Builds a centered dialog that shows a text message above cancel and confirm buttons. The
 * constructor inflates the layout, wraps it in a Dialog that can be cancelled by the back key or
 * an outside touch, and makes cancel dismiss it. Each setter returns the same object, so calls can
 * be chained before show(). show() opens the dialog and then resizes its window to the stored
 * width and height. Confirm does nothing until a listener is given.
 */
package com.dortelix.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortelix.ui.R;

public class FarmContentDialog {

  private Context mContext;
  private Dialog mDialog;
  View mDividerView;
  TextView mContentView;
  TextView mBtnCancel;
  TextView mBtnConfirm;
  // Window size applied on show: match parent width, wrap content height
  private int width = -1;
  private int height = -2;

  public FarmContentDialog(Context context) {
    mContext = context;
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.dialog_farm_content_layout, null);
    mContentView = (TextView) view.findViewById(R.id.content_view);
    mBtnCancel = (TextView) view.findViewById(R.id.btn_cancel);
    mBtnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
    mDividerView = view.findViewById(R.id.divider_view);

    // The style is fixed at construction for every instance; both cancel flags start true until
    // setCanceledAble or setCanceledOnTouchOutside changes them.
    mDialog = new Dialog(this.mContext, R.style.SimpleDialog);
    mDialog.getWindow().setGravity(Gravity.CENTER);
    mDialog.setCancelable(true);
    mDialog.setCanceledOnTouchOutside(true);
    mDialog.setContentView(view);

    // This is the default cancel action. setCancelListener replaces it, so a replacement must call
    // dismiss() itself if the dialog should close.
    mBtnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
  }

  public FarmContentDialog setContent(String content) {
    mContentView.setText(content);
    return this;
  }

  /**
   * The int is read as a string resource id, not shown as a number.
   */
  public FarmContentDialog setContent(int content) {
    mContentView.setText(content);
    return this;
  }

  public FarmContentDialog setContent(SpannableString content) {
    mContentView.setText(content);
    return this;
  }

  public FarmContentDialog setContentGravity(int gravity) {
    mContentView.setGravity(gravity);
    return this;
  }

  public FarmContentDialog setContentColor(int color) {
    // color is a color resource id resolved through the context, not an ARGB value; the other
    // color setters work the same way.
    mContentView.setTextColor(mContext.getResources().getColor(color));
    return this;
  }

  public FarmContentDialog setCancelText(String text) {
    mBtnCancel.setText(text);
    return this;
  }

  public FarmContentDialog setCancelText(int text) {
    mBtnCancel.setText(text);
    return this;
  }

  public FarmContentDialog setCancelColor(int color) {
    mBtnCancel.setTextColor(mContext.getResources().getColor(color));
    return this;
  }

  public FarmContentDialog setConfirmText(String text) {
    mBtnConfirm.setText(text);
    return this;
  }

  public FarmContentDialog setConfirmText(int text) {
    mBtnConfirm.setText(text);
    return this;
  }

  public FarmContentDialog setConfirmColor(int color) {
    mBtnConfirm.setTextColor(mContext.getResources().getColor(color));
    return this;
  }

  /**
   * The window attributes are read and written back after show(), so each opening resizes the
   * window to width and height.
   */
  public void show() {
    mDialog.show();
    Window window = mDialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = width;
    layoutParams.height = height;
    window.setAttributes(layoutParams);
  }

  public FarmContentDialog setCancelListener(View.OnClickListener listener) {
    // A null listener is ignored and the current one, by default the dismiss action, stays in
    // place.
    if (listener != null) {
      mBtnCancel.setOnClickListener(listener);
    }
    return this;
  }

  public FarmContentDialog setConfirmListener(View.OnClickListener listener) {
    if (listener != null) {
      mBtnConfirm.setOnClickListener(listener);
    }
    return this;
  }

  public FarmContentDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    return this;
  }

  public FarmContentDialog setCanceledAble(boolean cancelablel) {
    mDialog.setCancelable(cancelablel);
    return this;
  }

  /**
   * The divider is hidden together with the cancel button. GONE is used so neither keeps its space
   * when hidden.
   */
  public FarmContentDialog setCancleVisible(boolean isVisible) {
    if (isVisible) {
      mBtnCancel.setVisibility(View.VISIBLE);
      mDividerView.setVisibility(View.VISIBLE);
    } else {
      mBtnCancel.setVisibility(View.GONE);
      mDividerView.setVisibility(View.GONE);
    }
    return this;
  }

  public boolean isShow() {
    return mDialog.isShowing();
  }

  public void dismiss() {
    mDialog.dismiss();
  }
}
