/*
 * Robolectric tests of the app's purchase-trading screens, driven through AppDriver (log in, tap
 * by id or text, type, wait, read the visible texts) while TestBackend seeds data and checks
 * stored state with token-carrying posts. The helper publish creates a request as another user and
 * returns its id. The helper openHall logs in and taps the trade entry on the weather home. Each
 * test then checks its result twice: on screen through driver.texts(), find and shown, and in the
 * backend through a post whose JSON reply is searched for exact fragments.
 */
package com.dortelix.chaseflower;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.ui.common.activity.FragmentHolderActivity;
import com.dortelix.chaseflower.ui.trade.activity.EditPurchaseRequestActivity;
import com.dortelix.chaseflower.ui.trade.activity.MineOrderActivity;
import com.dortelix.chaseflower.ui.trade.activity.PurchaseDetailActivity;
import com.dortelix.chaseflower.ui.trade.activity.SearchPurchaseCategoryActivity;
import com.dortelix.chaseflower.ui.trade.activity.TradeHomeActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Purchase trading, from the weather home's trade hall entry as the user reaches it;
 * the other party's requests and inquiries are made through the backend as that user would.
 * Quantities are unique per test, so requests other tests publish don't get in the way.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    /**
     * Base path of the request endpoints; the tests append add, detail, home-list and on-shelves
     * to it.
     */
    private static final String INFO = "/fc-trade/mobile/hall/purchase/info/";

    /**
     * JUnit makes a new instance for every test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Runs before every test, so TestBackend.get() happens ahead of any login or post the test
     * makes; its return value is not kept.
     */
    @Before
    public void backend() throws Exception {
        TestBackend.get();
    }

    /** A user publishes a request through the backend; its id. */
    private static long publish(String token, String category, String subcategory, String quantity, String unit, String... more) throws Exception {
        // The form is a flat list of name and value pairs, and every request gets the same
        // receiptRegion. The extra arguments in more are appended in order, so they must also come
        // in pairs: for example, "purity","90","otherRequirement","Dry" adds two fields, giving 14
        // strings in all.
        List<String> form = new ArrayList<>(Arrays.asList("category", category, "subcategory", subcategory,
                "buyQuantity", quantity, "buyQuantityUnit", unit, "receiptRegion", "330000,330100"));
        form.addAll(Arrays.asList(more));
        String body = TestBackend.post(INFO + "add", token, form.toArray(new String[0]));
        // Takes the first "id": followed by digits in the reply. If the reply has no such field,
        // as with an error body, the assertion fails and shows the whole body as its message.
        Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(body);
        assertTrue(body, m.find());
        return Long.parseLong(m.group(1));
    }

    /**
     * The menu label is read from the home activity's resources, so the tap matches the text shown
     * in the current locale. The one-second wait lets the hall load before its type is checked.
     */
    private TradeHomeActivity openHall(String phone) throws Exception {
        WeatherHomeActivity home = driver.logIn(phone);
        driver.tap(home.getString(R.string.menu_trade_str));
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof TradeHomeActivity);
        return (TradeHomeActivity) driver.current();
    }

    /**
     * Returns false both when no view has that id and when the view or one of its ancestors is not
     * visible, because View.isShown checks the whole parent chain.
     */
    private boolean shown(String id) {
        View v = driver.find(id);
        return v != null && v.isShown();
    }

    @Test
    public void hallListsPublishedRequestsAndItsFiltersNarrowThem() throws Exception {
        String seller = TestBackend.login("13900000451");
        // The two requests differ in category (20001 and 20002). The honey-tab step below expects
        // to keep the first and drop the second.
        publish(seller, "20001", "2000101", "451", "kg");
        publish(seller, "20002", "2000201", "452", "kg");

        // The hall is opened by a user other than the publisher, so the detail screen later shows
        // the request as someone else's.
        openHall("13900000452");
        List<String> texts = driver.texts();
        assertTrue(texts.contains("451kg"));
        assertTrue(texts.contains("452kg"));
        // The scrolling news names the newest requests.
        assertTrue(texts.toString().contains("蜂友0451 wants 452kg Fresh royal jelly"));

        // The honey tab keeps the honey request and opens honey's varieties.
        driver.tap("tv_honey");
        // Each tap that reloads data is followed by a wait before the texts are read; without it
        // the old list would still be on screen.
        driver.waitMs(500);
        assertTrue(driver.texts().contains("451kg"));
        assertFalse(driver.texts().contains("452kg"));
        // A variety with no request: the list is empty.
        driver.tap("Rape honey");
        driver.waitMs(500);
        assertFalse(driver.texts().contains("451kg"));
        assertTrue(driver.texts().contains(driver.app().getString(R.string.trade_empty_list_str)));
        // All types again; a row opens its request as another user's (the publisher's card).
        driver.tap("tv_all");
        driver.waitMs(500);
        // Tapping the visible text "451kg" selects that request's row in the list.
        driver.tap("451kg");
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof PurchaseDetailActivity);
        // From a non-owner's view, the publisher's card is visible and the owner's menu button
        // img_right is not. The publish test checks the reverse case.
        assertTrue(shown("ll_create_user"));
        assertTrue(driver.texts().contains("蜂友0451"));
        assertFalse(shown("img_right"));
    }

    @Test
    public void publishWaitsForTheQuantityThenTheRequestOpensAndIsListed() throws Exception {
        openHall("13900000461");
        driver.tap("img_publish");
        driver.waitMs(500);
        driver.tap("Buy Honey");
        driver.waitMs(500);
        assertTrue(driver.current() instanceof EditPurchaseRequestActivity);
        // The varieties offered up front; the others are found by search.
        driver.tap("ll_purchase_category");
        driver.waitMs(500);
        assertTrue(driver.texts().contains("Acacia honey"));
        // Vitex honey is not in the first list, so the only way to reach it is the search screen.
        assertFalse(driver.texts().contains("Vitex honey"));
        driver.tap("mSearchBtn");
        assertTrue(driver.current() instanceof SearchPurchaseCategoryActivity);
        EditText search = (EditText) driver.find("et_search");
        search.setText("Vitex");
        // Fires the field's search action, as pressing the keyboard's search key would; setting
        // the text alone does not trigger it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle(300);
        // Picking a result brings back the edit form with that variety filled in, as the next two
        // assertions check.
        driver.tap("Vitex honey");
        assertTrue(driver.current() instanceof EditPurchaseRequestActivity);
        assertEquals("Vitex honey", ((TextView) driver.find("tv_purchase_category")).getText().toString());
        // A first run's config cache is empty: the picker opens once the list has come.
        LitePal.deleteAll(ConfigBean.class);
        driver.tap("ll_concentration");
        driver.waitMs(500);
        // Each picker is confirmed with whatever it preselects; only the quality requirement picks
        // a named option.
        driver.tap("tv_confirm");
        driver.tap("ll_purity");
        driver.tap("tv_confirm");
        driver.tap("ll_shipping_address");
        driver.tap("tv_confirm");
        driver.tap("ll_quality_requirements");
        driver.waitMs(500);
        driver.tap("No antibiotics");
        driver.tap("btn_confirm");
        driver.type("et_other_remark", "Moisture under 20%");
        // Everything but the quantity: publish stays off.
        assertFalse(driver.find("publish").isEnabled());
        // Typing only the quantity switches publish from disabled to enabled, so the quantity is
        // the last missing field.
        driver.type("et_purchase_num", "461");
        assertTrue(driver.find("publish").isEnabled());

        driver.tap("publish");
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof PurchaseDetailActivity);
        List<String> texts = driver.texts();
        assertTrue(texts.contains("461kg"));
        assertTrue(texts.contains("Vitex honey"));
        assertTrue(texts.contains("Moisture under 20%"));
        // Mine: the menu, no publisher's card.
        assertTrue(shown("img_right"));
        assertFalse(shown("ll_create_user"));
        // One back press reaches the hall, so neither the form nor the search screen is left on
        // the back stack.
        driver.back();
        assertTrue(driver.current() instanceof TradeHomeActivity);
        assertTrue(driver.texts().contains("461kg"));
    }

    @Test
    public void callIsLoggedForThePublisherAndChatMarksTheRequestSeen() throws Exception {
        String seller = TestBackend.login("13900000481");
        // The unit is box, so the row's text, and the text the test taps, is "481box".
        long id = publish(seller, "20004", "2000401", "481", "box");

        openHall("13900000482");
        driver.tap("481box");
        driver.waitMs(1000);
        assertTrue(shown("ll_bubble"));
        driver.tap("btn_create_call");
        driver.waitMs(500);
        // The consultation list is read as the seller for this request's id. It must name the
        // caller 蜂友0482 with messageType 2.
        String asked = TestBackend.post("/fc-trade/mobile/hall/purchase/consultation-user/list", seller, "buyInfoId", "" + id);
        assertTrue(asked, asked.contains("\"userName\":\"蜂友0482\"") && asked.contains("\"messageType\":2"));

        // Chat opens the chat screen with the publisher and hides the bubble from now on.
        driver.tap("btn_send");
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof FragmentHolderActivity);
        // Two back presses leave the chat and then the detail; reopening the row then shows that
        // the bubble stays hidden across visits.
        driver.back();
        driver.back();
        driver.tap("481box");
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof PurchaseDetailActivity);
        assertFalse(shown("ll_bubble"));
    }

    @Test
    public void myRequestListsWhoAskedAndItsMenuEditsIt() throws Exception {
        String buyer = TestBackend.login("13900000471");
        // Complete, as the app's form publishes it: the edit form saves only a complete request.
        long id = publish(buyer, "20003", "2000301", "471", "kg", "purity", "90", "otherRequirement", "Dry");
        // A second user (…472) adds a consultation of type 1 through the backend, so the owner's
        // page has an inquirer to list.
        TestBackend.post("/fc-trade/mobile/hall/purchase/consultation-user/add", TestBackend.login("13900000472"),
                "buyInfoId", "" + id, "type", "1");

        // The hall is opened as the publisher (…471), so the request appears under their own
        // purchase orders.
        openHall("13900000471");
        driver.tap("img_order_list");
        driver.waitMs(500);
        assertTrue(driver.current() instanceof MineOrderActivity);
        driver.tap(driver.app().getString(R.string.purchase_order_str));
        driver.waitMs(500);
        driver.tap("471kg");
        driver.waitMs(1000);
        List<String> texts = driver.texts();
        assertTrue(texts.contains(driver.app().getString(R.string.trade_inquiry_str)));
        assertTrue(texts.contains("蜂友0472"));

        driver.tap("img_right");
        driver.tap(driver.app().getString(R.string.edit_str));
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof EditPurchaseRequestActivity);
        // The whole quantity selected and typed over.
        EditText quantity = (EditText) driver.find("et_purchase_num");
        // Replacing the range from 0 to the text's length overwrites the whole field. The
        // assertion guards against the new digits being appended to the old ones instead.
        quantity.getText().replace(0, quantity.length(), "473");
        assertEquals("473", quantity.getText().toString());
        driver.tap("publish");
        driver.waitMs(1000);
        // Saved: the request's page shows the new quantity, and so does the backend.
        assertTrue(driver.current() instanceof PurchaseDetailActivity);
        assertTrue(driver.texts().contains("473kg"));
        // The backend detail confirms the edit was saved on the server, not just shown on the
        // page.
        String detail = TestBackend.post(INFO + "detail", buyer, "id", "" + id);
        assertTrue(detail, detail.contains("\"buyQuantity\":473"));
    }

    @Test
    public void takenOffPutBackOnlyWhenOffThenDeleted() throws Exception {
        String buyer = TestBackend.login("13900000491");
        long id = publish(buyer, "20001", "2000102", "491", "kg");

        openHall("13900000491");
        driver.tap("img_order_list");
        driver.waitMs(500);
        driver.tap(driver.app().getString(R.string.purchase_order_str));
        driver.waitMs(500);
        driver.tap("tv_outsold");
        driver.waitMs(500);
        // The take-off confirm button stays disabled until a reason is picked.
        assertFalse(driver.find("btn_operate").isEnabled());
        driver.tap("Bought elsewhere");
        driver.tap("btn_operate");
        driver.waitMs(500);
        assertTrue(driver.current() instanceof MineOrderActivity);
        assertTrue(driver.texts().contains(driver.app().getString(R.string.already_out_sold_str)));
        String hall = TestBackend.post(INFO + "home-list", buyer, "pn", "1", "ps", "100");
        // The trailing comma makes the match exact: for id 49, "\"id\":49," does not match a
        // listing of id 491.
        assertFalse(hall, hall.contains("\"id\":" + id + ","));

        driver.tap("tv_republish");
        driver.tap(driver.app().getString(R.string.confirm_str));
        driver.waitMs(500);
        // Confirming republish brings back the take-off action, so the request is on sale again.
        assertTrue(shown("tv_outsold"));
        // Only a request that is off the shelves can be put back.
        String again = TestBackend.post(INFO + "on-shelves", buyer, "id", "" + id);
        assertTrue(again, again.contains("\"code\":\"10100005\""));

        driver.tap("tv_outsold");
        driver.waitMs(500);
        driver.tap("No longer needed");
        driver.tap("btn_operate");
        driver.waitMs(500);
        driver.tap("tv_delete");
        driver.tap(driver.app().getString(R.string.delete_str));
        driver.waitMs(500);
        assertFalse(driver.texts().contains("491kg"));
        // After the delete, the backend detail for the same id answers with code 10100003, and the
        // order list no longer shows 491kg.
        String gone = TestBackend.post(INFO + "detail", buyer, "id", "" + id);
        assertTrue(gone, gone.contains("\"code\":\"10100003\""));
    }

    @Test
    public void tradeSwitchOffHidesTheHallAndItsEntryCheckTurnsAway() throws Exception {
        // The phone logs in before the admin call, which sends no token (null) and names the user
        // only by phone.
        TestBackend.login("13900000401");
        TestBackend.post("/admin/trade-open", null, "phone", "13900000401", "open", "false");
        WeatherHomeActivity home = driver.logIn("13900000401");
        // With trade off, the home menu has no trade entry, while the shake-apply entry is
        // present.
        assertFalse(driver.texts().contains(home.getString(R.string.menu_trade_str)));
        assertTrue(driver.texts().contains(home.getString(R.string.menu_shake_apply_str)));

        // Starting the hall directly skips the missing menu entry, so this checks the screen's own
        // entry check. It does not open the hall and raises the trade_not_open_str toast.
        TradeHomeActivity.startMe(home);
        driver.waitMs(1000);
        assertFalse(driver.current() instanceof TradeHomeActivity);
        assertEquals(home.getString(R.string.trade_not_open_str), driver.newToasts().get(0));
    }
}
