/*
 * Robolectric tests of the SDK's Facebook friends feature. The first test logs in a friend through
 * the account network API, then logs in the player and asks the SDK for Facebook friends. It
 * confirms the tips dialog, binds Facebook with a test access token, and checks that the friend's
 * id comes back and the player's token does not. The second test swaps out the cached init
 * parameter by reflection, builds a new one from a settings map, and checks that both friend
 * settings are parsed.
 */
package com.aq.sdk.account;

import static com.aq.sdk.account.AccountTestSupport.activity;
import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.aq.sdk.account.AccountTestSupport.start;
import static com.aq.sdk.account.CenterBindSteps.login;
import static com.aq.sdk.account.CenterBindSteps.shown;
import static com.aq.sdk.account.CenterBindSteps.tap;
import static com.aq.sdk.account.CenterBindSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.OfficialUtils;
import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.AccountTestSupport.Game;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.dialog.BindAccountDialog;
import com.aq.sdk.account.dialog.FacebookFriendsTipsDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.FacebookLoginRequestData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.callback.IFbFriendsCallBack;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookFriendsTest {

    @After
    public void tearDown() {
        // Clears both the login test token and the current token so a token set in one test cannot
        // carry over into the next.
        LoginManager.setTestAccessToken(null);
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void guestIsAskedToBindFacebookAndThenGetsTheFriendsWhoPlay() throws Exception {
        Game game = start();
        // A friend who plays the game with Facebook.
        AtomicBoolean friendIn = new AtomicBoolean();
        AccountNetApi.facebookLogin(activity, new FacebookLoginRequestData("fb-friend-token"), new ITaskListener<UserInfo>() {
            @Override
            public void onSuccess(ResponseResult<UserInfo> result) {
                friendIn.set(result.success());
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
        // The friend's login must finish before the player logs in, so the two sessions do not
        // overlap.
        idleUntil(friendIn::get);
        login();

        AtomicReference<JSONArray> friends = new AtomicReference<>();
        AbMixSdk.getInstance().getFbFriends(new IFbFriendsCallBack() {
            @Override
            public void fbFriendsSuccess(JSONArray jsonArray) {
                friends.set(jsonArray);
            }

            @Override
            public void fbFriendsFail(String response) {
            }
        });
        // Asking for friends opens the tips dialog first, and confirming it leads to the bind
        // dialog checked below.
        tap(shown(FacebookFriendsTipsDialog.class), "btn_fb_friends_confirm");
        // The token is set before the Facebook row is tapped and expires one hour ahead (3,600,000
        // ms), so it is still valid when the bind flow runs.
        LoginManager.setTestAccessToken(new AccessToken("fb-player-token", "fb-player", "facebook",
                new Date(System.currentTimeMillis() + 3600_000L), new Date()));
        BindAccountDialog bind = shown(BindAccountDialog.class);
        tapRow(bind, "rv_bind_account", "account_string_continue_facebook");
        // Closes the dialog only after the game has recorded exactly one bind.
        idleUntil(() -> game.binds.size() == 1);
        tap(bind, "iv_bind_account_close");

        // The failure callback does nothing, so only a successful fetch fills this reference.
        idleUntil(() -> friends.get() != null);
        assertTrue(friends.get().toString(), friends.get().toString().contains("\"id\":\"fb-friend-token\""));
        assertFalse(friends.get().toString().contains("fb-player-token"));
    }

    @Test
    public void theFriendsSwitchAndTheThirtyDayReLoginTimeAreTwoSettings() throws Exception {
        Map<String, String> settings = new HashMap<>();
        settings.put("openFbUserFriends", "1");
        // 2592000000 ms is 30 days (30 × 86,400,000 ms per day).
        settings.put("fbFriendReLoginTime", "2592000000");
        // The static cached parameter is saved and set to null before parsing, then restored in
        // the finally block so later tests see the app's original value.
        Field cached = OfficialUtils.class.getDeclaredField("parameter");
        cached.setAccessible(true);
        Object appParameter = cached.get(null);
        cached.set(null, null);
        try {
            AccountParameter parameter = OfficialUtils.getInitParameter(RuntimeEnvironment.getApplication(), new SdkConfig(settings));
            assertTrue(parameter.openFbUserFriends);
            assertEquals(2592000000L, parameter.fbFriendReLoginTime);
        } finally {
            cached.set(null, appParameter);
        }
    }
}
