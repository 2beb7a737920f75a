/*
 * Drives a guest through two binds from AbMixSdk.bindAccount, first an e-mail game account and
 * then Facebook. After each bind it checks the account-type list the game receives in
 * onBindResult, which game.binds records in order.
 */
package com.aq.sdk.account;

import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.aq.sdk.account.AccountTestSupport.start;
import static com.aq.sdk.account.CenterBindSteps.bindGameAccount;
import static com.aq.sdk.account.CenterBindSteps.login;
import static com.aq.sdk.account.CenterBindSteps.shown;
import static com.aq.sdk.account.CenterBindSteps.types;
import static com.aq.sdk.account.CenterBindSteps.tapRow;
import static org.junit.Assert.assertEquals;

import com.aq.sdk.account.AccountTestSupport.Game;
import com.aq.sdk.account.dialog.BindAccountDialog;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {

    @After
    public void tearDown() {
        // The test token and the current token are static SDK state, so clearing them keeps this
        // Facebook sign-in out of the next test.
        LoginManager.setTestAccessToken(null);
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void guestBindsAGameAccountThenFacebookAndTheGameGetsTheBoundLists() throws Exception {
        Game game = start();
        login();

        bindGameAccount("bind.game@example.com", "abc12345");
        // Index 0 is the list from the first onBindResult; for example, it holds the two types
        // account and email.
        assertEquals("[account, email]", types(game.binds.get(0)));

        // The bind dialog is back; the player signs in to Facebook in it.
        LoginManager.setTestAccessToken(new AccessToken("fb-bind-token", "fb-bind-user", "facebook",
                new Date(System.currentTimeMillis() + 3600_000L), new Date()));
        tapRow(shown(BindAccountDialog.class), "rv_bind_account", "account_string_continue_facebook");
        // The second bind adds a second entry to binds rather than replacing the first, so index 1
        // holds the list after Facebook.
        idleUntil(() -> game.binds.size() == 2);
        assertEquals("[account, email, facebook]", types(game.binds.get(1)));
    }
}
