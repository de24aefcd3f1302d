// Stand-in for goldeneye (not served at a matching version): only the members the app calls.
package co.infinum.goldeneye;

import co.infinum.goldeneye.config.CameraConfig;

/** Reports the opening of a camera: onReady (configure it), then onActive, or onError. */
public abstract class InitCallback {
    public void onReady(CameraConfig config) {
    }

    public void onActive() {
    }

    public abstract void onError(Throwable t);
}
