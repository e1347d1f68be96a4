/*
 * Tests MessageActivity's list against the test server's messages. messages() logs in the first
 * seeded account and waits for a given row count. unread reads a row's unread marker by building
 * the row from the adapter. scrollToEnd plays the scroll-state changes that end a fling. The cases
 * cover opening one message, marking all read, loading further pages of ten, and an empty first
 * page.
 */
package com.melviza.communitystaff;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melviza.communitystaff.activity.MessageActivity;
import com.melviza.communitystaff.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages (MessageActivity): a paged list; opening an unread one marks it read. */
public class MessageTest extends AppTest {
    /** Scrolls to the last row and lets the list come to rest there, as a user's fling does. */
    static void scrollToEnd(AbsListView list) {
        // Selecting the last row and idling the looper lets the list settle there before the
        // scroll-state changes are reported.
        list.setSelection(list.getCount() - 1);
        shadowOf(getMainLooper()).idle();
        for (int state : new int[]{AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
            // reportScrollStateChange is not public, so it is reached by reflection; going from
            // touch-scroll to idle gives the list's OnScrollListener the same state changes a real
            // scroll ends with.
            ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, state));
        }
    }

    static boolean unread(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so the marker reflects the
        // adapter's current data rather than a recycled view.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.message_unread).getVisibility() == View.VISIBLE;
    }

    ListView messages(int count) throws Exception {
        loginAs("13800000001");
        ListView list = (ListView) start(MessageActivity.class).findViewById(R.id.message_list);
        waitFor(() -> list.getCount() == count);
        return list;
    }

    @Test
    public void openingAnUnreadMessageMarksItRead() throws Exception {
        ListView list = messages(3);
        assertEquals("平台通知", MoneyTest.row(list, 0, R.id.message_title));
        assertTrue(unread(list, 0) && unread(list, 1) && !unread(list, 2));
        list.performItemClick(null, 0, 0);
        // the list reloads with the server's read marks
        waitFor(() -> list.getAdapter().getCount() == 3 && !unread(list, 0));
        // Opening row 0 marked message "3" read, so the list holds the newest first; row 1 is
        // message "2", which stays unread.
        assertTrue(server.messageRead("3") && unread(list, 1));
        assertFalse(server.messageRead("2"));
    }

    @Test
    public void markAllReadLeavesNoneUnread() throws Exception {
        ListView list = messages(3);
        click((Activity) list.getContext(), R.id.title_right);
        waitFor(() -> list.getAdapter().getCount() == 3 && !unread(list, 0) && !unread(list, 1));
        assertTrue(server.messageRead("3") && server.messageRead("2"));
    }

    @Test
    public void pagesLoadAtTheEndOfTheList() throws Exception {
        // Twenty new messages plus the three seeded make 23: pages reach 10, then 20, then 23, and
        // the seeded first-row message moves to index 20.
        for (int i = 1; i <= 20; i++) server.addMessage("13800000001", "通知" + i);
        ListView list = messages(10);
        for (int count : new int[]{20, 23}) {
            scrollToEnd(list);
            waitFor(() -> list.getCount() == count);
        }
        assertEquals("平台通知", MoneyTest.row(list, 20, R.id.message_title));
    }

    @Test
    public void anEmptyFirstPageLeavesTheListUsable() throws Exception {
        // a newly registered runner has no messages
        HttpUtils.requestData("magic/sendsms", "{\"mobile\":\"13900000001\"}").execute();
        HttpUtils.requestData("staff/entry/combine", "{\"mobile\":\"13900000001\",\"uname\":\"新人\",\"passwd\":\"123456\","
                + "\"from\":\"paotui\",\"sms_code\":\"" + server.lastSmsCode("13900000001") + "\"}").execute();
        loginAs("13900000001");
        MessageActivity m = start(MessageActivity.class);
        ListView list = (ListView) m.findViewById(R.id.message_list);
        View none = m.findViewById(R.id.no_message);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        // After an empty first page the list must still take input, and a later reload must fill
        // it and hide the no-messages view.
        assertTrue(list.isEnabled());
        server.addMessage("13900000001", "通知");
        click(m, R.id.title_right); // marking all read reloads the list
        waitFor(() -> list.getCount() == 1);
        assertEquals(View.GONE, none.getVisibility());
    }
}
