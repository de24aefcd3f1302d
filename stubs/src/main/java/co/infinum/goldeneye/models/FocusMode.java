// Stand-in for goldeneye (not served at a matching version): only the members the app calls.
package co.infinum.goldeneye.models;

/** Focus modes. */
public enum FocusMode {
    CONTINUOUS_PICTURE
}
