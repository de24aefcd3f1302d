package com.dortelix.chaseflower;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.dortelix.chaseflower.ui.trade.activity.ChatLocationMapActivity;
import com.dortelix.chaseflower.ui.trade.activity.MessageCenterActivity;
import com.dortelix.chaseflower.ui.trade.fragment.ChatFragment;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat with a buyer or seller between two accounts on one device, one after the other (log out,
 * log in as the other), and the chats tab (recent chats with their unread counts, long-press
 * delete). Messages go through the IM stand-in's server, the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static final String CONSULT = "/fc-trade/mobile/hall/purchase/consultation-user/add";

    private final AppDriver driver = new AppDriver();
    private Backend backend;

    @Before
    public void backend() throws Exception {
        backend = TestBackend.get();
    }

    /** Screens left open would answer the next test's events. */
    @After
    public void closeScreens() {
        driver.closeAll();
    }

    @Test
    public void messagesReachTheOtherAccountWhoseAnswerComesBack() throws Exception {
        String tokenB = TestBackend.login("13900000302");
        TestBackend.followPlace(tokenB);
        TestBackend.post("/fc-trade/mobile/hall/purchase/info/add", tokenB, "category", "20001", "subcategory", "2000101",
                "buyQuantity", "321", "buyQuantityUnit", "kg", "qualityRequirement", "2000801");
        WeatherHomeActivity home = driver.logIn("13900000301");
        String a = backend.imAccount("13900000301");

        // A finds B's request in the trade hall and writes to B from it; blanks alone are not sent.
        int consulted = backend.calls(CONSULT);
        driver.tap(home.getString(R.string.menu_trade_str));
        driver.waitMs(2000);
        driver.tap("321kg");
        driver.waitMs(2000);
        driver.tap("btn_send");
        driver.settle(1500);
        assertTrue(driver.current().getClass().getName(), driver.texts().contains("蜂友0302"));
        int sent = backend.calls("/nim/send");
        driver.type("editTextMessage", "   ");
        driver.tap("buttonSendMessage");
        assertEquals(sent, backend.calls("/nim/send"));
        driver.type("editTextMessage", "Any acacia honey left?");
        driver.tap("buttonSendMessage");
        driver.settle(500);
        assertEquals(sent + 1, backend.calls("/nim/send"));
        // ...the request's card...
        driver.tap(home.getString(R.string.chat_send_trade_card));
        driver.settle(500);
        assertTrue(driver.texts().contains("321kg"));
        // ...and a picture from the gallery.
        File photo = new File(driver.app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "hives.jpg");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        driver.tap("buttonMoreFuntionInText");
        driver.tap(home.getString(R.string.send_img));
        driver.tap("btn_gallery");
        driver.tap("hives.jpg");
        driver.tap("Done (1/9)");
        driver.settle(1500);
        assertEquals(sent + 3, backend.calls("/nim/send"));
        // ...and a place picked on the map.
        driver.tap(home.getString(R.string.send_location));
        driver.waitMs(2000);
        driver.tap("北京市东城区");
        driver.settle(500);
        assertEquals(sent + 4, backend.calls("/nim/send"));
        // The chat was logged as a consultation of the request once, not again on coming back.
        assertEquals(consulted + 1, backend.calls(CONSULT));
        driver.back();
        driver.back();
        driver.back();
        assertTrue(driver.current() instanceof WeatherHomeActivity);

        // B: the red dots, the chat in Messages > Chats with its unread messages.
        home = switchTo("13900000302");
        driver.settle(1500);
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_red).getVisibility());
        driver.openDrawer();
        assertEquals(View.VISIBLE, driver.find(home.getString(R.string.msg_str)).getRootView()
                .findViewById(R.id.mImageRead).getVisibility());
        driver.tap(home.getString(R.string.msg_str));
        driver.tap(home.getString(R.string.message_tab_chat));
        driver.waitMs(500);
        // The chat is named by A's IM profile: A's name, as the chat's own title names B.
        assertTrue(driver.texts().contains("蜂友0301"));
        assertTrue(driver.texts().contains("[Location]"));
        assertTrue(driver.texts().contains("4"));

        // B reads it and answers; read, the count goes.
        driver.tap("蜂友0301");
        driver.settle(500);
        assertTrue(driver.texts().contains("Any acacia honey left?"));
        List<IMMessage> got = NIMClient.getService(MsgService.class).queryMessageList(a, SessionTypeEnum.P2P);
        assertTrue(driver.texts().contains("Acacia honey"));
        assertTrue(driver.texts().contains(home.getString(R.string.quality_requirements_colon_str, "No antibiotics。")));
        assertTrue(driver.texts().contains("321kg"));
        FileAttachment picture = (FileAttachment) got.get(2).getAttachment();
        assertTrue(driver.texts().contains("[Picture] " + picture.getDisplayName()));
        assertEquals(40, BitmapFactory.decodeFile(picture.getPath()).getWidth());
        // The place opens on the map, with the navigation apps to take there.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(driver.app().getPackageManager()).installPackage(amap);
        driver.tap("[Location] 东城区");
        assertTrue(driver.current() instanceof ChatLocationMapActivity);
        driver.tap("img_navigation");
        assertTrue(driver.texts().contains(home.getString(R.string.gaode_navigate_str)));
        driver.back();
        driver.back();
        driver.type("editTextMessage", "Yes, 200 kg.");
        driver.tap("buttonSendMessage");
        driver.settle(500);
        driver.back();
        assertTrue(driver.current() instanceof MessageCenterActivity);
        assertFalse(driver.texts().contains("1"));
        driver.back();

        // A sees the answer.
        switchTo("13900000301");
        driver.settle(1500);
        driver.openDrawer();
        driver.tap(home.getString(R.string.msg_str));
        driver.tap(home.getString(R.string.message_tab_chat));
        driver.waitMs(500);
        driver.tap("蜂友0302");
        driver.settle(500);
        assertTrue(driver.texts().contains("Any acacia honey left?"));
        assertTrue(driver.texts().contains("Yes, 200 kg."));
    }

    @Test
    public void deletedChatLeavesTheRecentChats() throws Exception {
        TestBackend.login("13900000202");
        String contact = backend.imAccount("13900000202");
        WeatherHomeActivity home = driver.logIn("13900000201");
        String noChats = home.getString(R.string.no_recent_contact_str);

        driver.openDrawer();
        driver.tap(home.getString(R.string.msg_str));
        driver.tap(home.getString(R.string.message_tab_chat));
        driver.waitMs(500);
        assertTrue(driver.texts().contains(noChats));
        ChatFragment.startMe(driver.current(), contact);
        driver.settle(1000);
        driver.type("editTextMessage", "Any acacia honey left?");
        driver.tap("buttonSendMessage");
        assertEquals("", ((EditText) driver.find("editTextMessage")).getText().toString());
        driver.back();
        driver.waitMs(500);
        assertTrue(driver.texts().contains("蜂友0202"));

        // Long press, confirm: the chat leaves the list.
        ((View) driver.find("蜂友0202").getParent().getParent()).performLongClick();
        driver.settle(300);
        driver.tap(home.getString(R.string.delete_chat));
        assertFalse(driver.texts().contains("蜂友0202"));
        assertTrue(driver.texts().contains(noChats));
    }

    /** Logs out (drawer, Settings, Log out) and logs the other phone in; its home opens. */
    private WeatherHomeActivity switchTo(String phone) throws Exception {
        driver.openDrawer();
        driver.tap(driver.app().getString(R.string.setting_str));
        driver.tap("btn_exit");
        driver.tap(driver.app().getString(R.string.make_sure_exit_str));
        driver.tap("tv_phone_login");
        driver.type("ev_phone", phone);
        driver.tap("tv_send_code");
        driver.type("tv_phone_code", backend.smsCode(phone));
        driver.tap("btn_login");
        driver.waitMs(1000);
        return (WeatherHomeActivity) driver.current();
    }
}
