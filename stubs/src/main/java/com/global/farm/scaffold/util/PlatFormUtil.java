// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.global.farm.scaffold.crop.util.FarmUCrop;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Camera capture and image crop.
 */
public class PlatFormUtil {

    /**
     * Starts the camera writing to fileName in the app's external pictures dir; returns that path.
     */
    public static String takePhoto(Activity host, String fileName, int requestCode) {
        File file = photoFile(host, fileName);
        host.startActivityForResult(captureIntent(host, file), requestCode);
        return file.getAbsolutePath();
    }

    public static String takePhoto(Fragment host, String fileName, int requestCode) {
        File file = photoFile(host.getActivity(), fileName);
        host.startActivityForResult(captureIntent(host.getActivity(), file), requestCode);
        return file.getAbsolutePath();
    }

    /**
     * No crop engine is available: the source image is handed back unchanged as the crop result
     * (RESULT_OK, read with FarmUCrop.getOutput), delivered to the host's onActivityResult.
     */
    public static void startCropWithAspect(final Activity host, Uri source, int aspectX, int aspectY, final int requestCode) {
        final Intent data = new Intent().putExtra(FarmUCrop.EXTRA_OUTPUT_URI, source);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // onActivityResult is protected in Activity; the override in the host runs.
                    Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(host, requestCode, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static void startCropWithAspect(final Fragment host, Uri source, int aspectX, int aspectY, final int requestCode) {
        final Intent data = new Intent().putExtra(FarmUCrop.EXTRA_OUTPUT_URI, source);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                host.onActivityResult(requestCode, Activity.RESULT_OK, data);
            }
        });
    }

    private static File photoFile(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, fileName);
    }

    private static Intent captureIntent(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Needs a FileProvider with authority <package>.fileprovider in the manifest.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
