/*
 * Exercises GameClientApi against the running app. One test runs an APK download through the
 * mobile-network prompt to the install intent and the progress dialog. Another delivers a Firebase
 * token and message that light the service markers in the account center and login dialogs. A
 * third covers the native share, player finder and Facebook picture callbacks. Every callback
 * records a string in calls, and the tests wait with idleUntil for the expected entry.
 */
package com.torvoto;

import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.torvoto.Screens.shown;
import static com.torvoto.Screens.tap;
import static com.torvoto.Screens.tapRow;
import static com.torvoto.Screens.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.a.q.aq.GameClientApi;
import com.a.q.aq.domain.NativeShareParam;
import com.a.q.aq.interfaces.IFBPictureCallBack;
import com.a.q.aq.interfaces.PlayerFinderCallBack;
import com.a.q.aq.utils.DownLoadManager;
import com.aq.sdk.account.dialog.AccountCenterDialog;
import com.aq.sdk.account.dialog.BindAccountDialog;
import com.aq.sdk.account.dialog.GuestLogoutTipsDialog;
import com.aq.sdk.account.dialog.LoginDialog;
import com.aq.sdk.account.dialog.LoginStatusDialog;
import com.aq.sdk.google.PayTestEnv;
import com.aq.sdk.plug.AppUser;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.torvoto.activity.GameActivity;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.wlf.filedownloader.widget.DownLoadDialog;

@RunWith(RobolectricTestRunner.class)
public class GameClientApiTest {

