// Stand-in for goldeneye (not served at a matching version): only the members the app calls.
package co.infinum.goldeneye.models;

/** How the preview fits its view (kept in the config; the preview is not rescaled here). */
public enum PreviewScale {
    AUTO_FILL
}
