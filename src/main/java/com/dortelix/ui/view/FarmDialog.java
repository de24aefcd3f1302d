/*
 * Wraps a platform Dialog around one inflated layout holding a title, a message, a divider and two
 * buttons, centred on screen. The constructor looks up these views once and keeps them in fields,
 * and each setter then changes those views or the dialog's cancel flags. Setters may be called
 * before or after show(). show() displays the dialog and then sets the window to the stored width
 * and height.
 */
package com.dortelix.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortelix.ui.R;

/**
 * Chainable confirm dialog: an optional title (shown once setTitle gives one), a message, and
 * cancel and confirm buttons. Every setter returns this, so calls can be chained before show().
 */
public class FarmDialog {

  private Context mContext;
  private Dialog mDialog;
  TextView mTitleView;
  View mDividerView;
  TextView mContentView;
  TextView mBtnCancel;
  TextView mBtnConfirm;
  // Window size applied on show: match parent width, wrap content height
  private int width = -1;
  private int height = -2;

  public FarmDialog(Context context) {
    mContext = context;
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without a parent, so the window size set in show() governs.
    View view = inflater.inflate(R.layout.dialog_farm_layout, null);
    mTitleView = (TextView) view.findViewById(R.id.title_view);
    mContentView = (TextView) view.findViewById(R.id.content_view);
    mBtnCancel = (TextView) view.findViewById(R.id.btn_cancel);
    mBtnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
    mDividerView = view.findViewById(R.id.divider_view);

    // By default the dialog can be cancelled with back and with a tap outside; setCanceledAble and
    // setCanceledOnTouchOutside change this.
    mDialog = new Dialog(this.mContext, R.style.SimpleDialog);
    mDialog.getWindow().setGravity(Gravity.CENTER);
    mDialog.setCancelable(true);
    mDialog.setCanceledOnTouchOutside(true);
    mDialog.setContentView(view);

    // The default cancel action only dismisses. setCancelListener replaces it, so a new listener
    // must call dismiss() itself if the dialog should close. Confirm gets no listener here, so a
    // confirm tap does nothing until setConfirmListener gives one.
    mBtnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
  }

  public FarmDialog setTitle(String title) {
    mTitleView.setText(title);
    mTitleView.setVisibility(View.VISIBLE);
    return this;
  }

  /**
   * The int is a string resource id.
   */
  public FarmDialog setTitle(int title) {
    mTitleView.setText(title);
    mTitleView.setVisibility(View.VISIBLE);
    return this;
  }

  /**
   * Unlike the setTitle calls, this can hide a title again, e.g.
   * setTitle("x").setTitleVisible(false) leaves the title hidden.
   */
  public FarmDialog setTitleVisible(boolean isVisible) {
    mTitleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    return this;
  }

  public FarmDialog setContent(String content) {
    mContentView.setText(content);
    return this;
  }

  public FarmDialog setContent(int content) {
    mContentView.setText(content);
    return this;
  }

  public FarmDialog setContentGravity(int gravity) {
    mContentView.setGravity(gravity);
    return this;
  }

  public FarmDialog setCancelText(int text) {
    mBtnCancel.setText(text);
    return this;
  }

  public FarmDialog setConfirmText(int text) {
    mBtnConfirm.setText(text);
    return this;
  }

  public FarmDialog setConfirmColor(int color) {
    // Takes a colour resource id and resolves it through the context's resources, not a packed
    // colour value.
    mBtnConfirm.setTextColor(mContext.getResources().getColor(color));
    return this;
  }

  /**
   * A disabled confirm button ignores taps, e.g. while a forced update downloads.
   */
  public FarmDialog setConfirmClickAble(boolean clickAble) {
    mBtnConfirm.setEnabled(clickAble);
    mBtnConfirm.setClickable(clickAble);
    return this;
  }

  public FarmDialog setCancelListener(View.OnClickListener listener) {
    // A null listener is ignored, so the earlier one, such as the default dismiss, stays.
    if (listener != null) {
      mBtnCancel.setOnClickListener(listener);
    }
    return this;
  }

  public FarmDialog setConfirmListener(View.OnClickListener listener) {
    if (listener != null) {
      mBtnConfirm.setOnClickListener(listener);
    }
    return this;
  }

  public FarmDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    return this;
  }

  public FarmDialog setCanceledAble(boolean cancelAble) {
    mDialog.setCancelable(cancelAble);
    return this;
  }

  public FarmDialog setCancleVisible(boolean isVisible) {
    int visibility = isVisible ? View.VISIBLE : View.GONE;
    mBtnCancel.setVisibility(visibility);
    mDividerView.setVisibility(visibility);
    return this;
  }

  public void show() {
    // The size is set on the window after the dialog is shown, and every call to show() sets it
    // again.
    mDialog.show();
    Window window = mDialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = width;
    layoutParams.height = height;
    window.setAttributes(layoutParams);
  }

  /**
   * Lets a caller check whether the dialog is already open before calling show() again.
   */
  public boolean isShow() {
    return mDialog.isShowing();
  }

  public void dismiss() {
    mDialog.dismiss();
  }
}
