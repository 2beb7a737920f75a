/*
 * Covers guest login. The first login on a device creates a guest, and a restarted game logs back
 * in to the same uid without showing the LoginDialog. A guest whose stored guest-login day is in
 * the past gets the bind prompt before the login completes. The second test also checks that a
 * bind dialog opened later and closed reports no second login to the game.
 */
package com.aq.sdk.account;

import static com.aq.sdk.account.AccountTestSupport.activity;
import static com.aq.sdk.account.AccountTestSupport.click;
import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.aq.sdk.account.AccountTestSupport.login;
import static com.aq.sdk.account.AccountTestSupport.loginDone;
import static com.aq.sdk.account.AccountTestSupport.settle;
import static com.aq.sdk.account.AccountTestSupport.showing;
import static com.aq.sdk.account.AccountTestSupport.start;
import static com.aq.sdk.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.account.AccountTestSupport.Game;
import com.aq.sdk.account.dialog.BindAccountDialog;
import com.aq.sdk.account.dialog.BindAccountTipsDialog;
import com.aq.sdk.account.dialog.LoginDialog;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.model.AbLoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    @Test
    public void firstLoginIsAGuestAndTheNextStartLogsInByToken() throws Exception {
        Game game = start();
        login();
        // AccountTestSupport.login only starts the login, so the test waits here for the game to
        // receive it.
        idleUntil(() -> !game.logins.isEmpty());
        AbLoginResult guest = game.lastLogin();
        assertEquals("guest", guest.getAccountList().get(0).getType());
        // A guest login still carries a non-empty token.
        assertTrue(guest.getToken().length() > 0);

        Game next = start();
        login();
        idleUntil(() -> !next.logins.isEmpty());
        assertEquals(guest.getUid(), next.lastLogin().getUid());
        // No LoginDialog after the restart shows that the second login needed no choice from the
        // player.
        assertFalse(showing(LoginDialog.class));
    }

    @Test
    public void afterTheLoginBindPromptALaterBindReportsNoLoginAgain() throws Exception {
        start();
        loginDone();
        // The guest's last login was on another day: the next login asks the guest to bind first.
        AccountDao.getInstance().setGuestLoginTime(activity, "2000/01/01");
        Game game = start();
        login();
        // The login stops at the bind prompt rather than reaching the game.
        waitFor(BindAccountTipsDialog.class);
        click("btn_bind_account_tips_confirm");
        waitFor(BindAccountDialog.class);
        click("iv_bind_account_close");
        // Closing the prompt's bind dialog without binding still ends in exactly one login.
        idleUntil(() -> game.logins.size() == 1);

        AbMixSdk.getInstance().bindAccount(activity);
        waitFor(BindAccountDialog.class);
        click("iv_bind_account_close");
        // The count is checked only after settle, so a second login that the later close might
        // report is not missed.
        settle();
        assertEquals(1, game.logins.size());
    }
}
