package com.melviza.communitystaff;

import android.widget.AbsListView;
import android.widget.ListView;

import com.melviza.communitystaff.activity.MessageActivity;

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
        list.setSelection(list.getCount() - 1);
        shadowOf(getMainLooper()).idle();
        for (int state : new int[]{AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
            ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, state));
        }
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
        assertFalse(server.messageRead("3"));
        list.performItemClick(null, 0, 0);
        waitFor(() -> server.messageRead("3") && list.getCount() == 3);
        assertFalse(server.messageRead("2"));
    }

    @Test
    public void pagesLoadAtTheEndOfTheList() throws Exception {
        for (int i = 1; i <= 20; i++) server.addMessage("13800000001", "通知" + i);
        ListView list = messages(10);
        for (int count : new int[]{20, 23}) {
            scrollToEnd(list);
            waitFor(() -> list.getCount() == count);
        }
        assertEquals("平台通知", MoneyTest.row(list, 20, R.id.message_title));
    }
}
