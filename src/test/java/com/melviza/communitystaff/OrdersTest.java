/*
 * Drives the main screen's three order lists (to receive, pending, complete) against the test
 * staff API server. It checks that each list loads its orders, reloads when the app's EventBus
 * events are posted, and shows a no-network view when the server is gone. It also walks each order
 * type through its row buttons and confirm dialogs to the statuses the server records. Rows are
 * found by address, not position: row() reads the order's addr and house fields from the server
 * and scans the laid-out children. step() and setTotal() build on row(), and act() changes orders
 * outside the screen so that posted events have something to reload.
 */
package com.melviza.communitystaff;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melviza.communitystaff.activity.MainActivity;
import com.melviza.communitystaff.fragment.OrderCompleteFragment;
import com.melviza.communitystaff.fragment.WaitPendingFragment;
import com.melviza.communitystaff.fragment.WaitReceivingFragment;
import com.melviza.communitystaff.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.net.URI;

import staffapi.StaffApiServer;

import static com.melviza.communitystaff.MainScreenTest.layout;
import static com.melviza.communitystaff.MainScreenTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Orders to grab, in hand and done: the three tabs of the main screen and the steps from their rows. */
public class OrdersTest extends AppTest {
    @Test
    public void theTabsListTheOrdersOfTheirStatusPageAndReloadOnTheEventsPostedForThem() throws IOException {
        // Account 13800000001 starts with three orders in each list, as the wait below expects.
        loginAs("13800000001");
        MainActivity main = start(MainActivity.class);
        RecyclerView receiving = list(main, WaitReceivingFragment.class), pending = list(main, WaitPendingFragment.class),
                complete = list(main, OrderCompleteFragment.class);
        // All three lists load asynchronously, so every count is awaited before anything is
        // asserted about them.
        waitFor(() -> receiving.getAdapter().getItemCount() == 3 && pending.getAdapter().getItemCount() == 3
                && complete.getAdapter().getItemCount() == 3);
        // The pending_count badge mirrors the pending list's size, 3 at this point.
        assertEquals("3", text(main, R.id.pending_count));
        for (String id : new String[]{"1007", "1008", "1009"}) {
            // Completed orders offer no action button, so the button is hidden on each of the
            // three completed rows.
            assertEquals(View.GONE, row(complete, id).findViewById(R.id.order_action).getVisibility());
        }
        // Order 1009 is a cancelled order, and its row shows that status text rather than a
        // completion text.
        assertEquals("已取消", ((TextView) row(complete, "1009").findViewById(R.id.order_status)).getText().toString());

        // The added order stays invisible until the new_order event is posted; then the receiving
        // list goes from 3 to 4.
        server.addOrder("house", "house", "新客户");
        EventBus.getDefault().post("1", "new_order");
        waitFor(() -> receiving.getAdapter().getItemCount() == 4);
        // What the detail and route screens do: change the order, then post the event of the lists it moves between.
        act("qiang", "1002");
        // After 1002 is grabbed on the server, network_connected reloads the receiving list, which
        // drops from 4 to 3.
        EventBus.getDefault().post(true, "network_connected");
        waitFor(() -> receiving.getAdapter().getItemCount() == 3);
        // receiving_success reloads the pending list, which gains 1002 and goes from 3 to 4.
        EventBus.getDefault().post(true, "receiving_success");
        waitFor(() -> pending.getAdapter().getItemCount() == 4 && row(pending, "1002") != null);
        act("startwork", "1004");
        // The pending_changed payload becomes the snackbar text, and the same event reloads the
        // list so that 1004 shows its new status.
        EventBus.getDefault().post("开始服务", "pending_changed");
        waitForSnackbar(main, "开始服务");
        waitFor(() -> "服务中".contentEquals(((TextView) row(pending, "1004").findViewById(R.id.order_status)).getText()));
        act("setprice", "1006");
        // setprice moves 1006 from pending to complete: complete goes from 3 to 4 and pending from
        // 4 back to 3.
        EventBus.getDefault().post("设定总额成功", "complete_changed");
        waitForSnackbar(main, "设定总额成功");
        waitFor(() -> complete.getAdapter().getItemCount() == 4 && pending.getAdapter().getItemCount() == 3);

        // The server now holds 3 + 8 = 11 orders to receive, but the reload stops at 10, so the
        // eleventh needs a second page.
        for (int i = 0; i < 8; i++) {
            server.addOrder("house", "house", "客户" + i);
        }
        EventBus.getDefault().post("8", "new_order");
        waitFor(() -> receiving.getAdapter().getItemCount() == 10);
        // A 300-pixel-high layout gives the list a window to scroll in; scrolling to the end then
        // loads the page with the eleventh order.
        layout(receiving, 300);
        receiving.scrollBy(0, 100000); // to the end: the next page
        waitFor(() -> receiving.getAdapter().getItemCount() == 11);
    }

