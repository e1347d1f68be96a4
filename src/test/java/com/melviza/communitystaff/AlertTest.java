/*
 * Robolectric tests of new-order alerts from polling by RequestOrderService and from push
 * notifications, each checked against the main screen's list of orders waiting to be taken. Both
 * tests log in as the same account and wait for the list's three orders before adding one on the
 * test server, so each alert path must end by growing the list by one. Helpers such as loginAs,
 * start, waitFor and server come from AppTest.
 */
package com.melviza.communitystaff;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;

import com.melviza.communitystaff.activity.MainActivity;
import com.melviza.communitystaff.fragment.WaitReceivingFragment;
import com.melviza.communitystaff.model.Global;
import com.melviza.communitystaff.service.RequestOrderService;
import com.melviza.communitystaff.widget.BaseApplication;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.IOException;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlertTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs in, opens MainActivity and returns its WaitReceivingFragment list once it holds 3
     * orders.
     */
    private RecyclerView receivingListOfMain() throws IOException {
        loginAs("13800000001");
        RecyclerView receiving = MainScreenTest.list(start(MainActivity.class), WaitReceivingFragment.class);
        waitFor(() -> receiving.getAdapter().getItemCount() == 3);
        return receiving;
    }

    @Test
    public void thePollingServiceNotifiesVibratesOrSpeaksAsSetAndRefreshesTheList() throws IOException {
        RecyclerView receiving = receivingListOfMain();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        server.addOrder("house", null, "赵先生");
        // create then startCommand runs onCreate and onStartCommand, which posts the first poll at
        // once.
        ServiceController<RequestOrderService> service = Robolectric.buildService(RequestOrderService.class).create().startCommand(0, 1);
        // Notification 273 shows that the poll's broadcast was handled. With vibration and speech
        // off, it carries no vibrate pattern and nothing is spoken.
        waitFor(() -> notifications.getNotification(273) != null);
        Notification shown = notifications.getNotification(273);
        assertEquals("社区服务", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("快去接单吧", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNull(shown.vibrate);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // The new_order event must also reload the list from 3 to 4 orders.
        waitFor(() -> receiving.getAdapter().getItemCount() == 4);

        Global.vibrator = true;
        Global.speech = true;
        // Clearing notifications lets the next wait see only the second alert.
        manager.cancelAll();
        server.addOrder("house", null, "钱女士");
        // Advancing the main looper by 10 s runs the rescheduled poll, matching PERIOD in the
        // service.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> notifications.getNotification(273) != null);
        // With both flags on, the notification and the vibrator carry the same pattern, and the
        // new-order string is spoken.
        assertArrayEquals(new long[]{0, 500, 200, 500}, notifications.getNotification(273).vibrate);
        assertArrayEquals(new long[]{0, 500, 200, 500}, shadowOf(vibrator).getPattern());
        assertEquals("来新订单啦", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        waitFor(() -> receiving.getAdapter().getItemCount() == 5);
        // destroy stops the polling loop and shuts down text-to-speech.
        service.destroy();
    }

    @Test
    public void pushReportsTheRegistrationIdAndAPushedNewOrderSoundPlaysAndRefreshesTheList() throws Exception {
        RecyclerView receiving = receivingListOfMain();
        server.failApi("staff/entry/set_register", 502); // a report answered with no JSON is let pass
        JPushInterface.init(app);
        waitForReplies();
        // After failApi is called again with 0, a new init must end with the registration id
        // stored on the account.
        server.failApi("staff/entry/set_register", 0);
        JPushInterface.init(app);
        waitFor(() -> JPushInterface.getRegistrationID(app).equals(server.account("13800000001", "register_id")));

        // Fakes a 2000 ms audio clip with no preparation delay so the media player can start
        // playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        server.addOrder("house", null, "孙先生");
        // A pushed notification naming newOrder.mp3 as its sound must both play audio and reload
        // the list to 4 orders.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"sound\":\"newOrder.mp3\"}"));
        waitFor(() -> receiving.getAdapter().getItemCount() == 4);
        assertTrue(BaseApplication.inIntMediaPlayer().isPlaying());
    }
}
