/*
 * Static helpers shared by the account tests. start builds a new activity and runs SDK init, and
 * login and its variants drive AbMixSdk as the game would. The screen helpers find the top showing
 * dialog and act on its views by resource id name or label text. State lives in the static
 * activity and game fields, which each start replaces, so the helpers work only after a start.
 * Every wait goes through idleUntil, which advances the main looper's clock and sleeps so
 * background requests can finish, and fails the test after about 15 s of looper time.
 */
package com.aq.sdk.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.account.dialog.GuestLogoutTipsDialog;
import com.aq.sdk.account.dialog.LoginDialog;
import com.aq.sdk.account.dialog.PasswordLoginDialog;
import com.aq.sdk.account.dialog.RegisterSetPasswordDialog;
import com.aq.sdk.account.dialog.RegisterVerifyEmailDialog;
import com.aq.sdk.account.dialog.TthLoginDialog;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.ServerTestEnv;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.callback.ILoginCallBack;
import com.aq.sdk.callback.ISdkBaseCallBack;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.plug.SdkTestEnv;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountApi;

/**
 * For the account tests: the game's activity after AbMixSdk.init (the assets config, so the user plugin is
 * OfficialUser) with the server stand-in running; what the game got back; and the screens as a user works them.
 * The server keeps its users for the whole JVM: each test uses e-mails and names of its own.
 */
public final class AccountTestSupport {

    /** What the game's ISdkBaseCallBack and ILoginCallBack got, in order. */
    public static final class Game implements ISdkBaseCallBack, ILoginCallBack {
        public final List<AbLoginResult> logins = new ArrayList<>();
        public final List<String> loginFails = new ArrayList<>();
        public final List<List<ThirdAccount>> binds = new ArrayList<>();
        /**
         * The counters only grow; tests compare them with a value taken before an action.
         */
        public int inits;
        public int logouts;

        @Override
        public void onInitSuccess() {
            inits++;
        }

        @Override
        public void onInitFail(String response) {
        }

        @Override
        public void onLogout() {
            logouts++;
        }

        @Override
        public void onBindResult(List<ThirdAccount> result) {
            binds.add(result);
        }

        @Override
        public void onLoginSuccess(AbLoginResult loginResult) {
            logins.add(loginResult);
        }

        @Override
        public void onLoginFail(String code, String tips) {
            loginFails.add(code + " " + tips);
        }

        public AbLoginResult lastLogin() {
            // Throws IndexOutOfBoundsException when no login has succeeded yet, so call it only
            // after waiting on logins.
            return logins.get(logins.size() - 1);
        }
    }

    /**
     * Replaced by each start and by tests that launch through Lua; view, type and clickRow resolve
     * id names against it.
     */
    public static Activity activity;
    public static Game game;

    /** A new start of the game: a new activity, AbMixSdk.init as the game calls it, back once init succeeded. */
    public static Game start() throws Exception {
        // The activity comes back with the test server running.
        activity = ServerTestEnv.start();
        BaseLibManager.getInstance().setTermAgree(true);
        game = new Game();
        AbMixSdk.getInstance().onDestroy(); // the game activity of an earlier start is gone
        SdkTestEnv.clearCallGuard();
        AbMixSdk.getInstance().init(activity, game);
        // start returns only after onInitSuccess; a failed init fails the test at the idleUntil
        // timeout.
        idleUntil(() -> game.inits > 0);
        return game;
    }

    /**
     * Real time of the last login call; it is static, so it is shared by every test in the JVM.
     */
    private static long lastLoginCall;

    /**
     * AbMixSdk.login as the game calls it; the result comes to {@link #game}. The SDK drops a login within 800 ms
     * of the last one, so this waits that long (in real and looper time) first.
     */
    public static void login() throws InterruptedException {
        // 900 ms instead of 800 leaves a 100 ms margin; for example, a call 300 ms after the last
        // one sleeps 600 ms.
        long wait = lastLoginCall + 900 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // Stamped just before the call, so the next login's wait counts from here.
        lastLoginCall = System.currentTimeMillis();
        AbMixSdk.getInstance().login(game);
    }

    /** Login, then waits for the game's next onLoginSuccess and returns it. */
    public static AbLoginResult loginDone() throws InterruptedException {
        // The count is taken before logging in, so an earlier login result is not mistaken for
        // this one.
        int before = game.logins.size();
        login();
        idleUntil(() -> game.logins.size() > before);
        return game.lastLogin();
    }

    /**
     * A fresh install's first start logs in as a guest; the guest logs out (confirming the guest logout tips) and
     * the game's next login shows the LoginDialog.
     */
    public static void startAtLoginDialog() throws Exception {
        start();
        loginDone();
        AbMixSdk.getInstance().logout();
        // A guest logout asks for confirmation first; confirming it is what makes onLogout reach
        // the game.
        waitFor(GuestLogoutTipsDialog.class);
        click("btn_logout_tip_confirm");
        idleUntil(() -> game.logouts > 0);
        login();
        waitFor(LoginDialog.class);
    }

    /** A logged-in user who is no guest logs out at once; the game's next login shows the LoginDialog. */
    public static void logoutToLoginDialog() throws InterruptedException {
        // Counting from the current value lets one test log out several times.
        int before = game.logouts;
        AbMixSdk.getInstance().logout();
        idleUntil(() -> game.logouts > before);
        login();
        waitFor(LoginDialog.class);
    }