    @Test
    public void withoutTheServerTheTabsSayTheNetworkFailedAndReloadWhenItIsBack() throws IOException {
        loginAs("13800000001");
        MainActivity main = start(MainActivity.class);
        RecyclerView receiving = list(main, WaitReceivingFragment.class);
        waitFor(() -> receiving.getAdapter().getItemCount() == 3
                && main.findViewById(R.id.pending_count).getVisibility() == View.VISIBLE);
        // With the server gone, switching tabs makes each list reload and fail.
        server.stop();
        click(main, R.id.pending_layout);
        click(main, R.id.wait_receiving);
        // The no_net view sits beside the list under its grandparent, not inside the list itself.
        View noNet = ((View) receiving.getParent().getParent()).findViewById(R.id.no_net);
        waitFor(() -> noNet.getVisibility() == View.VISIBLE);
        waitForSnackbar(main, main.getString(R.string.网络出了点小问题));
        // A failed load hides the pending count badge instead of showing a stale number.
        assertEquals(View.GONE, main.findViewById(R.id.pending_count).getVisibility());

        // The new server listens on the port from the staff.api property, so the app's base
        // address reaches it unchanged.
        server = StaffApiServer.start(URI.create(System.getProperty("staff.api")).getPort());
        loginAs("13800000001"); // the new server knows no token yet
        server.addOrder("house", "house", "新客户");
        // network_connected reloads the list: the three seeded orders plus the new one make 4, the
        // error view goes away and the badge reads 3 again.
        EventBus.getDefault().post(true, "network_connected");
        waitFor(() -> receiving.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals("3", text(main, R.id.pending_count));
    }

    @Test
    public void aWeixiuOrderIsGrabbedStartedFinishedAndGivenItsTotalFromItsRows() throws IOException {
        // Account 13800000002 owns the repair order 2001 used throughout this test.
        loginAs("13800000002");
        MainActivity main = start(MainActivity.class);
        RecyclerView receiving = list(main, WaitReceivingFragment.class), pending = list(main, WaitPendingFragment.class),
                complete = list(main, OrderCompleteFragment.class);
        waitFor(() -> row(receiving, "2001") != null);
        assertDetailOpens(main, row(receiving, "2001"), "2001", "HouseOrderDetailActivity");
        // Grabbing asks no question, so no dialog is confirmed.
        step(receiving, "2001", "接单", null);
        // Server statuses traced in this test: 1 after the grab, 3 after starting, 4 after
        // finishing, and 5 once the total is set.
        waitFor(() -> "1".equals(server.order("2001", "status")));
        step(pending, "2001", "开始服务", "确定要开始服务吗");
        waitForSnackbar(main, "开始服务");
        assertEquals("3", server.order("2001", "status"));
        step(pending, "2001", "完成服务", "确定已经完成服务了吗");
        waitForSnackbar(main, "完成服务");
        assertEquals("4", server.order("2001", "status"));

        // An empty amount is refused with a snackbar and leaves the status at 4.
        setTotal(pending, "2001", "");
        waitForSnackbar(main, "请输入正确的金额");
        assertEquals("4", server.order("2001", "status"));
        setTotal(pending, "2001", "150");
        waitForSnackbar(main, "设定总额成功");
        assertEquals("5", server.order("2001", "status"));
        // The entered 150 is stored with two decimals, as 150.00.
        assertEquals("150.00", server.order("2001", "jiesuan_price"));
        waitFor(() -> row(complete, "2001") != null && row(pending, "2001") == null);
        // With 2001 moved to the complete list, the pending badge drops to 1.
        assertEquals("1", text(main, R.id.pending_count));
    }

    @Test
    public void paotuiOrdersOfEachTypeGoThroughTheirStepsFromTheRows() throws IOException {
        loginAs("13800000003");
        MainActivity main = start(MainActivity.class);
        RecyclerView receiving = list(main, WaitReceivingFragment.class), pending = list(main, WaitPendingFragment.class),
                complete = list(main, OrderCompleteFragment.class);
        String[][] orders = { // order, start button and question, finish button and question, status when finished, detail
                {"3001", "已购买", "确定已经购买了吗", "已送达", "确定已经送达了吗", "4", "MaiOrderDetailActivity"},
                {"3003", "已取件", "确定已经取件了吗", "已送达", "确定已经送达了吗", "8", "SongOrderDetailActivity"},
                {"3004", "开始服务", "确定要开始服务吗", "完成服务", "确定已经完成服务了吗", "8", "PaotuiOrderDetailActivity"},
                {"3005", "开始配送", "确定开始配送了吗", "已送达", "确定已经送达了吗", "8", "WaimaiOrderDetailActivity"}};
        // Each order is grabbed (status 1), started (3) and finished. Only 3001 ends at 4; the
        // others end at 8, so only 3001 still offers the total step.
        for (String[] o : orders) {
            waitFor(() -> row(receiving, o[0]) != null);
            assertDetailOpens(main, row(receiving, o[0]), o[0], o[6]);
            step(receiving, o[0], "接单", null);
            waitFor(() -> "1".equals(server.order(o[0], "status")));
            step(pending, o[0], o[1], o[2]);
            waitFor(() -> "3".equals(server.order(o[0], "status")));
            step(pending, o[0], o[3], o[4]);
            waitFor(() -> o[5].equals(server.order(o[0], "status")));
        }
        // 3001 is the only order left at status 4, and setting its total moves it to 5.
        setTotal(pending, "3001", "35.5");
        waitFor(() -> "5".equals(server.order("3001", "status")));
        // The expected 7 and 2 include this account's seeded orders as well as the four walked
        // through above.
        waitFor(() -> complete.getAdapter().getItemCount() == 7 && pending.getAdapter().getItemCount() == 2);
    }

    /** A click on the row (not its button) opens the detail screen of the order's type. */
    private static void assertDetailOpens(MainActivity main, View row, String orderId, String screen) {
        row.performClick();
        // The click's intent must name the detail screen for this order's type and carry the id in
        // the order_id extra.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.melviza.communitystaff.activity." + screen, detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("order_id"));
    }

    /** An order action straight at the server, as another screen of the app sends it. */
    private void act(String action, String orderId) throws IOException {
        // Every action is sent with jiesuan_price 99 next to the order id, whichever action it is.
        String body = "{\"order_id\":\"" + orderId + "\",\"jiesuan_price\":\"99\"}";
        // The request runs synchronously, and an error field of "0" is what this test counts as
        // success.
        assertEquals("0", HttpUtils.requestData("staff/house/order/" + action, body).execute().body().error);
    }

    /** Waits for the order's row to offer this button, clicks it and confirms the question it asks (if any). */
    private void step(RecyclerView list, String orderId, String button, String question) {
        // Both the row and its button label are awaited, because the label changes only after the
        // status update reaches the list.
        waitFor(() -> row(list, orderId) != null
                && button.contentEquals(((TextView) row(list, orderId).findViewById(R.id.order_action)).getText()));
        row(list, orderId).findViewById(R.id.order_action).performClick();
        // A null question means the click opens no confirm dialog, as for the grab and for the
        // button that setTotal handles itself.
        if (question != null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(question, ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
            dialog.findViewById(R.id.dialog_confirm).performClick();
        }
    }

    /**
     * Opens the total dialog through the row button, types the amount (the empty string too, so
     * validation can be tested) and confirms it.
     */
    private void setTotal(RecyclerView list, String orderId, String total) {
        step(list, orderId, "设定总额", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_money)).setText(total);
        dialog.findViewById(R.id.dialog_confirm).performClick();
    }

    /** The row of this order in the list (known by its address), or null. */
    private View row(RecyclerView list, String orderId) {
        // The row text in order_to_addr is the addr field followed by the house field. When two
        // orders share an address, the first matching child is returned.
        String addr = server.order(orderId, "addr") + server.order(orderId, "house");
        // A 4000-pixel-high layout makes every row a child; a RecyclerView only creates views for
        // visible rows, so a short layout would hide rows further down.
        layout(list, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (addr.contentEquals(((TextView) row.findViewById(R.id.order_to_addr)).getText())) {
                return row;
            }
        }
        return null;
    }
}
