package com.dortelix.chaseflower.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.dortelix.chaseflower.FlowerApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Local files: saving bitmaps and the cache folder for compressed photos.
 */
public class FileUtil {

    /**
     * Writes the bitmap to path (quality 100), creating missing parent folders.
     *
     * @return true when the file was written
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The app's cache folder for compressed photos (external cache when mounted, else internal),
     * created when missing.
     */
    public static String getCatchZone() {
        Context context = FlowerApplication.getContext();
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File zone = new File(cacheDir, "compress");
        if (!zone.exists()) {
            zone.mkdirs();
        }
        return zone.getAbsolutePath();
    }
}
