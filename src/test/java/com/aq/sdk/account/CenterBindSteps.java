/*
 * Drives the SDK's login and bind flows the way a player would, on top of AccountTestSupport's
 * game, activity and looper-idling wait. Each step finds a dialog by class among Robolectric's
 * shown dialogs and finds its views by resource id name through ResUtil. It then clicks them or
 * sets their text directly. After that it waits with idleUntil until the game's recorded logins or
 * binds grow, or until the test server's last e-mail code changes.
 */
package com.aq.sdk.account;

import static com.aq.sdk.account.AccountTestSupport.game;
import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.account.dialog.BindAccountDialog;
import com.aq.sdk.account.dialog.BindGameAccountSetPasswordDialog;
import com.aq.sdk.account.dialog.BindGameAccountVerifyEmailDialog;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.ThirdAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.shadows.ShadowDialog;

import server.AccountApi;

/**
 * For the account center, bind, friends and ban tests, over {@link AccountTestSupport}: the taps a player makes on
 * a given dialog, which need not be the top one (a request's loading dialog comes on top of it).
 */
final class CenterBindSteps {

    private CenterBindSteps() {
    }

    /** AbMixSdk.login as the game calls it, and what it brought. */
    static AbLoginResult login() throws InterruptedException {
        // The count taken before the call is the baseline, so a login recorded earlier cannot end
        // the wait.
        int before = game.logins.size();
        startLogin();
        idleUntil(() -> game.logins.size() > before);
        return game.lastLogin();
    }

    /** AbMixSdk.login as the game calls it; the result comes to the game. */
    static void startLogin() throws InterruptedException {
        Thread.sleep(800); // AppUser drops a login within 800 ms of the one before
        AccountTestSupport.login();
    }

    /** Binds a game account from AbMixSdk.bindAccount: e-mail, the code the server mailed, the password twice. */
    static void bindGameAccount(String email, String password) throws InterruptedException {
        // The same baseline rule as for logins: only an onBindResult arriving after this call ends
        // the wait.
        int before = game.binds.size();
        AbMixSdk.getInstance().bindAccount(AccountTestSupport.activity);
        fillGameAccountBind(email, password);
        idleUntil(() -> game.binds.size() > before);
    }

    /** On the shown BindAccountDialog: the game account row, the e-mail, the mailed code, the password twice. */
    static void fillGameAccountBind(String email, String password) throws InterruptedException {
        // Each shown() waits for the flow's next dialog, so the steps never run ahead of the SDK's
        // dialog changes.
        tapRow(shown(BindAccountDialog.class), "rv_bind_account", "account_string_continue_game");
        Dialog verify = shown(BindGameAccountVerifyEmailDialog.class);
        type(verify, "et_bind_game_email", email);
        // mailedCode taps the send button and waits for the server to record a new code, so the
        // code is in hand before it is typed.
        type(verify, "et_bind_game_code", mailedCode(verify, "btn_bind_game_code"));
        tap(verify, "btn_bind_game_next");
        Dialog setPassword = shown(BindGameAccountSetPasswordDialog.class);
        type(setPassword, "et_bind_game_password", password);
        type(setPassword, "et_bind_game_confirm", password);
        tap(setPassword, "btn_bind_game_confirm");
    }

    /** Taps the dialog's send-code button and returns the code the server mailed. */
    static String mailedCode(Dialog dialog, String buttonId) throws InterruptedException {
        // Comparing with the code recorded before the tap means a code left by an earlier test or
        // step is never taken for this one.
        String before = AccountApi.getLastEmailCode();
        tap(dialog, buttonId);
        idleUntil(() -> !Objects.equals(before, AccountApi.getLastEmailCode()));
        return AccountApi.getLastEmailCode();
    }

    /** The types of the bound accounts in an onBindResult. */
    static String types(List<ThirdAccount> accounts) {
        // For example, accounts of types account and email give "[account, email]", the
        // List.toString form the tests compare against.
        List<String> types = new ArrayList<>();
        for (ThirdAccount account : accounts) {
            types.add(account.getType());
        }
        return types.toString();
    }

    /** The newest showing dialog of this class, once there is one. */
    static <T extends Dialog> T shown(Class<T> type) throws InterruptedException {
        AtomicReference<T> found = new AtomicReference<>();
        idleUntil(() -> {
            // Every shown dialog is scanned without stopping, so the last showing match in
            // ShadowDialog's list is the one kept; dismissed dialogs are skipped by isShowing.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    found.set(type.cast(dialog));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    static <T extends View> T view(Dialog dialog, String idName) {
        // The unchecked generic return lets callers assign the result to any View subtype; a wrong
        // type fails with ClassCastException at the call site.
        return dialog.findViewById(ResUtil.getViewId(dialog.getContext(), idName));
    }

    static String text(Dialog dialog, String idName) {
        // The view must be a TextView or subclass, such as a Button or EditText, or the cast
        // fails.
        return ((TextView) view(dialog, idName)).getText().toString();
    }

    static void tap(Dialog dialog, String idName) {
        // performClick returns false when the view has no click listener, so a tap on an inert
        // view fails here, named by its id, instead of stalling a later wait.
        assertTrue(idName, view(dialog, idName).performClick());
    }

    static void type(Dialog dialog, String idName, String text) {
        ((TextView) view(dialog, idName)).setText(text);
    }

    /** Taps the row of the dialog's list that shows this string, once the list has laid it out. */
    static void tapRow(Dialog dialog, String listId, String stringName) throws InterruptedException {
        // The label comes from the string resource, so the match follows whatever text the current
        // resources give.
        String label = ResUtil.getStringValue(dialog.getContext(), stringName);
        AtomicReference<View> target = new AtomicReference<>();
        idleUntil(() -> {
            ArrayList<View> hits = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so each hit's text is
            // compared exactly; otherwise a longer label containing this one could be tapped.
            view(dialog, listId).findViewsWithText(hits, label, View.FIND_VIEWS_WITH_TEXT);
            for (View hit : hits) {
                if (label.equals(((TextView) hit).getText().toString())) {
                    // Walks up from the matching text view to the first ancestor that has a click
                    // listener, stopping as soon as one is found.
                    for (View v = hit; target.get() == null && v != null; v = (View) v.getParent()) {
                        target.set(v.hasOnClickListeners() ? v : null);
                    }
                }
            }
            return target.get() != null;
        });
        // The click goes to that ancestor, for example the row layout, rather than to the label
        // itself.
        assertTrue(label, target.get().performClick());
    }

    /** The rows of the dialog's list, once it has laid them out. */
    static int rows(Dialog dialog, String listId) throws InterruptedException {
        ViewGroup list = view(dialog, listId);
        // Waiting for at least one child means an empty list never ends the wait.
        idleUntil(() -> list.getChildCount() > 0);
        return list.getChildCount();
    }
}
