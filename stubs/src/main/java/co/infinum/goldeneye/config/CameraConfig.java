// Stand-in for goldeneye (not served at a matching version): only the members the app calls.
package co.infinum.goldeneye.config;

import co.infinum.goldeneye.models.FocusMode;
import co.infinum.goldeneye.models.PreviewScale;
import co.infinum.goldeneye.models.Size;

import java.util.List;

/** Settings of an open camera; GoldenEye applies them after InitCallback.onReady returns. */
public class CameraConfig {
    private final List<Size> supportedPreviewSizes;
    private Size previewSize;
    private Size pictureSize;
    private PreviewScale previewScale = PreviewScale.AUTO_FILL;
    private FocusMode focusMode;

    public CameraConfig(List<Size> supportedPreviewSizes, Size previewSize) {
        this.supportedPreviewSizes = supportedPreviewSizes;
        this.previewSize = previewSize;
    }

    public List<Size> getSupportedPreviewSizes() {
        return supportedPreviewSizes;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    /**
     * The setters only store the value: a change made after open's onReady has returned never
     * reaches the running camera, unlike goldeneye, which applies config changes live.
     */
    public void setPreviewSize(Size previewSize) {
        this.previewSize = previewSize;
    }

    public Size getPictureSize() {
        return pictureSize;
    }

    public void setPictureSize(Size pictureSize) {
        this.pictureSize = pictureSize;
    }

    public PreviewScale getPreviewScale() {
        return previewScale;
    }

    public void setPreviewScale(PreviewScale previewScale) {
        this.previewScale = previewScale;
    }

    public FocusMode getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(FocusMode focusMode) {
        this.focusMode = focusMode;
    }
}
