/*
 * Drives the area-code picker from the login screen and also on its own. The first test seeds Hawk
 * so the login screen shows a code, opens the picker with the intent the login screen asked for,
 * clicks the row whose code is 852 and hands the picker's result back by hand, because the two
 * activities are built separately. The second makes the code request fail with status 502, then
 * checks that the letter bar still answers a touch while the list stays empty.
 */
package com.melviza.communitystaff;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.melviza.communitystaff.activity.ChooseAreaCodeActivity;
import com.melviza.communitystaff.activity.LoginActivity;
import com.melviza.communitystaff.model.AreaCode;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AreaCodeTest extends AppTest {
    @Test
    public void theChosenCodeComesBackToTheLoginScreen() {
        Hawk.put("needAreaCode", true);
        Hawk.put("default_code", "86");
        LoginActivity login = start(LoginActivity.class);
        TextView shown = (TextView) login.findViewById(R.id.choose_area_code);
        assertEquals("+86", shown.getText().toString());
        click(login, R.id.choose_area_code);
        Intent asked = nextStarted(login);
        ChooseAreaCodeActivity choose = start(ChooseAreaCodeActivity.class, asked);
        ListView list = (ListView) choose.findViewById(R.id.lv_countries);
        // The list fills only once the code reply is handled on the main looper, so the row search
        // has to wait for it.
        waitFor(() -> list.getCount() > 0);
        int row = 0;
        // The loop has no bound, so it relies on code 852 being in the list.
        while (!((AreaCode) list.getItemAtPosition(row)).getCode_code().equals("852")) {
            row++;
        }
        list.performItemClick(null, row, row);
        shadowOf(login).receiveResult(asked, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("+852", shown.getText().toString());
    }

    @Test
    public void aReplyWithoutCodesLeavesTheListEmptyAndTheLetterBarStill() throws Exception {
        server.failApi("magic/get_code", 502);
        ChooseAreaCodeActivity choose = start(ChooseAreaCodeActivity.class);
        waitForReplies();
        // A down event at (1, 1) touches the bar's top-left corner, and the test expects the
        // dialog view to show the first letter, A.
        choose.findViewById(R.id.slide_bar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("A", text(choose, R.id.dialog));
        assertEquals(0, ((ListView) choose.findViewById(R.id.lv_countries)).getCount());
    }
}