    /**
     * Runs the sign-in screen (a stand-in activity) the SDK started for a result and hands its result to
     * AbMixSdk.onActivityResult, as the game's activity does.
     */
    @SuppressWarnings("unchecked")
    public static void finishSignIn() throws Exception {
        // The SDK starts the sign-in screen for a result; peek waits for it without taking it off
        // the queue.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The class is loaded by the name in the intent, so whichever screen the SDK started is
        // the one that runs.
        Class<? extends Activity> screenClass =
                (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
        // The request code from the start is passed back unchanged, so the SDK can match the
        // result to its request.
        AbMixSdk.getInstance().onActivityResult(started.requestCode, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    /** From a login or switch list: the TTH row, then its name and password; back once the game got the result. */
    public static void tthLogin(String username, String password) throws InterruptedException {
        // Both counts are taken first, because the wait below ends on whichever the game gets: a
        // new login or a logout.
        int logins = game.logins.size();
        int logouts = game.logouts;
        clickRow("account_string_tth_login");
        waitFor(TthLoginDialog.class);
        type("cet_tth_login_account", username);
        type("cet_tth_login_password", password);
        click("btn_tth_login_confirm");
        idleUntil(() -> game.logins.size() > logins || game.logouts > logouts);
    }

    /** Clicks the button that sends an e-mail code and returns the code the server "mailed". */
    public static String sendCode(String buttonId) throws InterruptedException {
        // The last code before the click; a code that differs from it shows this click got a mail
        // of its own.
        String before = AccountApi.getLastEmailCode();
        // The screen is remembered so the wait also outlasts the loading dialog: it ends only once
        // this screen is back on top.
        Dialog screen = top();
        click(buttonId);
        idleUntil(() -> AccountApi.getLastEmailCode() != null && !AccountApi.getLastEmailCode().equals(before)
                && top() == screen);
        return AccountApi.getLastEmailCode();
    }

    /**
     * From the LoginDialog: registers a game account (e-mail, its code, the password twice) and waits for the
     * automatic login that follows; returns what the game got.
     */
    public static AbLoginResult registerAccount(String email, String password) throws InterruptedException {
        int before = game.logins.size();
        // Registration starts from the password login screen: verify the e-mail first, then set
        // the password.
        clickRow("account_string_game_login");
        waitFor(PasswordLoginDialog.class);
        click("tv_password_register");
        waitFor(RegisterVerifyEmailDialog.class);
        type("et_register_email", email);
        type("et_register_code", sendCode("btn_register_code"));
        click("btn_register_next");
        waitFor(RegisterSetPasswordDialog.class);
        type("et_register_password", password);
        type("et_register_password_confirm", password);
        click("btn_register_confirm");
        // No login call follows; the SDK logs the new account in by itself, and the wait is for
        // that result.
        idleUntil(() -> game.logins.size() > before);
        return game.lastLogin();
    }

    /** Lets the main looper and its clock run (dialogs close after a delay) until the condition holds, ~15 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 150 rounds of 100 ms looper time and a 20 ms sleep: 15 s on the looper clock and about 3
        // s of real time, plus the time spent on checks.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so one that turns true on the last
        // round still passes.
        assertTrue(condition.getAsBoolean());
    }

    /** Lets queued and delayed work finish (a dialog's 1 s close, a request) without a condition. */
    public static void settle() throws InterruptedException {
        // Twenty rounds give 2 s of looper time, which covers a 1 s close delay.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The last shown dialog still showing (a request's loading dialog comes and goes above the screens). */
    public static Dialog top() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The loop walks backwards so the most recently shown dialog wins; dialogs that are no
        // longer showing are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        // Returns null when nothing is showing; view and clickRow then throw a
        // NullPointerException.
        return null;
    }

    /** The dialog on top is of this class. */
    public static boolean showing(Class<? extends Dialog> type) {
        // isInstance(null) is false, so no dialog at all counts as not showing.
        return type.isInstance(top());
    }

    /** Waits for the dialog of this class on top. */
    public static void waitFor(Class<? extends Dialog> type) throws InterruptedException {
        idleUntil(() -> showing(type));
    }

    /** A view of the top dialog, by its id name. */
    public static <T extends View> T view(String idName) {
        Dialog dialog = top();
        // Id names resolve against the activity's resources, while the view is searched only in
        // the top dialog.
        return dialog.findViewById(ResUtil.getViewId(activity, idName));
    }

    public static void click(String idName) {
        view(idName).performClick();
    }

    /** Types into an EditText, or into the edit field of a CustomerEditText, of the top dialog. */
    public static void type(String idName, String text) {
        View view = view(idName);
        if (!(view instanceof EditText)) {
            // A CustomerEditText wraps its field; the real EditText inside it has the id
            // et_customer_edit.
            view = view.findViewById(ResUtil.getViewId(activity, "et_customer_edit"));
        }
        ((EditText) view).setText(text);
    }

    /** Clicks the row (login, switch, bind or center list) whose label is this string resource, once laid out. */
    public static void clickRow(String stringName) throws InterruptedException {
        // Labels come from string resources, so the match follows the locale the test runs in.
        String label = ResUtil.getStringValue(activity, stringName);
        // Up to 50 rounds of 100 ms looper time for the list to lay out its rows; top() is read
        // again each round, in case the dialog changes.
        for (int i = 0; i < 50 && find(top().getWindow().getDecorView(), label) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View row = find(top().getWindow().getDecorView(), label);
        assertTrue("no row " + label, row != null);
        // The label's TextView is usually not clickable itself, so the loop climbs to the first
        // clickable parent, such as the row layout.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares with whatever CharSequence the TextView holds, a Spanned
        // included, without converting it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first search: the first match in child order wins, so of two rows with the
            // same label, the earlier one is clicked.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast shown (ToastUtils shows a view with the text in it), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // If the toast's view is a plain TextView it is used directly; otherwise the text is
        // looked up under android.R.id.message inside that view.
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        return String.valueOf(text.getText());
    }
}
