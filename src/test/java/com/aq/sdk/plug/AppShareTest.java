/*
 * Tests the SDK's share paths. For an image share, the SDK opens ShareDialog, and its Facebook
 * button ends in a success callback and an event sent to the server. A ShareInfo with no image
 * brings up no dialog and no callback. An image file that cannot be read ends in cancel. The
 * native share starts a chooser for a result, and the game's onActivityResult completes it.
 */
package com.aq.sdk.plug;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static com.aq.sdk.base.ServerTestEnv.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.callback.IShareCallBack;
import com.aq.sdk.model.NativeShareInfo;
import com.aq.sdk.model.ShareInfo;
import com.aq.sdk.share.dialog.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AppShareTest {

    /**
     * Synchronized because share callbacks may come from another thread while the test polls the
     * list.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());

    private final IShareCallBack callBack = new IShareCallBack() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }
    };

    @Test
    public void imageShareGoesThroughTheDialogToFacebookAndAShareWithoutImageIsRefused() throws Exception {
        Activity activity = SdkTestEnv.start(null);
        SdkServer server = SdkServer.start();
        // A real 8×8 PNG in the cache dir, so the SDK has a file it can decode.
        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareInfo info = new ShareInfo();
        info.setTitle("My score");
        info.setImgLocalFullPath(image.getPath());

        AbMixSdk.getInstance().share(activity, info, callBack);
        // The dialog is shown asynchronously, so the test waits for it before clicking.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // Clicks the dialog's Facebook button, found through ServerTestEnv.view by its id name.
        view("btn_share_facebook").performClick();
        idleUntil(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());
        // After the success, the server must also receive an event of type 522.
        idleUntil(() -> server.getEvents().stream().anyMatch(e -> e.get("type").getAsInt() == 522));

        Thread.sleep(800); // past the double-call guard
        // Keeps the top dialog, so the test can show below that the second share opened no new
        // one.
        Dialog shown = ShadowDialog.getLatestDialog();
        // A ShareInfo with neither title nor image path.
        AbMixSdk.getInstance().share(activity, new ShareInfo(), callBack);
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog is still the latest one, and the list holds no new entry: the share was
        // refused with no callback at all.
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals("[success]", results.toString());
    }

    @Test
    public void anImageThatCannotBeReadEndsTheShareWithCancel() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file gives no bitmap, as on a device
        Activity activity = SdkTestEnv.start(null);
        ShareInfo info = new ShareInfo();
        info.setTitle("My score");
        // A path under the cache dir that no code ever writes.
        info.setImgLocalFullPath(new File(activity.getCacheDir(), "never-written.png").getPath());

        AbMixSdk.getInstance().share(activity, info, callBack);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        view("btn_share_facebook").performClick();
        idleUntil(() -> !results.isEmpty());
        // cancel and not success, even though the Facebook button was clicked.
        assertEquals("[cancel]", results.toString());
    }

    @Test
    public void nativeShareSendsTheChooserAndReportsCompletion() {
        // No SdkTestEnv.start here: shareNative runs on a plain activity without init.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeShareInfo info = new NativeShareInfo();
        info.setText("Join me!");

        AbMixSdk.getInstance().shareNative(activity, info, platform -> results.add("complete " + platform));
        // The chooser is started for a result, and its requestCode links the later result back to
        // this share.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me!", send.getStringExtra(Intent.EXTRA_TEXT));

        // The game activity hands its results to the SDK.
        AbMixSdk.getInstance().onActivityResult(started.requestCode, Activity.RESULT_OK, null);
        // Completion comes with 0 as the platform argument, and it comes only once.
        assertEquals("[complete 0]", results.toString());
    }
}
