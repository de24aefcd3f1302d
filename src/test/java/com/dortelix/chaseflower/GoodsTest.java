/*
 * Robolectric tests that seed records through TestBackend, log a phone in with AppDriver, then
 * walk the goods, return-order, invoice, cooperation, honey-recovery and extraction-cancel screens
 * and assert on visible texts, the current activity and toasts. Seeding goes through "/admin/..."
 * posts keyed by phone, or through the mobile API with a token from TestBackend.login, before
 * driver.logIn opens the app as that user. Every test uses a distinct phone number. Expected texts
 * are built from string resources through s(). The pickPhoto helper fills photo slots from the
 * album, and id() pulls a record id out of a backend answer.
 */
package com.dortelix.chaseflower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortelix.chaseflower.ui.applyjoin.activity.ApplyDetailActivity;
import com.dortelix.chaseflower.ui.applyjoin.activity.ApplyJoinCancleActivity;
import com.dortelix.chaseflower.ui.applyjoin.activity.ApplyJoinHomeActivity;
import com.dortelix.chaseflower.ui.applyjoin.activity.ApplyJoinMapActivity;
import com.dortelix.chaseflower.ui.applyjoin.activity.HoneyRecycleActivity;
import com.dortelix.chaseflower.ui.applyjoin.activity.RecycleApplyDetailActivity;
import com.dortelix.chaseflower.ui.applyjoin.activity.RipeJoinActivity;
import com.dortelix.chaseflower.ui.good.activity.GoodDetailActivity;
import com.dortelix.chaseflower.ui.good.activity.GoodListActivity;
import com.dortelix.chaseflower.ui.set.activity.BindBankActivity;
import com.dortelix.chaseflower.ui.set.activity.BindIdCardActivity;

import com.dortelix.chaseflower.ui.shakeapply.activity.EditBillInfoActivity;
import com.dortelix.chaseflower.ui.shakeapply.activity.ShakeApplyActivity;
import com.dortelix.chaseflower.ui.shakeapply.activity.ShakeCancelActivity;
import com.dortelix.farm.jsbridge.webview.BridgeWebView;
import com.dortelix.chaseflower.ui.returnorder.activity.ReturnOrderDetailActivity;
import com.dortelix.chaseflower.ui.returnorder.activity.ReturnOrderListActivity;

