/*
 * Robolectric tests for the help posts screen reached from the home menu's Mutual help entry, and
 * for My posts in the drawer. Posts are seeded through the mobile add endpoint with a backend
 * token and found again through the author's self-list; the driver then taps views by text or id
 * name and checks what is on screen. Filters are checked by which seeded posts stay listed, and
 * saved fields are read back from the self-list. One test runs its taps while holding the backend
 * object's lock and records uncaught exceptions on the main thread.
 */
package com.dortelix.chaseflower;

import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.ui.common.activity.FragmentHolderActivity;
import com.dortelix.chaseflower.ui.mutualhelp.activity.MutualHelpInfoDetailActivity;
import com.dortelix.chaseflower.ui.mutualhelp.activity.MyPublishMutualActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Browsing help posts from the home menu with its theme, place and
 * distance filters, posting a question with a photo, my posts (close, delete) and the posts I take
 * part in.
 */
@RunWith(RobolectricTestRunner.class)
public class MutualHelpTest {

    /**
     * A new test instance per test method gives each test its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        // Only makes sure the stub backend exists before each test; the returned object is not
        // kept.
        TestBackend.get();
    }

    /** Posts a question as the app's form does: in Beijing Dongcheng (where the device is) or Hangzhou Xihu. */
    private static String post(String token, String type, String content, boolean beijing) throws Exception {
        // The flag picks province, city, county, address and coordinates together; images is
        // empty, so no photo is attached. Beijing posts carry county 110101, the county the photo
        // test later finds on a post made from the device's place.
        TestBackend.post("/fc-bee/mobile/help-info/add", token, "type", type, "content", content,
                "province", beijing ? "110000" : "330000", "city", beijing ? "110100" : "330100",
                "county", beijing ? "110101" : "330106", "address", beijing ? "东长安街" : "西湖",
                "lat", beijing ? "39.91" : "30.26", "lng", beijing ? "116.41" : "120.13", "images", "");
        // The id is the first "id":<digits> in the author's self-list; postsITakePartIn takes the
        // id of its author's first post, made while that list holds only that post.
        Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(TestBackend.post("/fc-bee/mobile/help-info/self-list", token));
        assertTrue(m.find());
        return m.group(1);
    }

    private void openMutualHelp(String phone) throws Exception {
        driver.logIn(phone);
        // The menu entry opens the posts inside a FragmentHolderActivity, which the check
        // requires.
        driver.tap("Mutual help");
        driver.waitMs(2000);
        assertTrue(driver.current() instanceof FragmentHolderActivity);
    }

    private void openMyPosts() {
        // My posts is reached through the drawer, so the caller must already be logged in on a
        // screen that has it.
        driver.openDrawer();
        driver.tap("My posts");
        driver.waitMs(1500);
        assertTrue(driver.current() instanceof MyPublishMutualActivity);
    }

    @Test
    public void browsePostsFromTheHomeMenu() throws Exception {
        // One account posts and another browses, so the list is shown to someone who is not the
        // author.
        post(TestBackend.login("13900000531"), "3001", "Hives smell sour", true);
        openMutualHelp("13900000532");
        assertTrue(driver.texts().toString(), driver.texts().contains("Hives smell sour"));
        driver.tap("Hives smell sour");
        driver.settle(800);
        assertTrue(driver.current() instanceof MutualHelpInfoDetailActivity);
    }

