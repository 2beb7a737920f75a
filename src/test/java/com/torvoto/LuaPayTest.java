/*
 * Drives purchases from Lua against a test billing store and the pay server. After login, it waits
 * for getPurchaseLocal to report the store currency and local prices. It then checks that a store
 * purchase with no game order is delivered as points when the role enters the game. Finally it
 * runs lordBox twice: first with the product added with its flag false, which leaves the order
 * unpaid, then with the flag true, which pays and leaves no owned purchase behind.
 */
package com.torvoto;

import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.torvoto.LuaTestEnv.global;
import static com.torvoto.LuaTestEnv.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.TestStore;
import com.aq.sdk.google.PayTestEnv;
import com.torvoto.activity.GameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PayApi;

@RunWith(RobolectricTestRunner.class)
public class LuaPayTest {

    private static final String GEM_120 = "azjp.gem.120";

    /** liblua.lordBox of gem_120 as the game calls it; its callback table goes to the globals paid and orderID. */
    private static final String LORD_BOX = "paid = nil liblua.lordBox('gem_120', 'Gems 120', 'ext', '120', 'ext-1',"
            + " 'http://localhost:18765/cp/deliver', '1001', 'Hero', '1', '',"
            + " function(result) paid = result.isSuccess orderID = result.orderID end)";

    @Before
    public void setUp() {
        // The store is static across tests, so its products and purchases are cleared before each
        // one.
        TestStore.clear();
    }

    @Test
    public void lordBoxEndsUnpaidUnlessTheStoreSellsAndPointsAndCurrencyReachLua() throws Exception {
        PayTestEnv.reset();
        // Prices are given in millionths of the currency unit: 120_000_000 reaches Lua as 120.00
        // in JPY.
        TestStore.addProduct(GEM_120, 120_000_000L, "JPY", false);
        TestStore.addProduct("azjp.gem.980", 980_000_000L, "JPY", false);
        TestStore.addProduct("azjp.gem.10000", 10_000_000_000L, "JPY", false);
        GameActivity activity = LuaTestEnv.launch();
        run("liblua.sdkLogin(function(json) loggedIn = 1 end)");
        idleUntil(() -> "1".equals(global("loggedIn")));
        idleUntil(() -> {
            run("currency = liblua.getPurchaseLocal()");
            // The currency JSON stays empty until the store prices have arrived, so the test polls
            // until it is filled.
            return !global("currency").isEmpty();
        });
        JSONObject currency = new JSONObject(global("currency"));
        assertEquals("JPY", currency.getString("code"));
        assertEquals("120.00", currency.getString("gem_120"));

        // A points purchase in the store (no order of the game's) is delivered when the role enters the game.
        run("liblua.setGooPoint(function() points = 1 end)");
        // A purchase with no order data, so the SDK can only deliver it as points once the role
        // enters the game.
        TestStore.addPurchase(GEM_120, null, null);
        run("liblua.newSubmitExtraData(315, 'enter_game', '1001', 'Hero', '1700000000', '3', 'Zone 3', '3',"
                + " 'Server 3', 0, 0, '10', '100', 0, '', 'm', '3')");
        idleUntil(() -> "1".equals(global("points")));
        // The owned list empties once the points purchase has been handled.
        idleUntil(() -> TestStore.owned().isEmpty());
        PayTestEnv.confirmAge(activity, "1990-01-01");

        Thread.sleep(850); // the SDK drops a pay within 800 ms of the login
        run(LORD_BOX);
        idleUntil(() -> global("paid") != null);
        // The unpaid run reports paid 0 with an empty order id, and the server keeps its last
        // order at status 0.
        assertEquals("0", global("paid"));
        assertEquals("", global("orderID"));
        assertEquals(Integer.valueOf(0), PayApi.getOrderStatus(PayApi.getLastOrderId()));

        // Re-adding the product with the flag true switches the next lordBox to the paying path.
        TestStore.addProduct(GEM_120, 120_000_000L, "JPY", true);
        Thread.sleep(850);
        run(LORD_BOX);
        idleUntil(() -> global("paid") != null);
        assertEquals("1", global("paid"));
        // The server's status for the new order is now 3, and the store keeps no owned purchase.
        assertEquals(Integer.valueOf(3), PayApi.getOrderStatus(PayApi.getLastOrderId()));
        assertTrue(TestStore.owned().isEmpty());
    }
}
