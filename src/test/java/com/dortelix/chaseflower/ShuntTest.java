/*
 * Drives the transport-car ordering screens end to end, mixing taps in the app with direct backend
 * posts that set up or check orders. openShunt logs a phone in, optionally as a seeded verified
 * account, stores a backend token in the shared token field and opens ShuntHomeActivity.
 * placeOrder, sources and the direct posts all use that token, so openShunt must run first in each
 * test. Orders are made either through the form (fillForm, then publish) or straight through the
 * backend (placeOrder). Their state is read back from LIST or the detail call as JSON text matched
 * with contains. A fixed Joda clock drives the one time-dependent case.
 */
package com.dortelix.chaseflower;

import android.content.Intent;
import android.widget.TextView;

import com.dortelix.chaseflower.ui.mine.activity.UserAuthWebActivity;
import com.dortelix.chaseflower.ui.mine.activity.UserVerifyActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ContactDriverListActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntAddressActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntAddressBookActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntCancelActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntConfirmActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntDetailActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntHomeActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntStatusActivity;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Ordering a transport car from the weather home's menu, the address on the map, by
 * search and from the address book, the order history, an order's detail and its drivers,
 * confirming a driver, delivery and cancelling; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShuntTest {

    /**
     * The order list; its JSON carries each order's shuntId, shuntStatus and fields, which the
     * helpers pick out by plain string search.
     */
    private static final String LIST = "/fc-bee/mobile/shunt/list";

    private final AppDriver driver = new AppDriver();
    private Backend backend;
    /**
     * Set by openShunt and used by every helper and direct post; before it is set, posts go out
     * with no token header.
     */
    private String token;

    @Before
    public void backend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void closeScreens() {
        driver.closeAll();
    }

    /** The form filled as a verified user would, one place on the map, one by search. */
    @Test
    public void verifiedUserOrdersCarWithMapAndSearchedPlaces() throws Exception {
        openShunt("13600000801", true);
        driver.tap("ll_load_address");
        assertTrue(driver.current() instanceof ShuntAddressActivity);
        // The map screen needs time to load before its district label can be tapped.
        driver.settle(500);
        // Tapping the district label on the map sets it as the load place.
        driver.tap("东城区");
        driver.tap("ll_unload_address");
        // The unload place comes from search: typing 西湖 and tapping the 西湖区 result returns to the
        // form, which shows the full address.
        driver.tap("ll_search");
        driver.type("et_search", "西湖");
        driver.tap("西湖区");
        assertTrue(driver.current() instanceof ShuntHomeActivity);
        assertTrue(driver.texts().contains("浙江省杭州市西湖区"));
        fillForm("Hives", "9.6", "High rails");
        // With both places set and the form filled, publish becomes enabled.
        assertTrue(driver.find("btn_publish").isEnabled());
        driver.tap("btn_publish");
        driver.settle(500);
        assertTrue(driver.current() instanceof ShuntStatusActivity);
        assertTrue(driver.texts().contains(s(R.string.delivery_success_str)));
        // The stored order mirrors the form: status 1, both place names, loadingType 1 from the
        // preset handling mode, and truckTypeList 2 for the High rails label.
        String list = TestBackend.post(LIST, token);
        assertTrue(list, list.contains("\"shuntStatus\":1") && list.contains("\"locationName\":\"西湖区\"")
                && list.contains("\"locationName\":\"东城区\"") && list.contains("\"truckTypeList\":\"2\"")
                && list.contains("\"cargoName\":\"Hives\"") && list.contains("\"loadingType\":1"));
    }

    /** The gate: no freight authorization leads to the platform's page, no verification to its form. */
    @Test
    public void unverifiedUserIsStoppedAtTheGate() throws Exception {
        openShunt("13600000802", false);
        driver.tap("ll_good_info");
        // With no freight authorization, the goods row opens the authorization web page.
        assertTrue(driver.current() instanceof UserAuthWebActivity);
        driver.back();
        // Grants the authorization on the server directly, then backs out so the transport screen
        // is opened again from the menu and reloads with it.
        TestBackend.post("/fc-bee/mobile/user-auth/token", token, "authCode", "x");
        driver.back();
        driver.tap(s(R.string.menu_shunt_str));
        driver.settle(500);
        driver.tap("ll_good_info");
        // Now the gate asks for verification instead, and its button leads to the verification
        // form.
        driver.tap(s(R.string.user_verify_now_str));
        assertTrue(driver.current() instanceof UserVerifyActivity);
        // sources() must read an empty array, because nothing was ordered on the way through.
        assertEquals("[]", sources());
    }

    /** The order button waits for the unload place; the backend refuses an order without one. */
    @Test
    public void orderWithoutUnloadPlaceIsNotPlaced() throws Exception {
        openShunt("13600000803", true);
        driver.tap("ll_load_address");
        driver.settle(500);
        driver.tap("东城区");
        fillForm("Honey", "4.2", "Box");
        // Only the load place is set, so publish stays disabled even with the rest of the form
        // filled.
        assertFalse(driver.find("btn_publish").isEnabled());
        // Bypassing the button, the same order is posted with only an addressType 1 entry and a
        // use time one hour ahead, and the server refuses it with code 10100501.
        String body = TestBackend.post("/fc-bee/mobile/shunt/add", token, "shuntAddressInputs",
                "[{\"addressType\":1,\"locationName\":\"东城区\",\"lat\":39.928,\"lng\":116.416}]",
                "loadingType", "1", "useTime", String.valueOf(System.currentTimeMillis() + 3600000));
        assertTrue(body, body.contains("\"code\":\"10100501\""));
        assertEquals("[]", sources());
    }

    /** The unload place of an earlier order comes back from the address book. */
    @Test
    public void addressBookOffersEarlierPlaces() throws Exception {
        openShunt("13600000804", true);
        // An order with truck type 2 and a 9.6 m length whose unload place, Xihu, is what the book
        // must offer.
        placeOrder("2", "9.6");
        driver.tap("ll_unload_book");
        assertTrue(driver.current() instanceof ShuntAddressBookActivity);
        driver.settle(500);
        // The book entry is tapped by its full address and fills the unload row, which then shows
        // the place name.
        driver.tap("浙江省杭州市西湖区");
        assertTrue(driver.current() instanceof ShuntHomeActivity);
        assertTrue(driver.texts().contains("西湖区"));
    }

    /** The history, the detail with its drivers and their dial, a driver entered by hand, delivery. */
    @Test
    public void historyDetailDriversConfirmAndDelivery() throws Exception {
        openShunt("13600000805", true);
        // The two lengths are sent as one comma-separated list.
        long id = placeOrder("2", "9.6,6.8");
        driver.tap(s(R.string.shunt_history_str));
        driver.settle(1000);
        // The history row is opened by its status text.
        driver.tap("Waiting for a driver");
        assertTrue(driver.current() instanceof ShuntDetailActivity);
        driver.settle(1000);
        // The pool's seven high-rail trucks of 9.6 m and 6.8 m answered; the detail lists five.
        assertTrue(driver.texts().contains("王建国") && driver.texts().contains("刘长青") && !driver.texts().contains("李志强"));
        assertFalse(driver.texts().contains("马东升"));
        driver.tap("tv_driver_more");
        assertTrue(driver.current() instanceof ContactDriverListActivity);
        assertTrue(driver.texts().contains("马东升"));
        // The first contact icon dials its driver: the last intent the app sends out, read from
        // driver.outside, must be a dial to 13900000001.
        driver.tap("iv_contact");
        Intent dial = driver.outside.get(driver.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        driver.back();

        driver.tap("btn_confirm_shunt");
        assertTrue(driver.current() instanceof ShuntConfirmActivity);
        driver.tap(s(R.string.manually_fill_str));
        driver.type("et_name", "王师傅");
        // 1391234 has only seven digits, so the confirmation below is refused with the phone error
        // toast.
        driver.type("et_contact", "1391234");
        // Seven key taps spell 浙A12345, the plate checked on the server below.
        plate("浙", "A", "1", "2", "3", "4", "5");
        // A phone number the code refuses stops the confirmation.
        driver.tap("tv_operate_view");
        assertTrue(driver.newToasts().contains(s(R.string.phone_reg_error_tip)));
        driver.type("et_contact", "13912340000");
        driver.tap("tv_operate_view");
        driver.settle(500);
        // With an eleven-digit number the confirmation goes through, returns to the detail and
        // moves the order to status 2 with that plate.
        assertTrue(driver.current() instanceof ShuntDetailActivity);
        String list = TestBackend.post(LIST, token);
        assertTrue(list, list.contains("\"shuntStatus\":2") && list.contains("\"plateNumber\":\"浙A12345\""));

        driver.back();
        driver.settle(500);
        // Delivery is confirmed with the picker's offered time, which moves the same shuntId to
        // status 4.
        driver.tap("btn_confirm_delivery");
        driver.tap("tv_confirm");
        driver.settle(500);
        list = TestBackend.post(LIST, token);
        assertTrue(list, list.contains("\"shuntId\":" + id) && list.contains("\"shuntStatus\":4"));
    }

    /** A driver chosen from those who answered, rather than one entered by hand. */
    @Test
    public void driverChosenFromThoseWhoAnswered() throws Exception {
        openShunt("13600000808", true);
        long id = placeOrder("1", "17.5");
        // The confirm screen is opened directly for the new order id.
        ShuntConfirmActivity.startMe(driver.current(), id);
        driver.settle(500);
        driver.tap(s(R.string.choose_contact_driver_str));
        driver.settle(1000);
        // The driver is picked by name from the answering list, so the plate 川F67890 checked below
        // comes from that driver's record rather than from typing.
        driver.tap("赵永明");
        driver.tap("tv_operate_view");
        driver.settle(500);
        String detail = TestBackend.post("/fc-bee/mobile/shunt/detail", token, "shuntId", "" + id);
        assertTrue(detail, detail.contains("\"shuntStatus\":2") && detail.contains("\"plateNumber\":\"川F67890\""));
    }

    /** The plate keyboard keeps an incomplete plate to itself. */
    @Test
    public void incompletePlateIsRefused() throws Exception {
        openShunt("13600000806", true);
        long id = placeOrder("1", "13");
        ShuntConfirmActivity.startMe(driver.current(), id);
        driver.settle(500);
        driver.tap(s(R.string.manually_fill_str));
        // Four keys make only a partial plate. On confirm the keyboard dialog stays open, the
        // plate field stays empty and the operate button stays disabled.
        plate("京", "B", "1", "2");
        assertTrue(driver.topDialog() != null);
        assertEquals("", ((TextView) driver.find("tv_plate_number")).getText().toString());
        assertFalse(driver.find("tv_operate_view").isEnabled());
    }

    /** Cancelling an order with a reason, and a delivered order can't be cancelled. */
    @Test
    public void cancelWithReasonAndDeliveredOrderStays() throws Exception {
        openShunt("13600000807", true);
        long id = placeOrder("3", "6.8");
        ShuntDetailActivity.startMe(driver.current(), id, 1);
        driver.settle(1000);
        // Its one driver is listed, so there is no link to more.
        assertTrue(driver.texts().contains("张海涛"));
        assertNull(driver.find("tv_driver_more"));
        driver.tap("btn_cancel_shunt");
        assertTrue(driver.current() instanceof ShuntCancelActivity);
        driver.settle(500);
        // The cancel reason is chosen by its text and then confirmed in a dialog; the order ends
        // at status 3 with that reason stored.
        driver.tap("Waited too long");
        driver.tap("tv_operate_view");
        driver.tap("Confirm");
        driver.settle(500);
        String list = TestBackend.post(LIST, token);
        assertTrue(list, list.contains("\"shuntStatus\":3") && list.contains("\"cancelReasons\":\"Waited too long\""));

        // A second order is confirmed and marked arrived on the server directly, so it reaches
        // status 4 before the cancel is tried.
        long other = placeOrder("3", "6.8");
        TestBackend.post("/fc-bee/mobile/shunt/confirm", token, "id", "" + other, "driverName", "张海涛",
                "driverTelephone", "13900000003", "plateNumber", "鲁C34567");
        TestBackend.post("/fc-bee/mobile/shunt/arrive", token, "shuntId", "" + other, "arriveTime", "" + System.currentTimeMillis());
        // Cancelling it is refused with code 10100505, and its status stays 4.
        String body = TestBackend.post("/fc-bee/mobile/shunt/cancel", token, "shuntId", "" + other, "cancelType", "1");
        assertTrue(body, body.contains("\"code\":\"10100505\""));
        assertTrue(TestBackend.post("/fc-bee/mobile/shunt/detail", token, "shuntId", "" + other).contains("\"shuntStatus\":4"));
    }

    /** Delivery marked late in the evening: the picker offers this hour of today, not 0:00. */
    @Test
    public void deliveryMarkedLateInTheEveningIsThatHour() throws Exception {
        openShunt("13600000809", true);
        long id = placeOrder("3", "6.8");
        TestBackend.post("/fc-bee/mobile/shunt/confirm", token, "id", "" + id, "driverName", "张海涛",
                "driverTelephone", "13900000003", "plateNumber", "鲁C34567");
        ShuntDetailActivity.startMe(driver.current(), id, 2);
        driver.settle(1000);
        // The clock is fixed at 23:05 only around the delivery taps, so the picker builds its
        // default from that time.
        DateTimeUtils.setCurrentMillisFixed(new LocalDateTime(2026, 5, 10, 23, 5).toDateTime().getMillis());
        try {
            driver.tap("btn_confirm_delivery");
            driver.tap("tv_confirm");
            driver.settle(500);
        } finally {
            // Restores the system clock even if a tap throws, since Joda's fixed clock is global
            // to the JVM and would carry into later code.
            DateTimeUtils.setCurrentMillisSystem();
        }
        String detail = TestBackend.post("/fc-bee/mobile/shunt/detail", token, "shuntId", "" + id);
        // Worked example: delivery marked at 23:05 on that day must be stored as 23:00 of the same
        // day, the hour with the minutes dropped, not midnight.
        assertTrue(detail, detail.contains("\"arrivalTime\":" + new LocalDateTime(2026, 5, 10, 23, 0).toDateTime().getMillis()));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in (verified: the backend's seeded kind of account) and opens Transport from the home menu. */
    private void openShunt(String phone, boolean verified) throws Exception {
        if (verified) {
            // A verified user is the backend's seeded kind of account, created before the app
            // login with an email built from the phone and a fixed password.
            backend.seedAccount(phone + "@example.com", "pw123456", phone);
        }
        driver.logIn(phone);
        // A second SMS login gives the test its own token for direct posts.
        token = TestBackend.login(phone);
        driver.tap(s(R.string.menu_shunt_str));
        driver.settle(1000);
        assertTrue(driver.current() instanceof ShuntHomeActivity);
    }

    /** Use time, loading mode, cargo (kind, 20, 3 t), truck (preset use, a length, a type). */
    private void fillForm(String cargo, String length, String type) {
        // Each picker is accepted with its preset value by tapping tv_confirm.
        driver.tap("ll_use_time");
        driver.tap("tv_confirm");
        driver.tap("ll_handle_mode");
        driver.tap("tv_confirm");
        driver.tap("ll_good_info");
        driver.settle(500);
        // Cargo kind, truck length and truck type are tapped by their visible labels, so the
        // arguments must match the texts in those lists.
        driver.tap(cargo);
        driver.type("count_view", "20");
        driver.type("min_weight_view", "3");
        driver.tap("btn_operate");
        driver.tap("ll_car_info");
        driver.settle(500);
        driver.tap(length);
        driver.tap(type);
        driver.tap("btn_operate");
    }

    /** An order from Dongcheng to Xihu placed straight with the backend; its id. */
    private long placeOrder(String truckTypes, String lengths) throws Exception {
        // Sends both places with region codes and coordinates, loading type 2, a use time one hour
        // ahead and an amount of 20. Truck types and lengths are comma lists passed through as
        // given.
        String body = TestBackend.post("/fc-bee/mobile/shunt/add", token, "shuntAddressInputs",
                "[{\"addressType\":1,\"locationName\":\"东城区\",\"address\":\"北京市东城区\",\"lat\":39.928,\"lng\":116.416,\"province\":110000,\"city\":110100,\"county\":110101},"
                        + "{\"addressType\":2,\"locationName\":\"西湖区\",\"address\":\"浙江省杭州市西湖区\",\"lat\":30.259,\"lng\":120.13,\"province\":330000,\"city\":330100,\"county\":330106}]",
                "loadingType", "2", "useTime", String.valueOf(System.currentTimeMillis() + 3600000), "cargoType", "1",
                "cargoName", "Hives_hives", "amount", "20", "useType", "1", "truckTypeList", truckTypes, "truckLengthList", lengths);
        // The add must answer code 0 before the id is read.
        assertTrue(body, body.contains("\"code\":\"0\""));
        String list = TestBackend.post(LIST, token);
        int at = list.indexOf("\"shuntId\":") + "\"shuntId\":".length();
        // Reads the first shuntId in the list. For a body with "shuntId":42, at lands just past
        // the colon and the substring up to the next comma gives 42. With several orders it
        // returns whichever one the list gives first.
        return Long.parseLong(list.substring(at, list.indexOf(',', at)));
    }

    private void plate(String... keys) {
        // Opens the plate keyboard, taps each key by its label in order, then confirms.
        driver.tap("ll_plate_number");
        for (String key : keys) {
            driver.tap(key);
        }
        driver.tap("tv_confirm");
    }

    private String sources() throws Exception {
        String list = TestBackend.post(LIST, token);
        // Takes the first "source" value up to and including its closing bracket, so an empty one
        // reads as [].
        int at = list.indexOf("\"source\":") + "\"source\":".length();
        return list.substring(at, list.indexOf(']', at) + 1);
    }

    private String s(int id) {
        return driver.app().getString(id);
    }
}
