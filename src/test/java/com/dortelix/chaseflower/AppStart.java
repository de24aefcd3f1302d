package com.dortelix.chaseflower;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: runs the app under Robolectric from its launcher (see README, ./start). Steps come from
 * the file named by -Dstart.steps, one a line:
 *   tap ID_OR_TEXT | type ID TEXT | back | wait MS | launch
 * In TEXT, {sms:PHONE} is the SMS code the backend's log shows for PHONE.
 * After each step it prints the current activity, its texts, dialogs and toasts, and writes a PNG
 * into the folder -Dstart.out names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        String stepsFile = System.getProperty("start.steps", "");
        File out = new File(System.getProperty("start.out", "out/screens"));
        List<String> steps = stepsFile.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(new File(stepsFile).toPath(), StandardCharsets.UTF_8);
        AppDriver driver = new AppDriver();
        // The device's album holds one photo, for the screens that ask for photos.
        driver.picture("photo.png");
        driver.launch();
        int n = 0;
        show(driver, out, n++, "launch");
        for (String line : steps) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            try {
                String[] parts = step.split("\\s+", 3);
                switch (parts[0]) {
                    case "tap":
                        driver.tap(step.substring(4).trim());
                        break;
                    case "type":
                        driver.type(parts[1], smsCodes(parts.length > 2 ? parts[2] : ""));
                        break;
                    case "draw":
                        driver.draw(parts[1]);
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "wait":
                        driver.waitMs(Long.parseLong(parts[1]));
                        break;
                    case "launch":
                        driver.launch();
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step: " + step);
                }
            } catch (RuntimeException e) {
                System.out.println("step failed: " + e);
            }
            show(driver, out, n++, step);
        }
    }

    /**
     * "{sms:PHONE}" stands for the SMS code the backend last logged for PHONE, as a person running
     * the backend reads it from its log (-Dstart.backendLog).
     */
    private static String smsCodes(String text) throws Exception {
        Matcher m = Pattern.compile("\\{sms:(\\d+)}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String code = "";
            for (String line : Files.readAllLines(new File(System.getProperty("start.backendLog", "out/backend.log")).toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith("SMS code for " + m.group(1) + ": ")) {
                    code = line.substring(line.lastIndexOf(' ') + 1);
                }
            }
            m.appendReplacement(sb, code);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static void show(AppDriver driver, File out, int n, String step) throws Exception {
        File png = new File(out, String.format("%02d.png", n));
        driver.screenshot(png);
        System.out.println("== step " + n + ": " + step);
        System.out.print(driver.report());
        System.out.println("screen: " + png.getPath());
    }
}
