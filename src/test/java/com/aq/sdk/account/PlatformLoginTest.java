package com.aq.sdk.account;

import static com.aq.sdk.account.AccountTestSupport.activity;
import static com.aq.sdk.account.AccountTestSupport.clickRow;
import static com.aq.sdk.account.AccountTestSupport.finishSignIn;
import static com.aq.sdk.account.AccountTestSupport.game;
import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.aq.sdk.account.AccountTestSupport.settle;
import static com.aq.sdk.account.AccountTestSupport.start;
import static com.aq.sdk.account.AccountTestSupport.startAtLoginDialog;
import static com.aq.sdk.account.AccountTestSupport.toast;
import static org.junit.Assert.assertEquals;

import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.model.ThirdAccount;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {

    @After
    public void signOut() {
        GoogleSignIn.setTestAccount(null, null, null);
    }

    private static SdkServer server;

    /** Google sign-in successes (event 133) the server got. */
    private static long signInEvents() {
        return server.getEvents().stream().filter(e -> e.get("type").getAsInt() == 133).count();
    }

    @Test
    public void googleSignInCancelledShowsTheAuthoriseTipAndASignedInAccountLogsInOnce() throws Exception {
        start(); // the game's activity is made again below: a second init
        startAtLoginDialog();
        server = SdkServer.start();
        clickRow("account_string_google_login");
        finishSignIn();
        String tip = ResUtil.getStringValue(activity, "account_string_authorize_fail") + "(A0001)";
        idleUntil(() -> tip.equals(toast()));

        GoogleSignIn.setTestAccount("g-100", "player@example.com", "google-token-of-login-test");
        long signIns = signInEvents();
        clickRow("account_string_google_login");
        finishSignIn();
        idleUntil(() -> game.logins.size() > 1 && signInEvents() > signIns);
        settle();
        assertEquals(signIns + 1, signInEvents()); // one sign-in is handled once
        ThirdAccount account = game.lastLogin().getAccountList().get(0);
        assertEquals("google google-token-of-login-test", account.getType() + " " + account.getAccount());
    }
}
