/*
 * Tests the route screens that each order detail screen opens, reusing OrderDetailTest's helpers
 * to open a detail and then its route screen. A GPS fix simulated by locateAt drives the map:
 * polylines must start at that fix and end at the order's points as converted by Utils.bd_lat_u
 * and bd_lon_u. A fix too far away must give a toast and one leg fewer. ORDERS and STEPS are
 * parallel arrays, so row i of STEPS is the step script for row i of ORDERS. step plays one script
 * entry through the route screen's bottom button and checks the new status on the server and on
 * the detail screen.
 */
package com.melviza.communitystaff;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.melviza.communitystaff.activity.HouseOrderDetailActivity;
import com.melviza.communitystaff.activity.MaiOrderDetailActivity;
import com.melviza.communitystaff.activity.PaotuiOrderDetailActivity;
import com.melviza.communitystaff.activity.SongOrderDetailActivity;
import com.melviza.communitystaff.activity.WaimaiOrderDetailActivity;
import com.melviza.communitystaff.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.melviza.communitystaff.OrderDetailTest.cancel;
import static com.melviza.communitystaff.OrderDetailTest.detail;
import static com.melviza.communitystaff.OrderDetailTest.lookPath;
import static com.melviza.communitystaff.OrderDetailTest.press;
import static com.melviza.communitystaff.OrderDetailTest.route;
import static com.melviza.communitystaff.OrderDetailTest.routeType;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The route screens opened from the order details: the ride on the map, and the order's steps. */
public class LookPathTest extends AppTest {
    /** Orders of each detail screen: who opens it, the screen, the order, where its ride legs end (o_: the pickup). */
    static final Object[][] ORDERS = {
            {"13800000001", HouseOrderDetailActivity.class, "1001", ""},
            {"13800000002", HouseOrderDetailActivity.class, "2001", ""},
            {"13800000003", PaotuiOrderDetailActivity.class, "3004", ""},
            {"13800000003", SongOrderDetailActivity.class, "3003", "o_"},
            {"13800000003", WaimaiOrderDetailActivity.class, "3005", "o_,"},
            {"13800000003", MaiOrderDetailActivity.class, "3002", "o_,"},
    };

    /** The steps of each order from its route screen: the button's word, the new status on the server, in words. */
    static final String[][] STEPS = {
            {"接单 1 待服务", "开始服务 3 服务中", "完成服务 4 待设定总额", "设定总额 5"},
            {"接单 1 待服务", "开始服务 3 服务中", "完成服务 4 待设定总额", "设定总额 5"},
            {"接单 1 待服务", "开始服务 3 服务中", "完成服务 8 已完成"},
            {"接单 1 待取件", "已取件 3 配送中", "已送达 8 已完成"},
            {"接单 1 待配送", "开始配送 3 配送中", "已送达 8 已完成"},
            {"接单 1 待购买", "已购买 3 配送中", "已送达 4 待设定总额", "设定总额 5"},
    };

