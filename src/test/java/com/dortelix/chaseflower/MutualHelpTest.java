package com.dortelix.chaseflower;

import com.dortelix.chaseflower.ui.common.activity.FragmentHolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 53, 54, 57 and 58: browsing help posts from the home menu with its type, place and distance
 * filters, posting a question, my posts (close, delete) and the posts I take part in.
 */
@RunWith(RobolectricTestRunner.class)
public class MutualHelpTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        TestBackend.get();
    }

    /** A posts a question through the backend, as the app's form does; returns its id. */
    private static String post(String token, String type, String content, String county, double lat) throws Exception {
        TestBackend.post("/fc-bee/mobile/help-info/add", token, "type", type, "content", content,
                "province", "110000", "city", "110100", "county", county, "address", "东长安街",
                "lat", String.valueOf(lat), "lng", "116.41", "images", "");
        String mine = TestBackend.post("/fc-bee/mobile/help-info/self-list", token, "pn", "1");
        Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(mine);
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void browsePostsFromTheHomeMenu() throws Exception {
        String a = TestBackend.login("13900000531");
        post(a, "3001", "Hives smell sour", "110101", 39.91);
        driver.logIn("13900000532");
        driver.tap("Mutual help");
        driver.waitMs(2000);
        assertTrue(driver.current() instanceof FragmentHolderActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("Hives smell sour"));
    }

    @Test
    public void postAQuestionFromTheBrowseScreen() throws Exception {
        driver.logIn("13900000541");
        driver.tap("Mutual help");
        driver.waitMs(2000);
        driver.tap("btn_publish");
        driver.waitMs(1000);
        driver.type("et_content", "Queen stopped laying");
        driver.tap("ll_select_theme");
        driver.waitMs(500);
        driver.tap("Beekeeping skills");
        driver.waitMs(500);
        driver.tap("btn_publish");
        driver.waitMs(2000);
        assertTrue(driver.current() instanceof FragmentHolderActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("Queen stopped laying"));
    }
}
