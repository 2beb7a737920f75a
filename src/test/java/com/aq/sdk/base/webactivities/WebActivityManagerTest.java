/*
 * Opens a web activity page for a given user, role and server, and checks the URL the SDK builds
 * and the callbacks it makes. The app, sub-app and channel ids in the URL are not set by the test;
 * they come from the SDK setup done in ServerTestEnv.start. The request's ids follow them, so the
 * prefix check fails if the parameter names or their order change.
 */
package com.aq.sdk.base.webactivities;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static com.aq.sdk.base.ServerTestEnv.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.aq.sdk.base.ServerTestEnv;
import com.aq.sdk.base.dialog.CommonWebDialog;
import com.aq.sdk.base.webactivities.callback.IWebActivityCallBack;
import com.aq.sdk.base.webactivities.model.WebActivitiesRequestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebActivityManagerTest {

    private final StringBuilder calls = new StringBuilder();

    @Test
    public void activityPageShowsInWebDialogAndClosingReachesOnCloseAct() throws Exception {
        Activity activity = ServerTestEnv.start();
        WebActivitiesRequestData request = new WebActivitiesRequestData();
        request.userId = "u1";
        request.roleId = "r1";
        request.serverId = "s1";
        WebActivityManager.getInstance().showWebActivities(activity, request, new IWebActivityCallBack() {
            @Override
            public void onOpenAct() {
                calls.append("open;");
            }

            @Override
            public void onCloseAct() {
                calls.append("close;");
            }
        });
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonWebDialog);
        String url = shadowOf((WebView) view("wv_web_content")).getLastLoadedUrl();
        // A prefix match because the language value is open-ended; passing the URL as the message
        // prints it on failure. fromArea is expected empty.
        assertTrue(url, url.startsWith("http://localhost:18765/pages/activity.html?appId=1001&subAppId=1002"
                + "&channelId=1&userId=u1&roleId=r1&serverId=s1&fromArea=&language="));
        // onOpenAct has fired once the page is shown; the close click then appends onCloseAct.
        assertEquals("open;", calls.toString());

        view("tv_web_close").performClick();
        assertEquals("open;close;", calls.toString());
    }
}
