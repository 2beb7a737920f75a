/*
 * Checks the Lua entry points that open dialogs. One test runs shareImage through the share
 * dialog's Facebook button and back to the Lua callback. The other opens the web activity page,
 * the terms page, the forum, two store prompts and the network check. Each step runs a chunk and
 * waits until ShadowDialog's latest dialog has the expected class; the web dialogs are then
 * checked by the URL their WebView last loaded.
 */
package com.torvoto;

import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.torvoto.LuaTestEnv.global;
import static com.torvoto.LuaTestEnv.run;
import static com.torvoto.Screens.tap;
import static com.torvoto.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.aq.sdk.base.dialog.CommonWebDialog;
import com.aq.sdk.base.dialog.TermContentDialog;
import com.aq.sdk.base.forum.dialog.WebForumDialog;
import com.aq.sdk.google.PayTestEnv;
import com.aq.sdk.share.dialog.ShareDialog;
import com.lq.dialog.CheckMainPage;
import com.torvoto.activity.GameActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LuaShareWebTest {

    @Test
    public void shareImageGoesThroughTheSharePluginToFacebookAndTellsLua() throws Exception {
        PayTestEnv.reset(); // no guard time left from an earlier test's share
        GameActivity activity = LuaTestEnv.launch();
        // An 8 by 8 PNG in the cache directory gives shareImage a real image file to read.
        File image = new File(activity.getCacheDir(), "score.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        run("liblua.shareImage('" + image.getPath() + "', 'http://localhost:18765/pages/activity.html',"
                + " function(code) shared = code end)");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        tap(ShadowDialog.getLatestDialog(), "btn_share_facebook");
        // The share result code 1 arrives asynchronously in the global shared.
        idleUntil(() -> "1".equals(global("shared")));
    }

    @Test
    public void webPagesForumStoreAndNetworkCheckOpenFromLua() throws Exception {
        GameActivity activity = LuaTestEnv.launch();
        run("liblua.openWebActivity('7', 'role-1', '3', 'main')");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonWebDialog);
        // The four Lua arguments become query parameters: 7 as actId, role-1 as roleId, 3 as
        // serverId and main as fromArea. The surrounding ampersands show that each one sits
        // between other parameters.
        assertTrue(loadedUrl().startsWith("http://localhost:18765/pages/activity.html?"));
        assertTrue(loadedUrl().contains("&roleId=role-1&serverId=3&fromArea=main&"));
        assertTrue(loadedUrl().contains("&actId=7&")); // the activity asked for

        run("liblua.showWebView('http://localhost:18765/pages/user_agreement.html')");
        // An exact class match is required here, unlike the instanceof checks elsewhere, so a
        // subclass of TermContentDialog would not count.
        idleUntil(() -> ShadowDialog.getLatestDialog().getClass() == TermContentDialog.class);
        assertEquals("http://localhost:18765/pages/user_agreement.html", loadedUrl());

        run("forum = tostring(liblua.isSupportForum()) liblua.showForum(1)");
        assertEquals("true", global("forum"));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof WebForumDialog);
        assertEquals("http://localhost:18765/pages/forum.html", loadedUrl());

        // goStore returns nothing to Lua, as its twin showGoToMarket.
        run("results = select('#', liblua.goStore()) + select('#', liblua.showGoToMarket())");
        // select('#', ...) counts the values returned, so the sum is 0 only if neither call
        // returns anything.
        assertEquals("0", global("results"));
        // Both calls open a store prompt, so two shown dialogs with the go-to-store button must
        // exist before the latest one is tapped.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().filter(LuaShareWebTest::isStoreDialog).count() == 2);
        tap(ShadowDialog.getLatestDialog(), "bt_gotoStore_ok");
        Intent market = shadowOf(activity).getNextStartedActivity();
        // Tapping ok starts a market intent for the app's own package.
        assertEquals("market://details?id=com.melretia.jwgly.azjp", market.getDataString());

        run("liblua.netDetection()");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckMainPage);
    }

    /**
     * A dialog counts as a store prompt when it contains the bt_gotoStore_ok view, whatever its
     * class.
     */
    private static boolean isStoreDialog(Dialog dialog) {
        return view(dialog, "bt_gotoStore_ok") != null;
    }

    /**
     * Always called right after a wait for a new dialog, so the latest dialog is the one just
     * opened and its wv_web_content view is the WebView to read.
     */
    private static String loadedUrl() {
        return shadowOf((WebView) view(ShadowDialog.getLatestDialog(), "wv_web_content")).getLastLoadedUrl();
    }
}
