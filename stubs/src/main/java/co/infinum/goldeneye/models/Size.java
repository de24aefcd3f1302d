// Stand-in for goldeneye (not served at a matching version): only the members the app calls.
package co.infinum.goldeneye.models;

/** A width x height in pixels. */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
