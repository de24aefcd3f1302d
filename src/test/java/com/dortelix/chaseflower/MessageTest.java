/*
 * Robolectric tests that seed help posts and help messages through the stub backend's admin
 * endpoints, log the recipient into the app with AppDriver, and check what the message list and
 * the message centre's help tab show. Each test first logs every phone it uses in on the backend,
 * before any post or message names that phone. A tap on a message is then followed either to the
 * help detail screen or, for a closed or deleted post, to a toast while the list stays on top.
 */
package com.dortelix.chaseflower;

import com.dortelix.chaseflower.activity.MsgActivity;
import com.dortelix.chaseflower.ui.mutualhelp.activity.MutualHelpInfoDetailActivity;
import com.dortelix.chaseflower.ui.trade.activity.MessageCenterActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The help-message list (MsgActivity, which nothing in the app opens: started here from the
 * home as an activity of the app would start it) and a tap on a message, which opens the help post
 * unless the post is closed (to anyone but its author) or deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own AppDriver.
     */
    private final AppDriver driver = new AppDriver();
    private Backend backend;

    /**
     * Runs before each test, so the stub backend exists ahead of the first TestBackend call.
     */
    @Before
    public void backend() throws Exception {
        backend = TestBackend.get();
    }

    /** The author posts a help question; returns its id. */
    private String helpPost(String author, String content) throws Exception {
        // The admin reply is scanned for the first "id":<digits>; for a body holding "id":57 this
        // returns "57", and a reply with no numeric id fails the test.
        Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(TestBackend.post("/admin/help-info", null, "phone", author, "content", content));
        assertTrue(m.find());
        return m.group(1);
    }

    /** from comments on the post and to gets a help message about it. */
    private void helpMessage(String to, String from, String postId, String comment) throws Exception {
        // Type 1000 is the same type the unread count is later queried with; helpInfoId ties the
        // message to the post and fromPhone names the commenter.
        TestBackend.post("/admin/message", null, "phone", to, "messageType", "1000", "helpInfoId", postId,
                "fromPhone", from, "content", comment);
    }

    private void openMessages(WeatherHomeActivity home) {
        // The list is started straight from the home activity; the check fails if anything else is
        // on top after settling.
        MsgActivity.startMe(home);
        driver.settle(800);
        assertTrue(driver.current() instanceof MsgActivity);
    }

    @Test
    public void listsHelpMessagesAndTapOpensThePost() throws Exception {
        TestBackend.login("13900000201");
        TestBackend.login("13900000202");
        String post = helpPost("13900000201", "My bees are leaving the hive");
        helpMessage("13900000201", "13900000202", post, "Check the queen first");
        WeatherHomeActivity home = driver.logIn("13900000201");

        openMessages(home);
        List<String> texts = driver.texts();
        // The sender shows as a name ending in the last four digits of the commenter's phone, next
        // to the comment and the post's own text.
        assertTrue(texts.contains("蜂友0202"));
        assertTrue(texts.contains("Check the queen first"));
        assertTrue(texts.contains("My bees are leaving the hive"));
        // Only help messages are listed, not the account's welcome message.
        assertFalse(texts.contains("欢迎加入"));

        driver.tap("Check the queen first");
        driver.settle(800);
        assertTrue(driver.current() instanceof MutualHelpInfoDetailActivity);
        texts = driver.texts();
        assertTrue(texts.contains("My bees are leaving the hive"));
        assertTrue(texts.contains("Check the queen first"));
        // The expected count comes from the app's own string resource formatted with 1, so the
        // check follows that string's wording.
        assertTrue(texts.contains(home.getString(R.string.all_comment_count, 1)));
        // Opening the post read its message.
        String token = TestBackend.login("13900000201");
        // The author's fresh token asks for the unread count of type 1000; "data":0 means no
        // message of that type is left unread.
        assertTrue(TestBackend.post("/fc-bee/mobile/message/unread", token, "messageTypes", "1000").contains("\"data\":0"));
    }

    @Test
    public void theMessageCentresHelpTabShowsWhoCommentedOnWhichPost() throws Exception {
        TestBackend.login("13900000205");
        TestBackend.login("13900000206");
        String post = helpPost("13900000205", "Swarm on the fence");
        helpMessage("13900000205", "13900000206", post, "I can collect it");
        WeatherHomeActivity home = driver.logIn("13900000205");
        MessageCenterActivity.startMe(home);
        driver.settle(800);
        // The help tab is found by its resource string rather than a literal, so the tap matches
        // whatever text the app shows.
        driver.tap(home.getString(R.string.message_tab_help));
        driver.settle(800);
        List<String> texts = driver.texts();
        // Passing texts as the failure message prints everything on screen when the name is
        // missing.
        assertTrue(texts.toString(), texts.contains("蜂友0206"));
        assertTrue(texts.contains("I can collect it"));
        assertTrue(texts.contains("Swarm on the fence"));
    }

    @Test
    public void closedOrDeletedPostIsNotOpened() throws Exception {
        String author = TestBackend.login("13900000203");
        TestBackend.login("13900000204");
        String closed = helpPost("13900000203", "Where is rape in bloom now");
        String deleted = helpPost("13900000203", "Selling two hives");
        // Here the author sends both messages to the other account, so the reader is not the
        // post's author and the closed post stays shut to them.
        helpMessage("13900000204", "13900000203", closed, "Thanks, all answered");
        helpMessage("13900000204", "13900000203", deleted, "Both sold");
        // Closing and deleting use the mobile endpoints with the author's token, after both
        // messages already exist.
        TestBackend.post("/fc-bee/mobile/help-info/close", author, "helpInfoId", closed);
        TestBackend.post("/fc-bee/mobile/help-info/del", author, "helpInfoId", deleted);
        WeatherHomeActivity home = driver.logIn("13900000204");

        openMessages(home);
        driver.tap("Thanks, all answered");
        // The closed post yields the close toast and the deleted one the delete toast; in both
        // cases the list stays the current screen.
        assertEquals(home.getString(R.string.helpinfo_close_str), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof MsgActivity);
        driver.tap("Both sold");
        assertEquals(home.getString(R.string.helpinfo_delete_str), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof MsgActivity);
    }
}
