/*
 * Robolectric tests that drive the account dialogs by clicking their rows, with a Google sign-in
 * account and a Play Games player set or cleared for each case. They check what reaches the game
 * callback, the Lua bridge, the stored login type and the server's event log. Each test first
 * takes the cancel path, where nobody is signed in and the authorise-fail toast with its code
 * appears. Then it signs an account in and checks the login that results. The static server handle
 * is set only inside the first test.
 */
package com.aq.sdk.account;

import static com.aq.sdk.account.AccountTestSupport.activity;
import static com.aq.sdk.account.AccountTestSupport.click;
import static com.aq.sdk.account.AccountTestSupport.clickRow;
import static com.aq.sdk.account.AccountTestSupport.finishSignIn;
import static com.aq.sdk.account.AccountTestSupport.game;
import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.aq.sdk.account.AccountTestSupport.settle;
import static com.aq.sdk.account.AccountTestSupport.start;
import static com.aq.sdk.account.AccountTestSupport.startAtLoginDialog;
import static com.aq.sdk.account.AccountTestSupport.toast;
import static com.aq.sdk.account.AccountTestSupport.waitFor;
import static com.torvoto.LuaTestEnv.global;
import static com.torvoto.LuaTestEnv.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.aq.sdk.account.dialog.BindAccountDialog;
import com.aq.sdk.account.dialog.GuestLogoutTipsDialog;
import com.aq.sdk.account.dialog.LoginDialog;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.google.PayTestEnv;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.plug.SdkTestEnv;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.PlayGames;
import com.torvoto.LuaTestEnv;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {

    /**
     * Runs after every test, failed ones too, so a signed-in test account or player never carries
     * over into the next test.
     */
    @After
    public void signOut() {
        GoogleSignIn.setTestAccount(null, null, null);
        PlayGames.setTestPlayer(null, null, null);
    }

    /**
     * Assigned by SdkServer.start() in the first test; signInEvents dereferences it, so calling
     * that helper before the assignment throws NullPointerException.
     */
    private static SdkServer server;

    /** Google sign-in successes (event 133) the server got. */
    private static long signInEvents() {
        // Counts over every event the server has recorded so far, so callers compare against a
        // count taken earlier, not against a fixed number.
        return server.getEvents().stream().filter(e -> e.get("type").getAsInt() == 133).count();
    }

    @Test
    public void googleSignInCancelledShowsTheAuthoriseTipAndASignedInAccountLogsInOnce() throws Exception {
        start(); // the game's activity is made again below: a second init
        startAtLoginDialog();
        server = SdkServer.start();
        clickRow("account_string_google_login");
        finishSignIn();
        // The toast must equal the resource text with the code appended exactly, since the wait
        // compares the whole string.
        String tip = ResUtil.getStringValue(activity, "account_string_authorize_fail") + "(A0001)";
        idleUntil(() -> tip.equals(toast()));

        GoogleSignIn.setTestAccount("g-100", "player@example.com", "google-token-of-login-test");
        // The count is taken before the click, so the assertion below checks a delta: if one
        // sign-in event is already logged, exactly two must follow.
        long signIns = signInEvents();
        clickRow("account_string_google_login");
        finishSignIn();
        // Waits for both the game's second login and a new server event, because either can arrive
        // before the other.
        idleUntil(() -> game.logins.size() > 1 && signInEvents() > signIns);
        // Lets any late second handling of the same sign-in run before counting, so a duplicate
        // would make the count two higher, not one.
        settle();
        assertEquals(signIns + 1, signInEvents()); // one sign-in is handled once
        ThirdAccount account = game.lastLogin().getAccountList().get(0);
        assertEquals("google google-token-of-login-test", account.getType() + " " + account.getAccount());
    }

    @Test
    public void playGamesIsOfferedForBindAndLoginAndItsLoginReachesLua() throws Exception {
        PayTestEnv.reset(); // a new device, no guard time left from the test before
        activity = LuaTestEnv.launch();
        run("liblua.sdkLogin(function(json) guest = json end)"); // a fresh install logs in as a guest
        idleUntil(() -> global("guest") != null);
        run("liblua.bindAccount(function() end)");
        waitFor(BindAccountDialog.class);
        clickRow("account_string_continue_pgs"); // nobody signed in to Play Games: the bind is cancelled
        String tip = ResUtil.getStringValue(activity, "account_string_authorize_fail") + "(A0001)";
        idleUntil(() -> tip.equals(toast()));

        AccountTestSupport.top().dismiss();
        run("liblua.logout()");
        waitFor(GuestLogoutTipsDialog.class);
        click("btn_logout_tip_confirm");
        settle();
        SdkTestEnv.clearCallGuard(); // a login within 800 ms of the first is dropped as a double call
        run("liblua.sdkLogin(function(json) loginJson = json end)");
        waitFor(LoginDialog.class);
        // Clears recorded toasts so the wait below cannot be met by the identical tip left over
        // from the bind cancel.
        ShadowToast.reset();
        clickRow("account_string_continue_pgs"); // cancelled as in the bind dialog, with the same tip
        idleUntil(() -> tip.equals(toast()));
        PlayGames.setTestPlayer("pgs-100", "Player 100", "pgs-auth-code-of-login-test");
        clickRow("account_string_continue_pgs");
        idleUntil(() -> global("loginJson") != null);
        // The user id is field "a" of the user object in the JSON handed to Lua; differing from
        // the guest's id shows this login gave a new user.
        String uid = new JSONObject(global("loginJson")).getJSONObject("user").getString("a");
        assertNotEquals(new JSONObject(global("guest")).getJSONObject("user").getString("a"), uid);
        // Joining both values into one string lets a single assertion check the stored user id and
        // the stored login type together.
        assertEquals(uid + " google_pgs", BaseLibManager.getInstance().getUserId(activity) + " "
                + AccountDao.getInstance().getLoginType(activity));
    }
}
