/*
 * Seeds a help post by one account and a comment on it by a second account through the backend's
 * admin endpoints, then logs the author in on the login screen. The test follows the comment from
 * the message list to the post, then on to the comment's thread. A reply typed there is checked
 * both on screen and in the backend's comment list for that post.
 */
package com.dortelix.chaseflower;

import com.dortelix.chaseflower.activity.MsgActivity;
import com.dortelix.chaseflower.ui.mutualhelp.activity.CommentDetailActivity;
import com.dortelix.chaseflower.ui.mutualhelp.activity.MutualHelpInfoDetailActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.Backend;

import static org.junit.Assert.assertTrue;

/**
 * From a help post's comment list, a comment opens its thread, and a reply sent there is
 * posted under that comment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentThreadTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void replyInACommentThread() throws Exception {
        Backend backend = TestBackend.get();
        String author = "13900000211";
        TestBackend.login(author);
        TestBackend.login("13900000212");
        // The post's id is the first "id":N in the admin reply; a reply such as {"id":7,...} gives
        // "7", which links the comment to the post and later selects the list.
        Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(
                TestBackend.post("/admin/help-info", null, "phone", author, "content", "Hives smell sour"));
        assertTrue(m.find());
        TestBackend.post("/admin/message", null, "phone", author, "messageType", "1000", "helpInfoId", m.group(1),
                "fromPhone", "13900000212", "content", "Could be foulbrood");

        TestBackend.followPlace(TestBackend.login(author));
        driver.launch();
        driver.tap("btn_confirm");
        driver.waitMs(3000);
        driver.tap("tv_phone_login");
        driver.type("ev_phone", author);
        driver.tap("tv_send_code");
        driver.type("tv_phone_code", backend.smsCode(author));
        driver.tap("btn_login");
        driver.waitMs(1000);
        MsgActivity.startMe((WeatherHomeActivity) driver.current());
        driver.settle(800);
        driver.tap("Could be foulbrood");
        driver.settle(800);
        assertTrue(driver.current() instanceof MutualHelpInfoDetailActivity);

        // The same text now matches the comment in the post's comment list, and tapping it opens
        // the comment's thread rather than the post.
        driver.tap("Could be foulbrood");
        driver.settle(800);
        assertTrue(driver.current() instanceof CommentDetailActivity);
        assertTrue(driver.texts().contains("Could be foulbrood"));

        driver.tap("btn_comment");
        driver.type("comment_content_view", "I will send a sample");
        // In this screen tv_prise_count submits the typed reply, as the checks after it show.
        driver.tap("tv_prise_count");
        driver.settle(800);
        assertTrue(driver.texts().contains("I will send a sample"));
        // Asking the backend directly shows the reply was stored under the post, not only drawn on
        // screen.
        String list = TestBackend.post("/fc-bee/mobile/help-comment/list", TestBackend.login(author), "helpInfoId", m.group(1));
        assertTrue(list.contains("I will send a sample"));
    }
}