    /**
     * Callbacks append here; the synchronized wrapper lets entries added off the test thread be
     * read safely by the idleUntil polls and assertions.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @After
    public void tearDown() {
        // The Facebook test hooks are static and outlive the test, so they are cleared to keep a
        // token or a canned picture response from leaking into the next test.
        LoginManager.setTestAccessToken(null);
        AccessToken.setCurrentAccessToken(null);
        GraphRequest.setTestResponse("/me/picture?type=large", null);
    }

    @Test
    public void startDownLoadFetchesTheApkWithProgressShownThenAsksToInstallIt() throws Exception {
        GameActivity activity = LuaTestEnv.launch();
        byte[] served = new byte[3000]; // every byte value, as in a real apk
        for (int i = 0; i < served.length; i++) {
            // The cast wraps every 256, so the 3000 bytes cycle through all 256 values about
            // eleven times; index 300, for example, becomes 44.
            served[i] = (byte) i;
        }
        Path apk = Paths.get("stubs/server/www/binary-update.apk"); // made here, gone after the test
        Files.write(apk, served);
        try {
            DownLoadManager.getInstance().registerListener(); // an earlier download in this JVM dropped it at its end
            // The URL names the same file name that was just written, so the bytes saved by the
            // download can be compared with served.
            GameClientApi.getInstance().startDownLoad(activity, "http://localhost:18765/binary-update.apk");
            // Robolectric's network reads as mobile (2G): the player chooses to download now.
            AlertDialog network = shown(AlertDialog.class);
            network.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Only peeks, so the install intent stays queued for getNextStartedActivity below.
            idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } finally {
            Files.delete(apk);
        }
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The data is a content URI from the app's file provider, not a file path; reading it back
        // through the content resolver must yield every served byte.
        assertEquals("content://com.melretia.jwgly.azjp.fileproviderFD/file_downloader/binary-update.apk",
                install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream saved = activity.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(served, saved.readAllBytes());
        }
        // The static progress ends at 100, while the dialog's bar counts bytes, so both its
        // progress and its maximum equal the 3000 served.
        assertEquals(100, DownLoadManager.progress);
        DownLoadDialog dialog = shown(DownLoadDialog.class);
        ProgressBar bar = findView(dialog.getWindow().getDecorView(), ProgressBar.class);
        assertEquals(served.length, bar.getProgress());
        assertEquals(served.length, bar.getMax());
    }

    @Test
    public void pushTokenReachesTheGameAndAServiceMessageLightsTheCenterAndLoginDialogs() throws Exception {
        PayTestEnv.reset();
        GameActivity activity = LuaTestEnv.launch();
        GameClientApi.getInstance().setFirebaseTokenListener(token -> calls.add("token " + token));
        loggedIn();
        GameClientApi.getInstance().showAccountCenter(activity);
        AccountCenterDialog center = shown(AccountCenterDialog.class);
        // The marker is invisible before any message arrives, so the later VISIBLE check shows
        // that the message caused it.
        assertEquals(View.INVISIBLE, view(center, "iv_center_service_red").getVisibility());

        Class<? extends Service> service = messagingService(activity);
        // Building and starting the service with a NEW_TOKEN intent delivers the token at once:
        // the listener has already run when startCommand returns, so no wait is needed.
        Robolectric.buildService(service, new Intent("com.google.firebase.messaging.NEW_TOKEN")
                .putExtra("token", "push-token-1")).create().startCommand(0, 1);
        assertEquals("[token push-token-1]", calls.toString());
        Robolectric.buildService(service, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("elva", "yes").putExtra("body", "We answered you")).create().startCommand(0, 2);
        // The marker is updated later on the main looper, so it is awaited here rather than
        // asserted directly.
        idleUntil(() -> view(center, "iv_center_service_red").getVisibility() == View.VISIBLE);
        // A single message gives an unread count of 1.
        assertEquals(1, GameClientApi.getInstance().getUnReadServiceMessageCount());

        // The guest logs out; the next login shows the login dialog, with the unread mark.
        GameClientApi.getInstance().logout();
        tap(shown(GuestLogoutTipsDialog.class), "btn_logout_tip_confirm");
        Thread.sleep(850); // the SDK drops a login within 800 ms of the last one
        GameClientApi.getInstance().login();
        // The unread state outlives the logout, so the fresh login dialog shows its own service
        // marker.
        assertEquals(View.VISIBLE, view(shown(LoginDialog.class), "iv_login_service_red").getVisibility());
    }

    @Test
    public void nativeShareAndTheFacebookPictureAndPlayerFinderReachTheGame() throws Exception {
        PayTestEnv.reset();
        GameActivity activity = LuaTestEnv.launch();
        NativeShareParam param = new NativeShareParam();
        param.setText("Join me!");
        GameClientApi.getInstance().shareNative(activity, param, result -> calls.add("shared " + result));
        // The chooser stays queued after the peek; its intent is used to hand a result back to the
        // activity.
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's result comes back through the game activity.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        // RESULT_OK reaches the share callback as result 0.
        assertEquals("[shared 0]", calls.toString());

        // The guest login comes first, so the first showPlayerFinder reports notFbUser instead of
        // opening.
        loggedIn();
        GameClientApi.getInstance().setPlayerFinderCallback(new PlayerFinderCallBack() {
            @Override
            public void dialogOpenFailed() {
                calls.add("finder failed");
            }

            @Override
            public void notFbUser() {
                calls.add("finder not fb");
            }

            @Override
            public void dialogClose() {
                calls.add("finder closed");
            }
        });
        GameClientApi.getInstance().showPlayerFinder(activity);
        idleUntil(() -> calls.contains("finder not fb"));

        // The guest binds a Facebook gaming login; then the finder opens and the picture comes.
        LoginManager.setTestAccessToken(new AccessToken("fb-gaming-token", "fb-gamer", "gaming",
                new Date(System.currentTimeMillis() + 3600_000L), new Date()));
        GameClientApi.getInstance().bindAccount(activity);
        tapRow(shown(BindAccountDialog.class), "rv_bind_account", "account_string_continue_facebook");
        // Waits for the bind to go through; only then does the finder open, and its close callback
        // is awaited.
        idleUntil(() -> AppUser.getInstance().bindFb());
        GameClientApi.getInstance().showPlayerFinder(activity);
        idleUntil(() -> calls.contains("finder closed"));

        // A canned Graph response for the picture path; the callback gets the JSON, and the test
        // reads the nested data.url from it.
        GraphRequest.setTestResponse("/me/picture?type=large",
                new JSONObject("{\"data\":{\"url\":\"http://localhost:18765/fb-gamer.png\"}}"));
        GameClientApi.getInstance().getFbPicture(new IFBPictureCallBack() {
            @Override
            public void fbPictureSuccess(JSONObject jsonObject) {
                calls.add("picture " + jsonObject.optJSONObject("data").optString("url"));
            }

            @Override
            public void fbPictureFail(String msg) {
                calls.add("picture failed " + msg);
            }
        });
        idleUntil(() -> calls.contains("picture http://localhost:18765/fb-gamer.png"));
    }

    /** GameClientApi.login of a fresh install (a guest); back once its status dialog has gone. */
    private static void loggedIn() throws InterruptedException {
        GameClientApi.getInstance().login();
        LoginStatusDialog status = shown(LoginStatusDialog.class);
        idleUntil(() -> !status.isShowing());
    }

    /** The service the manifest declares for Firebase messages. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Service> messagingService(Activity activity) throws ClassNotFoundException {
        // Asks the package manager which services in this package answer MESSAGING_EVENT. Exactly
        // one must be declared, and its class is loaded by name so Robolectric can build it.
        List<ResolveInfo> found = activity.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName()), 0);
        assertEquals(1, found.size());
        return (Class<? extends Service>) Class.forName(found.get(0).serviceInfo.name);
    }

    /**
     * Depth-first search that returns the first view of the given type, the root itself included,
     * or null when there is none. Children are tried in index order, and the first subtree with a
     * match wins.
     */
    private static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
