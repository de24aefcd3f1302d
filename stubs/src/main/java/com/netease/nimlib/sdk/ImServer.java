// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): its link to the IM server.
package com.netease.nimlib.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The IM server of this stand-in is the app's backend stand-in (the address of the app's
 * backend_url setting): requests are form posts answered in the backend's envelope. Called off
 * the main thread.
 */
public final class ImServer {

    /** A failure the server answered with (its code), or no answer at all (RES_EXCEPTION). */
    public static final class Failure extends Exception {
        public final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The code of a rejected IM token (the server's "token expired"). */
    public static final int TOKEN_INVALID = 302;

    private static volatile String sBaseUrl = "";

    private ImServer() {
    }

    static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    /** Posts the form to path and returns the answer's "data" (null when none). */
    public static Object post(String path, Map<String, String> form) throws Failure {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(sBaseUrl + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(5000);
            c.setReadTimeout(15000);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (e.getValue() != null) {
                    body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject answer = new JSONObject(new String(read(c.getInputStream()), StandardCharsets.UTF_8));
            if (!"0".equals(answer.optString("code"))) {
                boolean token = "10020018".equals(answer.optString("code"));
                throw new Failure(token ? TOKEN_INVALID : 400, answer.optString("msg"));
            }
            return answer.isNull("data") ? null : answer.get("data");
        } catch (IOException | JSONException e) {
            throw new Failure(ResponseCode.RES_EXCEPTION, String.valueOf(e));
        }
    }

    /** The bytes at a URL the server handed out (a message's file). */
    public static byte[] download(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return read(in);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
