/*
 * Opens the staff profile against the test server and checks what it shows and what it saves. The
 * checks cover the account fields, the sex popup, the intro, the skill grid and its limit of
 * eight, and the bank account screen. profile() is the common entry: it logs in, starts the screen
 * and waits for the account data. Each edit screen is opened from a profile row, finished back to
 * it, and checked both on the server and in the refreshed profile.
 */
package com.melviza.communitystaff;

import android.widget.GridView;
import android.widget.ListView;

import com.melviza.communitystaff.activity.BankInfo;
import com.melviza.communitystaff.activity.SetBankActivity;
import com.melviza.communitystaff.activity.UpdateIntroActivity;
import com.melviza.communitystaff.activity.UpdateSkillActivity;
import com.melviza.communitystaff.activity.UserManagerActivity;
import com.melviza.communitystaff.model.Global;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile (UserManagerActivity) and the screens it opens for sex, intro, skills and bank account. */
public class ProfileTest extends AppTest {
    /**
     * Static so that other tests can reuse it; a non-empty user name is the sign that the account
     * request has answered.
     */
    static UserManagerActivity profile(String mobile, AppTest test) throws Exception {
        test.loginAs(mobile);
        UserManagerActivity profile = start(UserManagerActivity.class);
        waitFor(() -> !text(profile, R.id.user_name).isEmpty());
        return profile;
    }

    @Test
    public void theProfileShowsTheAccountAndChangesSex() throws Exception {
        UserManagerActivity profile = profile("13800000001", this);
        assertEquals("张丽", text(profile, R.id.user_name));
        assertEquals("13800000001", text(profile, R.id.user_phone));
        assertEquals("女", text(profile, R.id.sex));
        assertEquals("已认证", text(profile, R.id.identity_status));
        assertEquals("3项", text(profile, R.id.skill_count));

        click(profile, R.id.set_sex);
        // The server stores the choice as "1", and the profile label changes with it.
        clickInPopup(R.id.man);
        waitFor(() -> "1".equals(server.account("13800000001", "sex")) && text(profile, R.id.sex).equals("男"));
    }

    @Test
    public void rowsThatNeedTheAccountOpenNothingUntilItHasArrived() throws Exception {
        loginAs("13800000001");
        // A 502 from the account endpoint makes the load fail with a toast, so the profile has no
        // account data.
        server.failApi("staff/account/index", 502);
        UserManagerActivity profile = start(UserManagerActivity.class);
        waitFor(() -> "出现异常".equals(ShadowToast.getTextOfLatestToast()));
        // Each of these rows needs the account data, so clicking them must start no activity.
        for (int row : new int[]{R.id.user_title_layout, R.id.set_identity, R.id.update_pwd}) {
            click(profile, row);
        }
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void theIntroIsSaved() throws Exception {
        UserManagerActivity profile = profile("13800000003", this);
        UpdateIntroActivity intro = open(profile, R.id.update_intro, UpdateIntroActivity.class);
        // The spaces around the text are trimmed before saving.
        type(intro, R.id.intro, "  跑腿三年 ");
        click(intro, R.id.confirm_update);
        // Once the intro screen is finished back to the profile, the server holds the trimmed
        // text, a snackbar confirms it and Global.intro follows.
        finish(profile, intro);
        assertEquals("跑腿三年", server.account("13800000003", "intro"));
        waitForSnackbar(profile, "修改成功");
        waitFor(() -> "跑腿三年".equals(Global.intro));
    }

    @Test
    public void skillsAreEightAtMost() throws Exception {
        UserManagerActivity profile = profile("13800000001", this);
        UpdateSkillActivity skills = open(profile, R.id.update_skill, UpdateSkillActivity.class);
        GridView grid = (GridView) skills.findViewById(R.id.skill_grid);
        // Account 13800000001 is offered ten skills.
        waitFor(() -> grid.getCount() == 10);
        // three are the account's own; six more would make nine
        for (int i : new int[]{2, 3, 4, 6, 7, 8}) {
            // Positions 2, 3, 4, 6 and 7 bring the count to 8; position 8 would be a ninth, so it
            // is refused with the snackbar.
            grid.performItemClick(null, i, i);
        }
        waitForSnackbar(skills, "最多只能选择八个技能");
        click(skills, R.id.confirm_update);
        finish(profile, skills);
        // After saving, the profile reads 8 skills: 3 of the account's own plus 5 accepted.
        waitFor(() -> text(profile, R.id.skill_count).equals("8项"));
    }

    @Test
    public void theBankAccountIsSavedAndHandedBack() throws Exception {
        UserManagerActivity profile = profile("13800000002", this);
        assertEquals("未认证", text(profile, R.id.bank_status));
        SetBankActivity bank = open(profile, R.id.set_bank, SetBankActivity.class);
        // the row opens the list once the server's bank names have arrived
        waitFor(() -> {
            // The click repeats inside the wait, because clicks made before the bank names arrive
            // open no popup.
            click(bank, R.id.choose_bank);
            return popup() != null;
        });
        ListView banks = (ListView) popup().getContentView().findViewById(R.id.bank_list);
        // Position 1 of the list is the bank whose name the row then shows.
        banks.performItemClick(null, 1, 1);
        assertEquals("中国建设银行", text(bank, R.id.bank));
        type(bank, R.id.holder, "王强");
        type(bank, R.id.number, "6217000000000000022");
        click(bank, R.id.ok_btn);
        // The bank screen hands its result back in the bankinfo extra, holding the bank name, the
        // holder and the card number.
        BankInfo info = (BankInfo) finish(profile, bank).getSerializableExtra("bankinfo");
        assertEquals("中国建设银行 王强 6217000000000000022", info.getCardTitle() + " " + info.getName() + " " + info.getCardId());
        assertTrue(server.account("13800000002", "account_info").contains("6217000000000000022"));
        // The profile's bank status turns to verified once the account has been saved.
        waitFor(() -> text(profile, R.id.bank_status).equals("已认证"));
    }
}
