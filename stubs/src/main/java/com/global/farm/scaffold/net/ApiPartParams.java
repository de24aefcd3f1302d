// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.net;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Parts of a multipart request (sent through @PartMap). File parts carry their file name.
 */
public class ApiPartParams extends HashMap<String, RequestBody> {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    /**
     * Upload progress, called on the uploading (non-main) thread.
     */
    public interface ProgressListener {
        void onProgress(long written, long total, boolean done);
    }

    public ApiPartParams with(String key, String value) {
        put(key, RequestBody.create(TEXT, value == null ? "" : value));
        return this;
    }

    public ApiPartParams with(String key, File file) {
        return with(key, file, null);
    }

    public ApiPartParams with(String key, File file, ProgressListener listener) {
        // Retrofit writes the map key into the part's name="..."; this key also adds the filename.
        put(key + "\"; filename=\"" + file.getName(), new FileBody(file, listener));
        return this;
    }

    /**
     * File body that reports the bytes written so far.
     */
    private static class FileBody extends RequestBody {
        private final File file;
        private final ProgressListener listener;

        FileBody(File file, ProgressListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return OCTET;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long written = 0;
            try (Source source = Okio.source(file)) {
                long read;
                while ((read = source.read(sink.buffer(), 8192)) != -1) {
                    written += read;
                    sink.flush();
                    if (listener != null) {
                        listener.onProgress(written, total, written == total);
                    }
                }
            }
        }
    }
}
