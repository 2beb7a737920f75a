/*
 * Builds TipsDialog instances through the Builder on a plain Robolectric activity, clicks their
 * left and right buttons, and records each listener call as one letter. The letters show which
 * callback fired and in what order, and isShowing shows whether the click dismissed the dialog.
 * The first dialog uses the defaults and the second sets noDismiss.
 */
package com.aq.sdk.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.aq.sdk.base.interfaces.IDialogClickListener;
import com.aq.sdk.base.utils.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsDialogTest {

    /**
     * Shared by both dialogs, so after the second click the expected text is "LR", not "R".
     */
    private final StringBuilder clicks = new StringBuilder();

    private final IDialogClickListener listener = new IDialogClickListener() {
        @Override
        public void onLeft() {
            clicks.append("L");
        }

        @Override
        public void onRight() {
            clicks.append("R");
        }
    };

    @Test
    public void tipsDialogButtonsReachListenerAndDismissUnlessNoDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Built as the account flows build their retry dialogs, with both buttons shown.
        TipsDialog dialog = new TipsDialog.Builder()
                .setContent(ResUtil.getStringValue(activity, "base_net_tips_text"))
                .setRight(ResUtil.getStringValue(activity, "base_retry_term"))
                .setListener(listener).build(activity);
        dialog.show();
        // Lets show() finish on the main looper before the buttons are looked up and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(ResUtil.getViewId(activity, "tv_tips_left")).performClick();
        assertEquals("L", clicks.toString());
        assertFalse(dialog.isShowing());

        // With noDismiss the dialog stays open and the listener still hears the click.
        TipsDialog keep = new TipsDialog.Builder().setNoDismiss(true).setListener(listener).build(activity);
        keep.show();
        shadowOf(Looper.getMainLooper()).idle();
        keep.findViewById(ResUtil.getViewId(activity, "tv_tips_right")).performClick();
        assertEquals("LR", clicks.toString());
        assertTrue(keep.isShowing());
    }
}
