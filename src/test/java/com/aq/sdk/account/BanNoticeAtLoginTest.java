/*
 * Checks that a ban placed on a bound player shows up as the refund-ban notice at the next login.
 * It also checks that the notice holds back the game's login until the player closes it. The test
 * logs in once, binds a game account, bans the uid through the test server's AccountApi, then
 * starts a new game and logs in again. It reads the notice's text views, taps its close button and
 * compares the countdown text before and after some main-looper time.
 */
package com.aq.sdk.account;

import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.aq.sdk.account.AccountTestSupport.start;
import static com.aq.sdk.account.CenterBindSteps.bindGameAccount;
import static com.aq.sdk.account.CenterBindSteps.login;
import static com.aq.sdk.account.CenterBindSteps.shown;
import static com.aq.sdk.account.CenterBindSteps.startLogin;
import static com.aq.sdk.account.CenterBindSteps.tap;
import static com.aq.sdk.account.CenterBindSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aq.sdk.account.AccountTestSupport.Game;
import com.aq.sdk.account.dialog.RefundBanTipsDialog;
import com.aq.sdk.model.AbLoginResult;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class BanNoticeAtLoginTest {

    @Test
    public void banNoticeShowsAtTheNextLoginAndTheGameIsLoggedInOnceItIsClosed() throws Exception {
        start();
        AbLoginResult player = login();
        // Bound, the player is no longer the guest of this device that the other tests log in as.
        bindGameAccount("banned.player@example.com", "abc12345");
        // With a ban length of 3600, the time view is expected to contain "00:59:" once the notice
        // is up.
        AccountApi.ban(player.getUid(), 3600, "help@example.com", "Refunded purchases");

        // A new Game comes back here, so its logins list is empty, and only the login after the
        // ban can fill it.
        Game game = start();
        startLogin();
        RefundBanTipsDialog notice = shown(RefundBanTipsDialog.class);
        assertEquals("Refunded purchases", text(notice, "tv_refund_ban_content"));
        assertTrue(text(notice, "tv_refund_ban_contact"), text(notice, "tv_refund_ban_contact").contains("help@example.com"));
        assertTrue(text(notice, "tv_refund_ban_time"), text(notice, "tv_refund_ban_time").contains("00:59:"));
        // While the notice is up, the game has been told of no login.
        assertTrue(game.logins.isEmpty());

        tap(notice, "btn_refund_ban_close");
        // Closing the notice is what lets the login finish; idleUntil runs the looper until the
        // game receives it.
        idleUntil(() -> !game.logins.isEmpty());
        // The remaining-time text read right after the close is the baseline for the comparison
        // after three seconds of looper time.
        String left = text(notice, "tv_refund_ban_time");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, text(notice, "tv_refund_ban_time")); // the countdown stops with the notice
        // The login let through after the close is the same uid that was bound and banned.
        assertEquals(player.getUid(), game.lastLogin().getUid());
    }
}
