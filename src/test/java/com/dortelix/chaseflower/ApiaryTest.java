package com.dortelix.chaseflower;

import android.app.Activity;

import com.dortelix.chaseflower.activity.CamaraDetailActivity;
import com.dortelix.chaseflower.activity.SurveillanceCameraList;
import com.dortelix.chaseflower.offline.type.UserFunctionEnum;
import com.dortelix.chaseflower.offline.util.UserFunctionUtil;
import com.dortelix.chaseflower.ui.contract.SignatureActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.AssetListActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.CraneCraneDeviceInfoActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.FarmDynamicActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.FarmDynamicDetailActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.FriendSwarmListActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.MineApiaryActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.MineApiaryInfoActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.MoneyRecordActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.NearlyFriendMapActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.OrderDetailActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.OrderListActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.PublishDynamicActivity;
import com.dortelix.chaseflower.ui.mineapiary.bean.FriendSwarmBean;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My apiary: the dashboard reached from the weather home's menu, and the screens it
 * opens, over the backend stand-in's apiary. (The signed confirmation itself runs in the apiary
 * example: the order detail shows the signature from its file, which only native graphics read.)
 */
@RunWith(RobolectricTestRunner.class)
public class ApiaryTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        TestBackend.get();
    }

    @After
    public void closeScreens() {
        driver.closeAll();
    }

    /** Logs in and opens My apiary from the home's menu. */
    private MineApiaryActivity openApiary(String phone) throws Exception {
        driver.logIn(phone);
        driver.tap(s(R.string.menu_apiary_str));
        driver.waitMs(1500);
        assertTrue(driver.current() instanceof MineApiaryActivity);
        return (MineApiaryActivity) driver.current();
    }

    private String s(int id) {
        return driver.app().getString(id);
    }

    @Test
    public void dashboardShowsTheApiaryAndStockOpensFromItsHeader() throws Exception {
        openApiary("13900005901");
        assertTrue(driver.texts().contains("北京市/东城区"));
        assertTrue(driver.texts().contains("3 hives"));
        assertTrue(driver.texts().contains("Sold: honey 930.5 kg, pollen 80 kg"));
        driver.tap("ll_box");
        assertTrue(driver.current() instanceof AssetListActivity);
        driver.waitMs(1000);
        assertTrue(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.startsWith("FX-")));
    }

    @Test
    public void ordersFilterByStatusAndAnOrderIsConfirmedOnceBySignature() throws Exception {
        openApiary("13900005902");
        driver.tap("Purchase orders");
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof OrderListActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("洋槐蜜"));
        assertTrue(driver.texts().contains("油菜蜜"));
        driver.tap("ll_status");
        driver.tap("To confirm");
        driver.tap("btn_confirm");
        driver.waitMs(1000);
        assertTrue(driver.texts().contains("洋槐蜜"));
        assertFalse(driver.texts().contains("油菜蜜"));

        driver.tap("洋槐蜜");
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof OrderDetailActivity);
        driver.tap("ll_confirm");
        assertTrue(driver.current() instanceof SignatureActivity);
        driver.tap("btn_commit");
        assertTrue("an empty pad is not taken", driver.current() instanceof SignatureActivity);
        driver.back();
        String token = TestBackend.login("13900005902");
        String first = TestBackend.post("/fc-trade/mobile/friend/purchase-order/confirm", token,
                "orderId", String.valueOf(orderId("13900005902", "洋槐蜜")), "realPrice", "1", "signUrl", "x", "orderInfoUrl", "y");
        assertTrue(first, first.contains("\"code\":\"0\""));
        String again = TestBackend.post("/fc-trade/mobile/friend/purchase-order/confirm", TestBackend.login("13900005902"),
                "orderId", String.valueOf(orderId("13900005902", "洋槐蜜")), "realPrice", "1", "signUrl", "x", "orderInfoUrl", "y");
        assertTrue(again, again.contains("\"code\":\"10100760\""));
    }

    /** The id of the user's order of this variety, read from the backend's order list. */
    private long orderId(String phone, String variety) throws Exception {
        String list = TestBackend.post("/fc-trade/mobile/friend/purchase-order/page-list", TestBackend.login(phone));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"orderNo\":\"PO(\\d+)\"[^}]*\"categoryStr\":\"" + variety).matcher(list);
        assertTrue(list, m.find());
        return Long.parseLong(m.group(1)) - 100000;
    }

    @Test
    public void aDynamicNeedsItsThreePhotosIsEditedAndOnlyItsOwnerDeletes() throws Exception {
        driver.picture("photo.png");
        openApiary("13900005903");
        driver.tap("Hive management");
        driver.tap("tv_add_dynamic");
        driver.waitMs(1500);
        assertTrue(driver.report(), driver.current() instanceof PublishDynamicActivity);
        driver.tap("ll_nectar");
        driver.waitMs(500);
        driver.tap("Rape");
        driver.tap("mtvConfirm");
        for (String row : new String[]{"ll_flower_situation", "ll_honey_situation", "ll_cover_situation"}) {
            driver.tap(row);
            driver.waitMs(500);
            driver.tap("tv_confirm");
        }
        assertTrue(driver.texts().contains("Early bloom"));
        assertFalse("without its three photos a dynamic can't be published", driver.find("btn_operate").isEnabled());
        for (int i = 0; i < 3; i++) {
            driver.tap("btn_add");
            driver.tap("btn_gallery");
            driver.tap("photo.png");
            driver.waitMs(1000);
        }
        driver.tap("btn_operate");
        driver.waitMs(1000);
        driver.tap(s(R.string.farm_dynamic_str));
        driver.waitMs(1000);
        driver.tap("Early bloom,Little nectar,Few cells capped");
        driver.waitMs(1000);
        driver.tap("right_title_layout");
        driver.tap(s(R.string.edit_str));
        driver.waitMs(1000);
        driver.tap("ll_nectar");
        driver.tap("Sunflower");
        driver.tap("mtvConfirm");
        driver.tap("btn_operate");
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof FarmDynamicDetailActivity);
        assertTrue(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.endsWith(",Sunflower")));
        driver.back();
        driver.back();

        // A friend's dynamic, with its photos, published through the backend.
        String friend = TestBackend.login("13900005913");
        TestBackend.post("/fc-bee/mobile/menu/catalog", friend);
        TestBackend.post("/fc-bee/mobile/friend/apiary-event/add", friend, "nectarType", "2002", "flowerType", "2",
                "beeType", "3", "coverType", "1", "address", "北京市东城区", "lat", "39.93", "lng", "116.42",
                "jsonPics", "[{\"type\":1,\"url\":\"http://127.0.0.1/a.png\"}]");
        driver.tap(s(R.string.farm_dynamic_str));
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof FarmDynamicActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("#洋槐"));
        driver.tap("#洋槐");
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof FarmDynamicDetailActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("盛花期"));
        driver.tap("right_title_layout");
        driver.tap(s(R.string.delete_str));
        driver.tap(s(R.string.delete_str));
        driver.waitMs(1000);
        assertTrue("someone else's dynamic stays", driver.current() instanceof FarmDynamicDetailActivity);
        driver.back();
        driver.waitMs(500);
        assertTrue(driver.texts().contains("#洋槐"));
    }

    @Test
    public void hiveTabOpensTheEditableInfoFriendsDevicesCamerasAndProductsTabTheReceipts() throws Exception {
        openApiary("13900005904");
        driver.tap(s(R.string.current_beehive));
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof MineApiaryInfoActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("北京市/北京市/东城区"));
        driver.tap("btn_operate");
        driver.waitMs(1000);
        driver.type("tv_honey_number", "72");
        driver.tap("btn_operate");
        driver.waitMs(1000);
        assertTrue(driver.texts().toString(), driver.current() instanceof MineApiaryInfoActivity && driver.texts().contains("72hives"));
        // The region was not picked again, so the apiary keeps its place.
        assertTrue(TestBackend.post("/fc-bee/mobile/apiary/detail", TestBackend.login("13900005904")).contains("\"lat\":39.93"));
        driver.back();
        driver.tap(s(R.string.bee_friend));
        driver.waitMs(2000);
        assertTrue(driver.current() instanceof NearlyFriendMapActivity);
        assertTrue(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.matches("Bee friends nearby \\([1-9]\\d*\\)")));
        driver.tap("right_layout");
        driver.type("et_search", "王");
        driver.tap("王蜜源");
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof NearlyFriendMapActivity);
        driver.tap("img_mark");
        driver.waitMs(500);
        assertTrue(TestBackend.post("/fc-bee/mobile/nearby-bee-friend/associate", TestBackend.login("13900005904"),
                "searchKey", "王").contains("\"follow\":true"));
        driver.tap("img_call");
        assertEquals("tel:13900000006", driver.outside.get(driver.outside.size() - 1).getDataString());
        driver.back();
        driver.tap("Hive tracking devices (1)");
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof CraneCraneDeviceInfoActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("86%"));
        driver.back();
        driver.tap(s(R.string.beehive_camera));
        driver.waitMs(500);
        assertTrue(driver.current() instanceof SurveillanceCameraList);
        driver.tap("CAM-" + "" + driver.texts().stream().filter(t -> t.startsWith("CAM-")).findFirst().get().substring(4));
        assertTrue(driver.current() instanceof CamaraDetailActivity);
        driver.back();
        driver.back();
        driver.tap(s(R.string.money_item));
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof MoneyRecordActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("+¥11,220"));
    }

    /** Nothing in the app opens the swarm picker; it is started as its startMe offers. */
    @Test
    public void aFriendsSwarmIsPickedAndHandedBack() throws Exception {
        openApiary("13900005906");
        String swarms = TestBackend.post("/fc-bee/mobile/friend/swarm/distance-list", TestBackend.login("13900005916"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{\"id\":(\\d+)").matcher(swarms);
        assertTrue(swarms, m.find() && m.find()); // the second nearest: the picker lists only this friend's
        long friend = Long.parseLong(m.group(1));
        FriendSwarmListActivity.Companion.startMe(driver.current(), friend, 1);
        driver.waitMs(1500);
        Activity picker = driver.current();
        assertTrue(driver.report(), picker instanceof FriendSwarmListActivity);
        driver.tap("tv_address");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(friend, ((FriendSwarmBean) shadowOf(picker).getResultIntent().getSerializableExtra("result_data")).getCreatorId());
    }

    @Test
    public void theServerSwitchingTheApiaryOffTurnsTheFlagOffAndGoesHome() throws Exception {
        openApiary("13900005905");
        TestBackend.post("/admin/apiary", null, "phone", "13900005905", "apiary", "0");
        driver.tap(s(R.string.current_beehive));
        driver.waitMs(1500);
        assertTrue(driver.current() instanceof WeatherHomeActivity);
        assertFalse(UserFunctionUtil.Companion.getUserFunctionStatus(
                UserFunctionEnum.USER_FUNCTION.FUNCTION_MINE_APIARY.getFunction(), true));
    }

    @Test
    public void theDashboardRefusedWhileTheApiaryIsOffTurnsTheFlagOffAndGoesHome() throws Exception {
        driver.logIn("13900005906");
        TestBackend.post("/admin/apiary", null, "phone", "13900005906", "apiary", "0");
        driver.tap(s(R.string.menu_apiary_str));
        driver.waitMs(1500);
        assertTrue(driver.current() instanceof WeatherHomeActivity);
        assertFalse(UserFunctionUtil.Companion.getUserFunctionStatus(
                UserFunctionEnum.USER_FUNCTION.FUNCTION_MINE_APIARY.getFunction(), true));
    }
}
