package com.dortelix.chaseflower;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.dortelix.chaseflower.ui.trade.activity.MessageCenterActivity;
import com.dortelix.chaseflower.ui.trade.fragment.ChatFragment;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 52 (chat with a contact) and the chats tab of job 51 (recent chats, long-press delete). The
 * IM service is local: a sent message stays on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final AppDriver driver = new AppDriver();
    private Backend backend;

    @Before
    public void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void sentMessageShowsInChatAndRecentChatsUntilDeleted() throws Exception {
        TestBackend.login("13900000202");
        String contact = backend.imAccount("13900000202");
        WeatherHomeActivity home = driver.logIn("13900000201");
        String noChats = home.getString(R.string.no_recent_contact_str);

        // Drawer > Messages > Chats: no chats yet.
        openDrawer();
        driver.tap(home.getString(R.string.msg_str));
        assertTrue(driver.current() instanceof MessageCenterActivity);
        driver.tap(home.getString(R.string.message_tab_chat));
        driver.waitMs(500);
        assertTrue(driver.texts().contains(noChats));

        // A chat opened for the contact (as a purchase page's "chat" does): the title is the
        // contact's name from the IM card; a sent text joins the list.
        ChatFragment.startMe(driver.current(), contact);
        driver.settle(1000);
        assertTrue(driver.texts().contains("蜂友0202"));
        driver.type("editTextMessage", "Any acacia honey left?");
        driver.tap("buttonSendMessage");
        assertTrue(driver.texts().contains("Any acacia honey left?"));
        assertEquals("", ((EditText) driver.find("editTextMessage")).getText().toString());

        driver.back();
        assertTrue(driver.current() instanceof MessageCenterActivity);
        assertTrue(driver.texts().contains(contact));
        assertFalse(driver.texts().contains(noChats));

        // Tapping the chat reopens it with the message.
        driver.tap(contact);
        assertTrue(driver.texts().contains("Any acacia honey left?"));
        driver.back();

        // Long press, confirm: the chat leaves the list.
        ((View) driver.find(contact).getParent()).performLongClick();
        driver.settle(300);
        driver.tap(home.getString(R.string.delete_chat));
        assertFalse(driver.texts().contains(contact));
        assertTrue(driver.texts().contains(noChats));
    }

    /** Taps the header avatar; the drawer slides open over the frames the screen draws. */
    private void openDrawer() {
        driver.tap("img_user_header");
        View decor = driver.current().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 20; frame++) {
            driver.waitMs(20);
            decor.draw(canvas);
        }
    }
}
