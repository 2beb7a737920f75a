/*
 * Builds the state each pay test starts from and makes the game's pay call. reset() drops the
 * GooglePlaySdk singleton and its activity callbacks, gives the device a new ANDROID_ID and clears
 * the SDK's call guard. init() runs the SDK init on top of that, and login() adds a guest login.
 * enterGame() and confirmAge() then send the role and a birth date, payInfo() builds an order, and
 * pay() waits out the guard before calling payClientOrder. The calls must come in that order,
 * since each step reads what the one before it stored.
 */
package com.aq.sdk.google;

import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.GooglePlaySdk;
import com.aq.sdk.account.AccountTestSupport;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.callback.IPayCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.AgeRequestData;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PayResult;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.plug.SdkTestEnv;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

/**
 * For the pay tests: the game after AbMixSdk.init with the config's plugins (pay: GooglePlayPay) and an account
 * login, and the game's pay calls with their results.
 */
public final class PayTestEnv {

    /** One pay's result: the product id on success, or "fail:" and the tips. */
    public static final class PayResultHolder implements IPayCallBack {
        /**
         * Set from whichever thread the SDK calls back on and read by the test while it waits. A
         * null value means no result has come yet, and a later callback overwrites an earlier one.
         */
        public final AtomicReference<String> result = new AtomicReference<>();

        @Override
        public void onPaySuccess(PayResult payResult) {
            // Only the product id is kept, so a test can compare it with the productCode it paid
            // for.
            result.set(payResult.getProductId());
        }

        @Override
        public void onPayFail(String code, String tips) {
            // The code is dropped, and the "fail:" prefix is what tells a failure from a success:
            // tips "cancelled" give "fail:cancelled".
            result.set("fail:" + tips);
        }
    }

    /** As a new install on a new device: GooglePlaySdk is new, as in a new process. */
    public static void reset() throws ReflectiveOperationException {
        // Only an earlier init (which set the context GooglePlaySdk's host needs at load) can have made one.
        if (AbSdkImpl.getInstance().getContext() != null) {
            // Nulls the private static singleton field through reflection. If GooglePlaySdk
            // renames this field, getDeclaredField throws NoSuchFieldException.
            Field instance = GooglePlaySdk.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // The callbacks registered by the old GooglePlaySdk would otherwise stay in
            // AbSdkImpl's list. Matching on the class-name prefix also removes its nested and
            // anonymous classes, such as GooglePlaySdk$1, so the old instance gets no more
            // activity events.
            Field callbacks = AbSdkImpl.class.getDeclaredField("mActivityCallbacks");
            callbacks.setAccessible(true);
            ((List<?>) callbacks.get(AbSdkImpl.getInstance()))
                    .removeIf(c -> c.getClass().getName().startsWith(GooglePlaySdk.class.getName()));
        }
        // A new device (so a new guest), and no guard time left from an earlier test's calls.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "pay-" + System.nanoTime());
        // Resets lastCallTime to 0, so the test's first login or pay is not dropped as a repeat of
        // the previous test's last call.
        SdkTestEnv.clearCallGuard();
    }

    /** AbMixSdk.init as the game calls it, after reset(). */
    public static Activity init() throws Exception {
        // reset() has to run before start(). Otherwise the init would run on the previous test's
        // GooglePlaySdk and device id.
        reset();
        AccountTestSupport.start();
        return AccountTestSupport.activity;
    }

    /** init() and the game's login (a guest on a fresh install). */
    public static Activity login() throws Exception {
        init();
        // With the new ANDROID_ID from reset(), this login is the first guest login on that
        // device.
        AccountTestSupport.loginDone();
        return AccountTestSupport.activity;
    }

    /** The game's enter-game event (315) with its role. */
    public static void enterGame() {
        // role-1 and server and zone 3 are the same values that payInfo() and confirmAge() send,
        // so the role entered and the orders match.
        UserRoleInfo role = new UserRoleInfo();
        role.setRoleId("role-1");
        role.setServerId(3);
        role.setZoneId(3);
        AbMixSdk.getInstance().setEvent(315, "enter_game", role);
    }

    /** The user's birth date, confirmed on the server through the SDK's own request. */
    public static void confirmAge(Activity activity, String birthDate) throws InterruptedException {
        AgeRequestData data = new AgeRequestData();
        // The user id and token are read from what the login stored, so confirmAge() is only
        // meaningful after login().
        data.userId = BaseLibManager.getInstance().getUserId(activity);
        data.token = SpUtil.getUserToken(activity);
        data.birthDate = birthDate;
        data.roleId = "role-1";
        AtomicReference<String> code = new AtomicReference<>();
        // The request runs asynchronously. Either callback fills code: a success with the server's
        // result code, a failure with the exception's text. The code is not checked here.
        GooglePlayUtil.ageConfirm(activity, data, new ITaskListener() {
            @Override
            public void onSuccess(ResponseResult result) {
                code.set(result.code);
            }

            @Override
            public void onFailed(Throwable e) {
                code.set(e.toString());
            }
        });
        // Blocks until one of the two callbacks has set code. A failed request also ends the wait.
        idleUntil(() -> code.get() != null);
    }

    /** The game's pay of a product of stubs/server/products.json (productCode, price), as AQPay builds it. */
    public static PayInfo payInfo(String productCode, int price) {
        PayInfo info = new PayInfo();
        info.setCpProductId(productCode);
        info.setCpPrice(price);
        // Price 100 gives the name "Gems 100".
        info.setCpProductName("Gems " + price);
        info.setCpExtension("ext-1");
        info.setCpCallbackUrl("http://localhost:18765/cp/deliver");
        // nanoTime gives every order its own cp order id, even when one test pays twice.
        info.setCpOrderId("cp-" + System.nanoTime());
        info.setCpRoleId("role-1");
        info.setCpServerId("3");
        info.setCpZoneId("3");
        return info;
    }

    /** payClientOrder as the game calls it, after the SDK's guard time against repeated calls (real and looper time). */
    public static PayResultHolder pay(PayInfo info) throws InterruptedException {
        // 850 ms is past the 800 ms guard on both clocks: the wall clock by sleeping, and the
        // paused main looper's clock by idling it.
        Thread.sleep(850);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(850));
        PayResultHolder holder = new PayResultHolder();
        // The result arrives later through the holder, so callers wait on holder.result.
        AbMixSdk.getInstance().payClientOrder(info, holder);
        return holder;
    }
}
