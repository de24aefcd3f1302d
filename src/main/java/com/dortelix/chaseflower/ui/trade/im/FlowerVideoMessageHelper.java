package com.dortelix.chaseflower.ui.trade.im;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.dortelix.chaseflower.R;
import com.global.farm.scaffold.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a video for a chat message: recorded with the camera or picked from the phone. The
 * activity's results come back through onCaptureVideoResult / onGetLocalVideoResult; the video
 * (copied into the app's files) and a cover image made from it go to the listener.
 */
public class FlowerVideoMessageHelper {

    public interface VideoMessageHelperListener {
        /**
         * coverUrl: path of a JPEG frame of the video, or null if none could be made.
         */
        void onVideoPicked(File videoFile, String coverUrl);
    }

    private final Activity mActivity;
    private final VideoMessageHelperListener mListener;
    private File mCaptureFile;

    public FlowerVideoMessageHelper(Activity activity, VideoMessageHelperListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Lets the user choose: record (result under captureRequestCode) or pick (localRequestCode).
     */
    public void showVideoSource(final int localRequestCode, final int captureRequestCode) {
        String[] items = {mActivity.getString(R.string.video_record), mActivity.getString(R.string.video_local)};
        new AlertDialog.Builder(mActivity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    capture(captureRequestCode);
                } else {
                    mActivity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), localRequestCode);
                }
            }
        }).show();
    }

    private void capture(int requestCode) {
        mCaptureFile = new File(videoDir(), "video_" + System.currentTimeMillis() + ".mp4");
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mCaptureFile)
                : Uri.fromFile(mCaptureFile);
        mActivity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), requestCode);
    }

    /**
     * A cancelled recording leaves no file, and nothing is sent.
     */
    public void onCaptureVideoResult(Intent data) {
        if (mCaptureFile != null && mCaptureFile.length() > 0) {
            picked(mCaptureFile);
        }
        mCaptureFile = null;
    }

    public void onGetLocalVideoResult(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        File file = new File(videoDir(), "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            ToastUtil.show(R.string.upload_fail_str);
            return;
        }
        picked(file);
    }

    private void picked(File video) {
        String cover = null;
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
        if (frame != null) {
            File coverFile = new File(video.getParentFile(), video.getName() + ".jpg");
            try (OutputStream out = new FileOutputStream(coverFile)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                cover = coverFile.getAbsolutePath();
            } catch (IOException e) {
                cover = null;
            }
        }
        mListener.onVideoPicked(video, cover);
    }

    private File videoDir() {
        File dir = new File(mActivity.getFilesDir(), "video");
        dir.mkdirs();
        return dir;
    }
}
