/*
 * Walks through the network-check dialogs. With NetDetectUtil set up against a local listening
 * socket, the main page's start button leads to the waiting page. The probes' own callbacks then
 * bring up the result page, and its copy button puts the user id in the clipboard.
 */
package com.lq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.aq.sdk.base.ServerTestEnv;
import com.aq.sdk.base.init.model.NetDetectConfig;
import com.aq.sdk.base.networkcheck.NetDetectUtil;
import com.lq.dialog.CheckMainPage;
import com.lq.dialog.CheckResultPage;
import com.lq.dialog.CheckWaitingPage;
import com.twitter.sdk.android.core.UniRUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NetCheckPagesTest {

    @Test
    public void startCheckShowsResultWhenProbesReportAndCopyPutsUid() throws Exception {
        // Port 0 lets the system pick a free local port. The open socket gives the probes a host
        // that accepts connections, and the try block closes it after the test.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // CheckMainPage submits events: the SDK's config must be set up before CnUrl loads.
            Activity activity = ServerTestEnv.start();
            NetDetectConfig config = new NetDetectConfig();
            // hosts takes the form host:port, here the port of the socket above.
            config.hosts = "127.0.0.1:" + server.getLocalPort();
            config.endpoint = "127.0.0.1";
            config.project = "project";
            config.secretKey = "secret";
            config.accessKeyId = "id";
            config.accessKeySecret = "key";
            NetDetectUtil.init(activity, config, "channel");
            // This uid is what the copy button must later put in the clipboard.
            NetDetectUtil.updateUser("uid-42");

            NetDetectUtil.showCheckView(activity);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog main = ShadowDialog.getLatestDialog();
            assertTrue(main instanceof CheckMainPage);
            // Clicking start swaps the main page for the waiting page.
            main.findViewById(UniRUtil.getId(activity, "tv_net_check_start_check")).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog() instanceof CheckWaitingPage);

            // Detection starts 500 ms after show; the clock then stays far below the 20 s timer,
            // so only the probes' callbacks can open the result page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // Polls for up to 200 × 50 ms, about 10 s of real time. It idles the main looper each
            // round so that callbacks posted from the probe threads run.
            for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof CheckResultPage); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Dialog result = ShadowDialog.getLatestDialog();
            assertTrue(result instanceof CheckResultPage);
            assertTrue(result.isShowing());

            // The copy button puts the uid set by updateUser into the clipboard.
            result.findViewById(UniRUtil.getId(activity, "tv_net_check_copy")).performClick();
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("uid-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }
}
