// Stand-in for goldeneye (not served at a matching version): only the members the app calls.
package co.infinum.goldeneye;

import android.graphics.Bitmap;

public abstract class PictureCallback {
    public abstract void onPictureTaken(Bitmap picture);

    public abstract void onError(Throwable t);
}
