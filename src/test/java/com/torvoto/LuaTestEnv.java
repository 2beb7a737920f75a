/*
 * Brings the app up the way the launcher does and lets tests run Lua in it. start resets static
 * SDK state, starts the SDK server and SplashPage, and steps the main looper until SplashPage
 * launches GameActivity. launch then adds finishInit, which accepts the terms dialog and waits for
 * SDK init. run and global work on the LuaState the runtime holds, so tests call them after
 * launch.
 */
package com.torvoto;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.a.q.aq.GameClientApi;
import com.aq.sdk.SplashPage;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.constants.SpConstants;
import com.aq.sdk.base.init.dialog.TermsDialog;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.naef.jnlua.LuaState;
import com.torvoto.activity.GameActivity;
import com.torvoto.channel.SDKInit;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.SdkServer;

/**
 * For the liblua tests and Launch: the app started from its launcher (the server stand-in running, SplashPage
 * handing over to GameActivity, liblua registered, SDK init under way), and Lua run on the runtime's LuaState.
 */
public final class LuaTestEnv {

    /** Starts the app; returns the GameActivity as soon as it is created (SDK init still running). */
    public static GameActivity start() throws Exception {
        SdkServer.start(SdkServer.INIT_DATA_FILE);
        GameClientApi.getInstance().onDestroy(); // the game activity of an earlier test is gone
        SDKInit.isSDKInitComplete = false; // static flags of a fresh process
        SDKInit.isInLua = false;
        BaseLibManager.getInstance().setTermAgree(false); // a fresh install: SDK init waits for the terms
        // Together with setTermAgree(false), resetting the terms tag makes the terms dialog appear
        // again, which finishInit waits for.
        SpUtil.setTermsTag(RuntimeEnvironment.getApplication(), SpConstants.UN_KNOW);
        ActivityController<SplashPage> splash = Robolectric.buildActivity(SplashPage.class).setup();
        Intent next = null;
        // Steps the main looper in 100 ms slices for at most 100 rounds, about ten simulated
        // seconds, until SplashPage has started an activity.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("SplashPage did not start the game activity");
        }
        // GameActivity is built from the very intent SplashPage started, so it receives whatever
        // SplashPage put in it.
        return Robolectric.buildActivity(GameActivity.class, next).setup().get();
    }

    /** Starts the app, accepts the terms and waits until SDK init succeeded. */
    public static GameActivity launch() throws Exception {
        GameActivity activity = start();
        finishInit();
        return activity;
    }

    /** Accepts the terms and waits until SDK init succeeded. */
    public static void finishInit() throws Exception {
        // Done here means SDKInit.isSDKInitComplete; the overload below lets a caller wait on a
        // different condition.
        finishInit(() -> SDKInit.isSDKInitComplete);
    }

    /** Accepts the terms on their dialog as the player does, then lets SDK init run until done holds. */
    public static void finishInit(BooleanSupplier done) throws Exception {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TermsDialog);
        Dialog terms = ShadowDialog.getLatestDialog();
        // Clicks the dialog's enter button, found by resource name, as a player would, rather than
        // setting the agreement flag directly.
        terms.findViewById(ResUtil.getViewId(terms.getContext(), "bt_enter_game")).performClick();
        idleUntil(done);
    }

    public static LuaState lua() {
        return CoronaApplication.getLuaState();
    }

    /** Runs a Lua chunk on the runtime's LuaState, then lets the main looper run what it posted. */
    public static void run(String chunk) {
        LuaState lua = lua();
        // load compiles the chunk under the name test and pushes it; call with no arguments and no
        // results runs it and leaves the stack as it was.
        lua.load(chunk, "test");
        lua.call(0, 0);
        // Idling runs what the Lua call posted to the main looper, so those effects are visible to
        // the next assertion; work on other threads still needs idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A Lua global as a string (numbers converted); null when it is not a string or number. */
    public static String global(String name) {
        LuaState lua = lua();
        // getGlobal pushes the value and toString reads it at the top of the stack (-1); pop then
        // restores the stack, so repeated reads never grow it.
        lua.getGlobal(name);
        String value = lua.toString(-1);
        lua.pop(1);
        return value;
    }
}