    @Test
    public void themePlaceAndDistanceFiltersNarrowTheList() throws Exception {
        String a = TestBackend.login("13900000533");
        // Three posts by one account vary theme and place: theme 3001 in Beijing, 3003 in Hangzhou
        // and 3001 in Hangzhou, so each filter step drops a different post.
        post(a, "3001", "Sour brood in Dongcheng", true);
        post(a, "3003", "Moving hives near the lake", false);
        post(a, "3001", "Mites near the lake", false);
        openMutualHelp("13900000534");
        List<String> all = driver.texts();
        assertTrue(all.containsAll(java.util.Arrays.asList("Sour brood in Dongcheng", "Moving hives near the lake", "Mites near the lake")));

        // A theme: only its posts.
        driver.tap("img_select");
        // Bee diseases keeps both 3001 posts and drops the 3003 one.
        driver.tap("Bee diseases");
        driver.waitMs(1500);
        assertTrue(driver.texts().contains("Sour brood in Dongcheng"));
        assertTrue(driver.texts().contains("Mites near the lake"));
        assertFalse(driver.texts().contains("Moving hives near the lake"));

        // And a place: Zhejiang, Hangzhou, Xihu.
        driver.tap("Nationwide");
        // The place is picked as province, city, county; with the theme still set, only the 3001
        // post in Hangzhou remains.
        driver.tap("浙江");
        driver.tap("杭州");
        driver.tap("西湖");
        driver.waitMs(1500);
        assertTrue(driver.texts().contains("Mites near the lake"));
        assertFalse(driver.texts().contains("Sour brood in Dongcheng"));

        // Nearby (the device is in Beijing): within 10 km.
        driver.tap("ll_location_filtration");
        driver.waitMs(500);
        driver.tap("Nearby");
        driver.tap("Within 10 km");
        driver.waitMs(1500);
        assertTrue(driver.texts().contains("Sour brood in Dongcheng"));
        assertFalse(driver.texts().contains("Mites near the lake"));
        assertTrue(driver.texts().contains("10 km"));
    }

    @Test
    public void leavingBeforeTheThemesComeClosesTheScreen() throws Exception {
        // Kept only for its lock below.
        Backend backend = TestBackend.get();
        openMutualHelp("13900000535");
        // A first run's config cache is empty: the theme panel asks for the themes. On a slow
        // network (the backend held) Back closes the loading dialog, then the screen.
        LitePal.deleteAll(ConfigBean.class);
        // What would crash the app on a device reaches the thread's uncaught handler here.
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is saved so the finally block restores it even when an assertion
        // inside fails, leaving later tests with the usual handler.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Both Backs are pressed while the lock is still held; waitMs runs only after the lock
            // is released.
            synchronized (backend) {
                driver.tap("img_select");
                driver.back();
                driver.back();
            }
            driver.waitMs(1500);
            // The same on opening the screen itself, whose tabs are the themes.
            assertFalse(driver.isOpen(FragmentHolderActivity.class));
            // The config cache is emptied again, so opening the screen itself must fetch the
            // themes too.
            LitePal.deleteAll(ConfigBean.class);
            synchronized (backend) {
                // After the first round the posts screen is closed, so the home's menu entry is
                // tapped again.
                driver.tap("Mutual help");
                driver.back();
                driver.back();
            }
            driver.waitMs(1500);
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        assertFalse(driver.isOpen(FragmentHolderActivity.class));
        // Comparing the list's string form with "[]" prints every caught exception when the check
        // fails.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void postAQuestionWithAPhotoFromTheBrowseScreen() throws Exception {
        openMutualHelp("13900000541");
        // The first tap opens the publish form from the browse screen; the next tap on the same id
        // name hits the form's own button.
        driver.tap("btn_publish");
        driver.waitMs(1000);
        // Publish on the incomplete form (no theme): disabled, nothing is posted, and the real Publish still works.
        driver.tap("btn_publish");
        driver.waitMs(1000);
        // A self-list with no "type" key shows the incomplete form posted nothing for this
        // account.
        assertFalse(TestBackend.post("/fc-bee/mobile/help-info/self-list", TestBackend.login("13900000541")).contains("\"type\""));
        driver.type("et_content", "Queen stopped laying");
        driver.tap("ll_select_theme");
        driver.waitMs(500);
        driver.tap("Beekeeping skills");
        driver.waitMs(500);
        driver.tap("btn_add");
        // Take photo attaches the image that the final check finds under /static/upload/.
        driver.tap("Take photo");
        driver.waitMs(3000);
        driver.tap("btn_publish");
        driver.waitMs(2000);
        assertTrue(driver.current() instanceof FragmentHolderActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("Queen stopped laying"));
        String mine = TestBackend.post("/fc-bee/mobile/help-info/self-list", TestBackend.login("13900000541"));
        // Beekeeping skills is saved as type 3002, the county is the device's 110101, and the
        // image URL points into the upload store; (?s) lets .* cross line breaks in the reply.
        assertTrue(mine, mine.contains("\"type\":\"3002\"") && mine.contains("\"county\":110101")
                && mine.matches("(?s).*\"imgs\":\\[\\{\"url\":\"http[^\"]*/static/upload/.*"));
    }

