/*
 * Covers e-mail and password login from the LoginDialog. A wrong password shows the server's
 * message as a toast, the eye icon reveals the password, and the right password logs in to the
 * registered uid. A forgotten password is reset with a mailed code, after which the old password
 * fails and the new one logs in. The passwordLogin helper returns either the logged-in uid or the
 * toast text, so one assertEquals covers both outcomes.
 */
package com.aq.sdk.account;

import static com.aq.sdk.account.AccountTestSupport.activity;
import static com.aq.sdk.account.AccountTestSupport.click;
import static com.aq.sdk.account.AccountTestSupport.clickRow;
import static com.aq.sdk.account.AccountTestSupport.game;
import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.aq.sdk.account.AccountTestSupport.logoutToLoginDialog;
import static com.aq.sdk.account.AccountTestSupport.registerAccount;
import static com.aq.sdk.account.AccountTestSupport.sendCode;
import static com.aq.sdk.account.AccountTestSupport.startAtLoginDialog;
import static com.aq.sdk.account.AccountTestSupport.toast;
import static com.aq.sdk.account.AccountTestSupport.type;
import static com.aq.sdk.account.AccountTestSupport.view;
import static com.aq.sdk.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.aq.sdk.account.dialog.LoginDialog;
import com.aq.sdk.account.dialog.PasswordLoginDialog;
import com.aq.sdk.account.dialog.ResetPasswordDialog;
import com.aq.sdk.account.dialog.ResetVerifyEmailDialog;
import com.aq.sdk.base.utils.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    /** From the LoginDialog: the game-account row, then e-mail and password. */
    private static String passwordLogin(String email, String password) throws InterruptedException {
        int before = game.logins.size();
        clickRow("account_string_game_login");
        waitFor(PasswordLoginDialog.class);
        type("cet_password_account", email);
        type("cet_password_password", password);
        // Clearing earlier toasts first means only a toast from this attempt can end the wait.
        ShadowToast.reset();
        click("btn_password_login");
        // Either a new login or a toast ends the wait; with neither, the wait does not end.
        idleUntil(() -> game.logins.size() > before || toast() != null);
        // A new login yields its uid, otherwise the toast text, for example the server's error
        // message.
        return game.logins.size() > before ? game.lastLogin().getUid() : toast();
    }

    @Test
    public void aWrongPasswordShowsTheServerTipsAndTheRightOneLogsIn() throws Exception {
        startAtLoginDialog();
        String uid = registerAccount("login@example.com", "secret123").getUid();
        // The new account is logged out so that the password login starts again from the
        // LoginDialog.
        logoutToLoginDialog();

        // The expected text is the server's message with its code in brackets, shown as the toast.
        assertEquals("Incorrect account or password.(A0210)", passwordLogin("login@example.com", "secret999"));
        View password = view("cet_password_password");
        password.findViewById(ResUtil.getViewId(activity, "iv_customer_edit_end")).performClick(); // the eye shows it
        EditText field = password.findViewById(ResUtil.getViewId(activity, "et_customer_edit"));
        // After the eye tap, the field's input type is plain text with the visible-password
        // variation, so the password shows in clear.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType());
        // The failed attempt leaves the PasswordLoginDialog open; closing it goes back to the
        // LoginDialog, where passwordLogin taps the row again.
        click("iv_password_close");
        waitFor(LoginDialog.class);
        assertEquals(uid, passwordLogin("login@example.com", "secret123"));
    }

    @Test
    public void aForgottenPasswordIsResetByEmailCode() throws Exception {
        startAtLoginDialog();
        String uid = registerAccount("reset@example.com", "oldpass1").getUid();
        logoutToLoginDialog();
        clickRow("account_string_game_login");
        waitFor(PasswordLoginDialog.class);

        click("tv_password_reset");
        waitFor(ResetVerifyEmailDialog.class);
        type("et_reset_email", "reset@example.com");
        // sendCode taps the send button and returns the mailed code, so the reset uses the code
        // the server actually issued.
        type("et_reset_code", sendCode("btn_reset_code"));
        click("btn_reset_next");
        waitFor(ResetPasswordDialog.class);
        type("et_reset_password", "newpass1");
        type("et_reset_password_confirm", "newpass1");
        click("btn_reset_password_confirm");
        // A confirmed reset goes back to the PasswordLoginDialog rather than logging in.
        waitFor(PasswordLoginDialog.class);
        click("iv_password_close");
        waitFor(LoginDialog.class);

        // The old password now fails with the same server message as any wrong password.
        assertEquals("Incorrect account or password.(A0210)", passwordLogin("reset@example.com", "oldpass1"));
        click("iv_password_close");
        waitFor(LoginDialog.class);
        // The new password logs in to the uid the account was registered with.
        assertEquals(uid, passwordLogin("reset@example.com", "newpass1"));
    }
}
