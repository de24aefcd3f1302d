/*
 * Each call to startDownload queues an intent that carries one package URL, and onHandleIntent
 * takes those intents one at a time on the IntentService worker thread. The response is streamed
 * into update.apk in the app's external downloads folder, replacing any earlier file. Only when
 * the whole body has been written is the file handed to the installer. A bad status, an empty body
 * or an exception is logged and ends the work without installing.
 */
package com.dortelix.chaseflower.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the app package that the update check offers, then hands it to the installer.
 */
public class DownloadAppService extends IntentService {

    private static final String TAG = "DownloadAppService";
    private static final String EXTRA_URL = "download_url";

    public DownloadAppService() {
        super(TAG);
    }

    public static void startDownload(Context context, String url) {
        Intent intent = new Intent(context, DownloadAppService.class);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        // An intent with no URL, or with an empty one, is dropped without any request.
        if (url == null || url.isEmpty()) {
            return;
        }
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        Request request = new Request.Builder().url(url).build();
        // The try-with-resources closes the response on every path, including the early return for
        // a bad status.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.e(TAG, "download failed: " + response.code());
                return;
            }
            // Both streams are closed when this block ends, so the file is complete on disk before
            // install opens it.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the body, and n bytes are copied each time round.
                // A 20000-byte body, for example, is written as 8192, 8192 and then 3616.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "download failed", e);
            return;
        }
        install(apk);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N, passing a file URI to another app throws an exception. The file is
        // therefore shared as a content URI from a FileProvider whose authority is the package
        // name plus ".fileprovider", with a one-off read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The activity is started from a service context, which has no task of its own, so a new
        // task is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
