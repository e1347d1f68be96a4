/*
 * Exercises the order filter of the account 13800000003 and its paged results. Helpers tap
 * controls past the screen's quick-click guard, set days in the date picker, and open the results
 * screen once its progress wheel is gone. They list each result as the detail screen and order id
 * that its row opens. The tests search by order text, by the week and month presets, and by a date
 * range. Results load ten at a time and a scroll fetches more. A date range is refused until both
 * of its ends are set.
 */
package com.melviza.communitystaff;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melviza.communitystaff.activity.SelectByConditionActivity;
import com.melviza.communitystaff.activity.SelectResultActivity;
import com.melviza.communitystaff.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Filtering one's orders (SelectByConditionActivity) and the paged results (SelectResultActivity). */
public class FilterOrdersTest extends AppTest {
    SelectByConditionActivity filter() throws Exception {
        loginAs("13800000003");
        return start(SelectByConditionActivity.class);
    }

    /** Clicks a control of the filter screen, past its guard against quick second clicks. */
    static void tap(Activity filter, int id) {
        // lastClickTime is static on the screen, and zeroing it lets each tap count however soon
        // it follows the last.
        SelectByConditionActivity.lastClickTime = 0;
        click(filter, id);
    }

    /** Picks this day in the date picker that the control opens. */
    static void pick(Activity filter, int id, Calendar day) {
        tap(filter, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based like Calendar.MONTH, so the value passes through
        // unchanged.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button is what calls the dialog's date listener, and idling afterwards runs
        // any work that listener posts.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The results screen that the filter opened (the filter closes), once it has loaded. */
    static SelectResultActivity results(Activity filter) {
        Intent i = nextStarted(filter);
        // The filter finishes itself when it opens the results, so that is asserted before the
        // results screen is built.
        assertTrue(filter.isFinishing());
        SelectResultActivity r = start(SelectResultActivity.class, i);
        // Rows are read only after the progress wheel is hidden.
        waitFor(() -> r.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return r;
    }

    /** The orders listed, as their rows open them: the detail screen and the order. */
    static List<String> orders(SelectResultActivity r) {
        RecyclerView list = (RecyclerView) r.findViewById(R.id.wait_receiving_list);
        RecyclerView.Adapter a = list.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Each row is created and bound fresh from the adapter, then clicked so the screen
            // starts its detail screen for that order.
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            h.itemView.performClick();
            Intent detail = nextStarted(r);
            // For example, an intent for .activity.MaiOrderDetailActivity with order_id 3009
            // becomes "MaiOrderDetailActivity 3009".
            ids.add(detail.getComponent().getShortClassName().replace(".activity.", "") + " " + detail.getStringExtra("order_id"));
        }
        return ids;
    }

    @Test
    public void theFilterFindsOrdersByTheirText() throws Exception {
        SelectByConditionActivity filter = filter();
        type(filter, R.id.mEdOrderId, "3009");
        tap(filter, R.id.mIvSearch);
        assertEquals(Arrays.asList("MaiOrderDetailActivity 3009"), orders(results(filter)));
    }

    @Test
    public void thisWeekOrMonthAndTheResultsComePaged() throws Exception {
        SelectByConditionActivity filter = filter();
        for (int i = 0; i < 6; i++) {
            // Six new orders are added and each is sent to staff/paotui/order/qiang under the
            // logged-in token, so the week's results reach ten rows.
            String id = server.addOrder("paotui", "song", "客户" + i);
            HttpUtils.requestData("staff/paotui/order/qiang", "{\"order_id\":\"" + id + "\"}").execute();
        }
        type(filter, R.id.mEdOrderId, "3009"); // replaced by the preset tapped after it
        tap(filter, R.id.mTvWeek);
        tap(filter, R.id.mTvConfirmationcreening);
        List<String> week = orders(results(filter));
        assertEquals(10, week.size());
        assertFalse(week.contains("WaimaiOrderDetailActivity 3010")); // ten days old

        // A new filter screen is needed because the last one finished when it opened its results.
        filter = start(SelectByConditionActivity.class);
        tap(filter, R.id.mTvMonth);
        tap(filter, R.id.mTvConfirmationcreening);
        SelectResultActivity month = results(filter);
        assertEquals(10, orders(month).size());
        RecyclerView list = (RecyclerView) month.findViewById(R.id.wait_receiving_list);
        // Scrolling far past the end reaches the last row, and the month is then expected to load
        // an eleventh order.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Order 3010, which the week left out, is expected on the month's second page.
        assertTrue(orders(month).contains("WaimaiOrderDetailActivity 3010"));
    }

    @Test
    public void aDateRangeFromThePickerNeedsItsStartAndEnd() throws Exception {
        SelectByConditionActivity filter = filter();
        Calendar day = Calendar.getInstance();
        // The server gives the order's dateline in seconds, hence the factor of 1000 for
        // Calendar's milliseconds.
        day.setTimeInMillis(Long.parseLong(server.order("3010", "dateline")) * 1000);
        pick(filter, R.id.mlayout_strattime, day);
        tap(filter, R.id.mTvConfirmationcreening);
        // With only a start day set, the filter refuses to search and shows a toast asking for an
        // end time.
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // Reset clears the start day, so the end day can be tested on its own.
        tap(filter, R.id.mTvReset);
        pick(filter, R.id.mlayout_StopTime, day);
        tap(filter, R.id.mTvConfirmationcreening);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        // Start and end on the same day as order 3010 give a range holding only that order.
        pick(filter, R.id.mlayout_strattime, day);
        tap(filter, R.id.mTvConfirmationcreening);
        assertEquals(Arrays.asList("WaimaiOrderDetailActivity 3010"), orders(results(filter)));
    }
}