import com.mobile.farm.photopicker.ImageChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Goods and return orders, cooperation and honey recovery, cancelling an extraction
 * application, the invoice info.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        // The returned backend is discarded here; only the call before each test matters, ahead of
        // the static TestBackend calls in the test bodies.
        TestBackend.get();
    }

    @After
    public void closeScreens() {
        // Runs after every test, pass or fail, so no screen from one test is left behind for the
        // next.
        driver.closeAll();
    }

    /**
     * Formats a string resource with its arguments, so the asserts follow the resource wording
     * rather than literal text.
     */
    private String s(int id, Object... args) {
        return driver.app().getString(id, args);
    }

    @Test
    public void goodsNarrowedByStatusAndOneOpenedWithItsBuyer() throws Exception {
        String phone = "13900001304";
        TestBackend.login(phone);
        // The two goods differ in status (20 and 30) and in weight (320 and 280); the weight is
        // what identifies each one on screen below.
        TestBackend.post("/admin/product", null, "phone", phone, "status", "20", "weight", "320", "price", "1800");
        TestBackend.post("/admin/product", null, "phone", phone, "status", "30", "weight", "280", "price", "2200");
        driver.logIn(phone);
        GoodListActivity.Companion.startMe(driver.current());
        // Waits for the list to load before its texts are read.
        driver.settle(1500);
        // Both goods, each under its purchase day with the day's weight.
        assertTrue(driver.texts().contains(s(R.string.good_weight_desc, "320")));
        // The weight 320 must show both in the good's own line and under its purchase day.
        assertTrue(driver.texts().contains(s(R.string.order_weight_str, "320")));
        assertTrue(driver.texts().contains(s(R.string.order_weight_str, "280")));
        // The status filter: only the settled one stays.
        driver.tap("ll_status");
        driver.settle(1000);
        // The filter option is tapped by its label text, then confirmed.
        driver.tap("已结算");
        driver.tap("btn_confirm");
        driver.settle(1500);
        assertFalse(driver.texts().contains(s(R.string.order_weight_str, "320")));
        assertTrue(driver.texts().contains(s(R.string.order_weight_str, "280")));
        // Tapping the row by its weight text opens that good's detail, which must show the buyer's
        // name and phone.
        driver.tap(s(R.string.order_weight_str, "280"));
        driver.settle(1000);
        assertTrue(driver.current() instanceof GoodDetailActivity);
        assertTrue(driver.texts().contains("王经理"));
        assertTrue(driver.texts().contains("4008001234"));
    }

    @Test
    public void returnOrdersByStatusAndOneOpened() throws Exception {
        String phone = "13900001301";
        TestBackend.login(phone);
        // The good's price 2000 is what the refund of 2000.00 asserted on the detail screen
        // depends on.
        TestBackend.post("/admin/product", null, "phone", phone, "weight", "200", "price", "2000");
        // Status 10 is the order the waiting tab shows and status 40 the one the finished tab
        // shows; id() keeps only each order's numeric id.
        String waiting = id(TestBackend.post("/admin/return-order", null, "phone", phone, "status", "10"));
        String done = id(TestBackend.post("/admin/return-order", null, "phone", phone, "status", "40"));
        driver.logIn(phone);
        ReturnOrderListActivity.Companion.startMe(driver.current());
        driver.settle(1500);
        // It opens on the "waiting" tab: only the order waiting for the seller.
        assertTrue(driver.texts().contains(s(R.string.return_order_no_info, String.format("TH%06d", Long.parseLong(waiting)))));
        assertFalse(driver.texts().contains(s(R.string.return_order_no_info, String.format("TH%06d", Long.parseLong(done)))));
        // The finished tab shows the status-40 order.
        driver.tap(s(R.string.finish_status));
        driver.settle(1000);
        assertTrue(driver.texts().contains(s(R.string.return_order_no_info, String.format("TH%06d", Long.parseLong(done)))));
        // The all tab is opened first because the finished tab does not list the waiting order
        // that is tapped next.
        driver.tap(s(R.string.all_status));
        driver.settle(1000);
        driver.tap(s(R.string.return_order_no_info, String.format("TH%06d", Long.parseLong(waiting))));
        driver.settle(1000);
        assertTrue(driver.current() instanceof ReturnOrderDetailActivity);
        // 100 kg returned at 20.00 a kg: the refund, and the agreement to confirm while it waits.
        assertTrue(driver.texts().contains(s(R.string.return_money_info_str, "2000.00")));
        // The operate button must be visible while the order still waits.
        assertTrue(driver.find("btn_operate").isShown());
    }

    @Test
    public void invoiceInfoIsSupplementedAndAWrongIdNumberRefused() throws Exception {
        String phone = "13900001302";
        // The account is only logged in, with nothing seeded, so the form starts empty.
        driver.logIn(phone);
        EditBillInfoActivity.Companion.startMe(driver.current());
        driver.settle(1000);
        driver.type("et_real_name", "李四");
        // "12345" is too short for an ID number; submit must leave the form open with the format
        // toast.
        driver.type("et_id_card", "12345");
        driver.type("et_address", "杭州市西湖区");
        driver.tap("btn_submit");
        assertTrue(driver.current() instanceof EditBillInfoActivity);
        assertTrue(driver.newToasts().contains("身份证号格式不正确"));
        // An 18-character number ending in X is accepted and the form closes.
        driver.type("et_id_card", "33010619900101123X");
        driver.tap("btn_submit");
        assertFalse(driver.isOpen(EditBillInfoActivity.class));
        // Reopening the form proves the submitted values were stored: they come back prefilled.
        EditBillInfoActivity.Companion.startMe(driver.current());
        driver.settle(1000);
        assertEquals("33010619900101123X", ((TextView) driver.find("et_id_card")).getText().toString());
        assertEquals("杭州市西湖区", ((TextView) driver.find("et_address")).getText().toString());
    }

    @Test
    public void recoveryAsksForTheCardsFirstThenIsAppliedSeenAndCancelled() throws Exception {
        String phone = "13900001303";
        // The token is needed for the mobile cooperation endpoint, which, unlike the admin ones,
        // is called as the user.
        String token = TestBackend.login(phone);
        TestBackend.post("/fc-bee/mobile/friend/cooperation/add", token, "type", "1001", "hiveNum", "30",
                "province", "330000", "city", "330100", "county", "330106", "address", "西湖蜂场");
        // Status 20 with a grant of 30 hives is what makes the cooperation home show the "30, 30"
        // line asserted below.
        TestBackend.post("/admin/cooperation", null, "phone", phone, "status", "20", "grantNum", "30");
        // card.png is the file name pickPhoto later looks for in the album list.
        driver.picture("card.png");
        driver.logIn(phone);
        driver.tap(s(R.string.menu_cooperation_str));
        driver.settle(1000);
        assertTrue(driver.current() instanceof ApplyJoinHomeActivity);
        assertTrue(driver.texts().contains(s(R.string.apply_format_str, "30", "30")));
        // No ID card: the tap asks to bind it and leads to the ID card form; then the bank card.
        driver.tap(s(R.string.apply_return_desc));
        assertTrue(driver.texts().contains(s(R.string.tip_finish_info_str)));
        driver.tap(s(R.string.imdiatly_write_str));
        assertTrue(driver.current() instanceof BindIdCardActivity);
        driver.type("ev_user_name", "Zhang San");
        driver.type("ev_idcard", "11010519491231002X");
        // Two picks fill two photo slots, because each pick takes the next empty slot.
        pickPhoto("card.png");
        pickPhoto("card.png");
        driver.tap("tv_confirm");
        assertTrue(driver.current() instanceof ApplyJoinHomeActivity);
        driver.tap(s(R.string.apply_return_desc));
        // With the ID card bound, the same tap now asks for the bank card.
        assertTrue(driver.texts().contains(s(R.string.tip_finish_bankinfo_str)));
        driver.tap(s(R.string.imdiatly_write_str));
        assertTrue(driver.current() instanceof BindBankActivity);
        driver.type("ev_bank_name", "Zhang San");
        driver.type("ev_bank_number", "6222020200112233445");
        driver.type("ev_native_bank", "ICBC");
        driver.type("ev_sub_bank", "Xihu branch");
        pickPhoto("card.png");
        pickPhoto("card.png");
        driver.tap("tv_confirm");

        // Both cards bound: the recovery form opens.
        driver.tap(s(R.string.apply_return_desc));
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof HoneyRecycleActivity);
        // Picks a bee-farm status and confirms it before the hive count is typed.
        driver.tap("ll_beefarm_status");
        driver.tap("tv_confirm");
        driver.type("ed_hive", "12");
        driver.tap("tv_recycle_time");
        // "OK" accepts the date picker's preset date.
        driver.tap("OK");
        pickPhoto("card.png");
        // Commit must be enabled once status, hive count, date and photo are all filled.
        assertTrue(driver.find("tv_commit").isEnabled());
        driver.tap("tv_commit");
        driver.settle(1000);
        assertTrue(driver.current() instanceof ApplyJoinHomeActivity);
        // After committing, the home shows the already-recycled text in place of the apply entry.
        assertTrue(driver.texts().contains(s(R.string.already_recycle_str)));

        // The recovery among my applications, its detail, and cancelling it.
        driver.tap(s(R.string.apply_my_str));
        driver.settle(1000);
        driver.tap("蜂蜜回收");
        driver.settle(1000);
        assertTrue(driver.current() instanceof RecycleApplyDetailActivity);
        // The detail shows the 12 hives typed on the form.
        assertTrue(driver.texts().contains(s(R.string.box_num_format, 12)));
        // The title's right action starts the cancel; the confirm dialog then has to be accepted.
        driver.tap("tv_title_right");
        driver.tap(s(R.string.confirm));
        driver.settle(1000);
        assertTrue(driver.texts().contains(s(R.string.status_cancel_apply)));
        // Two backs return to the weather home so the cooperation menu can be entered afresh.
        driver.back();
        driver.back();
        driver.tap(s(R.string.menu_cooperation_str));
        driver.settle(1000);
        // After the cancel, the apply entry is offered again.
        assertTrue(driver.texts().contains(s(R.string.apply_return_desc)));
    }

    @Test
    public void applicationIsMadeSeenAndCancelledAndACancelledOneCannotBeCancelledAgain() throws Exception {
        String phone = "13900001305";
        driver.logIn(phone);
        driver.tap(s(R.string.menu_cooperation_str));
        driver.settle(1000);
        // The cooperation type is tapped by its shown name.
        driver.tap("Hive share cooperation");
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof RipeJoinActivity);
        driver.tap("ll_beefarm_count");
        // 20 hives and the 6.8 m truck are chosen in the count dialog, and both reappear on the
        // detail.
        driver.type("mCount", "20");
        driver.tap("6.8 m");
        driver.tap("mTvCommit");
        driver.tap("tv_nectat_source");
        driver.waitMs(500);
        driver.tap("Rape");
        driver.tap(s(R.string.confirm));
        driver.tap("tv_start_time");
        driver.tap("OK");
        driver.tap("tv_end_time");
        driver.tap("OK");
        driver.tap("tv_commit");
        driver.waitMs(1000);
        // The new application's detail opens: pending, 20 hives, the nectar and truck chosen.
        assertTrue(driver.current() instanceof ApplyDetailActivity);
        // The application id is read from the detail's intent; getLongExtra gives 0 when the extra
        // is absent.
        long applyId = driver.current().getIntent().getLongExtra("id", 0);
        assertTrue(driver.texts().contains(s(R.string.wait_confirm_beehive_desc)));
        assertTrue(driver.texts().contains(s(R.string.farm_bee_number_str, 20)));
        assertTrue(driver.texts().contains("Rape"));
        assertTrue(driver.texts().contains("6.8 m"));

        driver.tap("tv_title_right");
        assertTrue(driver.current() instanceof ApplyJoinCancleActivity);
        // Cancel stays disabled until a reason is chosen.
        assertFalse(driver.find("tv_operate_view").isEnabled());
        driver.tap("Flowering changed");
        driver.tap("tv_operate_view");
        driver.tap(s(R.string.confirm));
        driver.settle(1000);
        assertTrue(driver.current() instanceof ApplyDetailActivity);
        // The detail shows the chosen reason inside the cancel text.
        assertTrue(driver.texts().contains(s(R.string.apply_cancel_desc, "Flowering changed")));
        // Once cancelled, the detail offers no cancel action, so find returns null.
        assertNull(driver.find("tv_title_right"));

        // Cancelling the cancelled application again: the backend refuses and the screen stays.
        ApplyJoinCancleActivity.Companion.startMe(driver.current(), applyId);
        driver.settle(1000);
        driver.newToasts();
        driver.tap("No longer interested");
        driver.tap("tv_operate_view");
        driver.tap(s(R.string.confirm));
        driver.settle(1000);
        // A refused cancel keeps the cancel screen open and shows no success toast.
        assertTrue(driver.current() instanceof ApplyJoinCancleActivity);
        assertFalse(driver.newToasts().contains(s(R.string.cancel_success_str)));
    }

    @Test
    public void applyingFromTheMapOpensTheApplicationWithItsHives() throws Exception {
        driver.logIn("13900001309");
        // The map screen is opened directly with a type id, skipping the cooperation home.
        ApplyJoinMapActivity.Companion.startMe(driver.current(), "1001");
        driver.waitMs(2000);
        // The 35 hives typed here must reappear on the opened application's detail.
        driver.type("ed_count", "35");
        driver.tap("tv_commit");
        driver.waitMs(1000);
        assertTrue(driver.current() instanceof ApplyDetailActivity);
        assertTrue(driver.texts().contains(s(R.string.farm_bee_number_str, 35)));
    }

    @Test
    public void thePageCancelsAnExtractionApplicationThroughTheBridgeAndIsAnswered() throws Exception {
        String phone = "13900001306";
        TestBackend.login(phone);
        // Seeds an extraction application for this phone and keeps its id for the cancel route.
        String applyId = id(TestBackend.post("/admin/extract-apply", null, "phone", phone));
        driver.logIn(phone);
        driver.tap(s(R.string.menu_shake_apply_str));
        driver.settle(500);
        assertTrue(driver.current() instanceof ShakeApplyActivity);
        // The form page asks the app, through the bridge, to open the cancel screen.
        BridgeWebView web = driver.current().findViewById(R.id.simple_web_view);
        // Calls the bridge's "route" handler as the page would, with a router URI carrying the
        // application id and "onRoute" as the callback name.
        web.new JsReceiver().callHandler("route", "wm_router://page/cancelApplyHoney?applyId=" + applyId, "onRoute");
        driver.settle(1000);
        assertTrue(driver.current() instanceof ShakeCancelActivity);
        // Sure stays disabled until a reason is tapped.
        assertFalse(driver.find("btn_sure").isEnabled());
        driver.tap("No extraction now");
        driver.tap("btn_sure");
        driver.settle(1000);
        // A successful cancel returns to the form page with the success toast.
        assertTrue(driver.current() instanceof ShakeApplyActivity);
        assertTrue(driver.newToasts().contains(s(R.string.cancel_success_str)));

        // A second cancel of the same application is refused.
        web.new JsReceiver().callHandler("route", "wm_router://page/cancelApplyHoney?applyId=" + applyId, "onRoute");
        driver.settle(1000);
        driver.tap("No extraction now");
        driver.tap("btn_sure");
        driver.settle(1000);
        assertTrue(driver.current() instanceof ShakeCancelActivity);
    }

    /** Fills the next empty photo slot of the current screen from the album; it uploads. */
    private void pickPhoto(String name) {
        // Clicks the add button of the first slot showing one; when no slot shows it, nothing is
        // clicked and the taps below act on whatever screen is current.
        RecyclerView slots = driver.current().findViewById(R.id.recycler_view);
        for (int i = 0; i < slots.getChildCount(); i++) {
            View add = slots.getChildAt(i).findViewById(R.id.btn_add);
            if (add.isShown()) {
                add.performClick();
                break;
            }
        }
        driver.settle(300);
        // The album is chosen from the photo source options.
        driver.tap("btn_gallery");
        // Finds the album row by its file name and clicks it through its ListView, at the row's
        // own position.
        View row = driver.find(name);
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        driver.settle(300);
        // Still on the chooser means multi-select mode, where the choice has to be confirmed with
        // the "Done (" button whose text carries a count.
        if (driver.current() instanceof ImageChooseActivity) {
            // Choosing several at once: confirm the choice.
            for (String text : driver.texts()) {
                if (text.startsWith("Done (")) {
                    driver.tap(text);
                    break;
                }
            }
        }
        // Gives the upload time to finish before the next step.
        driver.waitMs(1000);
    }

    /** The id in a backend answer {"code":"0","msg":"ok","data":ID}. */
    static String id(String body) {
        // The greedy match keeps only the digits after "data":, so
        // {"code":"0","msg":"ok","data":57} gives "57"; a body without a numeric data field comes
        // back unchanged.
        return body.replaceAll(".*\"data\":(\\d+).*", "$1");
    }
}
