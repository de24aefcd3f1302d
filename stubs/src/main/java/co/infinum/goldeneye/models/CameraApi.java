// Stand-in for goldeneye (not served at a matching version): only the members the app calls.
package co.infinum.goldeneye.models;

/** Which Android camera API to use (only the original android.hardware.Camera here). */
public enum CameraApi {
    CAMERA1
}
