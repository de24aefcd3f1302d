/*
 * Builds a centered dialog whose body is any view the caller supplies, placed above cancel and
 * confirm buttons. The constructor inflates the frame, wraps it in a cancelable Dialog and makes
 * cancel dismiss it. Chained setters adjust the dialog before show() opens it and resizes its
 * window to the stored width and height.
 */
package com.dortelix.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.ui.R;

/**
 * 快捷弹窗：
 *
 */

public class FarmViewDialog {
  private Context mContext;
  private Dialog mDialog;
  LinearLayout mContentLayout;
  TextView mBtnCancel;
  TextView mBtnConfirm;
  // Window size applied on show: match parent width, wrap content height
  private int width = -1;
  private int height = -2;

  public FarmViewDialog(Context context) {
    mContext = context;
    LayoutInflater mInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = mInflater.inflate(R.layout.dialog_farm_view_layout, null);
    mContentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
    mBtnCancel = (TextView) view.findViewById(R.id.btn_cancel);
    mBtnConfirm = (TextView) view.findViewById(R.id.btn_confirm);

    mDialog = new Dialog(this.mContext, R.style.SimpleDialog);
    mDialog.getWindow().setGravity(Gravity.CENTER);
    mDialog.setCancelable(true);
    mDialog.setCanceledOnTouchOutside(true);
    mDialog.setContentView(view);

    mBtnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
  }

  /**
   * Clearing first keeps at most one child in the content area, so calling this again swaps the
   * body. The view passed in must not already have a parent, or addView throws.
   */
  public FarmViewDialog setContentLayout(View contentLayout) {
    mContentLayout.removeAllViews();
    mContentLayout.addView(contentLayout);
    return this;
  }

  /**
   * One flag controls both back-key and outside-touch cancellation. FarmContentDialog sets these
   * with separate methods.
   */
  public FarmViewDialog setCancelable(boolean isCancelable) {
    mDialog.setCancelable(isCancelable);
    mDialog.setCanceledOnTouchOutside(isCancelable);
    return this;
  }

  public FarmViewDialog setCancelText(String text) {
    mBtnCancel.setText(text);
    return this;
  }

  /**
   * The int is a string resource id. In the color setters the int is a color resource id instead.
   */
  public FarmViewDialog setCancelText(int text) {
    mBtnCancel.setText(text);
    return this;
  }

  public FarmViewDialog setCancelColor(int color) {
    mBtnCancel.setTextColor(mContext.getResources().getColor(color));
    return this;
  }

  public FarmViewDialog setConfirmText(String text) {
    mBtnConfirm.setText(text);
    return this;
  }

  public FarmViewDialog setConfirmText(int text) {
    mBtnConfirm.setText(text);
    return this;
  }

  public FarmViewDialog setConfirmColor(int color) {
    mBtnConfirm.setTextColor(mContext.getResources().getColor(color));
    return this;
  }

  /**
   * The attributes are applied after show(), so the window takes width and height each time it
   * opens.
   */
  public void show() {
    mDialog.show();
    Window window = mDialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = width;
    layoutParams.height = height;
    window.setAttributes(layoutParams);
  }

  /**
   * A null listener is ignored. A non-null one replaces the default dismiss action, so it must
   * close the dialog itself if that is wanted.
   */
  public FarmViewDialog setCancelListener(View.OnClickListener listener) {
    if (listener != null) {
      mBtnCancel.setOnClickListener(listener);
    }
    return this;
  }

  public FarmViewDialog setConfirmListener(View.OnClickListener listener) {
    if (listener != null) {
      mBtnConfirm.setOnClickListener(listener);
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
