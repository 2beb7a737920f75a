/*
 * Covers leaving an account. A guest's logout goes through the guest logout tips dialog before the
 * game hears of it. A switch from the account center logs the old account out, and the next login
 * returns the account signed in to during the switch. The tests count logouts through game.logouts
 * and compare uids from game.lastLogin.
 */
package com.aq.sdk.account;

import static com.aq.sdk.account.AccountTestSupport.activity;
import static com.aq.sdk.account.AccountTestSupport.click;
import static com.aq.sdk.account.AccountTestSupport.clickRow;
import static com.aq.sdk.account.AccountTestSupport.game;
import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.aq.sdk.account.AccountTestSupport.loginDone;
import static com.aq.sdk.account.AccountTestSupport.settle;
import static com.aq.sdk.account.AccountTestSupport.start;
import static com.aq.sdk.account.AccountTestSupport.startAtLoginDialog;
import static com.aq.sdk.account.AccountTestSupport.tthLogin;
import static com.aq.sdk.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.account.dialog.AccountCenterDialog;
import com.aq.sdk.account.dialog.GuestLogoutTipsDialog;
import com.aq.sdk.account.dialog.SwitchAccountDialog;
import com.aq.sdk.model.AbLoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutSwitchTest {

    @Test
    public void aGuestSeesTheGuestLogoutTipsBeforeTheLogout() throws Exception {
        start();
        loginDone();
        // For a guest, logout first shows the tips dialog; nothing reaches the game until it is
        // confirmed.
        AbMixSdk.getInstance().logout();
        waitFor(GuestLogoutTipsDialog.class);
        settle();
        // After settle, the logout count is still zero while the tips are up.
        assertEquals(0, game.logouts);

        click("btn_logout_tip_confirm");
        idleUntil(() -> game.logouts == 1);
    }

    @Test
    public void aSwitchedAccountIsWhatTheNextLoginReturns() throws Exception {
        startAtLoginDialog();
        tthLogin("tth-before-switch", "pass123");
        // The uid of the first account is kept, to prove the later login is a different one.
        String before = game.lastLogin().getUid();

        AbMixSdk.getInstance().showAccountCenter(activity);
        waitFor(AccountCenterDialog.class);
        clickRow("account_string_switch_account");
        waitFor(SwitchAccountDialog.class);
        // The logout count before the second sign-in is the baseline, because the switch reports a
        // logout to the game.
        int logouts = game.logouts;
        tthLogin("tth-after-switch", "pass123");
        idleUntil(() -> game.logouts > logouts);

        // The login after the switch is the one checked, not the sign-in made inside the switch
        // dialog.
        AbLoginResult switched = loginDone();
        assertNotEquals(before, switched.getUid());
        // The account name shown in the first bound account is the one typed during the switch.
        assertEquals("tth-after-switch", switched.getAccountList().get(0).getAccount());
    }
}
