/*
 * Tests what the SDK does with the game's role data and the store-rating calls. A role-created
 * event is kept in AppUser and BaseLibManager and sent to the server, Adjust and AppsFlyer. The
 * custom rating dialog and the Play Store call must both open the app's store page.
 */
package com.aq.sdk.plug;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static com.aq.sdk.base.ServerTestEnv.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.aq.sdk.AbMixSdk;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.model.UserRoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AppUserTest {

    @Test
    public void roleDataIsKeptAndFannedOutToThePlatformsAndTheServer() throws Exception {
        SdkTestEnv.start(null);
        SdkServer server = SdkServer.start();
        UserRoleInfo role = new UserRoleInfo();
        role.setRoleId("role-7");
        role.setRoleName("Hero");
        role.setRoleLevel("3");
        role.setServerId(12);

        AbMixSdk.getInstance().setEvent(101, "role_created", role);
        // Waits for a type-101 event on the server whose JSON contains this role's id.
        idleUntil(() -> server.getEvents().stream()
                .anyMatch(e -> e.get("type").getAsInt() == 101 && e.toString().contains("role-7")));
        // assertSame shows that AppUser holds the game's own object and not an equal one.
        assertSame(role, AppUser.getInstance().getExtraData());
        // The int server id 12 is kept as an Integer in cpServerId.
        assertEquals(Integer.valueOf(12), BaseLibManager.getInstance().getGameRoleInfo().cpServerId);
        // 101 = role created: Adjust's token from adjust_event.properties, AppsFlyer's own event name.
        assertTrue(Adjust.TRACKED_EVENTS.stream().anyMatch(e -> "cru001".equals(e.eventToken)));
        // AppsFlyer gets the role level "3" as a string under af_level.
        assertTrue(AppsFlyerLib.LOGGED_EVENTS.stream().anyMatch(e -> "create_user".equals(e.first)
                && "3".equals(e.second.get("af_level"))));
    }

    @Test
    public void storeRatingShowsTheRatingDialogOrOpensTheStorePage() throws Exception {
        Activity activity = SdkTestEnv.start(null);
        // Both rating paths must open this page for the app's own package.
        String storePage = "market://details?id=" + activity.getPackageName();

        AbMixSdk.getInstance().showCustomizeScoreUi(activity);
        // The rating dialog is shown asynchronously.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The OK button of the rating dialog starts the store intent at once, so it can be read
        // right after the click.
        view("bt_gotoStore_ok").performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(storePage, rate.getDataString());

        AbMixSdk.getInstance().showPlayStoreScoreUi(activity);
        // The Play Store path may start the activity later, so the test peeks until it appears and
        // then takes it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(storePage, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
