/*
 * Opens the forum popup against the local test server and checks that its web view loads the
 * server's forum page. It then ticks the not-today box and closes the popup. After that
 * ForumManager reports the popup cannot show, and a second showForum call leaves the same dialog
 * as the newest, so no new one appeared.
 */
package com.aq.sdk.base.forum;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static com.aq.sdk.base.ServerTestEnv.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.aq.sdk.base.ServerTestEnv;
import com.aq.sdk.base.forum.dialog.WebForumDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForumManagerTest {

    @Test
    public void forumShowsThePosterPageAndNotTodayKeepsItAwayForTheDay() throws Exception {
        Activity activity = ServerTestEnv.start();
        ForumManager.getInstance().showForum(activity, true);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof WebForumDialog);
        Dialog forum = ShadowDialog.getLatestDialog();
        assertEquals("http://localhost:18765/pages/forum.html",
                shadowOf((WebView) view("wv_web_content")).getLastLoadedUrl());

        ((CheckBox) view("cb_forum_not_today")).setChecked(true);
        view("tv_web_close").performClick();
        assertFalse(forum.isShowing());
        assertFalse(ForumManager.couldShowPopup(activity));

        ForumManager.getInstance().showForum(activity, true);
        // Nothing is expected to appear, so there is no condition to poll; a fixed 300 ms sleep
        // and one idle give any asynchronous show a chance before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(forum, ShadowDialog.getLatestDialog());
    }
}
