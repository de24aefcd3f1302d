package com.dortelix.chaseflower;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.Backend;
import stubs.backend.Main;

/**
 * The backend stand-in, started once in-process on the port the app's backend_url setting names,
 * and a few calls a test makes to prepare a user as the app would.
 */
public final class TestBackend {

    private static Backend backend;

    private TestBackend() {
    }

    public static synchronized Backend get() throws Exception {
        if (backend == null) {
            backend = Main.start(port());
        }
        backend.setAppVersion(275, "2.7.5", false, null);
        return backend;
    }

    /** The port of the app's backend_url setting. */
    private static int port() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.backend_url)).getPort();
    }

    /** Signs a phone in by SMS code and returns the token. */
    public static String login(String phone) throws Exception {
        post("/world-passport/mobile/sso/verify-code-get", null, "mobile", phone);
        String body = post("/world-passport/mobile/sso/sms-login", null, "mobile", phone, "verifyCode", get().smsCode(phone));
        Matcher m = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(body);
        if (!m.find()) {
            throw new IllegalStateException(body);
        }
        return m.group(1);
    }

    /** The user follows one place (Hangzhou, Xihu), so the home shows weather rather than asking for places. */
    public static void followPlace(String token) throws Exception {
        post("/fc-bee/mobile/user-nectar-source/update", token, "nectarSources",
                "[{\"province\":330000,\"city\":330100,\"county\":330106,\"provinceName\":\"浙江省\",\"cityName\":\"杭州市\",\"countyName\":\"西湖区\"}]");
    }

    public static String post(String path, String token, String... form) throws Exception {
        get();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("_Token_", token);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            sb.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
