package com.dortelix.chaseflower;

import android.widget.TextView;

import com.dortelix.chaseflower.ui.shakeapply.activity.EditBillInfoActivity;
import com.dortelix.chaseflower.ui.returnorder.activity.ReturnOrderDetailActivity;
import com.dortelix.chaseflower.ui.returnorder.activity.ReturnOrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 72-85: goods and return orders, cooperation and honey recovery, cancelling an extraction
 * application, the invoice info.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    private final AppDriver driver = new AppDriver();
    private Backend backend;

    @Before
    public void backend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void closeScreens() {
        while (driver.current() != null) {
            driver.current().finish();
            driver.settle(50);
        }
    }

    private String s(int id, Object... args) {
        return driver.app().getString(id, args);
    }

    @Test
    public void returnOrdersByStatusAndOneOpened() throws Exception {
        String phone = "13900001301";
        TestBackend.login(phone);
        TestBackend.post("/admin/product", null, "phone", phone, "weight", "200", "price", "2000");
        String waiting = id(TestBackend.post("/admin/return-order", null, "phone", phone, "status", "10"));
        String done = id(TestBackend.post("/admin/return-order", null, "phone", phone, "status", "40"));
        driver.logIn(phone);
        ReturnOrderListActivity.Companion.startMe(driver.current());
        driver.settle(1500);
        // It opens on the "waiting" tab: only the order waiting for the seller.
        assertTrue(driver.texts().contains(s(R.string.return_order_no_info, String.format("TH%06d", Long.parseLong(waiting)))));
        assertFalse(driver.texts().contains(s(R.string.return_order_no_info, String.format("TH%06d", Long.parseLong(done)))));
        driver.tap(s(R.string.finish_status));
        driver.settle(1000);
        assertTrue(driver.texts().contains(s(R.string.return_order_no_info, String.format("TH%06d", Long.parseLong(done)))));
        driver.tap(s(R.string.all_status));
        driver.settle(1000);
        driver.tap(s(R.string.return_order_no_info, String.format("TH%06d", Long.parseLong(waiting))));
        driver.settle(1000);
        assertTrue(driver.current() instanceof ReturnOrderDetailActivity);
        // 100 kg returned at 20.00 a kg: the refund, and the agreement to confirm while it waits.
        assertTrue(driver.texts().contains(s(R.string.return_money_info_str, "2000.00")));
        assertTrue(driver.find("btn_operate").isShown());
    }

    @Test
    public void invoiceInfoIsSupplementedAndAWrongIdNumberRefused() throws Exception {
        String phone = "13900001302";
        driver.logIn(phone);
        EditBillInfoActivity.Companion.startMe(driver.current());
        driver.settle(1000);
        driver.type("et_real_name", "李四");
        driver.type("et_id_card", "12345");
        driver.type("et_address", "杭州市西湖区");
        driver.tap("btn_submit");
        assertTrue(driver.current() instanceof EditBillInfoActivity);
        assertTrue(driver.newToasts().contains("身份证号格式不正确"));
        driver.type("et_id_card", "33010619900101123X");
        driver.tap("btn_submit");
        assertFalse(driver.isOpen(EditBillInfoActivity.class));
        EditBillInfoActivity.Companion.startMe(driver.current());
        driver.settle(1000);
        assertEquals("33010619900101123X", ((TextView) driver.find("et_id_card")).getText().toString());
        assertEquals("杭州市西湖区", ((TextView) driver.find("et_address")).getText().toString());
    }

    /** The id in a backend answer {"code":"0","msg":"ok","data":ID}. */
    static String id(String body) {
        return body.replaceAll(".*\"data\":(\\d+).*", "$1");
    }
}