    /**
     * Opens the route screen from the detail, takes its bottom button's step (confirming, or setting the total 150)
     * and hands its result back; waits for the new status on the server and on the detail screen.
     */
    void step(Activity detail, String orderId, String step) {
        // Space-separated parts: s[0] is the button text, s[1] the status code on the server, s[2]
        // the detail screen's status text; a two-part entry such as the last "设定总额 5" skips the
        // detail check.
        String[] s = step.split(" ");
        Activity route = route(detail);
        assertEquals(s[0], text(route, R.id.receiving));
        // The latest dialog is remembered before the click, so a changed reference afterwards
        // means this step opened its own dialog rather than finding one left by an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        click(route, R.id.receiving);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != before) {
            EditText total = (EditText) d.findViewById(R.id.input_money);
            // Only the total-setting dialog has the money field; the 150 typed here is what the
            // four-step scripts later expect as "150.00" in jiesuan_price.
            if (total != null) total.setText("150");
            press(d, R.id.dialog_confirm);
        }
        // The server's status is awaited before finishing the route screen, so the detail screen's
        // reload after the result can already see the new status.
        waitFor(() -> s[1].equals(server.order(orderId, "status")));
        finish(detail, route);
        if (s.length > 2) waitFor(() -> text(detail, R.id.order_status).equals(s[2]));
    }

    /** Gives the device this last known position. */
    static void locateAt(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // simulateLocation on the shadow LocationManager records the fix as the last known
        // location and hands it to registered listeners; the time is set to now so the fix carries
        // a current timestamp.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    static AMap map(Activity route) {
        return ((MapView) route.findViewById(R.id.map)).getMap();
    }

    /** The point as the route screen puts it on AMap. */
    LatLng amap(String orderId, String prefix) {
        // The prefix picks the server field: "" for the order's own point, "o_" for the pickup.
        // Each converted coordinate is computed from both lat and lng, as the two Utils calls
        // take.
        double lat = Double.parseDouble(server.order(orderId, prefix + "lat")), lng = Double.parseDouble(server.order(orderId, prefix + "lng"));
        return new LatLng(Utils.bd_lat_u(lat, lng), Utils.bd_lon_u(lat, lng));
    }

    static void assertAt(LatLng expected, LatLng actual) {
        // The tolerance of 1e-9 degrees means the route screen must apply the same conversion, not
        // a close one.
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachRouteScreenRidesFromTheKnownPositionOrSaysWhenThereIsNone() throws Exception {
        for (Object[] o : ORDERS) {
            loginAs((String) o[0]);
            String id = (String) o[2];
            // The limit -1 keeps trailing empty strings: "" gives one leg ending at the order's
            // point, "o_" one leg ending at the pickup, and "o_," two legs, first to the pickup
            // then to the order; without -1, "o_," would yield only one element.
            String[] ends = ((String) o[3]).split(",", -1);
            Activity detail = detail((Class<? extends Activity>) o[1], id);
            locateAt(31.8215, 117.2280);
            AMap map = map(route(detail));
            // The polylines appear only after the route search answers, so the test waits until
            // their count equals the number of legs.
            waitFor(() -> map.getPolylines().size() == ends.length);
            List<Polyline> lines = map.getPolylines();
            // Only the first leg must start at the device's fix; a second leg starts at the
            // pickup.
            assertAt(new LatLng(31.8215, 117.2280), lines.get(0).getPoints().get(0));
            for (int i = 0; i < ends.length; i++) {
                List<LatLng> points = lines.get(i).getPoints();
                assertAt(amap(id, ends[i]), points.get(points.size() - 1));
            }

            // The toast is reset so the toast awaited below can only come from the far route
            // screen opened next.
            ShadowToast.reset();
            locateAt(39.9042, 116.4074); // Beijing: beyond a ride
            AMap far = map(route(detail));
            waitFor(() -> "没有查询到结果".equals(ShadowToast.getTextOfLatestToast()));
            // For a single-leg order this is zero lines; for a two-leg order the pickup-to-order
            // leg is still drawn.
            assertEquals(ends.length - 1, far.getPolylines().size()); // only the leg from the pickup
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRouteScreenLeftBeforeItsFirstFixLocatesNoMore() throws Exception {
        List<ActivityController<? extends Activity>> left = new ArrayList<>();
        for (Object[] o : ORDERS) {
            loginAs((String) o[0]);
            Intent i = lookPath(detail((Class<? extends Activity>) o[1], (String) o[2]));
            ActivityController<? extends Activity> route = Robolectric.buildActivity(routeType(i), i).setup();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // no known position yet: the fixes fail
            // The destroyed controllers are kept so their maps can be inspected after a position
            // exists.
            left.add(route.pause().stop().destroy());
        }
        // A position is given only after every route screen is destroyed; any polyline on their
        // maps would show a destroyed screen still acting on a fix.
        locateAt(31.8215, 117.2280);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (ActivityController<? extends Activity> route : left) {
            assertEquals(0, map(route.get()).getPolylines().size());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyStepFromTheRouteScreensMovesTheOrderOn() throws Exception {
        locateAt(31.8215, 117.2280);
        for (int i = 0; i < ORDERS.length; i++) {
            loginAs((String) ORDERS[i][0]);
            String id = (String) ORDERS[i][2];
            Activity detail = detail((Class<? extends Activity>) ORDERS[i][1], id);
            for (String step : STEPS[i]) step(detail, id, step);
            // The id is the failure message; the four-step scripts end by setting a total of 150,
            // so "150.00", while three-step scripts never set one and keep "0".
            assertEquals(id, STEPS[i].length == 4 ? "150.00" : "0", server.order(id, "jiesuan_price"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cancellingFromTheRouteScreensNeedsAReason() throws Exception {
        locateAt(31.8215, 117.2280);
        for (int i = 0; i < ORDERS.length; i++) {
            loginAs((String) ORDERS[i][0]);
            String id = (String) ORDERS[i][2];
            Activity detail = detail((Class<? extends Activity>) ORDERS[i][1], id);
            // The first step accepts the order, so it stands at status 1; the attempt without a
            // reason must leave it there.
            step(detail, id, STEPS[i][0]);
            Activity route = route(detail);
            cancel(route, null);
            waitForSnackbar(route, "取消原因不能为空");
            assertEquals("1", server.order(id, "status"));
            cancel(route, "下雨");
            waitFor(() -> "-1".equals(server.order(id, "status")));
            // The stored reason is the picked reason button's fixed words, a comma, then the typed
            // note.
            assertEquals("临时有事,下雨", server.order(id, "reason"));
            finish(detail, route);
            waitFor(() -> text(detail, R.id.order_status).equals("已取消"));
        }
    }
}
