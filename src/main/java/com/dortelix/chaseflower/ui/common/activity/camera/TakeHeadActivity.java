/*
 * Full-screen camera screen that takes a head photo, saves it as a JPEG in the external cache and
 * returns the file path to the caller. processLogic builds a Camera1-based GoldenEye and lists the
 * cameras; onResume opens the selected camera into the TextureView once the camera permission is
 * granted, and onPause releases it again. The cameraReady flag is set only when the camera reports
 * ready, and it gates the switch button. A saved picture finishes the activity with RESULT_OK and
 * the path in the "result_data" extra.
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
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class TakeHeadActivity extends FlowerBaseActivity {
	
	/**
	 * Checked in onResume; without this permission the camera is never opened.
	 */
	private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
	
	ImageView mHeadPreview;
	TextureView mCameraPreview;
	
	
	/**
	 * Starts empty so the size checks in onResume and on switch fail until processLogic has filled
	 * it.
	 */
	private List<CameraInfo> cameraInfoList = new ArrayList<>();
	private GoldenEye mGoldenEye;
	
	/**
	 * True only between a camera's onReady and the next switch or pause, so taps on switch are
	 * ignored while a camera is opening or released.
	 */
	private boolean cameraReady = false;
	/**
	 * Index into cameraInfoList of the camera to open; starts at 1, and openCamera opens nothing
	 * while it is not below the list size.
	 */
	private int cameraPosition = 1;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		StatusBarUtil.setTranslucentForImageView(this, 0, mHeadPreview);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		
		setOnClick(R.id.btn_switch, o -> {
			if (cameraInfoList.size() > 0 && cameraReady) {
				// Prefix increment, then wrap: with two cameras, position 1 becomes 2 % 2 = 0, and
				// position 0 becomes 1.
				cameraPosition = ++cameraPosition % cameraInfoList.size();
				
				// Cleared before reopening so a second tap cannot start another open before this
				// one reports ready.
				cameraReady = false;
				openCamera();
			}
		});
		setOnClick(R.id.btn_take, o -> {
			takePhoto();
		});
		setOnClick(R.id.btn_cancel, o -> {
			finish();
		});
	}
	
	private void takePhoto() {
		// No camera exists before processLogic or after onDestroy, so a take tap then does
		// nothing.
		if (mGoldenEye == null) return;
		
		mGoldenEye.takePicture(new PictureCallback() {
			@Override
			public void onPictureTaken(Bitmap bitmap) {
				// The name is the current time in milliseconds, so each shot gets its own file in
				// the photo folder of the external cache.
				String path = getExternalCacheDir().getAbsolutePath() + "/photo/" + System.currentTimeMillis() + ".jpg";
				// The result is set and the screen closed only when the save succeeds; on failure
				// the activity stays open with no result.
				if (FileUtil.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG)) {
					// The launching intent is reused as the result intent, with the path added as
					// "result_data".
					Intent intent = getIntent();
					intent.putExtra("result_data", path);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			
			@Override
			public void onError(Throwable error) { }
		});
	}
	
	@Override
	protected void processLogic(Bundle savedInstanceState) {
		mGoldenEye = new GoldenEye.Builder(this)
				.setCameraApi(CameraApi.CAMERA1)
				.build();
		
		// Fills the list that onResume and the switch button depend on.
		cameraInfoList = mGoldenEye.getAvailableCameras();
	}
	
	
	private void openCamera() {
		// Guards the get below: an index that is not below the list size opens nothing.
		if (cameraPosition >= cameraInfoList.size()) return;
		
		mGoldenEye.open(mCameraPreview, cameraInfoList.get(cameraPosition), new InitCallback() {
			@Override
			public void onActive() {
				super.onActive();
				
			}
			
			@Override
			public void onReady(CameraConfig cameraConfig) {
				super.onReady(cameraConfig);
				
				// Settings are applied before cameraReady is raised, so switching only becomes
				// possible once the preview is configured.
				initConfig(cameraConfig);
				cameraReady = true;
			}
			
			@Override
			public void onError(Throwable error) {
				
			}
		});
	}
	
	private void initConfig(CameraConfig cameraConfig) {
		// With no supported preview sizes the config is left unchanged; otherwise the first listed
		// size is used for both preview and picture.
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
		// Opens the camera only when the permission is held and at least one camera was found.
		if (EasyPermissions.hasPermissions(this, CAMERA_PERMISSION) && cameraInfoList.size() > 0) {
			openCamera();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mGoldenEye != null) {
			// Readiness is cleared with the release so the switch button is blocked until onResume
			// reopens a camera.
			cameraReady = false;
			mGoldenEye.release();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the instance after release makes any later takePhoto call return at once.
		if (mGoldenEye != null) {
			mGoldenEye.release();
			mGoldenEye = null;
		}
	}
	
	@Override
	protected int getRootLayoutResID() {
		return R.layout.activity_take_head_layout;
	}
	
	@Override
	protected boolean getStatusbarWhite() {
		return false;
	}
	
	/**
	 * Starts the screen for a result; the caller gets RESULT_OK with the file path under
	 * "result_data".
	 */
	public static void startMeResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, TakeHeadActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void startMeResult(Fragment fragment, int requestCode) {
		// The fragment variant delivers the result to the fragment's own onActivityResult.
		Intent intent = new Intent(fragment.getContext(), TakeHeadActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}
}
