// Stand-in for the maker's camera module (com.mobile.farm.camera, not served): only the members the app calls.
package com.mobile.farm.camera.ui.interfaces;

/** Told when the camera view turns to landscape (full screen) or back to portrait. */
public interface OrientationListener {
    void orientationListener(int direction);
}
