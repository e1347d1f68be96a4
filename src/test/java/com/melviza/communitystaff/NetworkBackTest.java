/*
 * Checks that MainActivity reloads the account when a connectivity broadcast reports a connection.
 * It counts staff/account/index requests in the "--------" log tag. With both networks
 * disconnected, a broadcast must add no request. With Wi-Fi connected, the renamed account must
 * show. With the mobile network info removed, a broadcast must still reload.
 */
package com.melviza.communitystaff;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melviza.communitystaff.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NetworkBackTest extends AppTest {
    private static long accountRequests() {
        // The count is compared before and after one broadcast, so a difference tells whether that
        // broadcast sent an account request.
        return ShadowLog.getLogsForTag("--------").stream().filter(l -> l.msg.startsWith("staff/account/index")).count();
    }

    private static void network(ShadowConnectivityManager shadow, int type, NetworkInfo.State state) {
        // Arguments to newInstance: no detailed state, the network type, subtype 0, marked
        // available, and the given connection state.
        shadow.setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
    }

    @Test
    public void theMainScreenReloadsTheAccountWhenTheNetworkComesBack() throws IOException {
        loginAs("13800000001");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> text(main, R.id.user_name).equals("张丽"));
        server.setAccount("13800000001", "name", "张丽华");
        ShadowConnectivityManager shadow = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
        network(shadow, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        network(shadow, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        long before = accountRequests();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the broadcast's receivers on the main looper, so the second count is taken
        // after they have acted.
        shadowOf(getMainLooper()).idle();
        assertEquals(before, accountRequests());

        network(shadow, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> text(main, R.id.user_name).equals("张丽华"));

        shadow.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a Wi-Fi-only device has no mobile network
        // The name is switched back so that the reload caused by the broadcast below shows on
        // screen even with no mobile network info.
        server.setAccount("13800000001", "name", "张丽");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> text(main, R.id.user_name).equals("张丽"));
    }
}
