/*
 * Robolectric tests of the account center the SDK opens over the game. Each test starts the game
 * with AccountTestSupport.start and logs in. It then works the dialogs with helpers that find rows
 * by string resource name and views by id name. Pages that leave the dialogs are checked through
 * the intent the activity started and the URL its WebView loaded. That URL is also fetched from
 * the local test server on port 18765. The last tests drive the SDK through liblua instead and
 * poll globals that their Lua callbacks set.
 */
package com.aq.sdk.account;

import static com.aq.sdk.account.AccountTestSupport.activity;
import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.aq.sdk.account.AccountTestSupport.start;
import static com.aq.sdk.account.CenterBindSteps.bindGameAccount;
import static com.aq.sdk.account.CenterBindSteps.fillGameAccountBind;
import static com.aq.sdk.account.CenterBindSteps.login;
import static com.aq.sdk.account.CenterBindSteps.mailedCode;
import static com.aq.sdk.account.CenterBindSteps.rows;
import static com.aq.sdk.account.CenterBindSteps.shown;
import static com.aq.sdk.account.CenterBindSteps.text;
import static com.aq.sdk.account.CenterBindSteps.tap;
import static com.aq.sdk.account.CenterBindSteps.tapRow;
import static com.aq.sdk.account.CenterBindSteps.type;
import static com.torvoto.LuaTestEnv.global;
import static com.torvoto.LuaTestEnv.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.android.billingclient.api.TestStore;
import com.aq.sdk.AbMixSdk;
import com.aq.sdk.account.AccountTestSupport.Game;
import com.aq.sdk.account.activity.LogoffAccountActivity;
import com.aq.sdk.account.activity.WebServiceActivity;
import com.aq.sdk.account.dialog.AccountCenterDialog;
import com.aq.sdk.account.dialog.AccountTipsDialog;
import com.aq.sdk.account.dialog.BindAccountDialog;
import com.aq.sdk.account.dialog.BindCreatorCodeDialog;
import com.aq.sdk.account.dialog.BindEmailDialog;
import com.aq.sdk.account.dialog.BoundCreatorCodeDialog;
import com.aq.sdk.account.dialog.CenterItemsDialog;
import com.aq.sdk.account.dialog.ChangePasswordByEmailDialog;
import com.aq.sdk.account.dialog.ChangePasswordDialog;
import com.aq.sdk.account.dialog.SwitchAccountTipsDialog;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.google.PayTestEnv;
import com.aq.sdk.model.AbLoginResult;
import com.lq.dialog.CheckMainPage;
import com.torvoto.LuaTestEnv;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

    @Test
    public void centerItemsOpenAndTheServiceAndNetworkCheckPagesShow() throws Exception {
        // Each test begins with its own start, so the SDK and the game callbacks are new, while
        // the test server keeps the users of earlier tests.
        start();
        AbLoginResult guest = login();

        // The center is opened as the game would open it, on the static activity that start
        // created.
        AbMixSdk.getInstance().showAccountCenter(activity);
        AccountCenterDialog center = shown(AccountCenterDialog.class);
        assertEquals(4, rows(center, "rv_center")); // bind, switch, security, more
        // Each row opens its own dialog; closing that dialog brings the center back, so the next
        // row is tapped on the center found again.
        tapRow(center, "rv_center", "account_string_bind_account");
        tap(shown(BindAccountDialog.class), "iv_bind_account_close");
        tapRow(shown(AccountCenterDialog.class), "rv_center", "account_string_switch_account");
        tap(shown(SwitchAccountTipsDialog.class), "iv_switch_tips_close"); // a guest is asked to bind first

        // The center is looked up again after the two sub-dialogs closed, and this reference is
        // reused for the later row taps.
        center = shown(AccountCenterDialog.class);
        // The service icon opens an activity rather than a dialog, so the next step reads the
        // intent the activity started.
        tap(center, "iv_center_service");
        WebServiceActivity service = startedPage(activity, WebServiceActivity.class);
        // The URL is read from the WebView's shadow; the page itself is never rendered in the
        // test.
        String url = shadowOf((WebView) service.findViewById(ResUtil.getViewId(service, "wv_service"))).getLastLoadedUrl();
        // The trailing "&" in this check and the next ends each match at a parameter boundary; for
        // example, a uid of 12 cannot match userId=123.
        assertTrue(url, url.startsWith("http://localhost:18765/customer_service/index.html?AppId=1001&AppChildId=1002&channelId=1&"));
        assertTrue(url, url.contains("&userId=" + guest.getUid() + "&"));
        // Fetching the built URL shows that the test server serves the page the SDK points to.
        assertServed(url);

        // The security row is tapped on the same center reference taken before the web page
        // started.
        tapRow(center, "rv_center", "account_string_account_security");
        CenterItemsDialog security = shown(CenterItemsDialog.class);
        assertEquals(2, rows(security, "rv_center_items")); // a guest: network, delete
        tapRow(security, "rv_center_items", "account_string_network_test");
        // The network test row opens CheckMainPage; the test checks only that it shows.
        shown(CheckMainPage.class);
    }

    @Test
    public void deletionPageOpensAtTheServersUrlAndItsDeleteLogsTheGameOut() throws Exception {
        Game game = start();
        AbLoginResult guest = login();
        AbMixSdk.getInstance().showAccountCenter(activity);
        tapRow(shown(AccountCenterDialog.class), "rv_center", "account_string_account_security");
        tapRow(shown(CenterItemsDialog.class), "rv_center_items", "account_string_delete_account");
        // Confirming the tips dialog is what starts the deletion page activity.
        tap(shown(AccountTipsDialog.class), "btn_tips_confirm");

        // startedPage consumes the started intent and builds LogoffAccountActivity from it, so its
        // WebView exists for the next step.
        LogoffAccountActivity page = startedPage(activity, LogoffAccountActivity.class);
        WebView web = page.findViewById(ResUtil.getViewId(page, "web_logoff_account"));
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL carries the guest's uid and token plus the app, channel, region and platform
        // fields; only the language value at the end is left open.
        assertTrue(url, url.startsWith("http://localhost:18765/pages/delete_account.html?userId=" + guest.getUid()
                + "&token=" + guest.getToken() + "&appId=1001&subAppId=1002&channelId=1&region=overseas&platformId=2&language="));
        assertServed(url);

        // The page's two buttons: delete, then close.
        Object bridge = shadowOf(web).getJavascriptInterface("logoff");
        // call looks the method up by name on the bridge's runtime class and invokes it with no
        // arguments.
        call(bridge, "deleteSuc");
        call(bridge, "logoffClose");
        // Deleting and then closing logs the game out once, so logouts must reach exactly 1, and
        // the page must finish itself.
        idleUntil(() -> game.logouts == 1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void creatorCodeIsBoundThenUnbound() throws Exception {
        start();
        login();
        AbMixSdk.getInstance().showAccountCenter(activity);
        tapRow(shown(AccountCenterDialog.class), "rv_center", "account_string_more");
        // The creator code row sits under More, not under Account security.
        tapRow(shown(CenterItemsDialog.class), "rv_center_items", "account_string_creator_code");

        BindCreatorCodeDialog bind = shown(BindCreatorCodeDialog.class);
        // This code is sent to the server; the bound dialog later shows the same text.
        type(bind, "et_bind_creator", "Creator42");
        tap(bind, "btn_bind_creator_confirm");
        // Waiting for the bind dialog to close makes sure the server answered before the row is
        // tapped again.
        idleUntil(() -> !bind.isShowing());
        // With a code bound, the same row now opens BoundCreatorCodeDialog instead of the bind
        // dialog.
        tapRow(shown(CenterItemsDialog.class), "rv_center_items", "account_string_creator_code");

        BoundCreatorCodeDialog bound = shown(BoundCreatorCodeDialog.class);
        assertEquals("Creator42", text(bound, "tv_bound_creator_code"));
        tap(bound, "btn_bound_creator_unbound");
        // Unbinding first asks for confirmation in an AccountTipsDialog.
        tap(shown(AccountTipsDialog.class), "btn_tips_confirm");
        idleUntil(() -> !bound.isShowing());
        tapRow(shown(CenterItemsDialog.class), "rv_center_items", "account_string_creator_code");
        // After unbinding, the row leads to the bind dialog again, which closes the round trip.
        shown(BindCreatorCodeDialog.class);
    }

    @Test
    public void passwordChangedByEmailCodeKeepsTheNewTokenForTheNextStart() throws Exception {
        start();
        AbLoginResult user = login();
        // The login is turned into a game account with an e-mail, because changing the password
        // needs a code mailed to it.
        bindGameAccount("change.password@example.com", "abc12345");

        AbMixSdk.getInstance().showAccountCenter(activity);
        changePassword("xyz98765");
        // A password change gives the account a new token; waiting for the SDK's token to differ
        // means the change is done.
        idleUntil(() -> !user.getToken().equals(AbMixSdk.getInstance().getToken()));
        String newToken = AbMixSdk.getInstance().getToken();

        // The server took the old token back: the next start logs in with the new one.
        start();
        AbLoginResult next = login();
        // The same uid shows it is the same account, and the equal token shows that the saved
        // token was updated rather than the old one being sent again.
        assertEquals(user.getUid(), next.getUid());
        assertEquals(newToken, next.getToken());
    }

    /** From the shown account center: Account security, Change password, the mailed code, the new one twice. */
    private static void changePassword(String password) throws InterruptedException {
        tapRow(shown(AccountCenterDialog.class), "rv_center", "account_string_account_security");
        tapRow(shown(CenterItemsDialog.class), "rv_center_items", "account_string_change_password");
        ChangePasswordByEmailDialog byEmail = shown(ChangePasswordByEmailDialog.class);
        // The code comes from mailedCode for this dialog's send-code button and goes straight into
        // the code field.
        type(byEmail, "et_change_password_code", mailedCode(byEmail, "btn_change_password_email_code"));
        tap(byEmail, "btn_change_password_confirm");
        // A correct code leads on to ChangePasswordDialog, where the same password is typed into
        // both fields.
        ChangePasswordDialog change = shown(ChangePasswordDialog.class);
        type(change, "et_change_password", password);
        type(change, "et_change_password_confirm", password);
        tap(change, "btn_change_password_confirm");
    }

    @Test
    public void lordBoxAfterAPasswordChangeSendsTheNewTokenAndIsPaid() throws Exception {
        // Pay and store state are reset first, so purchases and products of earlier tests do not
        // carry over.
        PayTestEnv.reset();
        TestStore.clear();
        TestStore.addProduct("azjp.gem.120", 120_000_000L, "JPY", true);
        // This test starts through the Lua launch rather than start(), so the static activity is
        // set here for the helpers that read it.
        activity = LuaTestEnv.launch();
        // Each liblua call is followed by polling the global its callback sets, because the Lua
        // callback runs later.
        run("liblua.sdkLogin(function(json) loggedIn = 1 end)");
        idleUntil(() -> "1".equals(global("loggedIn")));
        // The enter_game role data and the confirmed age are in place before the pay, as the game
        // would set them after entering.
        run("liblua.newSubmitExtraData(315, 'enter_game', '1001', 'Hero', '1700000000', '3', 'Zone 3', '3',"
                + " 'Server 3', 0, 0, '10', '100', 0, '', 'm', '3')");
        PayTestEnv.confirmAge(activity, "1990-01-01");
        run("liblua.bindAccount(function() bound = 1 end)");
        // fillGameAccountBind works the bind screen that bindAccount opened; the Lua callback then
        // sets bound.
        fillGameAccountBind("lord.box.password@example.com", "abc12345");
        idleUntil(() -> "1".equals(global("bound")));
        // The token stored on the device before the change; the wait below compares the SDK's live
        // token with it.
        String oldToken = SpUtil.getUserToken(activity);

        run("liblua.showUserCenter()");
        changePassword("xyz98765");
        idleUntil(() -> !oldToken.equals(AbMixSdk.getInstance().getToken()));
        Thread.sleep(850); // the SDK drops a pay within 800 ms of the one before
        // The pay names a deliver URL on the test server, and its callback stores result.isSuccess
        // in the global paid.
        run("liblua.lordBox('gem_120', 'Gems 120', 'ext', '120', 'ext-1', 'http://localhost:18765/cp/deliver',"
                + " '1001', 'Hero', '1', '', function(result) paid = result.isSuccess end)");
        idleUntil(() -> global("paid") != null);
        // The global is read back as the string "1"; success shows the pay was accepted after the
        // token changed.
        assertEquals("1", global("paid"));
    }

    @Test
    public void emailIsBoundToAGameAccountThatHasNone() throws Exception {
        start();
        AbLoginResult user = login();
        bindGameAccount("no.email.yet@example.com", "abc12345");
        AccountApi.removeEmail(user.getUid()); // as a game account from before e-mails were bound
        // Starting and logging in again makes the SDK fetch the user's info after the e-mail was
        // removed.
        start();
        login();

        AbMixSdk.getInstance().showAccountCenter(activity);
        tapRow(shown(AccountCenterDialog.class), "rv_center", "account_string_account_security");
        // The bind e-mail row is found in the security list by its label.
        tapRow(shown(CenterItemsDialog.class), "rv_center_items", "account_string_bind_email");
        BindEmailDialog bind = shown(BindEmailDialog.class);
        type(bind, "et_bind_email", "bound.later@example.com");
        type(bind, "et_bind_email_code", mailedCode(bind, "btn_bind_email_code"));
        tap(bind, "btn_bind_email_confirm");
        // The bind dialog closing marks the server's answer.
        idleUntil(() -> !bind.isShowing());
        // The security list, not the center, is back on top after the bind.
        shown(CenterItemsDialog.class);
        // The SDK's cached user info must already hold the new e-mail, without another login.
        assertEquals("bound.later@example.com", AccountClientApi.getInstance().getUserInfo().getEmail());
    }

    /** The page the activity started, created from its intent. */
    private static <T extends Activity> T startedPage(Activity host, Class<T> type) throws InterruptedException {
        // peek leaves the intent queued and getNext then takes it, so each started page is
        // consumed once.
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from that intent and set up here, because Robolectric records the
        // start but does not launch the activity itself.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The server stand-in serves the page. */
    private static void assertServed(String url) throws Exception {
        // A real HTTP request to the local server; any status other than 200 fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    private static void call(Object bridge, String method) throws Exception {
        // getMethod finds only public methods; setAccessible lets the call go through even when
        // the bridge's own class is not public.
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
    }
}
