/*
 * Runs the Google Play payment flow against a test billing store and the local pay server.
 * PayTestEnv logs a user in, enters the game and confirms an age, TestStore decides which products
 * exist and whether a purchase completes, and PayApi reports the orders the server saw. Products
 * must be added to the store before the pay call, and login must come before paying. setUp empties
 * the store and tearDown turns the SDK's test-mode flag back off, because the last test switches
 * it on.
 */
package com.aq.sdk.google;

import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.TestStore;
import com.aq.sdk.AbMixSdk;
import com.aq.sdk.account.AccountTestSupport;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.testing.TeLoginDialog;
import com.aq.sdk.testing.TePayDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.PayApi;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayPayTest {

    /**
     * Store product ids; the currency test shows the server products gem_120 and gem_980 priced
     * from these.
     */
    private static final String GEM_120 = "azjp.gem.120";
    private static final String GEM_980 = "azjp.gem.980";

    /**
     * Each test starts with an empty store, so products and purchases left by another test cannot
     * answer this one's pay.
     */
    @Before
    public void setUp() {
        TestStore.clear();
    }

    @After
    public void tearDown() {
        // SDK params are shared state, and this runs even after a failure, so test mode never
        // leaks into the next test.
        AbSdkImpl.getInstance().getSdkParams().put("isCpDebug", "0");
    }

    @Test
    public void payMakesAnOrderAndEndsAsTheStoreAnswers() throws Exception {
        Activity activity = PayTestEnv.login();
        PayTestEnv.enterGame();
        PayTestEnv.confirmAge(activity, "1990-01-01");
        // Remembered so the refused pay below can be shown to create no order.
        String lastOrder = PayApi.getLastOrderId();

        PayInfo noZone = PayTestEnv.payInfo("gem_120", 120);
        noZone.setCpZoneId(null);
        PayTestEnv.PayResultHolder refused = PayTestEnv.pay(noZone);
        AccountTestSupport.settle();
        // After settling, the callback has still not fired, and no new order id exists.
        assertNull(refused.result.get());
        assertEquals(lastOrder, PayApi.getLastOrderId());

        // Prices are in micros: 120_000_000 is 120.00 JPY. The false flag makes the purchase not
        // complete.
        TestStore.addProduct(GEM_120, 120_000_000L, "JPY", false);
        PayTestEnv.PayResultHolder unpaid = PayTestEnv.pay(PayTestEnv.payInfo("gem_120", 120));
        idleUntil(() -> unpaid.result.get() != null);
        assertTrue(unpaid.result.get().startsWith("fail:"));
        // The unfinished order stays at status 0, while the completed one below reaches 3.
        assertEquals(Integer.valueOf(0), PayApi.getOrderStatus(PayApi.getLastOrderId()));

        TestStore.addProduct(GEM_120, 120_000_000L, "JPY", true);
        PayTestEnv.PayResultHolder paid = PayTestEnv.pay(PayTestEnv.payInfo("gem_120", 120));
        idleUntil(() -> paid.result.get() != null);
        assertEquals("gem_120", paid.result.get());
        assertEquals(Integer.valueOf(3), PayApi.getOrderStatus(PayApi.getLastOrderId()));
        // The store owns nothing afterwards, so the purchase was consumed.
        assertTrue(TestStore.owned().isEmpty());
    }

    @Test
    public void ageChecksAskTheBirthDateThenStopAtTheMonthlyLimit() throws Exception {
        Activity activity = PayTestEnv.login();
        PayTestEnv.enterGame();

        // No confirmAge in this test, so the birth date is unknown and the pay stops at AgeDialog.
        PayTestEnv.PayResultHolder unknownAge = PayTestEnv.pay(PayTestEnv.payInfo("gem_10000", 10000));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AgeDialog);
        Dialog ageDialog = ShadowDialog.getLatestDialog();
        ageDialog.findViewById(ResUtil.getViewId(activity, "btnCheckBirthday")).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 2 is March, which the server stores as 2015-03-05.
        picker.updateDate(2015, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ageDialog.findViewById(ResUtil.getViewId(activity, "btnAgeAck")).performClick();
        idleUntil(() -> unknownAge.result.get() != null);
        // With that birth date the pay still fails after the acknowledgement.
        assertTrue(unknownAge.result.get().startsWith("fail:"));
        assertFalse(ageDialog.isShowing());
        assertEquals("2015-03-05", PayApi.getBirthDate(BaseLibManager.getInstance().getUserId(activity)));

        PayTestEnv.PayResultHolder overLimit = PayTestEnv.pay(PayTestEnv.payInfo("gem_10000", 10000));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AgeTipDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        TextView tipText = tip.findViewById(ResUtil.getViewId(activity, "tvAgeTip"));
        // The 10000 pay exceeds the 5000 named in the tip.
        assertTrue(tipText.getText().toString().contains("5000"));
        tip.findViewById(ResUtil.getViewId(activity, "btnClose")).performClick();
        // Read without waiting, so closing the tip reports the failure synchronously.
        assertTrue(overLimit.result.get().startsWith("fail:"));
    }

    @Test
    public void unconsumedPurchasesAreDeliveredAtEnterGameAndAtStart() throws Exception {
        Activity activity = PayTestEnv.login();
        PayTestEnv.confirmAge(activity, "1990-01-01");
        TestStore.addProduct(GEM_980, 980_000_000L, "JPY", false);
        PayTestEnv.PayResultHolder unpaid = PayTestEnv.pay(PayTestEnv.payInfo("gem_980", 980));
        idleUntil(() -> unpaid.result.get() != null);
        // The store's purchase of that order comes after the game was told it failed.
        String orderId = PayApi.getLastOrderId();
        // A purchase tied to the failed order appears in the store only after the game was told it
        // failed.
        TestStore.addPurchase(GEM_980, orderId, orderId);

        PayTestEnv.enterGame();
        // enterGame delivers and consumes it; the server then marks the order 3.
        idleUntil(() -> TestStore.owned().isEmpty());
        assertEquals(Integer.valueOf(3), PayApi.getOrderStatus(orderId));

        AtomicBoolean point = new AtomicBoolean();
        AbMixSdk.getInstance().setObtainPointCallBack(() -> point.set(true));
        // This purchase has no order id; onStart picks it up and the obtain-point callback fires.
        TestStore.addPurchase(GEM_120, null, null);
        AbMixSdk.getInstance().onStart();
        idleUntil(point::get);
        assertTrue(TestStore.owned().isEmpty());
    }

    @Test
    public void currencyJoinsTheServerProductsWithTheStorePrices() throws Exception {
        TestStore.addProduct(GEM_120, 120_000_000L, "JPY", true);
        TestStore.addProduct(GEM_980, 980_000_000L, "JPY", true);
        // 10_000_000_000 micros is 10000.00; the long literal is needed because it exceeds int
        // range.
        TestStore.addProduct("azjp.gem.10000", 10_000_000_000L, "JPY", true);
        AtomicReference<JSONObject> currency = new AtomicReference<>();
        AbMixSdk.getInstance().setCurrencyCallback(currency::set);

        // The store products are added before init, since the currency callback fires from init.
        PayTestEnv.init();
        idleUntil(() -> currency.get() != null);
        assertEquals("JPY", currency.get().getString("code"));
        assertEquals("120.00", currency.get().getString("gem_120"));
        assertEquals("10000.00", currency.get().getString("gem_10000"));
        assertFalse(currency.get().has("gem_web_500")); // a product with no store pay code
    }

    @Test
    public void testModeLogsInWithATestAccountAndPaysByOrderAlone() throws Exception {
        PayTestEnv.reset();
        AccountTestSupport.startAtLoginDialog();
        String userId = AccountTestSupport.registerAccount("tester@pay.test", "secret123").getUid();
        // The age is confirmed before test mode is switched on.
        PayTestEnv.confirmAge(AccountTestSupport.activity, "1990-01-01");
        // The config's value stays; the SDK's own copy of it says test mode from here on.
        AbSdkImpl.getInstance().getSdkParams().put("isCpDebug", "1");

        AccountTestSupport.login();
        AccountTestSupport.waitFor(TeLoginDialog.class);
        // The test dialog's fields are found by type and order, not by id: the first EditText is
        // the account and the second the password, so reordering that layout breaks this.
        List<View> fields = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        ((EditText) fields.get(0)).setText("tester@pay.test");
        ((EditText) fields.get(1)).setText("secret123");
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).get(0).performClick();
        // More than one login because the registration above already logged in once.
        idleUntil(() -> AccountTestSupport.game.logins.size() > 1);
        assertEquals(userId, AccountTestSupport.game.lastLogin().getUid());

        String lastOrder = PayApi.getLastOrderId();
        PayTestEnv.PayResultHolder paid = PayTestEnv.pay(PayTestEnv.payInfo("gem_120", 120));
        AccountTestSupport.waitFor(TePayDialog.class);
        List<View> buttons = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class);
        buttons.get(1).performClick(); // success
        idleUntil(() -> paid.result.get() != null);
        assertEquals("gem_120", paid.result.get());
        // A new order id shows that even the test-mode pay made an order on the server.
        assertNotEquals(lastOrder, PayApi.getLastOrderId());
    }

    /**
     * Depth-first from root, parent before children and children in index order, so the list
     * follows layout order; root itself counts if it matches.
     */
    private static List<View> views(View root, Class<? extends View> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
