// Stand-in for LitePal's org.litepal.crud.async.SaveExecutor (not served): result of LitePal.saveAllAsync.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

/**
 * The save runs on LitePal's background thread as soon as it is submitted; the listener (may be
 * null) gets the outcome on the main thread, also when it is set after the save finished.
 */
public class SaveExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SaveCallback mCallback;
    private Boolean mResult;

    public synchronized void listen(SaveCallback callback) {
        mCallback = callback;
        deliver();
    }

    /** Called by LitePal when the save ends. */
    public synchronized void finish(boolean success) {
        mResult = success;
        deliver();
    }

    private void deliver() {
        if (mCallback == null || mResult == null) {
            return;
        }
        final SaveCallback callback = mCallback;
        final boolean success = mResult;
        mCallback = null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(success);
            }
        });
    }
}
