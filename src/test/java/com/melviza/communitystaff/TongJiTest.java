/*
 * Robolectric tests of the statistics screen. One test drives order 3003 through the API steps
 * qiang, startwork and finshed, then reads each tab's four totals and its day list. The other
 * rebuilds the activity as a rotation would, and checks that switching tabs shows the restored
 * views instead of adding new ones. figures turns a tab into one string that can be compared, and
 * tab waits until a tab's reply has been drawn before handing over its view.
 */
package com.melviza.communitystaff;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviza.communitystaff.activity.TongJiActivity;
import com.melviza.communitystaff.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The statistics (TongJiActivity): each tab shows the figures of the staff member's done orders. */
public class TongJiTest extends AppTest {
    /** A tab's figures today, week, month, total, then its day rows' count and the last row's value. */
    static String figures(View root) {
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.today_count, R.id.week_count, R.id.month_count, R.id.total_count}) {
            b.append(((TextView) root.findViewById(id)).getText()).append(' ');
        }
        ViewGroup days = (ViewGroup) root.findViewById(R.id.day_list);
        // This needs at least one day row, because index -1 would give null; tab waits for rows
        // before figures is called.
        ViewGroup last = (ViewGroup) days.getChildAt(days.getChildCount() - 1);
        // Child 3 of the last row is that day's value. For example, "1 3 4 4 7 1" reads as today
        // 1, week 3, month 4, total 4, then 7 rows, and a last row of 1.
        return b.append(days.getChildCount()).append(' ').append(((TextView) last.getChildAt(3)).getText()).toString();
    }

    /** The view of a tab once its figures have arrived (0 orders, 1 income, in the order first shown). */
    static View tab(TongJiActivity tongji, int i) {
        ViewGroup content = (ViewGroup) tongji.findViewById(R.id.content);
        // Polls until the view at index i exists and its day list has rows, which shows the data
        // has arrived; views are indexed in the order the tabs were first opened.
        waitFor(() -> content.getChildCount() > i && ((ViewGroup) content.getChildAt(i).findViewById(R.id.day_list)).getChildCount() > 0);
        return content.getChildAt(i);
    }

    @Test
    public void eachTabShowsTheFiguresOfDoneOrders() throws Exception {
        loginAs("13800000003");
        // done today: 12.00; seeded done 1, 5 and 10 days ago: 15.00, 45.00, 7.00
        for (String step : new String[]{"qiang", "startwork", "finshed"}) {
            // Each step must answer error "0", and they run in this order so that order 3003 ends
            // up done today.
            assertEquals("0", HttpUtils.requestData("staff/paotui/order/" + step, "{\"order_id\":\"3003\"}").execute().body().error);
        }
        TongJiActivity tongji = start(TongJiActivity.class);
        click(tongji, R.id.order_count);
        View orders = tab(tongji, 0);
        // Today counts 1 (this order); the week adds the orders from 1 and 5 days ago, giving 3;
        // the month adds the one from 10 days ago, giving 4; the total is 4; the week shows 7 day
        // rows, and the last row holds today's 1.
        assertEquals("1 3 4 4 7 1", figures(orders));
        click(tongji, R.id.month_tab);
        // Only the day list changes, to 30 rows; the totals and the last row stay the same.
        assertEquals("1 3 4 4 30 1", figures(orders));

        click(tongji, R.id.income_count);
        // Income: today 12.00; week 12 + 15 + 45 = 72.00; month 72 + 7 = 79.00; total 79.00; 7
        // rows, the last one 12.00.
        assertEquals("￥12.00 ￥72.00 ￥79.00 ￥79.00 7 12.00", figures(tab(tongji, 1)));
        // Opening the income tab hides the orders view but keeps it in the container.
        assertEquals(View.GONE, orders.getVisibility());
    }

    @Test
    public void theTabsSwapTheRestoredFragmentsAfterARotation() throws Exception {
        loginAs("13800000003");
        ActivityController<TongJiActivity> controller = Robolectric.buildActivity(TongJiActivity.class).setup();
        click(controller.get(), R.id.order_count);
        tab(controller.get(), 0);
        // recreate destroys and rebuilds the activity as a rotation does, so the orders view shown
        // before comes back restored.
        TongJiActivity tongji = controller.recreate().get();
        click(tongji, R.id.income_count);
        click(tongji, R.id.order_count);
        ViewGroup content = (ViewGroup) tongji.findViewById(R.id.content);
        // Still two children: the restored orders view and the income view, so the second click on
        // orders added no copy.
        assertEquals(2, content.getChildCount());
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
    }
}
