package com.dortelix.chaseflower.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.ui.view.FarmDialog;

/**
 * Tells the user that the sign-in is no longer valid (a page asked for the /logout route) and
 * sends them to sign in again. Only one such dialog is shown at a time.
 */
public class NotifycationManager {

    private static NotifycationManager sInstance;

    private FarmDialog mDialog;
    // The activity the dialog is shown in; a finished one no longer blocks a new dialog.
    private Activity mHost;

    public static synchronized NotifycationManager getInstance() {
        if (sInstance == null) {
            sInstance = new NotifycationManager();
        }
        return sInstance;
    }

    /**
     * A dialog needs an activity window: from an activity the user confirms, from any other
     * context the local account is cleared and the sign-in screen opens at once.
     */
    public void showDialog(final Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            FlowerUtil.exitLogin(context);
            return;
        }
        if (mDialog != null && mDialog.isShow() && mHost != null && !mHost.isFinishing()) {
            return;
        }
        mHost = (Activity) context;
        mDialog = new FarmDialog(context)
                .setContent(R.string.notify_login_invalid_str)
                .setConfirmText(R.string.notify_sign_in_again_str)
                .setCancleVisible(false)
                .setCanceledAble(false)
                .setCanceledOnTouchOutside(false)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        mDialog = null;
                        mHost = null;
                        FlowerUtil.exitLogin(context);
                    }
                });
        mDialog.show();
    }
}
