/*
 * Bottom-docked comment box built on CommentDialog. Typing updates a character counter and enables
 * the send button only when the trimmed text is non-empty. A send click hands the trimmed text to
 * a CommentSendInterface and dismisses. Fields are filled by ButterKnife.bind in the constructor,
 * and mRootLayout is given to CommentDialog so the input hides before the dialog closes. initShow
 * clears the previous text before showing.
 */
package com.dortelix.chaseflower.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.mutualhelp.interfaces.CommentSendInterface;

import io.reactivex.disposables.Disposable;

public class PublishCommentDialog {
    EditText mContentView;

    LinearLayout mRootLayout;

    TextView mBtnSend;
    TextView mTvCount;

    private CommentSendInterface mSendListener;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    private Context mContext;
    private CommentDialog mDialog;

    private Disposable mUploadDisposable;
    private String serverPhotoUrl;
    private String locallPhotoUrl;
    private int mCurrentUploadStatus;
    private final int UPLOAD_SUCCESS = 1;
    private final int UPLOAD_ING = 2;
    private final int UPLOAD_FAIL = 3;


    public PublishCommentDialog(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup contentLayout = (ViewGroup)inflater.inflate(R.layout.dialog_comment_layout, null);
        ButterKnife.bind(this, contentLayout);

        mDialog = new CommentDialog(mContext, R.style.PlatformShareDialog);
        mDialog.setInputLayout(mRootLayout);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(contentLayout);

        // Must follow bind: the binding's setOnClickListener makes the send view clickable, and
        // this turns that off until text is typed.
        mBtnSend.setClickable(false);
        addEditInputListener();
    }

    private void addEditInputListener(){
        mContentView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Counts untrimmed characters, so "  hi " shows 5 while checkSendBtn still sees
                // "hi".
                mTvCount.setText("" + s.toString().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendBtn();
            }
        });
    }

    public void setContentHint(String msg){
        mContentView.setHint(msg);
    }

    public void setSendCommentListener(CommentSendInterface listener){
        mSendListener = listener;
    }

    private void checkSendBtn(){
        // Whitespace-only text such as "   " trims to empty and leaves send disabled.
        String text = mContentView.getText().toString().trim();
        if(TextUtils.isEmpty(text)){
            mBtnSend.setClickable(false);
        }else{
            mBtnSend.setClickable(true);
        }
    }

    public void initShow(String hint){
        mContentView.setHint(hint);
        initShow();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    void onClick(View view){
        switch (view.getId()){
            // tv_prise_count is the send button's id, wired to this method by the binding class.
            case R.id.tv_prise_count:
                sendComment();
                break;
        }
    }

    private void sendComment(){
        // With no listener set, the click does nothing and the dialog stays open.
        if(null != mSendListener){
            String content = mContentView.getText().toString().trim();
            mSendListener.sendComment(content);
            dismiss();
        }
    }

    public void initShow(){
        clearComment();
        show();
    }

    public void show() {
        // The keyboard is requested for the input before the dialog is shown. Width and height are
        // then applied to the shown window as MATCH_PARENT by WRAP_CONTENT.
        BGAKeyboardUtil.openKeyboard(mContext, mContentView);

        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;

        window.setAttributes(lp);
    }


    /**
     * Setting empty text runs the TextWatcher, which resets the counter to 0 and disables send,
     * before the dialog is dismissed through CommentDialog.
     */
    public void clearComment() {
        mContentView.setText("");
        mDialog.dismiss();
    }

}
