// Stand-in for Luban (not served at a matching version): only the members the app calls.
package top.zibin.luban;

import java.io.File;

/** Called on the main thread: onStart, then onSuccess or onError, once per image. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
