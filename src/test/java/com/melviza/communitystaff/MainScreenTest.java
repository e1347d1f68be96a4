/*
 * Checks MainActivity for staff accounts logged in with loginAs. The header and identity banner
 * must follow the account's review state on the test server. The drawer rows, header and filter
 * button must start their screens. An update dialog must appear when the server's version setting
 * is higher than the installed one. The static helpers list, row and layout are shared with other
 * tests.
 */
package com.melviza.communitystaff;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melviza.communitystaff.activity.CommentManagerActivity;
import com.melviza.communitystaff.activity.MainActivity;
import com.melviza.communitystaff.activity.MessageActivity;
import com.melviza.communitystaff.activity.SelectByConditionActivity;
import com.melviza.communitystaff.activity.SetIdentityActivity;
import com.melviza.communitystaff.activity.SettingActivity;
import com.melviza.communitystaff.activity.TongJiActivity;
import com.melviza.communitystaff.activity.UserManagerActivity;
import com.melviza.communitystaff.activity.WebActivity;
import com.melviza.communitystaff.model.Verify;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    @Test
    public void theIdentityLabelAndTheVerificationBannerFollowTheReviewStateAndTheBannerOpensTheIdentityScreen()
            throws IOException {
        loginAs("13800000003"); // paotui, not yet submitted
        MainActivity paotui = start(MainActivity.class);
        waitFor(() -> text(paotui, R.id.tv_type).equals("跑腿"));
        // Not yet submitted: the banner layout is shown with its prompt, while mtvJujue stays
        // hidden.
        assertEquals(View.VISIBLE, paotui.findViewById(R.id.jujuelayout).getVisibility());
        assertEquals("您还未进行身份认证，去认证", text(paotui, R.id.is_verify));
        assertEquals(View.GONE, paotui.findViewById(R.id.mtvJujue).getVisibility());

        loginAs("13800000002"); // weixiu, in review
        MainActivity main = start(MainActivity.class);
        waitFor(() -> text(main, R.id.tv_type).equals("维修"));
        assertEquals(main.getString(R.string.正在进行身份审核), text(main, R.id.is_verify));
        // In review: mtvJujue is shown along with the review text.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mtvJujue).getVisibility());
        click(main, R.id.is_verify);
        Intent identity = shadowOf(main).getNextStartedActivity();
        assertEquals(SetIdentityActivity.class.getName(), identity.getComponent().getClassName());
        // The banner hands SetIdentityActivity the account's Verify as a serializable extra; for
        // this in-review account its verify field is "0".
        assertEquals("0", ((Verify) identity.getSerializableExtra("verify")).verify);

        // The verify state is changed before the result is delivered, so the main screen's reload
        // after RESULT_OK sees the refused state and shows the re-apply text with mtvJujue hidden.
        server.setAccount("13800000002", "verify", "2"); // refused: the identity screen sends it again
        shadowOf(main).receiveResult(identity, Activity.RESULT_OK, new Intent());
        waitForSnackbar(main, main.getString(R.string.上传成功));
        waitFor(() -> text(main, R.id.is_verify).equals(main.getString(R.string.请重新申请哦)));
        assertEquals(View.GONE, main.findViewById(R.id.mtvJujue).getVisibility());

        server.setAccount("13800000002", "verify", "1");
        // Posting true under the "account_changed" EventBus tag makes the screen reload; verify
        // "1" hides the whole banner layout.
        EventBus.getDefault().post(true, "account_changed");
        waitFor(() -> main.findViewById(R.id.jujuelayout).getVisibility() == View.GONE);
    }

    @Test
    public void theHeaderShowsTheStaffMemberAndItTheDrawerItemsAndTheFilterButtonOpenTheirScreens() throws IOException {
        loginAs("13800000001");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> text(main, R.id.user_name).equals("张丽"));
        assertEquals("13800000001", text(main, R.id.user_phone));
        assertEquals("家政", text(main, R.id.tv_type));
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.manager_list);
        // The order matches drawer rows 0 to 4; row 1 is the web row, whose url extra is checked
        // below.
        Class<?>[] screens = {CommentManagerActivity.class, WebActivity.class, MessageActivity.class,
                TongJiActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(menu, i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 1) {
                assertEquals("http://staff-portal.example/staff/index/index.html", next.getStringExtra("url"));
            }
        }
        ((DrawerLayout) main.findViewById(R.id.main_drawerlayout)).openDrawer(GravityCompat.START, false);
        click(main, R.id.user_layout);
        assertEquals(UserManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.setting);
        assertEquals(SelectByConditionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdateWhichOnlyAForcedOneKeepsOpenAndDownloads() throws IOException {
        loginAs("13800000001");
        // A server version of "1.1", above the installed one, is what brings the update dialog.
        server.setSetting("apk_staff_version", "1.1");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("1. 优化抢单提醒\n2. 修复已知问题", ((TextView) offer.findViewById(R.id.content)).getText().toString());
        offer.findViewById(R.id.tv_cancle).performClick();
        // For an update that is not forced, the cancel button closes the dialog.
        assertFalse(offer.isShowing());

        server.setSetting("apk_staff_force_update", "1");
        // Clearing the latest dialog makes the wait below see only the dialog of the newly started
        // screen.
        ShadowDialog.reset();
        start(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancle).getVisibility());
        forced.findViewById(R.id.tv_confirm).performClick();
        // The toast marks the end of the download attempt; by then the progress popup must read
        // 100% and be closed.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        PopupWindow progress = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertEquals("100%", ((TextView) progress.getContentView().findViewById(R.id.tvProgress)).getText().toString());
        assertFalse(progress.isShowing());
        // The stand-in's archive is not this app's signed package: downloaded, then refused as the code says.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionsAreComparedByTheNumbersOfTheirParts() throws IOException {
        loginAs("13800000001");
        // "1.10" sorts below "1.9" as a string, but part by part 10 is greater than 9, so the
        // dialog must still appear.
        SettingTest.installedVersion("1.9");
        server.setSetting("apk_staff_version", "1.10");
        start(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }

    static RecyclerView list(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // A missing tab fragment falls through to the AssertionError below rather than
                // returning null.
                return (RecyclerView) f.getView().findViewById(R.id.wait_receiving_list);
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is first laid out 4000 px tall to bind many rows.
        layout(list, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out at this height, as the screen would before the user sees its rows. */
    static void layout(RecyclerView list, int height) {
        // Both dimensions are EXACTLY, fixing the list at 480 px wide and the given height
        // whatever its layout params say.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }
}
