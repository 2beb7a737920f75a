/*
 * Helpers that let the liblua and GameClientApi tests work SDK dialogs under Robolectric. They
 * find the newest showing dialog of a class, look up its views by resource-id name through
 * ResUtil, and click a view or a list row. The finders poll with idleUntil, so they wait for a
 * dialog or row that appears only after the looper has run.
 */
package com.torvoto;

import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.aq.sdk.base.utils.ResUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.shadows.ShadowDialog;

/**
 * For the liblua and GameClientApi tests: the SDK's dialogs as a player works them (a request's loading dialog may
 * be on top of the one meant).
 */
final class Screens {

    private Screens() {
    }

    /** The newest showing dialog of this class, once there is one. */
    static <T extends Dialog> T shown(Class<T> type) throws InterruptedException {
        AtomicReference<T> found = new AtomicReference<>();
        idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // getShownDialogs is in show order and every match overwrites found, so the last
                // showing match, the newest, is returned.
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    found.set(type.cast(dialog));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    static <T extends View> T view(Dialog dialog, String idName) {
        return dialog.findViewById(ResUtil.getViewId(dialog.getContext(), idName));
    }

    static void tap(Dialog dialog, String idName) {
        assertTrue(idName, view(dialog, idName).performClick());
    }

    /** Taps the row of the dialog's list that shows this string, once the list has laid it out. */
    static void tapRow(Dialog dialog, String listId, String stringName) throws InterruptedException {
        String label = ResUtil.getStringValue(dialog.getContext(), stringName);
        AtomicReference<View> target = new AtomicReference<>();
        idleUntil(() -> {
            ArrayList<View> hits = new ArrayList<>();
            view(dialog, listId).findViewsWithText(hits, label, View.FIND_VIEWS_WITH_TEXT);
            for (View hit : hits) {
                // findViewsWithText matches case-insensitive containment, so this keeps only text
                // views whose whole text equals the label.
                if (label.contentEquals(((TextView) hit).getText())) {
                    // Climbs from the label to the nearest ancestor with a click listener, since
                    // the listener is often on the row and not on its text.
                    for (View v = hit; target.get() == null && v != null; v = (View) v.getParent()) {
                        target.set(v.hasOnClickListeners() ? v : null);
                    }
                }
            }
            return target.get() != null;
        });
        assertTrue(label, target.get().performClick());
    }
}