    @Test
    public void myPostsCloseShowsClosedAndDeleteRemoves() throws Exception {
        String a = TestBackend.login("13900000571");
        // Two posts of the viewer's own and one by another account, so the list must show only the
        // first two.
        post(a, "3001", "First question", true);
        post(a, "3002", "Second question", true);
        post(TestBackend.login("13900000572"), "3001", "Someone else's question", true);
        driver.logIn("13900000571");
        openMyPosts();
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("First question", "Second question")));
        assertFalse(driver.texts().contains("Someone else's question"));

        // The newest first: close the second question; it stays, shown as closed, and offers only Delete.
        driver.tap("img_operate");
        driver.tap("Close");
        driver.tap("Close");
        driver.waitMs(1000);
        assertTrue(driver.texts().contains("Second question"));
        assertTrue(driver.texts().contains("Closed"));
        driver.tap("img_operate");
        assertFalse(driver.texts().contains("Edit"));
        driver.tap("Delete");
        driver.tap("Delete");
        driver.waitMs(1000);
        // After deletion the row is gone and the older question stays, so only the tapped post was
        // removed.
        assertFalse(driver.texts().contains("Second question"));
        assertTrue(driver.texts().contains("First question"));
    }

    @Test
    public void postsITakePartInAreThoseICommentedOn() throws Exception {
        String a = TestBackend.login("13900000581");
        String b = TestBackend.login("13900000582");
        // This is its author's first post, so the self-list's first id is this post's.
        String commented = post(a, "3001", "Commented question", true);
        post(a, "3001", "Untouched question", true);
        post(b, "3001", "My own question", true);
        // The second account comments through the mobile endpoint, which makes it take part in
        // that post.
        TestBackend.post("/fc-bee/mobile/help-comment/comment", b, "helpInfoId", commented, "content", "Try this");
        driver.logIn("13900000582");
        openMyPosts();
        // The participate tab shows the post this account commented on but neither its own post
        // nor the untouched one.
        driver.tap("tv_tab_participate");
        driver.waitMs(1500);
        assertTrue(driver.texts().contains("Commented question"));
        assertFalse(driver.texts().contains("Untouched question"));
        assertFalse(driver.texts().contains("My own question"));
        driver.tap("Commented question");
        driver.settle(800);
        assertTrue(driver.current() instanceof MutualHelpInfoDetailActivity);
        // Counting exact matches checks that the comment is shown once on the detail screen, not
        // twice.
        assertEquals(1, driver.texts().stream().filter("Try this"::equals).count());
    }

    @Test
    public void editAQuestionFromMyPosts() throws Exception {
        post(TestBackend.login("13900000542"), "3001", "Bees are restless", true);
        driver.logIn("13900000542");
        openMyPosts();
        driver.tap("img_operate");
        driver.tap("Edit");
        driver.waitMs(1500);
        driver.type("et_content", "Bees are restless at night");
        driver.tap("btn_publish");
        driver.waitMs(1500);
        assertTrue(driver.current() instanceof MyPublishMutualActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("Bees are restless at night"));
        // texts compares whole strings, so the edited text does not count as the old one; a row
        // with exactly the old text would mean the edit was not saved.
        assertFalse(driver.texts().contains("Bees are restless"));
    }
}
