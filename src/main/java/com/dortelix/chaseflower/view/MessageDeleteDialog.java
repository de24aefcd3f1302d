/*
 * Wraps a plain Dialog that shows the simple-delete layout. A tap anywhere on that layout closes
 * the dialog and then forwards the tapped view to the listener set by setOnClickListener. The text
 * field is filled in by ButterKnife.bind, and show sizes the window to full width once it is on
 * screen.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelix.chaseflower.R;

public class MessageDeleteDialog {
    TextView mTvContent;
    private Context mContext;
    private Dialog mDialog;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    private View.OnClickListener mOnClickListener;

    public MessageDeleteDialog(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentLayout = inflater.inflate(R.layout.dialog_simple_delete, null);
        // Dismiss runs before the listener, so the listener sees a closed dialog. With no listener
        // set, the tap only closes it.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(null != mOnClickListener){
                    mOnClickListener.onClick(view);
                }
            }
        });
        ButterKnife.bind(this, contentLayout);

        mDialog = new Dialog(mContext, R.style.NotOpenDialog);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // The back key or an outside tap also closes it, without calling the listener.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(contentLayout);
    }

    /**
     * Expects mTvContent to have been set by the bind call in the constructor.
     */
    public void setContentText(String msg) {
        mTvContent.setText(msg);
    }

    public void setOnClickListener(View.OnClickListener onClick) {
        this.mOnClickListener = onClick;
    }

    /**
     * The layout was inflated with no parent, so its own root size is dropped. Width and height
     * are applied to the window here instead, giving MATCH_PARENT by WRAP_CONTENT.
     */
    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;

        window.setAttributes(lp);
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
