/*
 * Drives InitManager.initData through three outcomes against the local server: the first-start
 * terms dialog, a suspended-service reply, and a network failure followed by a retry. Each outcome
 * is read from the dialog shown and from the results list, which records the callback calls in
 * order. A duplicate callback would therefore show up as a longer list. The helpers read the web
 * view URL or the tips text of whichever dialog was shown last.
 */
package com.aq.sdk.base.init;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static com.aq.sdk.base.ServerTestEnv.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.ServerTestEnv;
import com.aq.sdk.base.dialog.TipsDialog;
import com.aq.sdk.base.init.dialog.TermsDialog;
import com.aq.sdk.base.init.interfaces.IInitDataCallBack;
import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {

    /**
     * A new list for each test, since JUnit makes a new instance of the class for each test
     * method.
     */
    private final List<String> results = new ArrayList<>();

    private final IInitDataCallBack callBack = new IInitDataCallBack() {
        @Override
        public void onSuccess(InitResponseData data) {
            results.add("success");
        }

        @Override
        public void onExit() {
            results.add("exit");
        }
    };

    private static String loadedUrl() {
        return shadowOf((WebView) view("wv_web_content")).getLastLoadedUrl();
    }

    private static String tips() {
        return ((TextView) view("tv_tips_content")).getText().toString();
    }

    @Test
    public void firstStartShowsTermsWhoseRowsOpenTheAgreementPagesAndEnterContinues() throws Exception {
        Activity activity = ServerTestEnv.start();
        // With consent cleared, init must stop at the terms dialog before any callback.
        BaseLibManager.getInstance().setTermAgree(false);
        InitManager.getInstance().initData(activity, callBack);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TermsDialog);
        Dialog terms = ShadowDialog.getLatestDialog();

        terms.findViewById(ResUtil.getViewId(activity, "rl_user_agreement")).performClick();
        assertEquals("http://localhost:18765/pages/user_agreement.html", loadedUrl());
        view("tv_web_close").performClick();
        Thread.sleep(700); // past the double-click guard
        terms.findViewById(ResUtil.getViewId(activity, "rl_privacy")).performClick();
        assertEquals("http://localhost:18765/pages/privacy_agreement.html", loadedUrl());
        // Opening the agreement pages is not consent: no callback has fired yet.
        assertTrue(results.isEmpty());

        terms.findViewById(ResUtil.getViewId(activity, "bt_enter_game")).performClick();
        assertFalse(terms.isShowing());
        assertEquals("[success]", results.toString());

        // The consent is kept: the next start goes on without the dialog.
        BaseLibManager.getInstance().setTermAgree(false);
        InitManager.getInstance().initData(activity, callBack);
        idleUntil(() -> results.size() == 2);
    }

    @Test
    public void suspendedServiceShowsItsTipsAndExits() throws Exception {
        Activity activity = ServerTestEnv.start();
        // Set after start(), which would otherwise bring back the default reply.
        ServerTestEnv.initReply("{\"serviceStatus\":{\"suspend\":true,\"tips\":\"Service paused\"}}");
        InitManager.getInstance().initData(activity, callBack);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertEquals("Service paused", tips());
        // The right button of the suspend tips ends in exit, not success.
        view("tv_tips_right").performClick();
        assertEquals("[exit]", results.toString());
        // A reply without login types still gives callers a list.
        assertTrue(InitManager.getInstance().getLoginTypeList().isEmpty());
    }

    @Test
    public void networkFailureShowsRetryTipsAndRetries() throws Exception {
        Activity activity = ServerTestEnv.start();
        BaseLibManager.getInstance().setTermAgree(true);
        // With the server stopped the init request fails; it is restarted in finally, before the
        // retry click, so the retry reaches it.
        SdkServer.stop();
        try {
            InitManager.getInstance().initData(activity, callBack);
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        } finally {
            SdkServer.start();
        }
        assertEquals(ResUtil.getStringValue(activity, "base_net_tips_text"), tips());
        view("tv_tips_right").performClick();
        idleUntil(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());

        // The getters serve the reply to the rest of the SDK.
        InitManager init = InitManager.getInstance();
        // These values come from the server's default init data file; changing that file changes
        // what these assertions expect.
        assertEquals("google_pgs", init.getLoginTypeList().get(0).type);
        assertEquals("ironsource", init.getAdDataConfig().advertiserName);
        assertEquals("localhost,127.0.0.1", init.getNetMonitorConfigs().hosts);
        assertEquals(2, init.getTrackEncryptWay());
    }
}
