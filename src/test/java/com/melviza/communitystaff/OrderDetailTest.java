/*
 * Tests the five order detail screens and supplies helpers that LookPathTest also uses. detail
 * starts a screen with an order_id extra and waits until the screen shows that id. lookPath clicks
 * the route button and checks that the started intent carries the same id. route starts that
 * intent's activity class through all of setup. cancel opens the title button's dialog and, when
 * given a note, picks the reason button and types the note before pressing cancel. The tests cover
 * each screen's fields, photos and route class, the buy order's three steps on its own screen, and
 * cancelling first without a reason and then with one.
 */
package com.melviza.communitystaff;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melviza.communitystaff.activity.HouseLookPathActivity;
import com.melviza.communitystaff.activity.HouseOrderDetailActivity;
import com.melviza.communitystaff.activity.LookImageActivity;
import com.melviza.communitystaff.activity.MaiLookPathActivity;
import com.melviza.communitystaff.activity.MaiOrderDetailActivity;
import com.melviza.communitystaff.activity.PaotuiLookPathActivity;
import com.melviza.communitystaff.activity.PaotuiOrderDetailActivity;
import com.melviza.communitystaff.activity.SongLookPathActivity;
import com.melviza.communitystaff.activity.SongOrderDetailActivity;
import com.melviza.communitystaff.activity.WaimaiLookPathActivity;
import com.melviza.communitystaff.activity.WaimaiOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail screens: the order, its photos, the way to its route, cancelling, and the buy order's steps. */
public class OrderDetailTest extends AppTest {
    /** The detail screen of this type for the order, once it shows the order. */
    static Activity detail(Class<? extends Activity> type, String orderId) {
        // The explicit intent is built on the application context with only order_id as extra, so
        // each detail screen must load everything else itself.
        Activity a = start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order_id", orderId));
        waitFor(() -> text(a, R.id.order_id).equals(orderId));
        return a;
    }

