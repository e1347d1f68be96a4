/*
 * Runs the registration screens against the test server: the path from the login screen through
 * the identity choice to the form, and the form's checks, taken in order. It also covers the
 * ninth-skill refusal and the image code the server demands after repeated SMS requests. The SMS
 * codes are read back from the server's outbox instead of being typed from a phone. The identity
 * choice decides the skill list (ten for the house choice, nine for type 3, none for the runner's
 * type 2) and the account's from field.
 */
package com.melviza.communitystaff;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.melviza.communitystaff.activity.ChooseIdentityActivity;
import com.melviza.communitystaff.activity.LoginActivity;
import com.melviza.communitystaff.activity.RegisterActivity;
import com.melviza.communitystaff.activity.WebActivity;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.ImageCodeUtils;
import com.melviza.communitystaff.widget.BaseApplication;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {
    @Test
    public void aNewHouseKeeperRegistersFromTheLoginScreen() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.enter);
        // Each screen is started from the intent its predecessor launched, so the navigation
        // itself is checked.
        ChooseIdentityActivity identity = start(ChooseIdentityActivity.class, nextStarted(login));
        // This choice leads to a form with ten skills and an account whose from field is house.
        click(identity, R.id.choose_ayi);
        RegisterActivity register = start(RegisterActivity.class, nextStarted(identity));
        GridView skills = (GridView) register.findViewById(R.id.skill_grid);
        waitFor(() -> skills.getCount() == 10);
        click(register, R.id.agreement);
        start(WebActivity.class, nextStarted(register));

        type(register, R.id.register_user_name, "李阿姨");
        type(register, R.id.register_user_phone, "13900000001");
        click(register, R.id.verification);
        // The verification code is read from the server's record of the SMS it sent.
        waitFor(() -> server.lastSmsCode("13900000001") != null);
        type(register, R.id.login_user_code, server.lastSmsCode("13900000001"));
        type(register, R.id.login_user_pwd, "abcdef");
        type(register, R.id.login_user_again_pwd, "abcdef");
        skills.performItemClick(null, 1, 1);
        click(register, R.id.register_btn);
        // Registering finishes both the form and the identity chooser behind it.
        waitFor(register::isFinishing);
        assertTrue(identity.isFinishing());
        assertEquals("house", server.account("13900000001", "from"));
        assertEquals("abcdef", server.account("13900000001", "passwd"));
    }

    @Test
    public void theFormIsCheckedInOrderAndANinthSkillIsRefused() {
        RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("type", 3));
        GridView skills = (GridView) register.findViewById(R.id.skill_grid);
        waitFor(() -> skills.getCount() == 9);
        // The password field appears twice: "12345" first triggers the too-short message, then
        // "123456" clears it. Each click shows message i, and field i is filled only afterwards.
        int[] fields = {R.id.register_user_name, R.id.register_user_phone, R.id.login_user_code,
                R.id.login_user_pwd, R.id.login_user_pwd, R.id.login_user_again_pwd};
        String[] values = {"王师傅", "13900000002", "123456", "12345", "123456", "123456"};
        int[] messages = {R.string.用户名不能为空哦, R.string.手机号不能为空哦, R.string.验证码不能为空哦,
                R.string.密码不能为空哦, R.string.密码不能小于6位哦, R.string.两次密码输入不一致};
        for (int i = 0; i < fields.length; i++) {
            click(register, R.id.register_btn);
            waitForSnackbar(register, register.getString(messages[i]));
            type(register, fields[i], values[i]);
        }
        click(register, R.id.register_btn);
        // With every field valid, the empty skill selection is the last check.
        waitForSnackbar(register, register.getString(R.string.技能不能为空));

        // Positions 0 to 7 are accepted; the ninth click is refused, so position 8 stays
        // unselected.
        for (int i = 0; i < 9; i++) {
            skills.performItemClick(null, i, i);
        }
        waitForSnackbar(register, register.getString(R.string.最多只能选择八个技能));
        assertEquals("0", ((Items) skills.getItemAtPosition(8)).is_selected);
    }

    @Test
    public void aRunnerNeedsNoSkillsAndAnImageCodeAskedForGoesWithTheNextSms() throws IOException {
        RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("type", 2));
        // Two SMS requests in the same session make the server ask for an image code before the
        // next SMS is sent.
        for (int i = 0; i < 2; i++) {
            HttpUtils.requestData("magic/sendsms", "{\"mobile\":\"13900000009\"}").execute();
        }
        type(register, R.id.register_user_phone, "13900000003");
        click(register, R.id.verification);
        // Instead of sending an SMS, the click opens the image code popup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String sid = null;
        // The SID cookie in the app's cookie jar identifies the session that the server tied the
        // image code to.
        for (Cookie c : BaseApplication.getClearableCookieJar().loadForRequest(HttpUrl.get(server.baseUrl()))) {
            if (c.name().equals("SID")) sid = c.value();
        }
        String session = sid;
        waitFor(() -> server.imageCode(session) != null);
        // No SMS goes out before the image code is entered.
        assertEquals(null, server.lastSms("13900000003"));
        ((EditText) popup.getContentView().findViewById(R.id.ImagecodeEd)).setText(server.imageCode(session));
        popup.getContentView().findViewById(R.id.trueButton).performClick();
        // Confirming the image code closes the popup and lets the pending SMS request go out.
        assertFalse(popup.isShowing());
        waitFor(() -> server.lastSmsCode("13900000003") != null);

        type(register, R.id.register_user_name, "小张");
        type(register, R.id.login_user_code, server.lastSmsCode("13900000003"));
        type(register, R.id.login_user_pwd, "123456");
        type(register, R.id.login_user_again_pwd, "123456");
        click(register, R.id.register_btn);
        waitFor(register::isFinishing);
        // A runner registers without any skill selected, and the account's from field is paotui.
        assertEquals("paotui", server.account("13900000003", "from"));
    }

    @Test
    public void anImageCodeThatCannotBeFetchedIsSaidSo() {
        RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("type", 2));
        server.stop();
        // Fetching an image code with the server stopped ends in a network error toast.
        new ImageCodeUtils(register, code -> { });
        waitFor(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
