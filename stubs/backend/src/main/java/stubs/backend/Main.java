// Stands in for the app's backend, which can't be had: a small JDK-only HTTP server on 127.0.0.1
// that keeps its state in memory and answers the API paths the app calls.
package stubs.backend;

import java.io.File;
import java.io.IOException;

/**
 * Starts the backend stand-in.
 * <pre>
 * java stubs.backend.Main [port] [--port N] [--version-code N] [--version-name S] [--force]
 *      [--download-url URL] [--apk FILE] [--email E] [--password P] [--seed-phone PHONE]
 * </pre>
 * Defaults: port 18088, offered version 275 / "2.7.5" (not forced), seeded email account
 * demo@example.com / demo1234 with phone 13800000000.
 */
public final class Main {

    public static final int DEFAULT_PORT = 18088;
    static final String DEFAULT_EMAIL = "demo@example.com";
    static final String DEFAULT_PASSWORD = "demo1234";
    static final String DEFAULT_PHONE = "13800000000";

    private static Backend last;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        start(args);
    }

    /** Starts a backend on the port (0 = any free port) with the default settings. */
    public static Backend start(int port) throws IOException {
        return start("--port", String.valueOf(port));
    }

    /** Starts a backend configured by command-line style arguments. */
    public static synchronized Backend start(String... args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = DEFAULT_PORT;
        Integer versionCode = null;
        String versionName = null;
        String url = null;
        boolean force = false;
        String email = DEFAULT_EMAIL;
        String password = DEFAULT_PASSWORD;
        String phone = DEFAULT_PHONE;
        File apk = null;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            switch (a) {
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--version-code": versionCode = Integer.valueOf(args[++i]); break;
                case "--version-name": versionName = args[++i]; break;
                case "--force": force = true; break;
                case "--download-url": url = args[++i]; break;
                case "--apk": apk = new File(args[++i]); break;
                case "--email": email = args[++i]; break;
                case "--password": password = args[++i]; break;
                case "--seed-phone": phone = args[++i]; break;
                default:
                    if (a.matches("\\d+")) {
                        port = Integer.parseInt(a);
                    } else {
                        throw new IllegalArgumentException("unknown argument: " + a);
                    }
            }
        }
        Backend backend = new Backend(port);
        if (versionCode != null || force || url != null || versionName != null) {
            backend.setAppVersion(versionCode != null ? versionCode : 275,
                    versionName != null ? versionName : versionCode != null ? dotted(versionCode) : null, force, url);
        }
        backend.setApk(apk);
        backend.seedAccount(email, password, phone);
        last = backend.start();
        return last;
    }

    /** Stops the backend last started here. */
    public static synchronized void stop() {
        if (last != null) {
            last.stop();
            last = null;
        }
    }

    /** 276 -> "2.7.6": the version name matching a version code of this app's scheme. */
    static String dotted(int code) {
        String s = String.valueOf(code);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append(i == 0 ? "" : ".").append(s.charAt(i));
        }
        return sb.toString();
    }
}
