// Stand-in for goldeneye (not served at a matching version): only the members the app calls.
package co.infinum.goldeneye;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import co.infinum.goldeneye.config.CameraConfig;
import co.infinum.goldeneye.config.CameraInfo;
import co.infinum.goldeneye.models.CameraApi;
import co.infinum.goldeneye.models.FocusMode;
import co.infinum.goldeneye.models.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Camera over android.hardware.Camera: lists the cameras, previews one in a TextureView, takes JPEG pictures. */
@SuppressWarnings("deprecation")
public class GoldenEye {

    private Camera camera;
    private TextureView textureView;

    private GoldenEye() {
    }

    public static class Builder {
        public Builder(Activity activity) {
        }

        /**
         * The chosen API is ignored: this stub always drives android.hardware.Camera, while
         * goldeneye picks its Camera1 or Camera2 implementation from it.
         */
        public Builder setCameraApi(CameraApi cameraApi) {
            return this;
        }

        public GoldenEye build() {
            return new GoldenEye();
        }
    }

    /** The device's cameras (empty where there is none). */
    public List<CameraInfo> getAvailableCameras() {
        List<CameraInfo> cameras = new ArrayList<>();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            cameras.add(new CameraInfo(String.valueOf(i)));
        }
        return cameras;
    }

    public void open(TextureView textureView, CameraInfo cameraInfo, InitCallback callback) {
        release();
        try {
            camera = Camera.open(Integer.parseInt(cameraInfo.getId()));
            Camera.Parameters params = camera.getParameters();
            List<Size> sizes = new ArrayList<>();
            if (params.getSupportedPreviewSizes() != null) {
                for (Camera.Size s : params.getSupportedPreviewSizes()) {
                    sizes.add(new Size(s.width, s.height));
                }
            }
            Camera.Size current = params.getPreviewSize();
            CameraConfig config = new CameraConfig(sizes, current == null ? null : new Size(current.width, current.height));
            callback.onReady(config);
            apply(params, config);
            camera.setParameters(params);
            this.textureView = textureView;
            startPreview();
            callback.onActive();
        } catch (RuntimeException | IOException e) {
            release();
            callback.onError(e);
        }
    }

    /**
     * Only the preview size, the picture size and continuous-picture focus reach the camera; the
     * config's preview scale is never read here, whereas goldeneye scales the TextureView by it.
     */
    private void apply(Camera.Parameters params, CameraConfig config) {
        if (config.getPreviewSize() != null) {
            params.setPreviewSize(config.getPreviewSize().getWidth(), config.getPreviewSize().getHeight());
        }
        if (config.getPictureSize() != null) {
            params.setPictureSize(config.getPictureSize().getWidth(), config.getPictureSize().getHeight());
        }
        List<String> focusModes = params.getSupportedFocusModes();
        if (config.getFocusMode() == FocusMode.CONTINUOUS_PICTURE && focusModes != null
                && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    /** Starts the preview now, or once the TextureView has its surface. */
    private void startPreview() throws IOException {
        if (textureView.isAvailable()) {
            camera.setPreviewTexture(textureView.getSurfaceTexture());
            camera.startPreview();
            return;
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (camera == null) {
                    return;
                }
                try {
                    camera.setPreviewTexture(surface);
                    camera.startPreview();
                } catch (IOException | RuntimeException ignored) {
                    // The preview stays blank; takePicture reports the failure.
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public void takePicture(final PictureCallback callback) {
        if (camera == null) {
            callback.onError(new IllegalStateException("No camera is open"));
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        callback.onError(new IllegalStateException("The camera returned no picture"));
                    } else {
                        callback.onPictureTaken(bitmap);
                    }
                    if (camera != null) {
                        camera.startPreview();
                    }
                }
            });
        } catch (RuntimeException e) {
            callback.onError(e);
        }
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        textureView = null;
    }
}