    /** Clicks "route" on the detail screen and starts the route screen it asks for. */
    static Activity route(Activity detail) {
        Intent i = lookPath(detail);
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // route screen begins its work as if shown.
        return Robolectric.buildActivity(routeType(i), i).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> routeType(Intent i) {
        try {
            // The route class is loaded from the intent's component name; a name with no class
            // fails the test as an AssertionError instead of a checked exception.
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog on show. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // With no dialog at all, getLatestDialog returns null and this line throws; a dialog that
        // was already dismissed fails the assertion.
        assertTrue(d.isShowing());
        return d;
    }

    static void press(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller goes on.
        shadowOf(getMainLooper()).idle();
    }

    /** Cancels the order from the screen's title button, with this reason picked (none when null). */
    static void cancel(Activity a, String note) {
        click(a, R.id.title_right);
        Dialog d = dialog();
        if (note != null) {
            // The reason button is pressed before the note is typed; with a null note neither
            // happens, so the cancel is sent without a reason.
            press(d, R.id.youshi);
            ((EditText) d.findViewById(R.id.note)).setText(note);
        }
        press(d, R.id.cancel);
    }

    @Test
    public void eachDetailScreenShowsItsOrderItsPhotosAndOpensItsRoute() throws Exception {
        loginAs("13800000002");
        Activity weixiu = detail(HouseOrderDetailActivity.class, "2001");
        assertEquals("家电维修 待接单 赵先生 蜀山区长江西路120号7栋302 ￥150.00", texts(weixiu, R.id.order_type));
        photos(weixiu, 1, 2);
        assertEquals(HouseLookPathActivity.class, routeType(lookPath(weixiu)));

        loginAs("13800000003");
        Activity paotui = detail(PaotuiOrderDetailActivity.class, "3004");
        assertEquals("跑腿 待接单 陶先生 蜀山区省立医院南区门诊大厅 ￥20.00", texts(paotui, R.id.order_type));
        assertEquals(PaotuiLookPathActivity.class, routeType(lookPath(paotui)));
        Activity song = detail(SongOrderDetailActivity.class, "3003");
        assertEquals("帮我送 待接单 金女士 包河区马鞍山路260号2栋808 ￥12.00", texts(song, R.id.order_type));
        assertEquals("魏先生 蜀山区黄山路80号12栋门岗", text(song, R.id.from_name) + " " + text(song, R.id.from_address));
        assertEquals(SongLookPathActivity.class, routeType(lookPath(song)));
        Activity waimai = detail(WaimaiOrderDetailActivity.class, "3005");
        assertEquals("外卖 待接单 姜女士 庐阳区长江中路1号写字楼1605 ￥5.00", texts(waimai, R.id.order_type));
        assertEquals("美味快餐", text(waimai, R.id.from_name));
        assertEquals(2, ((LinearLayout) waimai.findViewById(R.id.products_layout)).getChildCount());
        Intent waimaiRoute = lookPath(waimai);
        assertEquals(WaimaiLookPathActivity.class, routeType(waimaiRoute));
        // For this waimai order the route intent carries staff_id "0".
        assertEquals("0", waimaiRoute.getStringExtra("staff_id"));
        Activity buy = detail(MaiOrderDetailActivity.class, "3002");
        assertEquals("帮我买 待接单 庐阳区阜南路大药房一楼", text(buy, R.id.buy_type) + " " + text(buy, R.id.order_status) + " " + text(buy, R.id.order_address));
        photos(buy, 0, 1);
        Intent buyRoute = lookPath(buy);
        assertEquals(MaiLookPathActivity.class, routeType(buyRoute));
        assertTrue(buyRoute.getBooleanExtra("is_appoint", false));
    }

    @Test
    public void theBuyOrderTakesItsStepsOnItsDetailScreen() throws Exception {
        loginAs("13800000003");
        Activity buy = detail(MaiOrderDetailActivity.class, "3002");
        // Each row: the button text before the click, the server status expected after it, and the
        // button text that must follow.
        String[][] steps = {{"接单", "1", "已购买"}, {"已购买", "3", "已送达"}, {"已送达", "4", "待设定总额"}};
        for (String[] step : steps) {
            assertEquals(step[0], text(buy, R.id.receiving));
            Dialog before = ShadowDialog.getLatestDialog();
            click(buy, R.id.receiving);
            // Only steps whose click opened a new dialog get it confirmed.
            if (ShadowDialog.getLatestDialog() != before) press(dialog(), R.id.dialog_confirm);
            waitFor(() -> step[1].equals(server.order("3002", "status")) && text(buy, R.id.receiving).equals(step[2]));
        }
        // After status 4 the detail button is disabled.
        assertFalse(buy.findViewById(R.id.receiving).isEnabled()); // the total is set on the route screen
    }

    @Test
    public void cancellingFromTheDetailScreensNeedsAReason() throws Exception {
        loginAs("13800000003");
        for (Activity a : new Activity[]{detail(WaimaiOrderDetailActivity.class, "3007"), detail(MaiOrderDetailActivity.class, "3006")}) {
            // The status is read first so the attempt without a reason can be shown to leave it
            // unchanged.
            String id = text(a, R.id.order_id), status = server.order(id, "status");
            cancel(a, null);
            waitForSnackbar(a, "取消原因不能为空");
            assertEquals(status, server.order(id, "status"));
            cancel(a, "下雨");
            waitFor(() -> text(a, R.id.order_status).equals("已取消"));
            assertEquals("-1 临时有事,下雨", server.order(id, "status") + " " + server.order(id, "reason"));
            // Once the order is cancelled, the title button is hidden, so it cannot be cancelled
            // again.
            assertEquals(View.GONE, a.findViewById(R.id.title_right).getVisibility());
        }
    }

    static String texts(Activity a, int first) {
        StringBuilder b = new StringBuilder(text(a, first));
        // The texts are joined with single spaces after the first view's text, giving e.g. "家电维修
        // 待接单 赵先生 … ￥150.00" for order 2001.
        for (int id : new int[]{R.id.order_status, R.id.to_user_name, R.id.to_order_address, R.id.money}) {
            b.append(' ').append(text(a, id));
        }
        return b.toString();
    }

    static Intent lookPath(Activity detail) {
        click(detail, R.id.look_path);
        Intent i = nextStarted(detail);
        assertEquals(text(detail, R.id.order_id), i.getStringExtra("order_id"));
        return i;
    }

    /** Clicking a photo shows all the order's photos, from that one. */
    static void photos(Activity detail, int position, int count) {
        GridView pics = (GridView) detail.findViewById(R.id.pics);
        // The clicked item's view is built from the adapter, and the image screen started from it
        // must show count photos and open on that same position.
        pics.performItemClick(pics.getAdapter().getView(position, null, pics), position, 0);
        Intent i = nextStarted(detail);
        assertEquals(LookImageActivity.class.getName(), i.getComponent().getClassName());
        ViewPager pager = (ViewPager) start(LookImageActivity.class, i).findViewById(R.id.image_pager);
        assertEquals(count, pager.getAdapter().getCount());
        assertEquals(position, pager.getCurrentItem());
    }
}
