/*
 * Runs the account flow the way the Lua game does. It covers a guest login whose JSON callback
 * carries the SDK's user id and token, the three capability flags, and the account center. It also
 * covers a Facebook bind through the bind dialog and a logout that reaches the callback set with
 * setSDKLogout. Each result lands in a Lua global, which the test polls with idleUntil.
 */
package com.torvoto;

import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.torvoto.LuaTestEnv.global;
import static com.torvoto.LuaTestEnv.run;
import static com.torvoto.Screens.shown;
import static com.torvoto.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.aq.sdk.account.dialog.AccountCenterDialog;
import com.aq.sdk.account.dialog.BindAccountDialog;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.google.PayTestEnv;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.torvoto.activity.GameActivity;

import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuaAccountTest {

    @After
    public void tearDown() {
        // The Facebook test token is static, so it is cleared to keep later tests from seeing this
        // bind.
        LoginManager.setTestAccessToken(null);
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void luaLogsInAsAGuestOpensTheCenterBindsFacebookAndHearsOfTheLogout() throws Exception {
        PayTestEnv.reset();
        GameActivity activity = LuaTestEnv.launch();
        run("function onLogin(json) loginJson = json end liblua.sdkLogin(onLogin)");
        idleUntil(() -> global("loginJson") != null);
        JSONObject login = new JSONObject(global("loginJson"));
        // The login JSON carries the user id under user.a and the session token under session.a,
        // and both must match what the SDK saved.
        assertEquals(BaseLibManager.getInstance().getUserId(activity), login.getJSONObject("user").getString("a"));
        assertEquals(SpUtil.getUserToken(activity), login.getJSONObject("session").getString("a"));
        assertFalse(SpUtil.getUserToken(activity).isEmpty());

        run("flags = tostring(liblua.isSupportLogout()) .. tostring(liblua.isCanShowUserCenter())"
                + " .. tostring(liblua.isSupportBind())");
        // The three booleans, turned into strings and joined, must all read true.
        assertEquals("truetruetrue", global("flags"));
        run("liblua.showUserCenter()");
        shown(AccountCenterDialog.class);

        // The bind callback is registered before the token is set and the dialog row is tapped, so
        // it runs after the bind and reads getBindAccount at that point.
        run("liblua.bindAccount(function() bound = liblua.getBindAccount() end)");
        LoginManager.setTestAccessToken(new AccessToken("fb-lua-token", "fb-lua", "facebook",
                new Date(System.currentTimeMillis() + 3600_000L), new Date()));
        tapRow(shown(BindAccountDialog.class), "rv_bind_account", "account_string_continue_facebook");
        idleUntil(() -> "2".equals(global("bound")));

        run("liblua.setSDKLogout(function() loggedOut = 1 end) liblua.logout()");
        idleUntil(() -> "1".equals(global("loggedOut")));
    }
}
