// Stand-in for goldeneye (not served at a matching version): only the members the app calls.
package co.infinum.goldeneye.config;

/** One camera of the device, by its id. */
public class CameraInfo {
    private final String id;

    public CameraInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
