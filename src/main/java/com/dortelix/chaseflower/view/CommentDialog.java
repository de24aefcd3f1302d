/*
 * Dialog whose dismiss can first hide a supplied input layout and close the soft keyboard, then
 * really dismiss 200 ms later. With no layout set, it dismisses at once. After the delayed
 * dismiss, the layout is made visible again so the next show finds it in place.
 */
package com.dortelix.chaseflower.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

public class CommentDialog extends Dialog {
    private LinearLayout mInputLayout;

    public CommentDialog(Context context) {
        super(context);
    }

    public CommentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setInputLayout(LinearLayout inputLayout) {
        this.mInputLayout = inputLayout;
    }

    @Override
    public void dismiss() {
        if(mInputLayout != null){
            // hide the input first and close the keyboard, then dismiss after a short delay
            Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, so dismiss must be called on a
            // thread that has one, normally the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommentDialog.super.dismiss();

                    mInputLayout.setVisibility(View.VISIBLE);
                }
            },200);

            mInputLayout.setVisibility(View.GONE);
            BGAKeyboardUtil.closeKeyboard(this);
        }else{
            super.dismiss();
        }
    }
}
