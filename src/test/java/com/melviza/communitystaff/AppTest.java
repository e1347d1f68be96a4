package com.melviza.communitystaff;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import staffapi.StaffApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a freshly seeded API stand-in, always on the port the app was pointed at. */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {
    /** Points the app at the stand-in before Robolectric creates the application. */
    public static class Runner extends RobolectricTestRunner {
        static {
            // As on a device: Retrofit then hands its replies to the main looper.
            System.setProperty("java.vm.name", "Dalvik");
            // Robolectric's media store refuses a "_data" path, which the device grants this targetSdk 23 app.
            System.setProperty("robolectric.installFakeMediaProvider", "false");
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("staff.api", "http://127.0.0.1:" + free.getLocalPort() + "/");
            } catch (IOException e) {
                throw new ExceptionInInitializerError(e);
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    protected StaffApiServer server;

    @Before
    public void startServer() throws IOException, ReflectiveOperationException {
        server = StaffApiServer.start(URI.create(System.getProperty("staff.api")).getPort());
        // HttpUtils keeps its client, and the interceptor's application in it, from the run's first test;
        // the snackbar queue keeps a snackbar that an earlier test left on show, whose timeout went with its looper;
        // the event bus keeps the screens of earlier tests, which are never destroyed.
        clear(HttpUtils.class, "retrofit");
        clear(Class.forName("android.support.design.widget.SnackbarManager"), "sSnackbarManager");
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(EventBus.getDefault())).clear();
    }

    private static void clear(Class<?> type, String staticField) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void stopServer() {
        // A screen's timer (an SMS countdown runs a real minute) or a late reply can still change its views after the
        // test; laid out then, they would run while the next test's application is being made. Detached, they are not.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        server.stop();
    }

    /** Logs in through the server's login as LoginActivity does, and keeps what it keeps. */
    protected void loginAs(String mobile) throws IOException {
        StaffResponse reply = HttpUtils.requestData("staff/entry/login",
                "{\"mobile\":\"" + mobile + "\",\"passwd\":\"123456\"}").execute().body();
        Hawk.put("user", reply.data);
        Hawk.put("token", reply.data.token);
        Hawk.put("from", reply.data.from);
        Hawk.put("upload_token", reply.data.token);
        Api.TOKEN = reply.data.token;
        Api.FROM = reply.data.from;
        Api.UPLOAD_TOKEN = reply.data.token;
    }

    /** Runs the main looper until the app's requests are all answered and their replies handled. */
    protected static void waitForReplies() throws ReflectiveOperationException {
        Field retrofit = HttpUtils.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
        shadowOf(getMainLooper()).idle();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start another screen and returns that intent. */
    protected static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits until the snackbar on show says this text (the app's clock runs on a tenth of a second a round), then lets
     * it run its course: the support library holds a snackbar queued behind another only weakly, so a collection can
     * drop it, and the next one a test waits for must not have to queue.
     */
    protected static void waitForSnackbar(Activity activity, String text) {
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return snack(activity).equals(text);
        });
        TextView shown = newestSnackbar(activity.getWindow().getDecorView());
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return !shown.isAttachedToWindow();
        });
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not on show", view.isShown());
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The newest snackbar's text: one that is leaving can still stand before it in the window. */
    protected static String snack(Activity a) {
        TextView t = newestSnackbar(a.getWindow().getDecorView());
        return t == null ? "" : t.getText().toString();
    }

    private static TextView newestSnackbar(View view) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            return (TextView) view;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            TextView t = newestSnackbar(((ViewGroup) view).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static void clickInPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
    }

    /** Clicks an entry of the screen and starts the screen it opens. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        Intent i = nextStarted(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return start(type, i);
    }

    /** Waits for the child screen to close and hands its result to the screen that opened it. */
    protected static Intent finish(Activity from, Activity child) {
        waitFor(child::isFinishing);
        Intent result = shadowOf(child).getResultIntent();
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), result);
        return result;
    }
}
