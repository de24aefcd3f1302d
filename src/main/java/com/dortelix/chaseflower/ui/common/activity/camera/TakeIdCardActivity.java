/*
 * Camera screen for photographing an ID card: it shows a preview and saves only the part of the
 * picture under the on-screen frame. The camera lifecycle matches the head-photo screen:
 * processLogic lists the cameras, onResume opens the one at cameraPosition, and onPause releases
 * it. cameraReady, set in onReady, gates the switch button. On capture, cropImage maps the frame's
 * on-screen position onto the picture's pixels. It saves the crop as a JPEG in the external cache
 * and finishes with RESULT_OK and the path in "result_data".
 */
package com.dortelix.chaseflower.ui.common.activity.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.TextureView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.infinum.goldeneye.GoldenEye;
import co.infinum.goldeneye.InitCallback;
import co.infinum.goldeneye.PictureCallback;
import co.infinum.goldeneye.config.CameraConfig;
import co.infinum.goldeneye.config.CameraInfo;
import co.infinum.goldeneye.models.CameraApi;
import co.infinum.goldeneye.models.FocusMode;
import co.infinum.goldeneye.models.PreviewScale;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerBaseActivity;
import com.dortelix.chaseflower.util.FileUtil;
import com.global.farm.scaffold.util.UIUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class TakeIdCardActivity extends FlowerBaseActivity {
	
	private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
	
	TextureView mCameraPreview;
	ImageView mRectangleView;
	TextView mTopTipView;
	LinearLayout mOperateLayout;
	
	/**
	 * Starts empty, so the switch and onResume checks fail until processLogic lists the cameras.
	 */
	private List<CameraInfo> cameraInfoList = new ArrayList<>();
	private GoldenEye mGoldenEye;
	
	/**
	 * True only between onReady and the next switch or pause; it blocks switching while a camera
	 * is opening.
	 */
	private boolean cameraReady = false;
	/**
	 * Starts at the first listed camera; the switch button cycles it modulo the camera count.
	 */
	private int cameraPosition = 0;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		StatusBarUtil.setTranslucentForImageView(this, 0, null);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		
		setOnClick(R.id.btn_switch, o -> {
			if (cameraInfoList.size() > 0 && cameraReady) {
				// Prefix increment, then wrap: with two cameras, 0 becomes 1 and 1 becomes 0.
				cameraPosition = ++cameraPosition % cameraInfoList.size();
				
				cameraReady = false;
				openCamera();
			}
		});
		setOnClick(R.id.btn_cancel, o -> {
			finish();
		});
		setOnClick(R.id.btn_take, o -> {
			takePhoto();
		});
	}
	
	private void takePhoto() {
		// Does nothing before processLogic or after onDestroy, when there is no camera instance.
		if (mGoldenEye == null) return;
		
		mGoldenEye.takePicture(new PictureCallback() {
			@Override
			public void onPictureTaken(Bitmap bitmap) {
				// The full picture is never saved; only the cropped frame area is written.
				cropImage(bitmap);
			}
			
			@Override
			public void onError(Throwable error) { }
		});
	}
	
	/**
	 * Maps the on-screen frame to picture pixels, assuming the preview fills the view's height.
	 * Example: a 1080x1920 view, a 1080x1440 picture, the frame top at 400 and a frame height of
	 * 600, the view top at 0, and dp2px(8) = 24. Then previewWidth is 1440, the margin is 180,
	 * cutLeft is 135 and cutWidth is 810. The border is 18, cutTop is 300 and cutHeight is 450.
	 * The crop is therefore x 153, y 300, 774 wide and 450 tall.
	 */
	private void cropImage(Bitmap bitmap) {
		//preview width scaled to the picture's aspect ratio
		int previewWidth = mCameraPreview.getHeight() * bitmap.getWidth() / bitmap.getHeight();
		// Half the preview width that spills past the view on each side, in view pixels.
		int horizontalMargin = (previewWidth - mCameraPreview.getWidth()) / 2;
		
		
		//crop frame: starts below the top tip plus a margin
		float prevTopLocation = mTopTipView.getBottom() + UIUtil.dp2px(32);
		// Bottom edge of the frame in view coordinates: its top plus the frame image's height.
		float prevBottomLocation = prevTopLocation + mRectangleView.getHeight();
		
		// Integer math converts the hidden side margin from view pixels to picture pixels.
		int cutLeft = horizontalMargin * bitmap.getWidth() / previewWidth;
		int cutWidth = bitmap.getWidth() - 2*cutLeft;
		
		// An 8dp inset on each side, scaled from view pixels to picture pixels, trims the frame
		// border from the crop.
		int boderWidth = cutWidth *UIUtil.dp2px(8)/ mCameraPreview.getWidth();
		// The top position is taken as a fraction of the view height and applied to the picture
		// height; the float from prevTopLocation keeps the division fractional.
		int cutTop = (int) (bitmap.getHeight()* (prevTopLocation / mCameraPreview.getHeight()));
		// The bottom fraction divides by the view's bottom edge, which equals its height only when
		// the view's top is at 0.
		int cutHeight = (int) (bitmap.getHeight() * ((prevBottomLocation / mCameraPreview.getBottom()) - (prevTopLocation / mCameraPreview.getHeight())));
		
		
		// createBitmap throws if this rectangle reaches outside the captured bitmap.
		Bitmap resultBitmap = Bitmap.createBitmap(bitmap, cutLeft + boderWidth, cutTop, cutWidth - 2*boderWidth, cutHeight);
		
		
		// A millisecond timestamp names each file in the photo folder of the external cache.
		String path = getExternalCacheDir().getAbsolutePath() + "/photo/" + System.currentTimeMillis() + ".jpg";
		// Only a successful save sets the result and closes the screen; otherwise the user stays
		// on the camera.
		if (FileUtil.saveBitmap(resultBitmap, path, Bitmap.CompressFormat.JPEG)) {
			Intent intent = getIntent();
			intent.putExtra("result_data", path);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
	protected void processLogic(Bundle savedInstanceState) {
		mGoldenEye = new GoldenEye.Builder(this)
				.setCameraApi(CameraApi.CAMERA1)
				.build();
		
		// Fills the list that onResume and the switch button read.
		cameraInfoList = mGoldenEye.getAvailableCameras();
	}
	
	
	private void openCamera() {
		// Guards the get below against an index past the camera list.
		if (cameraPosition >= cameraInfoList.size()) return;
		
		mGoldenEye.open(mCameraPreview, cameraInfoList.get(cameraPosition), new InitCallback() {
			@Override
			public void onActive() {
				super.onActive();
				
			}
			
			@Override
			public void onReady(CameraConfig cameraConfig) {
				super.onReady(cameraConfig);
				
				// Config is applied before readiness is raised, so switching waits for a
				// configured preview.
				initConfig(cameraConfig);
				cameraReady = true;
			}
			
			@Override
			public void onError(Throwable error) {
				
			}
		});
	}
	
	private void initConfig(CameraConfig cameraConfig) {
		// When sizes are listed, the first one is used for preview and picture alike; the crop
		// math depends on the picture matching the preview's aspect ratio.
		if (cameraConfig.getSupportedPreviewSizes().size() > 0) {
			cameraConfig.setPreviewScale(PreviewScale.AUTO_FILL);
			cameraConfig.setPreviewSize(cameraConfig.getSupportedPreviewSizes().get(0));
			cameraConfig.setPictureSize(cameraConfig.getPreviewSize());
			cameraConfig.setFocusMode(FocusMode.CONTINUOUS_PICTURE);
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The camera opens only when the permission is held and cameras were found.
		if (EasyPermissions.hasPermissions(this, CAMERA_PERMISSION) && cameraInfoList.size() > 0) {
			openCamera();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Readiness is cleared even without a camera instance, blocking switch until a camera
		// reports ready again.
		cameraReady = false;
		if (mGoldenEye != null) {
			mGoldenEye.release();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mGoldenEye != null) {
			// Nulling after release makes takePhoto return at once.
			mGoldenEye.release();
			mGoldenEye = null;
		}
	}
	
	@Override
	protected int getRootLayoutResID() {
		return R.layout.activity_take_idcard_layout;
	}
	
	@Override
	protected boolean getStatusbarWhite() {
		return false;
	}
	
	/**
	 * Starts the screen for a result; the caller receives RESULT_OK with the cropped file's path
	 * under "result_data".
	 */
	public static void startMeResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, TakeIdCardActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void startMeResult(Fragment fragment, int requestCode) {
		Intent intent = new Intent(fragment.getContext(), TakeIdCardActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}
}
