/*
 * Checks UpdateApi against init data from the local server. Without an update config, the init
 * check calls the callback at once. With one, the role-entry check still continues, while the init
 * check shows UpdateAppDialog, whose download button opens the apk URL with an ACTION_VIEW intent
 * and does not call the callback. The continued builder gets one letter per callback call.
 */
package com.aq.sdk.base.update;

import static com.aq.sdk.base.ServerTestEnv.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.base.ServerTestEnv;
import com.aq.sdk.base.update.callback.UpdateCallback;
import com.aq.sdk.base.update.dialog.UpdateAppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateApiTest {

    private final StringBuilder continued = new StringBuilder();

    private final UpdateCallback callback = () -> continued.append("C");

    @Test
    public void updateAtInitShowsTheDialogWhoseButtonOpensTheApkOtherwiseInitContinues() throws Exception {
        Activity activity = ServerTestEnv.start();
        ServerTestEnv.initData(activity);
        UpdateApi.getInstance().checkUpdateWhenInit(activity, callback);
        // Checked right after the call with no wait, so with no update the callback runs
        // synchronously.
        assertEquals("C", continued.toString());

        String apk = "http://localhost:18765/pages/app.apk";
        ServerTestEnv.initReply("{\"forceUpdateConfig\":{\"updateType\":0,\"apkUrl\":\"" + apk + "\"}}");
        // Reloads init data so InitManager holds the reply with the update config.
        ServerTestEnv.initData(activity);
        // An update asked for at init does not stop the game at role entry.
        UpdateApi.getInstance().checkUpdateWhenEnterGame(activity, callback);
        assertEquals("CC", continued.toString());

        UpdateApi.getInstance().checkUpdateWhenInit(activity, callback);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        view("bt_update_download").performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(apk, browser.getDataString());
        // Still two letters: the download click opens the browser but does not let init continue.
        assertEquals("CC", continued.toString());
    }
}
