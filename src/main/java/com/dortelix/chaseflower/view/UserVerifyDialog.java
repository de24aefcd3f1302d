package com.dortelix.chaseflower.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dortelix.chaseflower.R;

/**
 * Reminder shown before the real-name verification screen: why verification is needed, a
 * "verify now" button whose action the caller sets, and a button that only closes.
 */
public class UserVerifyDialog {

    private Dialog mDialog;
    private View mVerifyView;

    public UserVerifyDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_verify_layout, null);
        mVerifyView = view.findViewById(R.id.btn_verify);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog = new Dialog(context, R.style.SimpleDialog);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);
    }

    /**
     * The action of the "verify now" button; it does not close the dialog by itself.
     */
    public void setVertifyListener(View.OnClickListener listener) {
        mVerifyView.setOnClickListener(listener);
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
